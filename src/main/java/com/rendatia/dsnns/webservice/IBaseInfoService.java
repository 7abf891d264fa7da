package com.rendatia.dsnns.webservice;

import com.rendatia.dsnns.exception.DSNNSException;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

/**
 * JAX-RS resource for base data, device and user administration. Every operation is mapped to POST
 * except setOpenAllDrugInfo and setUkeyPassword, which are GET, so clients must use the matching
 * verb or the request will not be routed.
 */
@Path("/BaseInfoService")
@Consumes
public interface IBaseInfoService {
	/**
	 * Accepted values for the dimDataType parameter of getDimDataByType. The string values, not
	 * the constant names, go over the wire, and their mixed case (for example "cIDType" and
	 * "mCodeLevel") must be sent exactly as written.
	 */
	static final String DIM_DATA_TYPE_BILL_TYPE = "billType";
	static final String DIM_DATA_TYPE_BILL_STATUS_LOCAL = "billStatusLocal";
	static final String DIM_DATA_TYPE_BILL_STATUS_SERVER = "billStatusServer";
	static final String DIM_DATA_TYPE_BILL_STATUS_ALL = "billStatusAll";
	static final String DIM_DATA_TYPE_CORP = "corporations";
	static final String DIM_DATA_TYPE_CID_TYPE = "cIDType";
	static final String DIM_DATA_TYPE_RETURN_TYPE = "returnType";
	/**
	 * The value is spelled "destoryType". Callers send this exact string, so correcting the
	 * spelling here changes the accepted value.
	 */
	static final String DIM_DATA_TYPE_DESTORY_TYPE = "destoryType";
	static final String DIM_DATA_TYPE_MCODE_LEVEL = "mCodeLevel";
	static final String DIM_DATA_TYPE_DEVICE_CORP_MENU = "deviceCorpMenu";
	static final String DIM_DATA_TYPE_DEVICE_TYPE = "deviceType";
	
	
	/**
	 * Accepted values for the dataType parameter of syncBaseInfo, which must match in case. They
	 * are the same strings as IUploadAndDownload.FILE_TYPE_CORPORATIONS and
	 * FILE_TYPE_PRODUCTS_DIC, so changing one set without the other breaks the link between the
	 * two services.
	 */
	static final String BASE_DATA_TYPE_CORP = "Corporations";
	static final String BASE_DATA_TYPE_DRUG = "ProductsDic";
	/**
	 * Device status labels, held as Chinese text rather than codes. Any comparison against stored
	 * or submitted status values must use these exact strings.
	 */
	static final String DEVICE_STATUS_START = "启用";
	static final String DEVICE_STATUS_STOP = "停用";
	/**
	 * The result is declared as application/text, not text/plain like the authentication service,
	 * so clients should read the body as plain text whatever the declared type.
	 */
	@POST
	@Path("/getFileRootPath")
	@Produces("application/text;charset=UTF-8")
	public String getFileRootPath() throws DSNNSException ;
	
	@POST
	@Path("/updateFileRootPath")
	public void updateFileRootPath(@QueryParam("rootPath") String rootPath) throws DSNNSException ;
	
	/**
	 * 通过商品名称模糊查询商品信息
	 * @param productName  商品名称
	 * @return
	 * @throws DSNNSException 
	 */
	@POST
	@Path("/productByNameLike")
	@Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
	public String getProductInfoByNameLike(@QueryParam("productName") String productName) throws DSNNSException ;
	
	/**
	 * 通过物理名称模糊查询药品物理信息
	 * @param physicName 药品名称
	 * @return
	 * @throws DSNNSException 
	 */
	@POST
	@Path("/physicByNameLike")
	@Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
	public String getPhysicInfoByNameLike(@QueryParam("physicName") String physicName) throws DSNNSException ;
	
	/**
	 * 通过商品名称查询药品物理信息
	 * @param productName
	 * @return
	 * @throws DSNNSException
	 */
	@POST
	@Path("/physicByProductName")
	@Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
	public String getPhysicInfoByProductName(@QueryParam("productName") String productName) throws DSNNSException;
	
	/**
	 * 通过模糊名称模糊查询企业信息
	 * @param entName 企业名称
	 * @return
	 * @throws DSNNSException 
	 */
	@POST
	@Path("/entInfoByNameLike")
	@Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
	public String getEntInfoByNameLike(@QueryParam("entName") String entName) throws DSNNSException ;
	
	/**
	 * 通过企业名称查询企业信息
	 * @param corpName 公司名称
	 * @return
	 * @throws DSNNSException 
	 */
	@POST
	@Path("/corpInfoByName")
	@Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
	public String getCorporationsInfoByName(@QueryParam("corpName") String corpName) throws DSNNSException ;
	
	/**
	 * 通过字典类型查询字典数据
	 * 字典类型取值见本接口中的 DIM_DATA_TYPE_* 常量
	 * @param dimDataType		字典数据类型    
	 * @return
	 * @throws DSNNSException 
	 */
	@POST
	@Path("/dimData")
	@Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
	public String getDimDataByType(@QueryParam("dimDataType") String dimDataType) throws DSNNSException ;
	
	/**
	 * 下载数据同步
	 * @param dataType "Corporations"  和   "ProductsDic" ,大小写要一致
	 * @throws DSNNSException 
	 */
	@POST
	@Path("/syncBaseInfo")
	@Produces("application/text;charset=UTF-8")
	public String syncBaseInfo(@QueryParam("dataType") String dataType) throws DSNNSException ;
	
	/**
	 * 获取当前时间
	 * @return String
	 * @throws DSNNSException
	 */
	@POST
	@Path("/getCurrentTime")
	@Produces("application/text;charset=UTF-8")
	public String getCurrentTime() throws DSNNSException;
	
	
	/**
	 * 返回与服务器连接状态
	 * @return
	 * @throws DSNNSException
	 */
	@POST
	@Path("/connectionStatus")
	@Produces("application/text;charset=UTF-8")
	public String getConnectionStatus() throws DSNNSException;
	
	/**
	 * Exposed separately from connectionStatus, at its own path with its own result string.
	 */
	@POST
	@Path("/checkConnection")
	@Produces("application/text;charset=UTF-8")
	public String checkConnection() throws DSNNSException;
	
	/**
	 * 查看log日志信息
	 * @return
	 * @throws DSNNSException
	 */
	@POST
	@Path("/logInfo")
	@Produces("application/text;charset=UTF-8")
	public String getLogInfo() throws DSNNSException;
	
	/**
	 * 通过PDA的SN注册PDA
	 * @param pdaSNString
	 * @return
	 * @throws DSNNSException
	 */
	@POST
	@Path("/registPDA")
	@Produces("application/text;charset=UTF-8")
	public String registPDA(@QueryParam("pdaSNString") String pdaSNString) throws DSNNSException;
	
	/**
	 * 查看PDA设备信息
	 * @return
	 * @throws DSNNSException
	 */
	@POST
	@Path("/queryPDA")
	@Produces("application/text;charset=UTF-8")
	public String queryPDA() throws DSNNSException;
	
	/**
	 * 根据PDA的SN删除PDA设备
	 * @param pdaSNString
	 * @return
	 * @throws DSNNSException
	 */
	@POST
	@Path("/delPDA")
	@Produces("application/text;charset=UTF-8")
	public String deletePDA(@QueryParam("pdaSNString") String pdaSNString) throws DSNNSException;
	
	/**
	 * 修改PDA设备状态
	 * @param pdaSNString
	 * @param status
	 * @return
	 * @throws DSNNSException
	 */
	@POST
	@Path("/managePDA")
	@Produces("application/text;charset=UTF-8")
	public String managePDA(@QueryParam("pdaSNString") String pdaSNString, @QueryParam("status") String status) throws DSNNSException;
	
	/**
	 *  注册用户
	 *  
	 * @param userId
	 * @param userName
	 * @param password
	 * @return
	 * @throws DSNNSException
	 */
	@POST
	@Path("/registUser")
	@Produces("application/text;charset=UTF-8")
	public String registUser(@QueryParam("userId")String userId, @QueryParam("userName")String userName,
			@QueryParam("password")String password) throws DSNNSException;
	/**
	 * 查询用户信息
	 * @param userId
	 * @param userName
	 * @return
	 * @throws DSNNSException
	 */
	@POST
	@Path("/queryUserInfo")
	@Produces("application/text;charset=UTF-8")
	public String queryUserInfo(@QueryParam("userId")String userId, @QueryParam("userName")String userName) throws DSNNSException;
	/**
	 * 根据userId删除用户
	 * @param userId
	 * @return
	 * @throws DSNNSException
	 */
	@POST
	@Path("/delUser")
	@Produces("application/text;charset=UTF-8")
	public String deleteUser(@QueryParam("userId")String userId) throws DSNNSException;
	/**
	 * 根据userId更新用户信息
	 * @param userId
	 * @param userName
	 * @param password
	 * @return
	 * @throws DSNNSException
	 */
	@POST
	@Path("/updateUserInfo")
	@Produces("application/text;charset=UTF-8")
	public String updateUserInfo(@QueryParam("userId")String userId, @QueryParam("userName")String userName,
			@QueryParam("password")String password) throws DSNNSException;
	
	/**
	 * 设置是否显示所有的药品信息
	 * @param openAllDrugInfo
	 * @return
	 * @throws DSNNSException
	 */
	@GET
	@Path("/setOpenAllDrugInfo")
	@Produces("application/text;charset=UTF-8")
	public String setOpenAllDrugInfo(@QueryParam("openAllDrugInfo")String openAllDrugInfo) throws DSNNSException;

	/**
	 * 设置ukey密码
	 * @param password
	 * @return
	 * @throws DSNNSException
	 */
	@GET
	@Path("/setUkeyPassword")
	@Produces("application/text;charset=UTF-8")
	public String setUkeyPassword(@QueryParam("password") String password) throws DSNNSException;
}
