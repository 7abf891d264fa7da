/*
 * Implements the base-information web service as a thin layer over injected services and static
 * helpers. The name lookups share one pattern: they skip the query on empty input, rethrow
 * DSNNSException, wrap other exceptions in a DSNNSException with code "500", and serialize the
 * resulting map with JSONObject. Other methods read dimension maps held statically in DimDataUtil,
 * probe the center connection with retries, and manage PDA devices under the "devicePDA" type as
 * well as user records. Some methods also write process-wide settings into static DSNNSConst
 * fields. Replies are mostly plain strings such as "ok", or JSON-like text built by hand.
 */
package com.rendatia.dsnns.webservice.impl;

import com.rendatia.dsnns.constant.DSNNSConst;
import com.rendatia.dsnns.exception.DSNNSException;
import com.rendatia.dsnns.service.IClientAndCenterInteractionService;
import com.rendatia.dsnns.service.ICorporationsInfoService;
import com.rendatia.dsnns.service.IDeviceManageService;
import com.rendatia.dsnns.service.IDimDataInfoService;
import com.rendatia.dsnns.service.IDrugBaseInfoService;
import com.rendatia.dsnns.service.ILogService;
import com.rendatia.dsnns.service.IUserManageService;
import com.rendatia.dsnns.util.Configure;
import com.rendatia.dsnns.util.DateUtil;
import com.rendatia.dsnns.util.DimDataUtil;
import com.rendatia.dsnns.util.FileUtil;
import com.rendatia.dsnns.util.StringUtil;
import com.rendatia.dsnns.webservice.IBaseInfoService;

import isc.crypt.IscJcrypt;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.log4j.Logger;

public class BaseInfoServiceImpl implements IBaseInfoService {
	private Logger log = Logger.getLogger(BaseInfoServiceImpl.class);
	/**
	 * The "customerLoger" logger receives only the configured message text, while log receives the
	 * exception with its stack trace.
	 */
	private Logger log4j2 = Logger.getLogger("customerLoger");
	private IDrugBaseInfoService drugInfoService;
	private ICorporationsInfoService corporationsInfoService;
	private IDimDataInfoService dimDataInfoService;
	private IDeviceManageService deviceManageService;
	private IUserManageService userManageService;
	private IClientAndCenterInteractionService clientAndCenterInteractionService;
	private ILogService logService;

	@Override
	public String getProductInfoByNameLike(String productName) throws DSNNSException {
		Map<String, String> result = null;
		// Null or empty input skips the query, and the still-null result is passed to
		// JSONObject.fromObject as is.
		if(StringUtil.isNotEmpty(productName)){
			try {
				result = drugInfoService.getProductInfoByNameLike(productName);
			} catch(DSNNSException e){
				log.error(this, e);
				throw e;
			} catch (Exception e) {
				log.error(this, e);
				log4j2.error(Configure.getInstance().getMessage("drugBaseInfo.select.err"));
				// Any other failure becomes a DSNNSException with the message configured under
				// "drugBaseInfo.select.err" and code "500".
				throw new DSNNSException(Configure.getInstance().getMessage("drugBaseInfo.select.err"),"500");
			}
		}
		return JSONObject.fromObject(result).toString();
	}

	@Override
	public String getPhysicInfoByProductName(String productName) throws DSNNSException {
		Map<String, String> result = null;
		if(StringUtil.isNotEmpty(productName)){
			try {
				result = drugInfoService.getPhysicInfoByName(productName);
			} catch(DSNNSException e){
				log.error(this, e);
				throw e;
			} catch (Exception e) {
				log.error(this, e);
				log4j2.error(Configure.getInstance().getMessage("drugBaseInfo.select.err"));
				throw new DSNNSException(Configure.getInstance().getMessage("drugBaseInfo.select.err"),"500");
			}
		}
		return JSONObject.fromObject(result).toString();
	}

	@Override
	public String getPhysicInfoByNameLike(String physicName) throws DSNNSException {
		Map<String, String> result = null;
		if(StringUtil.isNotEmpty(physicName)){
			try {
				result = drugInfoService.getPhysicInfoByNameLike(physicName);
			} catch(DSNNSException e){
				log.error(this, e);
				throw e;
			} catch (Exception e) {
				log.error(this, e);
				log4j2.error(Configure.getInstance().getMessage("drugBaseInfo.select.err"));
				throw new DSNNSException(Configure.getInstance().getMessage("drugBaseInfo.select.err"),"500");
			}
		}
		return JSONObject.fromObject(result).toString();
	}

	@Override
	public String getCorporationsInfoByName(String corpName) throws DSNNSException {
		Map<String, String> result = null;
		if(StringUtil.isNotEmpty(corpName)){
			try {
				result = corporationsInfoService.getCorporationsInfoByName(corpName);
			} catch(DSNNSException e){
				log.error(this, e);
				throw e;
			} catch (Exception e) {
				log.error(this, e);
				log4j2.error(Configure.getInstance().getMessage("corporation.select.err"));
				throw new DSNNSException(Configure.getInstance().getMessage("corporation.select.err"),"500");
			}
		}
		return JSONObject.fromObject(result).toString();
	}
	@Override
	public String getFileRootPath() throws DSNNSException {
		String fileRootPath = null;
		try {
			// Any failure becomes a DSNNSException with code "500", and only the original message
			// is passed on.
			fileRootPath = FileUtil.getFileRootPath();
			log.debug("getFileRootPath==="+fileRootPath);
		} catch (Exception e) {
			throw new DSNNSException(e.getMessage(),"500");
		}
		return fileRootPath;
	}

	@Override
	public void updateFileRootPath(String rootPath) throws DSNNSException {
		try {
			FileUtil.setFileRootPath(rootPath);
		} catch (Exception e) {
			throw new DSNNSException(e.getMessage(),"500");
		}
	}

	public IDrugBaseInfoService getDrugInfoService() {
		return drugInfoService;
	}

	public void setDrugInfoService(IDrugBaseInfoService drugInfoService) {
		this.drugInfoService = drugInfoService;
	}

	public ICorporationsInfoService getCorporationsInfoService() {
		return corporationsInfoService;
	}

	public void setCorporationsInfoService(
			ICorporationsInfoService corporationsInfoService) {
		this.corporationsInfoService = corporationsInfoService;
	}

	public IDimDataInfoService getDimDataInfoService() {
		return dimDataInfoService;
	}

	public void setDimDataInfoService(IDimDataInfoService dimDataInfoService) {
		this.dimDataInfoService = dimDataInfoService;
	}

	public IDeviceManageService getDeviceManageService() {
		return deviceManageService;
	}

	public void setDeviceManageService(IDeviceManageService deviceManageService) {
		this.deviceManageService = deviceManageService;
	}

	public IUserManageService getUserManageService() {
		return userManageService;
	}

	public void setUserManageService(IUserManageService userManageService) {
		this.userManageService = userManageService;
	}

	@Override
	public String getDimDataByType(String dimDataType) throws DSNNSException {
		Map dimDataMap = null;
		try {
			// Null or empty type returns null directly rather than JSON text.
			if(StringUtil.isEmpty(dimDataType)) return null;
			
			// Type names are compared ignoring case. An unrecognized type leaves dimDataMap null,
			// which is then passed to JSONObject.fromObject.
			if("corporations".equalsIgnoreCase(dimDataType)){
				dimDataMap = DimDataUtil.corpMap;
				
			}else if("billType".equalsIgnoreCase(dimDataType)){
				dimDataMap = DimDataUtil.billTypeMap;
				
			}else if("billStatusLocal".equalsIgnoreCase(dimDataType)){
				dimDataMap = DimDataUtil.billStatusLocalMap;
				
			}else if("billStatusServer".equalsIgnoreCase(dimDataType)){
				dimDataMap = DimDataUtil.billStatusServerMap;
				
			}else if("billStatusAll".equalsIgnoreCase(dimDataType)){
				dimDataMap = DimDataUtil.billStatusMap;
				
			}else if("cIDType".equalsIgnoreCase(dimDataType)){
				dimDataMap = DimDataUtil.cIDTypeMap;
				
			}else if("corporations".equalsIgnoreCase(dimDataType)){
				dimDataMap = DimDataUtil.corpMap;
				
			}else if("destoryType".equalsIgnoreCase(dimDataType)){
				dimDataMap = DimDataUtil.destoryTypeMap;
				
			}else if("deviceCorpMenu".equalsIgnoreCase(dimDataType)){
				dimDataMap = DimDataUtil.deviceCorpMap;
				
			}else if("deviceType".equalsIgnoreCase(dimDataType)){
				dimDataMap = DimDataUtil.deviceTypeMap;
				
			}else if("mCodeLevel".equalsIgnoreCase(dimDataType)){
				dimDataMap = DimDataUtil.mCodeLevelMap;
				
			}else if("returnType".equalsIgnoreCase(dimDataType)){
				dimDataMap = DimDataUtil.returnTypeMap;
				
			}
			
		} catch (Exception e) {
			log.error(this, e);
			log4j2.error(Configure.getInstance().getMessage("dimData.select.err"));
			throw new DSNNSException(Configure.getInstance().getMessage("dimData.select.err"), "500");
		}
		
		// The shared static map from DimDataUtil is serialized as it stands at this moment.
		return JSONObject.fromObject(dimDataMap).toString();

	}
	
	@Override
	public String getConnectionStatus() throws DSNNSException {
		// Starts the retry count at 1; see the overload for how retries work.
		return getConnectionStatus(1);
	}

	/**
	 * A null date or any exception from getCurrentTime counts as a failure. A failure is retried
	 * after a 50 ms pause by recursing while attempt <= 3, so at most four calls are made. Trace:
	 * attempts 1–3 fail and recurse, attempt 4 fails and returns "fail", and that value passes
	 * back up through each level. A success at any level returns "ok".
	 */
	private String getConnectionStatus(int attempt)throws DSNNSException{
		String status = "ok";
		
		try {
			Date date = clientAndCenterInteractionService.getCurrentTime();
			if(date == null){
				if(attempt<=3){
					try {
						// If the sleep is interrupted, the interrupt flag is restored and "fail"
						// is returned without further attempts.
						Thread.sleep(50);
						status = getConnectionStatus(attempt+1);
					} catch (InterruptedException e1) {
						e1.printStackTrace();
						Thread.currentThread().interrupt();
						status = "fail";
					}
				}else{
					status = "fail";
				}
			}
		} catch (Exception e) {
			if(attempt<=3){				
				try {
					Thread.sleep(50);
					status = getConnectionStatus(attempt+1);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
					Thread.currentThread().interrupt();
					status = "fail";
				}
			}else{
				status = "fail";
			}
		}
		// Each recursion level logs here, so a fully failed probe logs four lines, innermost
		// attempt first.
		log.debug("getConnectionStatus status==="+status+",size==="+attempt);
		return status;
	}
	
	@Override
	public String getCurrentTime() throws DSNNSException {
		// Calls the center once with no retry, unlike getConnectionStatus, and formats the result
		// as yyyy-MM-dd HH:mm:ss.
		Date date = clientAndCenterInteractionService.getCurrentTime();
		return DateUtil.date2String(date, "yyyy-MM-dd HH:mm:ss");
	}

	@Override
	public String getLogInfo() throws DSNNSException {
		String logInfo = "";
		String[] errLogs = logService.queryExceptionLog();

		// A null array yields an empty string, not "[]".
		if(errLogs != null){
			List<Map<String,String>> logInfoList = new ArrayList<Map<String,String>>();
			for(String errlog:errLogs){
				if(!StringUtil.isEmpty(errlog)){
					Map<String,String> rMap = new HashMap<String, String>();
					// Each non-empty entry is split on "-". Part 0 is dropped and parts 1, 2 and 3
					// become dateTime, errCode and errMsg, so "a-b-c-d" maps to dateTime b,
					// errCode c, errMsg d. An entry with fewer than four parts throws
					// ArrayIndexOutOfBoundsException.
					String[] parts = errlog.split("-");
					rMap.put("dateTime", parts[1]);
					rMap.put("errCode", parts[2]);
					rMap.put("errMsg", parts[3]);
					
					logInfoList.add(rMap);
				}
			}
			logInfo = JSONArray.fromObject(logInfoList).toString();
		}
		return logInfo;
	}
	
	@Override
	public String managePDA(String pdaSNString, String status)
			throws DSNNSException {
		// Sends a single-entry map from serial to status to registDevice under "devicePDA".
		// logInPDA refuses a serial whose stored status is "停用", and always returns "ok".
		SortedMap<String,String> deviceMap = new TreeMap<String,String>();
		deviceMap.put(pdaSNString, status);
		deviceManageService.registDevice(deviceMap, "devicePDA");
		return "ok";
	}
	
	@Override
	public String registPDA(String pdaSNString) throws DSNNSException {
		SortedMap<String,String> deviceMap = new TreeMap<String,String>();
		// Registers the serial with status "启用", which logInPDA accepts because only "停用" blocks a
		// login.
		deviceMap.put(pdaSNString, "启用");
		deviceManageService.registDevice(deviceMap, "devicePDA");
		return "ok";
	}

	@Override
	public String queryPDA() throws DSNNSException {
		SortedMap<String,String> pdaMap = deviceManageService.getDeviceByType("devicePDA");
		return JSONObject.fromObject(pdaMap).toString();
	}

	@Override
	public String deletePDA(String pdaSNString) throws DSNNSException {
		// Passes through whatever string the device service returns for the deletion.
		return deviceManageService.delDeviceByType(pdaSNString, "devicePDA");
	}

	public IClientAndCenterInteractionService getClientAndCenterInteractionService() {
		return clientAndCenterInteractionService;
	}

	public void setClientAndCenterInteractionService(
			IClientAndCenterInteractionService clientAndCenterInteractionService) {
		this.clientAndCenterInteractionService = clientAndCenterInteractionService;
	}

	@Override
	public String deleteUser(String userId) throws DSNNSException {
		// Returns "ok" whenever delUserByID does not throw.
		userManageService.delUserByID(userId);
		return "ok";
	}

	@Override
	public String queryUserInfo(String userId, String userName) throws DSNNSException {
		String rtnStr = null;
		List<Map<String,String>> userDataList = userManageService.getUserByParam(userId, userName);
		// A null list gives a null reply; otherwise the records are serialized as a JSON array.
		if(userDataList != null){
			rtnStr = JSONArray.fromObject(userDataList).toString();
		}
		return rtnStr;
	}

	@Override
	public String registUser(String userId, String userName, String password) throws DSNNSException {
		// An empty ID is rejected before any lookup, with the configured message in a fail reply.
		if(StringUtil.isEmpty(userId)){
			String errMsg = Configure.getInstance().getMessage("user.idEmpty.err");
			return "{'status':'fail','msg':'"+errMsg+"'}";
		}
		String rtnStr = null;
		
		// A null result means no such user exists and the record is written. A non-null list means
		// the ID is taken, and nothing is written.
		List<Map<String,String>> list = userManageService.getUserByParam(userId, "");
		if(list != null){
			String errMsg = Configure.getInstance().getMessage("user.existed.err");
			log.error(errMsg);
			log4j2.error(errMsg);
			// The configured message is followed directly by the user ID.
			rtnStr = "{'status':'fail','msg':'"+errMsg+userId+"'}";
		}else{
			Map<String,String> userDataMap = new HashMap<String,String>();
			userDataMap.put("userId", userId);

			userDataMap.put("userName", userName);
			userDataMap.put("password", password);
			userManageService.registOrUpdateUser(userDataMap);
			rtnStr = "{'status':'ok','msg':''}";
		}
		return rtnStr;
	}

	@Override
	public String updateUserInfo(String userId, String userName, String password) 
		throws DSNNSException {
		// Unlike registUser, there is no empty-ID or existence check. The same registOrUpdateUser
		// call is made and "ok" is always returned unless it throws.
		Map<String,String> userDataMap = new HashMap<String,String>();
		userDataMap.put("userId", userId);

		userDataMap.put("userName", userName);
		userDataMap.put("password", password);
		userManageService.registOrUpdateUser(userDataMap);
		return "{'status':'ok','msg':''}";
	}

	public ILogService getLogService() {
		return logService;
	}

	public void setLogService(ILogService logService) {
		this.logService = logService;
	}

	@Override
	public String syncBaseInfo(String dataType) throws DSNNSException {
		// Passes null as the second argument and maps the boolean outcome to "ok" or "fail".
		boolean isSuccess = clientAndCenterInteractionService.downloadResource(dataType, null);
		if(isSuccess){
			return "ok";
		}else{
			return "fail";
		}
		
	}
	
	@Override
	public String getEntInfoByNameLike(String entName) throws DSNNSException {
		Map<String, String> result = null;
		if(StringUtil.isNotEmpty(entName)){
			try {
				result = drugInfoService.getEntInfoByNameLike(entName);
			} catch(DSNNSException e){
				log.error(this, e);
				throw e;
			} catch (Exception e) {
				log.error(this, e);
				log4j2.error(Configure.getInstance().getMessage("drugBaseInfo.select.err"));
				throw new DSNNSException(Configure.getInstance().getMessage("drugBaseInfo.select.err"),"500");
			}
		}
		return JSONObject.fromObject(result).toString();
	}
	
	@Override
	public String setOpenAllDrugInfo(String openAllDrugInfo) throws DSNNSException {
		try {
			// Boolean.parseBoolean does not throw: "true" in any case gives true, and anything
			// else, including null, gives false. Both cases reply "true". The value lands in a
			// static field shared by the whole process.
			DSNNSConst.OPEN_ALL_DRUG_INFO = Boolean.parseBoolean(openAllDrugInfo);
			return "true";
		} catch (Exception e) {
			log.error("", e);
			log4j2.error("", e);
			return "false";
		}
	}
	

	@Override
	public String setUkeyPassword(String password) throws DSNNSException {
		try {
			// The decoded password is stored in the static field before the key is tested, so it
			// stays set even when opening the key or reading the certificate fails.
			DSNNSConst.UKEY_PASSWORD = FileUtil.decodePassword(password);
			IscJcrypt crypto = new IscJcrypt();
			crypto.openUsbKey(DSNNSConst.UKEY_PASSWORD);
			// IscJcrypt reports failure through a non-zero errCode. Each failure is turned into an
			// IOException so the single catch below returns "false".
			if(crypto.errCode!=0){
				throw new IOException(crypto.errMsg);
			}
			crypto.readCert(1);
			if(crypto.errCode!=0){
				throw new IOException(crypto.errMsg);
			}
			// Reached only when both openUsbKey and readCert(1) succeeded; the certificate text
			// read from the key is kept in a static field.
			DSNNSConst.UKEY_CER = crypto.strResult;

			return "true";
		} catch (IOException e) {
			log.error("", e);
			log4j2.error("", e);
			return "false";
		}
	}

	@Override
	public String checkConnection() throws DSNNSException {
		// Replies "ok" without contacting anything, unlike getConnectionStatus, which actually
		// probes the center.
		return "ok";
	}
}
