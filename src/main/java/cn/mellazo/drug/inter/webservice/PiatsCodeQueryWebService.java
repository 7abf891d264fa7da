package cn.mellazo.drug.inter.webservice;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;

/**
 * 监管码查询webService接口
 * 
 *
 */
@WebService(targetNamespace = "http://impl.webservice.inter.drug.mellazo.cn/")
public interface PiatsCodeQueryWebService {
	/**
	 * 查询监管码
	 * @param requestXML
	 * @return
	 */
	@WebMethod
	@WebResult(name = "responseXML")
	public String findPiatsCodeList(@WebParam(name = "requestXML") String requestXML);
}
