package cn.mellazo.drug.inter.webservice;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

/**
 * <p>
 * Title:查询监管码Webservice接口
 * </p>
 */
@WebService(
		targetNamespace = "http://impl.webservice.inter.drug.mellazo.cn/")
@SOAPBinding(style = SOAPBinding.Style.DOCUMENT, 
                               parameterStyle = SOAPBinding.ParameterStyle.BARE)
public interface QueryPiatsCodeWebService {
	/**
	 * 查询监管码列表
	 * @param requestXML
	 * @return
	 */
	@WebMethod
	@WebResult(name = "responseXML")
	public String findPiatsCodeList(
			@WebParam(name = "requestXML",
					mode = WebParam.Mode.IN) String requestXML);

}
