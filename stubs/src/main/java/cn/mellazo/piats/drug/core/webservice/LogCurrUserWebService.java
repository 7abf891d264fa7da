/*
 * Stand-in for an interface of the center's client library (not available): one of the center's
 * REST services, called through a RESTEasy client proxy. Strings travel as plain text, transfer
 * objects as XML, a null result as HTTP 204.
 */
package cn.mellazo.piats.drug.core.webservice;

import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

@Path("/LogCurrUserWebService")
public interface LogCurrUserWebService {

	/** 当前用户可否以该证件号操作，1为可以 */
	@POST
	@Path("/validateStatus")
	@Produces("text/plain;charset=UTF-8")
	String validateStatus(@QueryParam("certificationId") String certificationId);
}
