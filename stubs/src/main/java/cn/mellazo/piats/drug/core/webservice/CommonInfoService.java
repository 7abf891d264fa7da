/*
 * Stand-in for an interface of the center's client library (not available): one of the center's
 * REST services, called through a RESTEasy client proxy. Strings travel as plain text, transfer
 * objects as XML, a null result as HTTP 204.
 */
package cn.mellazo.piats.drug.core.webservice;

import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;

@Path("/CommonInfoService")
public interface CommonInfoService {

	/** 全部字典，JSON */
	@POST
	@Path("/getAllDicInfo")
	@Produces("text/plain;charset=UTF-8")
	String getAllDicInfo();

	/** 中心当前时间，毫秒数 */
	@POST
	@Path("/getDate")
	@Produces("text/plain;charset=UTF-8")
	String getDate();
}
