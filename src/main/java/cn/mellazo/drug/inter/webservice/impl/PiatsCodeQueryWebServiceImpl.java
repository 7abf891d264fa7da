/*
 * Answers a SOAP query for a list of piats codes. It validates the request XML, parses it, and
 * passes the enterprise id, card number and code list to an interaction service looked up from
 * SystemServiceLocator. makeResponse turns the returned DTO into response objects built through
 * ObjectFactory, one result per code with its own error code, plus a header that tallies the
 * failures. WSResponseUtil then serializes these to XML. Any exception on this path, including a
 * format failure or an error while building the response, becomes a fixed fallback XML string with
 * successFlag -1 instead of propagating to the caller.
 */
package cn.mellazo.drug.inter.webservice.impl;

import cn.mellazo.drug.inter.webservice.PiatsCodeQueryWebService;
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

/**
 * 监管码查询webService接口实现类
 * 
 *
 */
@WebService(endpointInterface = "cn.mellazo.drug.inter.webservice.PiatsCodeQueryWebService")
public class PiatsCodeQueryWebServiceImpl implements PiatsCodeQueryWebService {

	/**
	 * Errors are logged with this instance as the message object and the exception attached.
	 */
	private Logger log4j = Logger.getLogger(PiatsCodeQueryWebServiceImpl.class);

	/**
	 * Set through the setter, but findPiatsCodeList fetches its own instance by name from
	 * SystemServiceLocator on every call, so the value stored here does not take part in the query
	 * path.
	 */
	private IClientAndCenterInteractionService clientAndCenterInteractionService;

	/**
	 * @return the clientAndCenterInteractionService
	 */
	public IClientAndCenterInteractionService getClientAndCenterInteractionService() {
		return clientAndCenterInteractionService;
	}

	/**
	 * @param clientAndCenterInteractionService the clientAndCenterInteractionService to set
	 */
	public void setClientAndCenterInteractionService(
			IClientAndCenterInteractionService clientAndCenterInteractionService) {
		this.clientAndCenterInteractionService = clientAndCenterInteractionService;
	}

	@Override
	public String findPiatsCodeList(String requestXML) {
		// requestId starts as null so the catch block can still print it; if parsing fails before
		// the header is read, StringBuffer.append writes the text "null" into the fallback
		// requestId element.
		PiatsCodeQueryRequest obj = null;
		String rtnXml = null;
		String requestId = null;

		try {
			// A null handler means the XML passed the format check; any non-null handler is
			// treated as a failure whatever it contains.
			FileCheckErrorHandler errorhandler = (FileCheckErrorHandler) WSFileUtil
					.checkXmlFormat(requestXML);
			if (errorhandler == null) {
				obj = WSFileUtil.parseBill(requestXML);

				PiatsCodeQueryRequestBody body = obj.getRequestBody();

				String entId = body.getEntId();// 当前登录企业编号
				String cardNo = body.getCardNo().getValue();// 当前登录企业身份证
				List<String> codeList = body.getPiatsCodeList().getPiatsCode();// 监管码列表

				// The request id is echoed in the response header so the caller can match the
				// reply to its request.
				requestId = obj.getRequestHeader().getRequestId();

				// The service is looked up by bean name on each call, and this local variable
				// shadows the field of the same name.
				IClientAndCenterInteractionService clientAndCenterInteractionService = (IClientAndCenterInteractionService) SystemServiceLocator
						.getInstance().getService(
								"clientAndCenterInteractionService");

				PiatsCodeQueryResponseDTO resultDto = clientAndCenterInteractionService
						.queryPiatsCodeList(entId, cardNo, codeList);

				// makeResponse wraps its own failures in IllegalStateException, which the catch
				// below turns into the fallback XML.
				rtnXml = makeResponse(requestId, resultDto);
			} else {
				// 请求XML格式校验失败
				String errMsg = Configure.getInstance().getMessage(
						"file.check.err");
				log4j.error(errMsg);
				// Throwing here routes a format failure into the same catch block, so the caller
				// receives the fallback XML rather than a SOAP fault.
				throw new Exception(errMsg);
			}

		}

		catch (Exception e) {
			e.printStackTrace();
			log4j.error(this, e);
			StringBuffer rtnSbf = new StringBuffer();
			// The fallback is literal text wrapped in CDATA markers, with an empty errCode and
			// body; successFlag -1 sets it apart from the values 0 and 1 that makeResponse
			// produces.
			rtnSbf.append("<![CDATA[<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
			rtnSbf.append("<PiatsCodeQueryResponse><responseHeader><requestId>")
					.append(requestId);
			rtnSbf.append("</requestId><successFlag>-1</successFlag><errCode></errCode></responseHeader>");
			rtnSbf.append("<responseBody></responseBody>");
			rtnSbf.append("</PiatsCodeQueryResponse>]]");

			rtnXml = rtnSbf.toString();
			return rtnXml;
		}

		return rtnXml;
	}

	/**
	 * 拼接response xml文件
	 * 
	 * @param requestId
	 * @param resultDto
	 * @return
	 */
	private String makeResponse(String requestId,
			PiatsCodeQueryResponseDTO resultDto) {
		String rtnStr = null;

		try {
			ObjectFactory factory = new ObjectFactory();
			PiatsCodeQueryResponse piatsCodeQueryResponse = factory
					.createPiatsCodeQueryResponse();

			// A null resultDto fails here and ends in the IllegalStateException path, while a null
			// list only yields an empty result list with header successFlag 0.
			List<PiatsCodeQueryResultDTO> dtoList = resultDto
					.getPiatsCodeQueryResultList(); // 监管码验证结果列表

			PiatsCodeQueryResponseBody body = factory
					.createPiatsCodeQueryResponseBody();

			PiatsCodeQueryResponseBody.PiatsCodeQueryResultList resultList = factory
					.createPiatsCodeQueryResponseBodyPiatsCodeQueryResultList();
			resultList.getPiatsCodeQueryResult();

			// The set keeps each distinct error code once for the header; the four counters feed
			// the header message and the header successFlag.
			Set<String> errCodeSet = new HashSet<String>();
			//failCount:
			int cntCodeSaledErr = 0; //个监管码已售出
			int cntCodeNotExist= 0;//个监管码不存在
			int cntInterfaceErr= 0; //个监管码查询错误
			int cntCodeCanceledErr = 0;// 4(个监管码已注销)
           
			if (dtoList != null) {
				
				for (PiatsCodeQueryResultDTO dtoObj : dtoList) {
				
					// Holds the error code written to this code's result; an empty string means no
					// error.
					String errCodeTmp = "";
					PiatsCodeQueryResult resultObj = factory
							.createPiatsCodeQueryResult();
					//errCode 1:监管码已售出 2:监管码不存在 3:监管码查询错误
					//        4:监管码已注销
					
					String errCode = dtoObj.getErrCode();
					// Only "2" and "3" from the DTO are recognized; any other non-empty value
					// leaves errCodeTmp empty and counts nothing. Codes "1" and "4" are derived
					// later from the status.
					if (StringUtil.isNotEmpty(errCode)) {
						// 存在错误
						
						if ("2".equals(errCode)) {
							// 监管码不存在
							errCodeSet.add("2");
							errCodeTmp = "2";
							cntCodeNotExist++;
						} else if ("3".equals(errCode)) {
							// 调用监管码查询接口错误
							cntInterfaceErr++;
							errCodeSet.add("3");
							errCodeTmp = "3";
						}
					} 

					resultObj.setPiatsCode(dtoObj.getPiatsCode());
					
					PiatsCodeInfoDTO codeInfoDto = dtoObj.getPiatsCodeInfo();
					// Without code info the result carries only the code and its flag and error;
					// for "2" or "3" the flag is "1" with a message, otherwise the DTO's own
					// successFlag is passed through.
					if (codeInfoDto == null) {
						// 监管码不存在 | 调用接口出错
						if ("2".equals(errCodeTmp)) {
							resultObj.setSuccessFlag("1");
							resultObj.setErrCode(errCodeTmp);
							resultObj.setErrMsg("监管码不存在.");
						} else if ("3".equals(errCodeTmp)) {
							// 调用接口出错
							resultObj.setSuccessFlag("1");
							resultObj.setErrCode(errCodeTmp);
							resultObj.setErrMsg("监管码查询错误.");
						} else {
							resultObj.setSuccessFlag(dtoObj.getSuccessFlag());
							resultObj.setErrCode(null);
							resultObj.setErrMsg(null);
						}
						
						resultList.getPiatsCodeQueryResult().add(resultObj);

					} else {
						PiatsCodeInfo codeInfo = factory.createPiatsCodeInfo();
						codeInfo.setPackageLevel(codeInfoDto.getPackageLevel());
						codeInfo.setFlag(codeInfoDto.getFlag());
						
						PiatsCodeBaseInfoDTO codeBaseInfoDto = codeInfoDto
								.getPiatsCodeBaseInfo();
						PiatsCodeBaseInfo codeBaseInfo = factory
								.createPiatsCodeBaseInfo();
						codeBaseInfo.setDrugEntBaseInfoId(codeBaseInfoDto
								.getDrugEntBaseInfoId());
						// True for any value other than exactly "0", null included; for example
						// "1" gives true and "0" gives false.
						codeBaseInfo.setIsMedicareDrug(!"0".equals(codeBaseInfoDto
								.getIsMedicareDrug()));
						codeBaseInfo.setMedicareDrugId(factory
								.createPiatsCodeBaseInfoMedicareDrugId(codeBaseInfoDto
										.getMedicareDrugId()));
						codeBaseInfo.setPackageSpec(codeBaseInfoDto
								.getPackageSpec());
						codeBaseInfo.setPhysicName(codeBaseInfoDto
								.getPhysicName());
						codeBaseInfo.setPrepnSpec(codeBaseInfoDto
								.getPrepnSpec());
						codeBaseInfo
								.setPrepnType(codeBaseInfoDto.getPrepnType());
						codeBaseInfo.setProduceEntSeqNo(codeBaseInfoDto
								.getProduceEntSeqNo());
						codeInfo.setPiatsCodeBaseInfo(codeBaseInfo);

						List<PiatsCodeProduceInfoDTO> codeProduceInfoDtoList = codeInfoDto
								.getPiatsCodeProduceInfoList();
						PiatsCodeInfo.PiatsCodeProduceInfoList produceInfoList = factory
								.createPiatsCodeInfoPiatsCodeProduceInfoList();
						// A null produce list still attaches an empty produce list element to the
						// code info.
						if (codeProduceInfoDtoList != null) {
							for (PiatsCodeProduceInfoDTO produceInfoDto : codeProduceInfoDtoList) {
								PiatsCodeProduceInfo produceInfoObj = factory
										.createPiatsCodeProduceInfo();
								produceInfoObj.setBatchNo(produceInfoDto
										.getBatchNo());
								produceInfoObj.setCodeCount(produceInfoDto
										.getCodeCount());
								produceInfoObj.setExpireDate(produceInfoDto
										.getExpireDate());
								produceInfoObj.setPrepnCount(produceInfoDto
										.getPrepnCount());
								produceInfoObj.setProduceDate(produceInfoDto
										.getProduceDate());
								produceInfoObj.setProduceEntName(produceInfoDto
										.getProduceEntName());
								// The approval number comes from the base info, so every produce
								// entry of one code repeats the same value.
								produceInfoObj.setApproveNo(codeBaseInfoDto.getApproveNo());

								produceInfoList.getPiatsCodeProduceInfo().add(
										produceInfoObj);
							}
						}
						codeInfo.setPiatsCodeProduceInfoList(produceInfoList);

						PiatsCodeStatusInfoDTO codeStatusInfoDto = codeInfoDto
								.getPiatsCodeStatusInfo();
						PiatsCodeStatusInfo statusInfo = factory
								.createPiatsCodeStatusInfo();
						// With no status DTO an empty status info is still attached, and no sold
						// or cancelled error can arise.
						if (codeStatusInfoDto != null) {

							String status = codeStatusInfoDto.getStatus();
							statusInfo.setStatus(status);
							// Matching ignores case, so "s" and "S" both mean sold, and a null
							// status matches no branch. The sold and cancelled branches overwrite
							// errCodeTmp, so a code with DTO error "2" and status S is reported as
							// "1" in its result while "2" also stays in the set and in its count.
							if ("I".equalsIgnoreCase(status)) {
								statusInfo.setInEntName(factory
										.createPiatsCodeStatusInfoInEntName(codeStatusInfoDto
												.getInEntName()));

							} else if ("O".equalsIgnoreCase(status)) {
								statusInfo.setToEntName(factory
										.createPiatsCodeStatusInfoToEntName(codeStatusInfoDto
												.getToEntName()));
							} else if ("S".equalsIgnoreCase(status)) {
								statusInfo.setSaledTime(factory
										.createPiatsCodeStatusInfoSaledTime(codeStatusInfoDto
												.getSaledTime()));
								statusInfo.setSaledEntName(factory
										.createPiatsCodeStatusInfoSaledEntName(codeStatusInfoDto
												.getSaledEntName()));
								++cntCodeSaledErr;
								errCodeTmp = "1";
								errCodeSet.add("1");
							}else if ("C".equalsIgnoreCase(status)) {
								++cntCodeCanceledErr;
								errCodeSet.add("4");
								errCodeTmp = "4";
							}

							// These four fields are cleared for every status value, not only for
							// the matched ones.
							statusInfo.setOddBalance(null);
							statusInfo.setOddSaled(null);
							statusInfo.setOddUnit(null);
							statusInfo.setPkgNum(null);
						}

						codeInfo.setPiatsCodeStatusInfo(statusInfo);
						resultObj.setPiatsCodeInfo(codeInfo);

						resultObj.setErrCode(errCodeTmp);
						// A code's successFlag is "1" whenever it has any error code and "0"
						// otherwise.
						if (StringUtil.isNotEmpty(errCodeTmp)) {
							if ("1".equals(errCodeTmp)) {
								resultObj.setErrMsg("监管码已售出.");
							} else if ("2".equals(errCodeTmp)) {
								resultObj.setErrMsg("监管码不存在.");
							} else if ("3".equals(errCodeTmp)) {
								resultObj.setErrMsg("监管码查询错误.");
							}else if ("4".equals(errCodeTmp)) {
								resultObj.setErrMsg("监管码已注销.");
							}
							resultObj.setSuccessFlag("1");
						} else {
							resultObj.setErrMsg(null);
							resultObj.setSuccessFlag("0");
						}

						resultList.getPiatsCodeQueryResult().add(resultObj);
					}
				}

			}

			body.setPiatsCodeQueryResultList(resultList);
			piatsCodeQueryResponse.setResponseBody(body);

			ResponseHeader rsHeader = factory.createResponseHeader();
			// The header errCode joins the distinct codes in HashSet iteration order, not
			// insertion order; for example, two sold codes and one missing code put "1" and "2"
			// into one two-character string in either order.
			if (errCodeSet != null && errCodeSet.size() > 0) {
				StringBuffer sbf = new StringBuffer();
				for (String errCodeStr : errCodeSet) {
					sbf.append(errCodeStr);
				}
				rsHeader.setErrCode(sbf.toString());
			}

			// The message lists counts in a fixed order (sold, not exist, query error, cancelled),
			// each followed by a space; for example, two sold and one cancelled give "2个监管码已售出
			// 1个监管码已注销 ".
			if (StringUtil.isNotEmpty(rsHeader.getErrCode())) {
				StringBuffer msgSbf = new StringBuffer();

				if (cntCodeSaledErr > 0) {
					msgSbf.append(cntCodeSaledErr + "个监管码已售出 ");
				}
				if (cntCodeNotExist > 0) {
					msgSbf.append(cntCodeNotExist+ "个监管码不存在 ");
				}
				if (cntInterfaceErr > 0) {
					msgSbf.append(cntInterfaceErr + "个监管码查询错误 ");
				}
				if (cntCodeCanceledErr >0) {
					msgSbf.append(cntCodeCanceledErr+"个监管码已注销 ");
				}
				rsHeader.setErrMsg(factory
						.createResponseHeaderErrMsg(msgSbf.toString()));
			} else {
				rsHeader.setErrMsg(null);
			}
			rsHeader.setRequestId(requestId);
			// The header flag is "1" if any of the four counters is positive, interface errors
			// alone included; it is "0" only when all four are zero.
			if (cntCodeSaledErr > 0 || cntCodeNotExist > 0 || cntCodeCanceledErr > 0) {
				rsHeader.setSuccessFlag("1");
			} else if (cntInterfaceErr > 0) {
				rsHeader.setSuccessFlag("1");
			} else {
				rsHeader.setSuccessFlag("0");
			}

			piatsCodeQueryResponse.setResponseHeader(rsHeader);

			rtnStr = WSResponseUtil
					.piatsCodeQueryResponseToXml(piatsCodeQueryResponse);

			// The full response XML is logged only at debug level.
			log4j.debug("xml:" + rtnStr);
		} catch (Exception e) {
			e.printStackTrace();
			log4j.error(this, e);
			// Wrapping the exception lets the caller's catch block build the fallback response
			// instead of returning null.
			throw new IllegalStateException(e);
		}

		return rtnStr;
	}

}
