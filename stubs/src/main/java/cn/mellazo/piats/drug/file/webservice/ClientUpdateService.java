/*
 * Stand-in for an interface of the center's client library (not available): one of the center's
 * REST services, called through a RESTEasy client proxy. Strings travel as plain text, transfer
 * objects as XML, a null result as HTTP 204.
 */
package cn.mellazo.piats.drug.file.webservice;

import cn.mellazo.piats.drug.file.dto.UpdateInfoDTO;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

@Path("/ClientUpdateService")
public interface ClientUpdateService {

	/** 客户端升级信息 */
	@POST
	@Path("/getUpdateInfo")
	@Produces("application/xml")
	UpdateInfoDTO getUpdateInfo(@QueryParam("softType") String softType, @QueryParam("softVersion") String softVersion);
}
