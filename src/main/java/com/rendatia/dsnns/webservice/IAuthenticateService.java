package com.rendatia.dsnns.webservice;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;

/**
 * 
 * <p/>
 * 登录接口
 *
 */
@Path("/AuthenticateService")
@Consumes
public interface IAuthenticateService {
	
	/**
	 * 登录接口
	 * @param certificationId 登录名
	 * @param userName 用户名
	 * @param password 登录密码，请求参数名为 "passowrd"
	 * @param httpRequest
	 * @return
	 */
	@POST
	@Path("/certificate")
	@Produces(MediaType.TEXT_PLAIN + ";charset=UTF-8")
	public String certificate(@QueryParam("certificationId") String certificationId, 
			@QueryParam("userName") String userName, 
			@QueryParam("passowrd") String password,
			@Context HttpServletRequest httpRequest);
	
	/**
	 * PDA登录校验接口
	 * @param userId
	 * @param password
	 * @param sn
	 * @param httpRequest
	 * @return
	 */
	@POST
	@Path("/logInPDA")
	@Produces(MediaType.TEXT_PLAIN + ";charset=UTF-8")
	public String logInPDA(@QueryParam("userId") String userId, @QueryParam("password") String password,
			@QueryParam("sn") String sn, @Context HttpServletRequest httpRequest);
}
