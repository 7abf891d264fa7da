/*
 * Authenticates web-service callers and opens an HTTP session for them. certificate checks a
 * certification ID through the client/center interaction service. logInPDA checks that the device
 * serial is registered under "devicePDA" and not stopped, then compares the password with the
 * stored user record. Both paths end in createSession, which stores the user name and password in
 * a fresh session whose ID goes into the reply string. The collaborating services are injected
 * through setters and must be set before either login method is called.
 */
package com.rendatia.dsnns.webservice.impl;

import com.rendatia.dsnns.service.IClientAndCenterInteractionService;
import com.rendatia.dsnns.service.IDeviceManageService;
import com.rendatia.dsnns.service.IUserManageService;
import com.rendatia.dsnns.util.Configure;
import com.rendatia.dsnns.webservice.IAuthenticateService;

import java.util.List;
import java.util.Map;
import java.util.SortedMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class AuthenticateService implements IAuthenticateService {
	private Logger log = Logger.getLogger(AuthenticateService.class);
	private Logger log4j2 = Logger.getLogger("customerLoger");
	
	/**
	 * Session attribute keys written by createSession; any code reading the logged-in user from
	 * the session must use the same keys.
	 */
	private final String USER_NAME = "userName";
	private final String PASSWORD = "password";
	private IClientAndCenterInteractionService clientAndCenterInteractionService;
	private IDeviceManageService deviceManageService;
	private IUserManageService userManageService;
	
	
	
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
	public String certificate(String certificationId,
			String userName, String password,HttpServletRequest request){
		log.debug("certificationId:"+certificationId);
		
		Boolean isPermitted = false;
		isPermitted = clientAndCenterInteractionService.isPermitedCertificationId(certificationId);
		
		StringBuffer msgSbf = new StringBuffer();
		if(isPermitted){
			HttpSession session = createSession(userName,password,request);
			// The reply is built by hand, not serialized, so keys are unquoted and the ID is in
			// single quotes, e.g. {status:200,sessionId:'ABC123'}.
			msgSbf.append("{status:200,sessionId:'"+session.getId()+"'}");
		}else{
			
			msgSbf.append("{status:401,errmsg:'Invalide certification ID'}");
			
			
		}
		return msgSbf.toString();
	}


	/**
	 * 创建Session
	 * @param userName 用户名
	 * @param password  密码
	 * @param request 请求对象
	 * @return session 对象
	 */
	private HttpSession createSession(String userName, String password,HttpServletRequest request) {
		
		// Invalidating an existing session first makes getSession(true) create a new one with a
		// new ID, so attributes from an earlier login do not carry over.
		HttpSession oldSession = request.getSession(false);
		if(oldSession != null){
			oldSession.invalidate();
		}
		HttpSession session = request.getSession(true);
		session.setAttribute(USER_NAME, userName);
		session.setAttribute(PASSWORD, password);
		return session;
	}


	public IClientAndCenterInteractionService getClientAndCenterInteractionService() {
		return clientAndCenterInteractionService;
	}


	public void setClientAndCenterInteractionService(
			IClientAndCenterInteractionService clientAndCenterInteractionService) {
		this.clientAndCenterInteractionService = clientAndCenterInteractionService;
	}


	@Override
	public String logInPDA(String userId, String password, String sn, HttpServletRequest request) {
		StringBuffer rtnStr = new StringBuffer();
		SortedMap<String,String> deviceMap = deviceManageService.getDeviceByType("devicePDA");
		// deviceMap maps serial to status text. A null map or an unknown serial counts as not
		// registered, and a status equal to "停用" ignoring case counts as stopped. Any other status
		// lets the login continue.
		if(deviceMap != null && deviceMap.containsKey(sn)){
			if(deviceMap.get(sn).equalsIgnoreCase("停用")){
				String errMsg = Configure.getInstance().getMessage("pda.stop.err");
				log.error(errMsg);
				// The configured message is followed directly by the serial, with no separator.
				rtnStr.append("{'status':'fail','msg':'"+errMsg+sn+"'}");
				return rtnStr.toString();
			}
		}else{
			String errMsg = Configure.getInstance().getMessage("pda.notRegist.err");
			log.error(errMsg);
			rtnStr.append("{'status':'fail','msg':'"+errMsg+sn+"'}");
			return rtnStr.toString();
		}
		
		List<Map<String,String>> userList = userManageService.getUserByParam(userId, null);
		
		// Only the first record returned for the ID is checked, and a null or empty list means the
		// user does not exist. The password comparison is exact and case-sensitive.
		if(userList != null && userList.size() != 0){
			Map<String, String> userInfo = userList.get(0);
			String storedPassword = userInfo.get("password");
			if(!storedPassword.equals(password)){
				String errMsg = Configure.getInstance().getMessage("pda.wrongPassword.err");
				log.error(errMsg);
				rtnStr.append("{'status':'fail','msg':'"+errMsg+"'}");
				return rtnStr.toString();
			}
		}else{
			String errMsg = Configure.getInstance().getMessage("pda.userNotExist.err");
			log.error(errMsg);
			rtnStr.append("{'status':'fail','msg':'"+errMsg+userId+"'}");
			return rtnStr.toString();
		}

		// Reached only after both the device and the password checks have passed.
		HttpSession session = createSession(userId,password,request);
		log.info("creat session:"+session.getId());
		rtnStr.append("{'status':'ok','msg':'','sessionId':'"+session.getId()+"'}");
		return rtnStr.toString();
	}

}
