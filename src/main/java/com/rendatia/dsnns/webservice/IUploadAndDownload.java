/*
 * Declares the JAX-RS endpoints under /uploadAndDownload for moving bill files between client and
 * server. A client can create test bills, send or fetch a single bill file, download a data file
 * chosen by type and date range, delete a bill's folder, or upload bills by bill ID and type. For
 * transfers, finishedLength gives the number of bytes already done, so a later call can continue
 * from that offset.
 */
package com.rendatia.dsnns.webservice;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * <p>
 * 单据上传下载
 */
@Path("/uploadAndDownload")
public interface IUploadAndDownload {
	/**
	 * The string values, not the constant names, go over the wire, and their case must match.
	 * "Corporations" and "ProductsDic" are the same strings as the BASE_DATA_TYPE_* constants in
	 * IBaseInfoService.
	 */
	static final String FILE_TYPE_PRESTOCKOUT = "PreStockOut";
	static final String FILE_TYPE_CORPORATIONS = "Corporations";
			static final String FILE_TYPE_PRODUCTS_DIC = "ProductsDic";
			static final String FILE_TYPE_DIM_DATA = "DimData";
	
	
	/**
	 * 生成单据用于测试用
	 * @param size
	 * @return
	 * @throws Exception
	 */
	@POST
	@Path("/makeData")
	@Produces(MediaType.APPLICATION_JSON)
	public Response makeTestData(@QueryParam("size") int size) throws Exception;
	
	/**
	 * 单据的批量上传和单个上传下载的支持
	 * @param fileName
	 * @param operationType 用于识别上传和下载
	 * @param finishedLength 已经读取完成的字节大小或上传的字节大小
	 * @param httpRequest
	 * @return
	 */
	@POST
	@Path("/saveOrUploadOneBill")
	@Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
	public Response saveOrUploadOneBillFile(@QueryParam("fileName") String fileName, 
			@QueryParam("operationType") String operationType,
			@QueryParam("finishedLength") long finishedLength,
			@Context HttpServletRequest httpRequest);
	
	/**
	 * 下载文件 
	 * @param fileType		文件类型，取值见本接口中的 FILE_TYPE_* 常量
	 * @param dateFrom      查询日期
	 * @param dateTo		查询日期
	 * @param finishedLength 已经读取完成的字节大小
	 * @return
	 */
	@GET
	@Path("/download")
	@Produces(MediaType.APPLICATION_OCTET_STREAM)
	public Response downloadFile(@QueryParam("fileType") String fileType,  
			@QueryParam("dateFrom") String dateFrom, @QueryParam("dateTo") String dateTo,
			@QueryParam("finishedLength") long finishedLength);
	
	
	/**
	 * Picks the bill by the billID and billType query parameters and returns plain UTF-8 text;
	 * unlike makeTestData it declares no checked exception.
	 */
	@POST
	@Path("/delete")
	@Produces(MediaType.TEXT_PLAIN + ";charset=UTF-8")
	public String deleteFolder(@QueryParam("billID") String billID,
			@QueryParam("billType") String billType) ;
	
	/**
	 * Takes the same billID and billType pair as delete, so both calls name a bill the same way.
	 */
	@POST
	@Path("/uploadBills")
	@Produces(MediaType.TEXT_PLAIN + ";charset=UTF-8")
	public String uploadBills(@QueryParam("billID") String billID,
			@QueryParam("billType") String billType) ;
}
