/*
 * Stand-in for an interface of the center's client library (not available): one of the center's
 * REST services, called through a RESTEasy client proxy. Strings travel as plain text, transfer
 * objects as XML, a null result as HTTP 204.
 */
package cn.mellazo.piats.drug.bill.webservice;

import java.util.List;
import cn.mellazo.piats.drug.bill.dto.BillStatusPage;
import cn.mellazo.piats.drug.bill.dto.PartBillInfoDTO;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

@Path("/BillWebService")
public interface BillWebService {

	/** 单据处理状态分页查询 */
	@POST
	@Path("/getBillStatusPageByParam")
	@Produces("application/xml")
	BillStatusPage getBillStatusPageByParam(@QueryParam("dateFrom") String dateFrom, @QueryParam("dateTo") String dateTo, @QueryParam("status") String status, @QueryParam("entId") String entId, @QueryParam("pageNum") String pageNum, @QueryParam("pageSize") String pageSize, @QueryParam("totalNum") String totalNum);

	/** 企业含某监管码的单据 */
	@POST
	@Path("/getBillsByCodeAndEnt")
	@Produces("application/xml")
	List<PartBillInfoDTO> getBillsByCodeAndEnt(@QueryParam("code") String code, @QueryParam("entId") String entId);
}
