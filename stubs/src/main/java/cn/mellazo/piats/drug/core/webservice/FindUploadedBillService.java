/*
 * Stand-in for an interface of the center's client library (not available): one of the center's
 * REST services, called through a RESTEasy client proxy. Strings travel as plain text, transfer
 * objects as XML, a null result as HTTP 204.
 */
package cn.mellazo.piats.drug.core.webservice;

import cn.mellazo.piats.drug.core.dto.UploadBillDTO;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

@Path("/FindUploadedBillService")
public interface FindUploadedBillService {

	/** 已上传单据详情 */
	@POST
	@Path("/findUploadedBill")
	@Produces("application/xml")
	UploadBillDTO findUploadedBill(@QueryParam("billId") String billId, @QueryParam("billType") Integer billType, @QueryParam("billStatus") String billStatus);
}
