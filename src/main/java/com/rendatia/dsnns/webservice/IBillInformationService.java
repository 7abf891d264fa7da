package com.rendatia.dsnns.webservice;

import com.rendatia.dsnns.dto.BillDetailDTO;
import com.rendatia.dsnns.dto.BillStatusDTO;
import com.rendatia.dsnns.dto.DrugBaseInfoDTO;
import com.rendatia.dsnns.dto.MCodeInBillInfoDTO;
import com.rendatia.dsnns.dto.PagnationInfoDTO;
import com.rendatia.dsnns.dto.ServerBillStatusPagerDTO;
import com.rendatia.dsnns.exception.DSNNSException;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

/**
 * <p>
 * 单据管理相关接口
 *
 */
@Path("/BillInformationService")
@Consumes
public interface IBillInformationService {

	/**
	 * 收货入库单查询
	 * @param billNo
	 * @param billType
	 * @param inputDateFrom
	 * @param inputDateTo
	 * @param monitoringCode
	 * @param eventUserId
	 * @param supplierId
	 * @param customerId
	 * @param customerIdType
	 * @param processStatus
	 * @param gotoPageNum
	 * @param pageRecorders
	 * @return
	 * @throws DSNNSException
	 */
	@POST
	@Path("/wareHouseIn")
	@Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
	public PagnationInfoDTO queryWareHouseIn(
			@QueryParam("billNo") String billNo,
			@QueryParam("billType") String billType,
			@QueryParam("inputDateFrom") String inputDateFrom,
			@QueryParam("inputDateTo") String inputDateTo,
			@QueryParam("monitoringCode") String monitoringCode,
			@QueryParam("eventUserId") String eventUserId,
			@QueryParam("supplierId") String supplierId,
			@QueryParam("customerId") String customerId,
			@QueryParam("customerIdType") String customerIdType,
			@QueryParam("processStatus") String processStatus,
			@QueryParam("gotoPageNum") int gotoPageNum,
			@QueryParam("pageRecorders") int pageRecorders)
			throws DSNNSException;
	/**
	 * 出库单查询
	 * 单据编号	billNo
	 * 单据类型	billType
	 * 出库日期-起始	outputDateFrom
	 * 出库日期-结束	outputDateTo
	 * 处理状态	    processStatus 
	 * 监管码	monitoringCode
	 * 出库人	eventUserId
	 * 出库方	toCorpID
	 * 企业ID	companyID
	 * 药品物理名称	drugPhysicName
	 * 商品名称	productName
	 * 商品生产批号	productBatchNo
	 * 客户ID	customerID
	 * 客户类型	customerIDType
	 * 待查询页号	gotoPageNum
	 * 每页记录数	pageRecorders
	 * 
	 * @throws DSNNSException
	 */
	@POST
	@Path("/wareHouseOut")
	@Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
	@Consumes
	public PagnationInfoDTO queryWareHouseOut(
			@QueryParam("billNo") String billNo,
			@QueryParam("billType") String billType,
			@QueryParam("outputDateFrom") String outputDateFrom,
			@QueryParam("outputDateTo") String outputDateTo,
			@QueryParam("processStatus") String processStatus,
			@QueryParam("monitoringCode") String monitoringCode,
			@QueryParam("eventUserId") String eventUserId,
			@QueryParam("toCorpID") String toCorpID,
			@QueryParam("companyID") String companyID,
			@QueryParam("drugPhysicName") String drugPhysicName,
			@QueryParam("productName") String productName,
			@QueryParam("productBatchNo") String productBatchNo,
			@QueryParam("customerID") String customerID,
			@QueryParam("customerIDType") String customerIDType,
			@QueryParam("gotoPageNum") int gotoPageNum,
			@QueryParam("pageRecorders") int pageRecorders) throws DSNNSException;
	
	/**
	 * 预出库单查询
	 * 
	 * @param billNo			单据编号
	 * @param preOutDateFrom    出库日期-起始
	 * @param preOutDateTo		出库日期-结束
	 * @param companyID			客户id
	 * @param monitoringCode	监管码
	 * @param gotoPageNum		待查询页号
	 * @param pageRecorders		每页记录数
	 * @return
	 * @throws DSNNSException
	 */
	@POST
	@Path("/preOutBill")
	@Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
	public PagnationInfoDTO queryPreOutBill(@QueryParam("billNo") String billNo,
			@QueryParam("preOutDateFrom") String preOutDateFrom,
			@QueryParam("preOutDateTo") String preOutDateTo,
			@QueryParam("companyID") String companyID,
			@QueryParam("monitoringCode") String monitoringCode,
			@QueryParam("gotoPageNum") int gotoPageNum,
			@QueryParam("pageRecorders") int pageRecorders)
			throws DSNNSException;
	
	/**
	 * 查询不同状态之下的单据
	 * 
	 * @param status
	 * @param dateFrom
	 * @param dateTo
	 * @return
	 * @throws DSNNSException
	 */
	@POST
	@Path("/allBillByStatus")
	@Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
	public List<BillStatusDTO> queryAllBillByStatus(@QueryParam("status") String status ,
			@QueryParam("dateFrom") String dateFrom, @QueryParam("dateTo") String dateTo) throws DSNNSException;
	
	
	/**
	 * 统计各状态下的单据数量
	 * 
	 * @return
	 * @throws DSNNSException
	 */
	@POST
	@Path("/billCount")
	@Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
	public String getBillStatusCount() throws DSNNSException;
	
	
	
	/**
	 * 查询入库单明细
	 * 
	 * @param billID
	 * @param billType
	 * @param billStatus
	 * @return
	 * @throws DSNNSException
	 */
	@POST
	@Path("/wareHouseDetail")
	@Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
	public BillDetailDTO queryWareHouseDetail(@QueryParam("billID") String billID,
			@QueryParam("billType") String billType, @QueryParam("billStatus") String billStatus) 
					throws DSNNSException;
	
	
	/**
	 * 服务器查询单据明细
	 * 
	 * @param billID
	 * @param billType
	 * @param billStatus
	 * @return
	 * @throws DSNNSException
	 */
	@POST
	@Path("/billDetailInServer")
	@Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
	public BillDetailDTO queryBillDetailInServer(@QueryParam("billID") String billID,
			@QueryParam("billType") String billType, @QueryParam("billStatus") String billStatus) 
					throws DSNNSException;			
	
	/**
	 * 根据单据关系ID查询监管码明细
	 * 
	 * @param relaId
	 * @return
	 * @throws DSNNSException
	 */
	@POST
	@Path("/mCodeInDetail")
	@Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
	public List<MCodeInBillInfoDTO> queryMCodeInDetail(@QueryParam("relaId") long relaId) 
			throws DSNNSException;
	
	/**
	 * 根据监管码获取基本用于显示的药品信息
	 * 
	 * @param mCode
	 * @return
	 * @throws DSNNSException
	 */
	@POST
	@Path("/getDrugByMCode")
	@Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
	public List<DrugBaseInfoDTO> queryDrugByMCode(@QueryParam("mCode") String mCode) 
			throws DSNNSException;
	
	/**根据监管码查询药品的全部信息 
	 * 
	 * @param mCode
	 * @return
	 * @throws DSNNSException
	 */
	@POST
	@Path("/queryMCodeFullInfo")
	@Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
	public List<DrugBaseInfoDTO> queryMCodeFullInfo(@QueryParam("mCode") String mCode) 
			throws DSNNSException;
	
	/**
	 * 判断某个监管码是否在给定的一系列单据中存在
	 * @param mCode
	 * @param upperBillNos   单据编号列表
	 * @return
	 * @throws DSNNSException
	 */
	@POST
	@Path("/isContainMCode")
	@Produces("application/text;charset=UTF-8")
	public String isContainMCode(@QueryParam("mCode") String mCode,
			@QueryParam("upperBillNos") String upperBillNos) 
			throws DSNNSException;
	
	
	/**
	 * 根据监管码查询出现该监管码的单据
	 * @param mCode
	 * @return 
	 * @throws DSNNSException
	 */
	@POST
	@Path("/queryBillListByMCode")
	@Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
	public String queryBillListByMCode(@QueryParam("mCode") String mCode)
			throws DSNNSException;
	
	/**
	 * 根据监管码查询下一个监管码
	 * @param mcode 监管码
	 * @return
	 * @throws DSNNSException
	 */
	@POST
	@Path("/queryNextMCodeByMCode")
	@Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
	public String queryNextMCodeByMCode(@QueryParam("mCode") String mcode)
			throws DSNNSException;
	
	/**
	 * 查询服务器的单据状态
	 * @param dateFrom 请求参数名为 "dateForm"
	 * @param dateTo
	 * @param status
	 * @param pageNum
	 * @param pageSize
	 * @param totalNum
	 * @param entId
	 * @return
	 * @throws DSNNSException 
	 */
	@POST
	@Path("/queryServerBillStatus")
	@Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
	public ServerBillStatusPagerDTO queryServerBillStatus(@QueryParam("dateForm") String dateFrom, 
			@QueryParam("dateTo") String dateTo, 
			@QueryParam("status") String status, 
			@QueryParam("pageNum") String pageNum,
			@QueryParam("pageSize") String pageSize,
			@QueryParam("totalNum") String totalNum,
			@QueryParam("entId") String entId)
			throws DSNNSException ;
}
