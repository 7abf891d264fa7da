/*
 * Stand-in for an interface of the center's client library (not available): one of the center's
 * REST services, called through a RESTEasy client proxy. Strings travel as plain text, transfer
 * objects as XML, a null result as HTTP 204.
 */
package cn.mellazo.piats.drug.core.webservice;

import cn.mellazo.piats.drug.core.dto.CodeInfoToClientDTO;
import cn.mellazo.piats.drug.core.dto.CodeInfoToClientListDTO;
import cn.mellazo.piats.drug.core.dto.PiatsCodeQueryResponseDTO;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

@Path("/CodeInfoWebService")
public interface CodeInfoWebService {

	/** 监管码的药品及生产信息 */
	@POST
	@Path("/getCodeInfo")
	@Produces("application/xml")
	CodeInfoToClientDTO getCodeInfo(@QueryParam("code") String code);

	/** 多个监管码的药品及生产信息 */
	@POST
	@Path("/getCodeInfoList")
	@Produces("application/xml")
	CodeInfoToClientListDTO getCodeInfoList(@QueryParam("codes") String codes, @QueryParam("split") String split);

	/** 监管码查询 */
	@POST
	@Path("/piatsCodeQuery")
	@Produces("application/xml")
	PiatsCodeQueryResponseDTO piatsCodeQuery(@QueryParam("entId") String entId, @QueryParam("cardNo") String cardNo, @QueryParam("codes") String codes);
}
