/*
 * Serves a SOAP query for drug supervision codes. findPiatsCodeList checks the request XML's
 * format, parses it and passes the enterprise id, card number and code list to the interaction
 * service. makeResponse then builds the reply XML. It copies each result DTO into the generated
 * response objects and derives a per-code error code from the DTO's error code and the code's
 * status. It then tallies those codes into the response header. Any exception along the way,
 * including the IllegalStateException that makeResponse throws when it fails, ends in a fixed XML
 * reply with successFlag -1.
 */
package cn.mellazo.drug.inter.webservice.impl;

import cn.mellazo.drug.inter.webservice.QueryPiatsCodeWebService;
import cn.mellazo.piats.drug.core.dto.PiatsCodeBaseInfoDTO;
import cn.mellazo.piats.drug.core.dto.PiatsCodeInfoDTO;
import cn.mellazo.piats.drug.core.dto.PiatsCodeProduceInfoDTO;
import cn.mellazo.piats.drug.core.dto.PiatsCodeQueryResponseDTO;
import cn.mellazo.piats.drug.core.dto.PiatsCodeQueryResultDTO;
import cn.mellazo.piats.drug.core.dto.PiatsCodeStatusInfoDTO;

import com.rendatia.dsnns.model.ws.piatsCodeQueryRequest.PiatsCodeQueryRequest;
import com.rendatia.dsnns.model.ws.piatsCodeQueryRequest.PiatsCodeQueryRequestBody;
import com.rendatia.dsnns.model.ws.piatsCodeQueryResponse.ObjectFactory;
import com.rendatia.dsnns.model.ws.piatsCodeQueryResponse.PiatsCodeBaseInfo;
import com.rendatia.dsnns.model.ws.piatsCodeQueryResponse.PiatsCodeInfo;
import com.rendatia.dsnns.model.ws.piatsCodeQueryResponse.PiatsCodeProduceInfo;
import com.rendatia.dsnns.model.ws.piatsCodeQueryResponse.PiatsCodeQueryResponse;
import com.rendatia.dsnns.model.ws.piatsCodeQueryResponse.PiatsCodeQueryResponseBody;
import com.rendatia.dsnns.model.ws.piatsCodeQueryResponse.PiatsCodeQueryResult;
import com.rendatia.dsnns.model.ws.piatsCodeQueryResponse.PiatsCodeStatusInfo;
import com.rendatia.dsnns.model.ws.piatsCodeQueryResponse.ResponseHeader;
import com.rendatia.dsnns.service.IClientAndCenterInteractionService;
import com.rendatia.dsnns.util.Configure;
import com.rendatia.dsnns.util.FileCheckErrorHandler;
import com.rendatia.dsnns.util.StringUtil;
import com.rendatia.dsnns.util.SystemServiceLocator;
import com.rendatia.dsnns.util.WSFileUtil;
import com.rendatia.dsnns.util.WSResponseUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.jws.WebService;

import org.apache.log4j.Logger;

@WebService(endpointInterface = "cn.mellazo.drug.inter.webservice.QueryPiatsCodeWebService")
public class QueryPiatsCodeWebServiceImpl implements QueryPiatsCodeWebService {

	private Logger log4j = Logger.getLogger(QueryPiatsCodeWebServiceImpl.class);

	private IClientAndCenterInteractionService clientAndCenterInteractionService;

	public IClientAndCenterInteractionService getClientAndCenterInteractionService() {
		return clientAndCenterInteractionService;
	}

	public void setClientAndCenterInteractionService(IClientAndCenterInteractionService clientAndCenterInteractionService) {
		this.clientAndCenterInteractionService = clientAndCenterInteractionService;
	}

	@Override
	public String findPiatsCodeList(String requestXML) {

		// requestId stays null until the request header is read, so a failure in the format check,
		// in parsing or in reading the body gives an error reply whose requestId holds the text
		// "null", because StringBuffer.append of a null String appends "null".
		PiatsCodeQueryRequest obj = null;
		String rtnXml = null;
		String requestId = null;
		try {
			// The format check runs before parseBill, and parsing goes ahead only when it returns
			// null.
			FileCheckErrorHandler errorhandler = (FileCheckErrorHandler) WSFileUtil.checkXmlFormat(requestXML);

			// A non-null handler means the XML failed the format check; that path throws, so the
			// error reply below is returned.
			if (errorhandler == null) {
				obj = WSFileUtil.parseBill(requestXML);

				// 接收处理
				PiatsCodeQueryRequestBody body = obj.getRequestBody();
				String entId = body.getEntId();
				// getCardNo() and getPiatsCodeList() are dereferenced directly, so if either
				// returns null the call throws a NullPointerException and the request ends in the
				// -1 reply.
				String cardNo = body.getCardNo().getValue();
				List<String> codeList = body.getPiatsCodeList().getPiatsCode();

				requestId = obj.getRequestHeader().getRequestId();

				// The service is fetched by its registered name from SystemServiceLocator on every
				// request.
				IClientAndCenterInteractionService clientAndCenterInteractionService = (IClientAndCenterInteractionService) SystemServiceLocator.getInstance().getService("clientAndCenterInteractionService");
				PiatsCodeQueryResponseDTO resultDto = clientAndCenterInteractionService.queryPiatsCodeList(entId, cardNo, codeList);

				// 创建监管码查询应答信息
				rtnXml = makeResponse(requestId, resultDto);
			} else {
				String errMsg = Configure.getInstance().getMessage("file.check.err");
				log4j.error(errMsg);
				throw new Exception(errMsg);
			}
		} catch (Exception e) {
			// Every Exception, whether thrown here or rethrown by makeResponse, is logged and
			// turned into a reply with successFlag -1, an empty errCode and an empty body, so the
			// web method still returns a string.
			e.printStackTrace();
			log4j.error(this, e);

			// 创建监管码查询应答信息
			StringBuffer rtnSbf = new StringBuffer();
			rtnSbf.append("<![CDATA[<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
			rtnSbf.append("<PiatsCodeQueryResponse><responseHeader><requestId>").append(requestId);
			rtnSbf.append("</requestId><successFlag>-1</successFlag><errCode></errCode></responseHeader>");
			rtnSbf.append("<responseBody></responseBody>");
			rtnSbf.append("</PiatsCodeQueryResponse>]]");

			rtnXml = rtnSbf.toString();
		}

		return rtnXml;
	}

	/**
	 * 创建监管码查询应答信息
	 * 
	 * @param requestId
	 * @param resultDto
	 * @return
	 */
	private String makeResponse(String requestId, PiatsCodeQueryResponseDTO resultDto) {
		String rtnStr = null;
		try {
			ObjectFactory factory = new ObjectFactory();
			PiatsCodeQueryResponse piatsCodeQueryResponse = factory.createPiatsCodeQueryResponse();

			// A null resultDto fails here, and that exception leaves this method as an
			// IllegalStateException from the catch at the end.
			List<PiatsCodeQueryResultDTO> dtoList = resultDto.getPiatsCodeQueryResultList();

			PiatsCodeQueryResponseBody body = factory.createPiatsCodeQueryResponseBody();
			PiatsCodeQueryResponseBody.PiatsCodeQueryResultList resultList = factory.createPiatsCodeQueryResponseBodyPiatsCodeQueryResultList();
			resultList.getPiatsCodeQueryResult();

			// errCodeSet collects the distinct per-code error codes for the header, and the four
			// counters count results per cause for the header message. Each code enters the set at
			// the same point its counter is incremented: 1 sold, 2 not found, 3 query error, 4
			// canceled.
			Set<String> errCodeSet = new HashSet<String>();
			int cntCodeSaledErr = 0;//已售出的条数
			int cntCodeNotExist = 0;//不存在的条数
			int cntInterfaceErr = 0;//接口错误的条数
			int cntCodeCanceledErr = 0;//监管码被注销
			
			// 把QueryResult封装到响应电文中 //监管码返回结果信息
			if (dtoList != null) {
				for (PiatsCodeQueryResultDTO dtoObj : dtoList) {
					// errCodeTmp starts empty for each result. Only "2" or "3" from the DTO set it
					// here; other DTO codes are ignored, and the status checks further down can
					// overwrite it.
					String errCodeTmp = "";
					PiatsCodeQueryResult resultObj = factory.createPiatsCodeQueryResult();
					//返回错误码信息
					String errCode = dtoObj.getErrCode();
					if(StringUtil.isNotEmpty(errCode)){
						if("2".equals(errCode)){
							//监管码不存在
							errCodeSet.add("2");
							errCodeTmp = "2";
							cntCodeNotExist++;
						}else if("3".equals(errCode)){
							//监管码接口错误
							cntInterfaceErr++;
							errCodeSet.add("3");
							errCodeTmp = "3";
						}
					}
					
					
					//监管码 
					resultObj.setPiatsCode(dtoObj.getPiatsCode());
					// 根据监管码，获取监管码基本信息									
					PiatsCodeInfoDTO codeInfoDto = dtoObj.getPiatsCodeInfo();	
					// With no code info, the result carries only the code, and its flag and
					// message come from the DTO code alone. "2" or "3" give flag "1"; anything
					// else passes the DTO's own successFlag through with no error. Status-based
					// codes 1 and 4 cannot arise on this path.
					if(codeInfoDto == null){
						if("2".equals(errCodeTmp)){
							resultObj.setSuccessFlag("1");
							resultObj.setErrCode(errCodeTmp);
							resultObj.setErrMsg("监管码不存在.");
						}else if("3".equals(errCodeTmp)){
							resultObj.setSuccessFlag("1");
							resultObj.setErrCode(errCodeTmp);
							resultObj.setErrMsg("监管码查询错误.");
						}else{
							resultObj.setSuccessFlag(dtoObj.getSuccessFlag());
							resultObj.setErrCode(null);
							resultObj.setErrMsg(null);
						}
						resultList.getPiatsCodeQueryResult().add(resultObj);
						continue;
					}
					PiatsCodeInfo codeInfo = factory.createPiatsCodeInfo();
					 //监管码层级
					codeInfo.setPackageLevel(codeInfoDto.getPackageLevel());	
					// 药品来源
					codeInfo.setFlag(codeInfoDto.getFlag());	
					//监管码 药品基本信息					
					PiatsCodeBaseInfoDTO codeBaseInfoDto = codeInfoDto.getPiatsCodeBaseInfo();
					// codeBaseInfoDto is used without a null check, so missing base info throws
					// and the whole reply becomes the -1 error.
					PiatsCodeBaseInfo codeBaseInfo = factory.createPiatsCodeBaseInfo();					
					//药品编码
					codeBaseInfo.setDrugEntBaseInfoId(codeBaseInfoDto.getDrugEntBaseInfoId());
					//是否为医保药
					codeBaseInfo.setIsMedicareDrug(!("0".equals(codeBaseInfoDto.getIsMedicareDrug())));
					//医保编码
					codeBaseInfo.setMedicareDrugId(factory.createPiatsCodeBaseInfoMedicareDrugId(codeBaseInfoDto.getMedicareDrugId()));
					//规格
					codeBaseInfo.setPackageSpec(codeBaseInfoDto.getPackageSpec());
					// 通用名
					codeBaseInfo.setPhysicName(codeBaseInfoDto.getPhysicName());
					// 单位规格
					codeBaseInfo.setPrepnSpec(codeBaseInfoDto.getPrepnSpec());
					// 剂型类别
					codeBaseInfo.setPrepnType(codeBaseInfoDto.getPrepnType());
					// 厂商编码
					codeBaseInfo.setProduceEntSeqNo(codeBaseInfoDto.getProduceEntSeqNo());

					codeInfo.setPiatsCodeBaseInfo(codeBaseInfo);
					
					//监管码中生产信息集合					
					List<PiatsCodeProduceInfoDTO> codeProduceInfoDtoList = codeInfoDto.getPiatsCodeProduceInfoList();
					PiatsCodeInfo.PiatsCodeProduceInfoList produceInfoList = factory.createPiatsCodeInfoPiatsCodeProduceInfoList();
					// A null production list still leaves an empty produceInfoList, which is
					// attached to codeInfo after the loop.
					if(codeProduceInfoDtoList != null){
						for(PiatsCodeProduceInfoDTO produceInfoDto : codeProduceInfoDtoList){
							// Each production entry takes its approval number from the base info,
							// so all entries for one code share the same approveNo.
							PiatsCodeProduceInfo produceInfoObj = factory.createPiatsCodeProduceInfo();
							//批号
							produceInfoObj.setBatchNo(produceInfoDto.getBatchNo());
							//数量
							produceInfoObj.setCodeCount(produceInfoDto.getCodeCount());
							//有效期
							produceInfoObj.setExpireDate(produceInfoDto.getExpireDate());
							//最小制剂数量
							produceInfoObj.setPrepnCount(produceInfoDto.getPrepnCount());
							//生产日期
							produceInfoObj.setProduceDate(produceInfoDto.getProduceDate());
							//生产企业名称
							produceInfoObj.setProduceEntName(produceInfoDto.getProduceEntName());	
							//产品批准文号
							produceInfoObj.setApproveNo(codeBaseInfoDto.getApproveNo());	
							
							produceInfoList.getPiatsCodeProduceInfo().add(produceInfoObj);
						}						
					}				
					codeInfo.setPiatsCodeProduceInfoList(produceInfoList);
					// 监管码状态信息
					PiatsCodeStatusInfoDTO codeStatusInfoDto = codeInfoDto.getPiatsCodeStatusInfo();
					PiatsCodeStatusInfo statusInfo = factory.createPiatsCodeStatusInfo();
					if (codeStatusInfoDto != null) {
						String status = codeStatusInfoDto.getStatus();
						statusInfo.setStatus(status);
						if("I".equalsIgnoreCase(status)){
							statusInfo.setInEntName(factory.createPiatsCodeStatusInfoInEntName(codeStatusInfoDto.getInEntName()));
						}else if("O".equalsIgnoreCase(status)){
							statusInfo.setToEntName(factory.createPiatsCodeStatusInfoToEntName(codeStatusInfoDto.getToEntName()));
						}else if("S".equalsIgnoreCase(status)){
							statusInfo.setSaledTime(factory.createPiatsCodeStatusInfoSaledTime(codeStatusInfoDto.getSaledTime()));
							statusInfo.setSaledEntName(factory.createPiatsCodeStatusInfoSaledEntName(codeStatusInfoDto.getSaledEntName()));
							// A sold status overrides an earlier "2" or "3". For example, DTO
							// errCode "2" with status "S" leaves errCodeTmp "1" and the sold
							// message, yet cntCodeNotExist is already 1 and errCodeSet holds both
							// "2" and "1", so the header reports both causes.
							cntCodeSaledErr++;
							errCodeTmp = "1";
							errCodeSet.add("1");
						}else if("C".equalsIgnoreCase(status)){
							cntCodeCanceledErr ++;
							errCodeSet.add("4");
							errCodeTmp = "4";
						}
						// The odd-count and package-number fields are cleared for every status
						// value.
						statusInfo.setOddBalance(null);
						statusInfo.setOddSaled(null);
						statusInfo.setOddUnit(null);
						statusInfo.setPkgNum(null);
					}
					codeInfo.setPiatsCodeStatusInfo(statusInfo);
					resultObj.setPiatsCodeInfo(codeInfo);

					//错误码
					resultObj.setErrCode(errCodeTmp);
					//错误信息
					if(StringUtil.isNotEmpty(errCodeTmp)){
						if("1".equals(errCodeTmp)){
							resultObj.setErrMsg("监管码已售出.");
						}else if("2".equals(errCodeTmp)){
							resultObj.setErrMsg("监管码不存在.");
						}else if("3".equals(errCodeTmp)){
							resultObj.setErrMsg("监管码查询错误.");
						}else if("4".equals(errCodeTmp)){
							resultObj.setErrMsg("监管码已注销.");
						}
						resultObj.setSuccessFlag("1");
					}else{
						resultObj.setErrMsg(null);
						resultObj.setSuccessFlag("0");
					}

					resultList.getPiatsCodeQueryResult().add(resultObj);
				}
			}

			body.setPiatsCodeQueryResultList(resultList);
			piatsCodeQueryResponse.setResponseBody(body);

			ResponseHeader rsHeader = factory.createResponseHeader();
			
			// The header code joins the distinct codes in HashSet iteration order, not insertion
			// order, so codes 1 and 2 can become "12" or "21". errCodeSet is never null here, so
			// only its size matters.
			if(errCodeSet != null && errCodeSet.size() > 0){
				StringBuffer sbf = new StringBuffer();
				for(String errCodeStr : errCodeSet){
					sbf.append(errCodeStr);
				}
				rsHeader.setErrCode(sbf.toString());
			}
			
			// The message lists each non-zero count followed by a space. For example, two sold and
			// one not found gives "2个监管码已售出 1个监管码不存在 ".
			if(StringUtil.isNotEmpty(rsHeader.getErrCode())){			
				StringBuffer msgSbf = new StringBuffer();
				if(cntCodeSaledErr > 0){
					msgSbf.append(cntCodeSaledErr+"个监管码已售出 ");
				}
				if(cntCodeNotExist > 0){
					msgSbf.append(cntCodeNotExist+"个监管码不存在 ");
				}
				if(cntInterfaceErr > 0){
					msgSbf.append(cntInterfaceErr+"个监管码查询错误 ");
				}
				if(cntCodeCanceledErr > 0){
					msgSbf.append(cntCodeCanceledErr+"个监管码已注销 ");
				}
				rsHeader.setErrMsg(factory.createResponseHeaderErrMsg(msgSbf.toString()));
			}else{
				rsHeader.setErrMsg(null);
			}
			rsHeader.setRequestId(requestId);
			// The header flag is "1" whenever any counter is positive, which is exactly when
			// errCodeSet is non-empty. Otherwise it is "0", including for an empty or null
			// dtoList.
			if(cntCodeSaledErr > 0 || cntCodeNotExist > 0 || cntCodeCanceledErr >0){
				rsHeader.setSuccessFlag("1");
			}else if(cntInterfaceErr > 0){
				rsHeader.setSuccessFlag("1");
			}else{
				rsHeader.setSuccessFlag("0");
			}
			
			piatsCodeQueryResponse.setResponseHeader(rsHeader);

			// Conversion to XML runs only after header and body are set; a failure here goes to
			// the catch and is rethrown as IllegalStateException.
			rtnStr = WSResponseUtil.piatsCodeQueryResponseToXml(piatsCodeQueryResponse);

			log4j.debug("xml:" + rtnStr);
		} catch (Exception e) {
			e.printStackTrace();
			log4j.error(this, e);
			throw new IllegalStateException(e);
		}
		return rtnStr;
	}
}
