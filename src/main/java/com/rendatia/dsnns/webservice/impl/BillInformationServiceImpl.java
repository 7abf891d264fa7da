/*
 * Serves a bill-query web service. It pages through inbound, outbound and pre-outbound bills,
 * loads bill details, looks up drugs and bills by monitoring code, and counts bills by status,
 * returning DTOs or JSON strings. Most public queries build a condition map, call one of the seven
 * injected services, and pass the results through private converters that add display names from
 * the DimDataUtil maps. Several lookups try local data first and fall back to
 * clientAndCenterInteractionService for data held on the server. The services are supplied through
 * setters and must all be set before any query runs; the class keeps no other state.
 */
package com.rendatia.dsnns.webservice.impl;

import cn.mellazo.piats.drug.bill.dto.PartBillInfoDTO;

import com.rendatia.dsnns.constant.DSNNSConst;
import com.rendatia.dsnns.constant.PropertiesConst;
import com.rendatia.dsnns.dto.BillDetailDTO;
import com.rendatia.dsnns.dto.BillStatusDTO;
import com.rendatia.dsnns.dto.DrugBaseInfoDTO;
import com.rendatia.dsnns.dto.InWarehouseBillDTO;
import com.rendatia.dsnns.dto.MCodeInBillInfoDTO;
import com.rendatia.dsnns.dto.OutWarehouseBillDTO;
import com.rendatia.dsnns.dto.PagnationInfoDTO;
import com.rendatia.dsnns.dto.PreOutBillDTO;
import com.rendatia.dsnns.dto.ServerBillStatusPagerDTO;
import com.rendatia.dsnns.exception.DSNNSException;
import com.rendatia.dsnns.model.DrugInBillStatInfoEntity;
import com.rendatia.dsnns.model.InWarehouseBillEntity;
import com.rendatia.dsnns.model.MCodeInBillInfo;
import com.rendatia.dsnns.model.MCodeInfoEntity;
import com.rendatia.dsnns.model.OutWarehouseBillEntity;
import com.rendatia.dsnns.model.PagnationInfo;
import com.rendatia.dsnns.model.UpperCorpOutBillEntity;
import com.rendatia.dsnns.service.IClientAndCenterInteractionService;
import com.rendatia.dsnns.service.IDrugBaseInfoService;
import com.rendatia.dsnns.service.IDrugInBillStatInfoService;
import com.rendatia.dsnns.service.IInWarehouseBillService;
import com.rendatia.dsnns.service.IMCodeInfoService;
import com.rendatia.dsnns.service.IOutWarehouseBillService;
import com.rendatia.dsnns.service.IUpperCorpOutBillService;
import com.rendatia.dsnns.util.BillStatusDTOListComparator;
import com.rendatia.dsnns.util.Configure;
import com.rendatia.dsnns.util.ConstantConfig;
import com.rendatia.dsnns.util.DateUtil;
import com.rendatia.dsnns.util.DimDataUtil;
import com.rendatia.dsnns.util.StringUtil;
import com.rendatia.dsnns.webservice.IBillInformationService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.log4j.Logger;

public class BillInformationServiceImpl implements IBillInformationService {
	/**
	 * Gets the full exception with stack trace on every failure path, while log4j2 below receives
	 * only the configured user-facing message. Both are written when an unexpected error is
	 * wrapped.
	 */
	private Logger log4j = Logger.getLogger(BillInformationServiceImpl.class);
	/**
	 * This logger is looked up by the name "customerLoger" rather than by class, so its output
	 * goes wherever that named logger is configured.
	 */
	private Logger log4j2 = Logger.getLogger("customerLoger");
	/**
	 * Each of these service fields is null until its setter is called. A query run before
	 * injection fails with a NullPointerException, which most methods then rewrap as a
	 * DSNNSException.
	 */
	private IUpperCorpOutBillService upperCorpOutBillService;
	private IInWarehouseBillService inWarehouseBillService;
	private IOutWarehouseBillService outWarehouseBillService;
	private IDrugInBillStatInfoService drugInBillStatInfoService;
	private IMCodeInfoService mCodeInfoService;
	private IDrugBaseInfoService drugBaseInfoService;
	private IClientAndCenterInteractionService clientAndCenterInteractionService;

	/**
	 * Pages through inbound bills that match the filters. Null filters are still put into the map,
	 * so the service's query decides whether a null entry means "no filter".
	 */
	public PagnationInfoDTO queryWareHouseIn(String billNo, String billType,
			String inputDateFrom, String inputDateTo,
			String monitoringCode, String eventUserId,
			String supplierId, String customerId, String customerIdType,
			String processStatus, int gotoPageNum, int pageRecorders) throws DSNNSException {
		PagnationInfoDTO pageInfoDTO = null;
		PagnationInfo pageInfo = null;
		try {
			Map conditionMap = new HashMap();
			conditionMap.put("billNo", billNo);
			conditionMap.put("billType", billType);
			conditionMap.put("supplierId", supplierId);
			// A bare day string d becomes "d 00:00:00" here and "d 23:59:59" as the upper bound.
			// The range therefore covers both end days in full. Empty bounds are left out of the
			// map entirely.
			if (StringUtil.isNotEmpty(inputDateFrom)) {
				conditionMap.put("inputDateFrom", inputDateFrom + " 00:00:00");
			}
			if (StringUtil.isNotEmpty(inputDateTo)) {
				conditionMap.put("inputDateTo", inputDateTo + " 23:59:59");
			}
			conditionMap.put("eventUserId", eventUserId);
			conditionMap.put("monitoringCode", monitoringCode);
			conditionMap.put("customerId", customerId);
			conditionMap.put("customerIdType", customerIdType);
			conditionMap.put("processStatus", processStatus);
			// Normalizes paging: a page of 0 or -3 becomes page 1, and a non-positive page size
			// falls back to PropertiesConst.PAGE_RECORDERS. The service always receives usable
			// values.
			if(gotoPageNum<=0){
				gotoPageNum = 1;
			}
			if(pageRecorders<=0){
				pageRecorders = PropertiesConst.PAGE_RECORDERS;
			}
			conditionMap.put("gotoPageNum", gotoPageNum);
			conditionMap.put("pageRecorders", pageRecorders);
			pageInfo = inWarehouseBillService.getInWarehouseBillByMap(conditionMap);
			// Returns null, not an empty page, when the service gives back no page object or a
			// page with null data.
			if(pageInfo != null && pageInfo.getData() != null){
				pageInfoDTO = convertPageInfoToDTO(pageInfo, "inBill");
			}
			log4j.debug("pageInfoDTO:"+pageInfoDTO);
			return pageInfoDTO;
		} catch (DSNNSException e) {
			log4j.error(this, e);  
			throw e;
		}catch (Exception e) {
			log4j.error(this, e);  
			log4j2.error(Configure.getInstance().getMessage("inWareHouseBill.select.err"));
			throw new DSNNSException(Configure.getInstance().getMessage("inWareHouseBill.select.err"), "500");
		}
	}

	@SuppressWarnings("unchecked")
	private PagnationInfoDTO convertPageInfoToDTO(PagnationInfo pageInfo, String dataType) throws DSNNSException{
		PagnationInfoDTO pageInfoDTO = new PagnationInfoDTO();
		if("inBill".equalsIgnoreCase(dataType)){
			List<InWarehouseBillEntity> resultList = (List<InWarehouseBillEntity>) pageInfo.getData();
			// Rows are appended into the list held by the DTO itself, so the DTO's getter must
			// return a live, non-null list for this to work.
			List<InWarehouseBillDTO> returnList = pageInfoDTO.getInBilldata();
			for (InWarehouseBillEntity bill : resultList) {
				returnList.add(convertInBillToBillDTO(bill));
			}
		}else if("outBill".equalsIgnoreCase(dataType)){
			List<OutWarehouseBillEntity> resultList = (List<OutWarehouseBillEntity>) pageInfo.getData();
			List<OutWarehouseBillDTO> returnList = pageInfoDTO.getOutBilldata();
			for (OutWarehouseBillEntity bill : resultList) {
				returnList.add(convertOutBillToBillDTO(bill));
			}
		}else if("preOutBill".equalsIgnoreCase(dataType)){
			List<UpperCorpOutBillEntity> resultList = (List<UpperCorpOutBillEntity>) pageInfo.getData();
			List<PreOutBillDTO> returnList = pageInfoDTO.getPreOutBilldata();
			for (UpperCorpOutBillEntity bill : resultList) {
				returnList.add(convertPreEntityToDTO(bill));
			}
		}
		pageInfoDTO.setCurrentPage(pageInfo.getCurrentPage());
		pageInfoDTO.setHasNextPage(pageInfo.getHasNextPage());
		pageInfoDTO.setHasPreviousPage(pageInfo.getHasPreviousPage());
		pageInfoDTO.setNextPage(pageInfo.getNextPage());
		pageInfoDTO.setPageEndRow(pageInfo.getPageEndRow());
		pageInfoDTO.setPageRecorders(pageInfo.getPageRecorders());
		pageInfoDTO.setPageStartRow(pageInfo.getPageStartRow());
		pageInfoDTO.setPreviousPage(pageInfo.getPreviousPage());
		pageInfoDTO.setTotalPages(pageInfo.getTotalPages());
		pageInfoDTO.setTotalRows(pageInfo.getTotalRows());
		pageInfoDTO.setMsg(pageInfo.getMsg());
		return pageInfoDTO;
	}

	/**
	 * Pages through outbound bills. It follows the same date-widening and paging rules as
	 * queryWareHouseIn. Note that the monitoring code is stored under the key "mCode" here, not
	 * "monitoringCode".
	 */
	public PagnationInfoDTO queryWareHouseOut(String billNo,
			String billType, String outputDateFrom,
			String outputDateTo, String processStatus, String monitoringCode, String eventUserId, String toCorpID,
			String companyID, String drugPhysicName, String productName, String productBatchNo, String customerID,
			String customerIDType, int gotoPageNum, int pageRecorders) throws DSNNSException {
		PagnationInfoDTO pageInfoDTO = null;
		PagnationInfo pageInfo = null;
		try {
			Map conditionMap = new HashMap();
			conditionMap.put("billNo", billNo);
			conditionMap.put("billType", billType);
			conditionMap.put("toCorpID", toCorpID);
			if (StringUtil.isNotEmpty(outputDateFrom)) {
				conditionMap.put("outputDateFrom", outputDateFrom + " 00:00:00");
			}
			if (StringUtil.isNotEmpty(outputDateTo)) {
				conditionMap.put("outputDateTo", outputDateTo + " 23:59:59");
			}
			conditionMap.put("eventUserId", eventUserId);
			conditionMap.put("processStatus", processStatus);
			conditionMap.put("customerID", customerID);
			conditionMap.put("customerIDType", customerIDType);
			conditionMap.put("mCode", monitoringCode);
			conditionMap.put("drugPhysicName", drugPhysicName);
			conditionMap.put("productName", productName);
			conditionMap.put("productBatchNo", productBatchNo);
			conditionMap.put("companyID", companyID);
			if(gotoPageNum<=0){
				gotoPageNum = 1;
			}
			if(pageRecorders<=0){
				pageRecorders = PropertiesConst.PAGE_RECORDERS;
			}
			conditionMap.put("gotoPageNum", gotoPageNum);
			conditionMap.put("pageRecorders", pageRecorders);
			log4j.debug("queryWareHouseOut conditionMap===" + conditionMap);
			pageInfo = outWarehouseBillService.getOutWarehouseBillByMap(conditionMap);
			if(pageInfo != null && pageInfo.getData() != null){
				pageInfoDTO = convertPageInfoToDTO(pageInfo, "outBill");
			}
			log4j.debug("pageInfoDTO:"+pageInfoDTO);
			return pageInfoDTO;
		} catch (DSNNSException e) {
			log4j.error(this, e);  
			throw e;
		}catch (Exception e) {
			log4j.error(this, e);   
			log4j2.error(Configure.getInstance().getMessage("outWareHouseBill.select.err"));
			throw new DSNNSException(Configure.getInstance().getMessage("outWareHouseBill.select.err"), "500");
		}
	}

	/**
	 * Maps an outbound bill entity to its DTO. Code fields are paired with names from the
	 * DimDataUtil lookup maps. Type-specific fields are filled only for the bill types tested
	 * below.
	 */
	private OutWarehouseBillDTO convertOutBillToBillDTO(OutWarehouseBillEntity bill) throws DSNNSException {
		OutWarehouseBillDTO billDTO = new OutWarehouseBillDTO();
		billDTO.setBillID(bill.getBillID());
		billDTO.setBillNo(bill.getBillNo());
		String type = bill.getBillType();
		billDTO.setBillType(type);
		// The name lookup is skipped for an empty code. An unknown non-empty code yields null from
		// the map, so the name field is left null.
		if(StringUtil.isNotEmpty(type)){
			billDTO.setBillTypeNm(DimDataUtil.billTypeMap.get(type));
		}
		String corpId = bill.getToCorpID();
		billDTO.setToCorpID(corpId);
		if (StringUtil.isNotEmpty(corpId)) {
			billDTO.setToCorpIDNm(DimDataUtil.corpMap.get(corpId));
		}
		billDTO.setInCorpOrderID(bill.getInCorpOrderID());
		billDTO.setActor(bill.getActor());
		billDTO.setLicense(bill.getLicense());
		billDTO.setComment(bill.getComment());
		billDTO.setOutPutDate(bill.getOutPutDate());
		String status = bill.getProcessStatus();
		billDTO.setProcessStatus(status);
		if(StringUtil.isNotEmpty(status)){
			billDTO.setProcessStatusNm(DimDataUtil.billStatusMap.get(status));   
		}
		billDTO.setProcessMessage(bill.getProcessMessage());
		billDTO.setDataFileName(bill.getDataFileName());
		List<MCodeInBillInfo> mCodeInfoList = bill.getmCodeInfo();
		List<MCodeInBillInfoDTO> mCodeDTOList = billDTO.getmCodeInfo();
		// Every monitoring code on the bill is converted one by one. A null or empty code list
		// leaves the DTO's list as it was created.
		if (mCodeInfoList!=null && mCodeInfoList.size()!=0) {
			MCodeInBillInfoDTO mCodeDTO;
			for(MCodeInBillInfo mCodeInfo : mCodeInfoList){
				mCodeDTO = convertMCodeInBillInfoToDTO(mCodeInfo);
				mCodeDTOList.add(mCodeDTO);
			}
		}
		// For these three outbound types, the customer fields and the drug name are taken from the
		// bill's first monitoring code. Later codes are assumed to share that customer. If there
		// are no codes, these fields are not set at all.
		if (PropertiesConst.VACCINE_WARE_HOUSE_OUT.equalsIgnoreCase(type)
				||PropertiesConst.RETAIL_WARE_HOUSE_OUT.equalsIgnoreCase(type)
				||PropertiesConst.RECEIVE_WARE_HOUSE_OUT.equalsIgnoreCase(type)) {
			List<MCodeInBillInfo> mCodeInfoListT = bill.getmCodeInfo();
			if (mCodeInfoListT!=null&&mCodeInfoListT.size()!=0) {
				MCodeInBillInfo mCodeInfo = mCodeInfoListT.get(0);
				billDTO.setCustomerID(mCodeInfo.getCustomerID());
				String cIDType = mCodeInfo.getCustomerIDType();
				billDTO.setCustomerIDType(cIDType);
				if(StringUtil.isNotEmpty(cIDType)){
					billDTO.setCustomerIDTypeNm(DimDataUtil.cIDTypeMap.get(cIDType));   
				}
				billDTO.setDrugPhysicName(bill.getDrugPhysicName());
			}
		}
		// Return-type bills get the return case, return type and return type name. Other types
		// leave these fields unset.
		if (PropertiesConst.RETURN_WARE_HOUSE_OUT.equalsIgnoreCase(type)) {
			billDTO.setReturnCase(bill.getReturnCase());
			String returnType = bill.getReturnType();
			billDTO.setReturnType(returnType);
			if (StringUtil.isNotEmpty(returnType)) {
				billDTO.setReturnTypeNm(DimDataUtil.returnTypeMap.get(returnType));   
			}
		}
		if (PropertiesConst.DESTORY_WARE_HOUSE_OUT.equalsIgnoreCase(type)) {
			billDTO.setDestoryCase(bill.getReturnCase());
			String destoryType = bill.getReturnType();
			billDTO.setDestoryType(destoryType);
			if (StringUtil.isNotEmpty(destoryType)) {
				billDTO.setDestoryTypeNm(DimDataUtil.destoryTypeMap.get(destoryType)); 
			}
			billDTO.setDestructionExecutor(bill.getDestructionExecutor());
			billDTO.setDestrExecutorCID(bill.getDestrExecutorCID());
			billDTO.setDestructionSupervisor(bill.getDestructionSupervisor());
			billDTO.setDestrSupervisorCID(bill.getDestrSupervisorCID());
		}
		return billDTO;
	}
	
	/**
	 * Converts one monitoring-code record, adding display names for the code level and the
	 * customer ID type. Both name lookups are skipped when the code is empty.
	 */
	private MCodeInBillInfoDTO convertMCodeInBillInfoToDTO(MCodeInBillInfo mCodeInfo) throws DSNNSException{
		MCodeInBillInfoDTO mCodeDTO = new MCodeInBillInfoDTO();
		mCodeDTO.setMonitoringCode(mCodeInfo.getMonitoringCode());
		String codeLevel = mCodeInfo.getCodeLevel();
		mCodeDTO.setCodeLevel(codeLevel);
		if(StringUtil.isNotEmpty(codeLevel)){
			mCodeDTO.setCodeLevelNm(DimDataUtil.mCodeLevelMap.get(codeLevel));
		}
		mCodeDTO.setCustomerID(mCodeInfo.getCustomerID());
		String cIDType = mCodeInfo.getCustomerIDType();
		mCodeDTO.setCustomerIDType(cIDType);
		if(StringUtil.isNotEmpty(cIDType)){
			mCodeDTO.setCustomerIDTypeNm(DimDataUtil.cIDTypeMap.get(cIDType));
		}
		mCodeDTO.setUpperCorpOrderID(mCodeInfo.getUpperCorpOrderID());
		return mCodeDTO;
	}
	
	
	/**
	 * Maps an inbound bill entity to its DTO. The supplier ID is resolved to a name through the
	 * same corporation map used for outbound recipients.
	 */
	private InWarehouseBillDTO convertInBillToBillDTO(InWarehouseBillEntity bill) throws DSNNSException {
		InWarehouseBillDTO billDTO = new InWarehouseBillDTO();
		billDTO.setBillID(bill.getBillID());
		billDTO.setBillNo(bill.getBillNo());
		String billType = bill.getBillType();
		billDTO.setBillType(billType);
		if(StringUtil.isNotEmpty(billType)){
			billDTO.setBillTypeNm(DimDataUtil.billTypeMap.get(billType));
		}
		String supplierId = bill.getSupplierId();
		billDTO.setSupplierId(supplierId);
		if(StringUtil.isNotEmpty(supplierId)){
			billDTO.setSupplierNm(DimDataUtil.corpMap.get(supplierId));
		}
		billDTO.setActor(bill.getActor());
		billDTO.setLicense(bill.getLicense());
		billDTO.setComment(bill.getComment());
		billDTO.setInPutDate(bill.getInPutDate());
		String status = bill.getProcessStatus();
		billDTO.setProcessStatus(status);
		if(StringUtil.isNotEmpty(status)){
			billDTO.setProcessStatusNm(DimDataUtil.billStatusMap.get(status));   
		}
		billDTO.setProcessMessage(bill.getProcessMessage());
		billDTO.setDataFileName(bill.getDataFileName());
		List<MCodeInBillInfo> mCodeList = bill.getmCodeInfo();
		List<MCodeInBillInfoDTO> mCodeDTOList = billDTO.getmCodeInfo();
		if (mCodeList!=null && mCodeList.size()!=0) {
			MCodeInBillInfoDTO mCodeDTO;
			for(MCodeInBillInfo mCodeInfo : mCodeList){
				mCodeDTO = convertMCodeInBillInfoToDTO(mCodeInfo);
				mCodeDTOList.add(mCodeDTO);
			}
		}
		// Only return-type inbound bills carry return details. Their customer is read from the
		// first monitoring code, as for outbound bills; a bill with no codes gets return details
		// but no customer.
		if (PropertiesConst.RETURN_WARE_HOUSE_IN.equalsIgnoreCase(bill.getBillType())) {
			billDTO.setReturnCase(bill.getReturnCase());
			String returnType = bill.getReturnType();
			billDTO.setReturnType(returnType);
			if (StringUtil.isNotEmpty(returnType)) {
				billDTO.setReturnTypeNm(DimDataUtil.returnTypeMap.get(returnType));   
			}
			if (mCodeList!=null && mCodeList.size()!=0) {
				MCodeInBillInfo mCodeInfo = mCodeList.get(0);
				billDTO.setCustomerID(mCodeInfo.getCustomerID());
				String cIDType = mCodeInfo.getCustomerIDType();
				billDTO.setCustomerIDType(cIDType);
				if(StringUtil.isNotEmpty(cIDType)){
					billDTO.setCustomerIDTypeNm(DimDataUtil.cIDTypeMap.get(cIDType));   
				}
			}
		}
		return billDTO;
	}
	
	/**
	 * Loads one bill header plus its drug rows. The bill type picks the table: the three inbound
	 * types read the inbound service, and every other type, including null, reads the outbound
	 * service. Only one of the two header DTOs is ever set.
	 */
	public BillDetailDTO queryWareHouseDetail(String billID, String billType, String billStatus) throws DSNNSException {
		List<DrugInBillStatInfoEntity> list = null;
		List<DrugBaseInfoDTO> returnList = null;
		BillDetailDTO billDetailDTO = new BillDetailDTO();
		try {
			InWarehouseBillEntity inBillEntity;
			if (PropertiesConst.PURCHASE_WARE_HOUSE_IN.equalsIgnoreCase(billType)
					||PropertiesConst.RETURN_WARE_HOUSE_IN.equalsIgnoreCase(billType)
					||PropertiesConst.ALLOCATE_WARE_HOUSE_IN.equalsIgnoreCase(billType)) {
				inBillEntity = inWarehouseBillService.getInWarehouseBillByKey(billID);
				if(inBillEntity != null){
					billDetailDTO.setInWareHouseBillDTO(convertInBillToBillDTO(inBillEntity));
				}
			}else{
				OutWarehouseBillEntity outBillEntity = outWarehouseBillService.getOutWarehouseBillByKey(billID);
				if(outBillEntity != null){
					billDetailDTO.setOutWareHouseBillDTO(convertOutBillToBillDTO(outBillEntity));
				}
			}
			// The drug rows are fetched whether or not the header was found. With no rows, the
			// drug list on the result is set to null rather than to an empty list.
			list = drugInBillStatInfoService.queryDrugInBillStatInfo(billID, billType);
			if (list!=null && list.size()!=0) {
				returnList = new ArrayList<DrugBaseInfoDTO>();
				for(DrugInBillStatInfoEntity drugInBillEntity : list){
					returnList.add(convertDrugInbillToDTO(drugInBillEntity));
				}
			}
			billDetailDTO.setDrugInfoDTOList(returnList);
			return billDetailDTO;
		} catch (Exception e) {
			log4j.error(this, e);  
			log4j2.error(Configure.getInstance().getMessage("bill.select.err"));
			throw new DSNNSException(Configure.getInstance().getMessage("bill.select.err"), "500");
		}
	}

	/**
	 * Flattens a drug statistics entity into a DrugBaseInfoDTO. Company name becomes entName,
	 * batch number becomes productBatchNo, and made date becomes productDate. Only the first
	 * attached monitoring code and its level are carried over.
	 */
	private DrugBaseInfoDTO convertDrugInbillToDTO(
			DrugInBillStatInfoEntity drugInBillEntity) {
		DrugBaseInfoDTO dto = new DrugBaseInfoDTO();
		dto.setDrugId(drugInBillEntity.getDrugId());
		dto.setDrugPhysicName(drugInBillEntity.getDrugPhysicName());
		dto.setProductName(drugInBillEntity.getProductName());
		dto.setPrepnType(drugInBillEntity.getPrepnType());
		dto.setPrepnUnit(drugInBillEntity.getPrepnUnit());
		dto.setPrepnSpec(drugInBillEntity.getPrepnSpec());
		dto.setPkgSpec(drugInBillEntity.getPkgSpec());
		dto.setEntName(drugInBillEntity.getCompanyName());
		dto.setProductBatchNo(drugInBillEntity.getBatchNo());
		dto.setProductDate(drugInBillEntity.getMadeDate());
		dto.setExprieDate(drugInBillEntity.getExprieDate());
		dto.setDrugCountUnit(drugInBillEntity.getDrugCountUnit());
		dto.setPkgSpecUnit(drugInBillEntity.getDrugCountUnit());
		dto.setDrugNum(drugInBillEntity.getDrugNum());
		dto.setRelaId(drugInBillEntity.getRelaId());
		dto.setProduceInfoId(drugInBillEntity.getProduceInfoId());
		List<MCodeInBillInfo> mCodeList = drugInBillEntity.getmCodeInfo();
		if(mCodeList!=null && mCodeList.size()!=0){
			MCodeInBillInfo mCodeInfo = mCodeList.get(0);
			dto.setmCode(mCodeInfo.getMonitoringCode());
			String mCodeLevel = mCodeInfo.getCodeLevel();
			dto.setmCodeLevel(mCodeLevel);
			if(StringUtil.isNotEmpty(mCodeLevel)){
				dto.setmCodeLevelNm(DimDataUtil.mCodeLevelMap.get(mCodeLevel));
			}
		}
		return dto;
	}


	/**
	 * Lists the monitoring codes attached to one relation ID. It returns null, not an empty list,
	 * when none are found.
	 */
	public List<MCodeInBillInfoDTO> queryMCodeInDetail(long relaId) throws DSNNSException{
		List<MCodeInBillInfoDTO> list = null;
		try {
			List<MCodeInBillInfo> mCodeInfoList = mCodeInfoService.queryMCodeInBillByRelaId(relaId);
			if(mCodeInfoList!=null && mCodeInfoList.size()!=0){
				list = new ArrayList<MCodeInBillInfoDTO>();
				for(MCodeInBillInfo mCodeInfo : mCodeInfoList){
					list.add(convertMCodeInBillInfoToDTO(mCodeInfo));
				}
			}
			return list;
		} catch (DSNNSException e) {
			log4j.error(this, e);
			throw e;
		}catch (Exception e) {
			log4j.error(this, e);
			log4j2.error(Configure.getInstance().getMessage("mCode.select.err"));
			throw new DSNNSException(Configure.getInstance().getMessage("mCode.select.err"), "500");
		}
	}

	/**
	 * Looks up drug info by monitoring code from local data. What happens on a local miss depends
	 * on DSNNSConst.OPEN_ALL_DRUG_INFO.
	 */
	public List<DrugBaseInfoDTO> queryDrugByMCode(String mCode) throws DSNNSException {
		log4j.debug("queryDrugByMCode mCode:" + mCode);
		List<DrugBaseInfoDTO> drugInfoDTOList = null;
		try {
			List<DrugInBillStatInfoEntity> drugInfoList = drugBaseInfoService.getDrugBaseInfoByMCode(mCode);
			log4j.debug("queryDrugByMCode client drugInfoList===" + drugInfoList);
			if (drugInfoList != null && drugInfoList.size() != 0) {
				drugInfoDTOList = new ArrayList<DrugBaseInfoDTO>();
				for (DrugInBillStatInfoEntity entity : drugInfoList) {
					drugInfoDTOList.add(convertDrugInbillToDTO(entity));
				}
			}
			// With the flag on, an empty local result is replaced by whatever the server returns,
			// which may itself be null. With the flag off, the server is never asked here.
			if(DSNNSConst.OPEN_ALL_DRUG_INFO){
				if (drugInfoList == null || drugInfoList.size() == 0) {
					drugInfoDTOList = clientAndCenterInteractionService
							.queryDrugByMCode(mCode);
					log4j.debug("queryDrugByMCode server drugInfoDTOList==="
							+ drugInfoDTOList);
				}
			}else{
				// This fallback runs only when the first lookup found nothing. It wraps a single
				// entity in a one-element list. Codes that are null or shorter than 8 characters
				// return null.
				if(drugInfoDTOList == null || drugInfoDTOList.size() == 0){
					// 监管码不少于8位时按资源码查询药品基本信息
					if(mCode!=null && mCode.length()>=8){
						DrugInBillStatInfoEntity entity = drugBaseInfoService.getDrugBaseInfoWithoutPrdInfo(mCode);
						log4j.debug("用资源码查药品基本信息 entity= "+entity);
						if(entity !=null){
							drugInfoDTOList = new ArrayList<DrugBaseInfoDTO>();
							drugInfoDTOList.add(convertDrugInbillToDTO(entity));
						}
					}
				}
			}
			log4j.debug("drugInfoDTOList" + drugInfoDTOList);
		} catch (DSNNSException e) {
			log4j.error(this, e);
			throw e;
		}catch (Exception e) {
			log4j.error(this, e);
			log4j2.error(Configure.getInstance().getMessage("mCode.select.err"));
			throw new DSNNSException(Configure.getInstance().getMessage("mCode.select.err"), "500");
		}
		log4j.debug("queryDrugByMCode result drugInfoDTOList===" + drugInfoDTOList);
		return drugInfoDTOList;
	}

	/**
	 * Same local lookup as queryDrugByMCode, except that a local miss always falls through to the
	 * server, whatever the value of OPEN_ALL_DRUG_INFO.
	 */
	public List<DrugBaseInfoDTO> queryMCodeFullInfo(String mCode)
			throws DSNNSException {
		log4j.debug("queryMCodeFullInfo mCode:" + mCode);
		List<DrugBaseInfoDTO> drugInfoDTOList = null;
		try {
			List<DrugInBillStatInfoEntity> drugInfoList = drugBaseInfoService.getDrugBaseInfoByMCode(mCode);
			log4j.debug("queryDrugByMCode client drugInfoList===" + drugInfoList);
			if (drugInfoList != null && drugInfoList.size() != 0) {
				drugInfoDTOList = new ArrayList<DrugBaseInfoDTO>();
				for (DrugInBillStatInfoEntity entity : drugInfoList) {
					drugInfoDTOList.add(convertDrugInbillToDTO(entity));
				}
			}
			if (drugInfoList == null || drugInfoList.size() == 0) {
				drugInfoDTOList = clientAndCenterInteractionService
						.queryDrugByMCode(mCode);
				log4j.debug("queryMCodeFullInfo server drugInfoDTOList==="
						+ drugInfoDTOList);
			}
			log4j.debug("drugInfoDTOList" + drugInfoDTOList);
		} catch (DSNNSException e) {
			log4j.error(this, e);
			throw e;
		}catch (Exception e) {
			log4j.error(this, e);
			log4j2.error(Configure.getInstance().getMessage("mCode.select.err"));
			throw new DSNNSException(Configure.getInstance().getMessage("mCode.select.err"), "500");
		}
		log4j.debug("queryMCodeFullInfo result drugInfoDTOList===" + drugInfoDTOList);
		return drugInfoDTOList;
	}
	
	/**
	 * 前置出库查询
	 */
	public PagnationInfoDTO queryPreOutBill(String billNo, String preOutDateFrom,
			String preOutDateTo, String companyID, String monitoringCode,
			int gotoPageNum, int pageRecorders) throws DSNNSException{
		// Pages through pre-outbound bills. Unlike the other paged queries, this map is typed
		// String to String, so the page number and page size are passed as text.
		PagnationInfoDTO pageInfoDTO = null;
		PagnationInfo pageInfo = null;
		try {
			Map<String, String> conditionMap = new HashMap<String, String>();
			conditionMap.put("billNo", billNo);
			if (StringUtil.isNotEmpty(preOutDateFrom)) {
				conditionMap.put("preOutDateFrom", preOutDateFrom + " 00:00:00");
			}
			if (StringUtil.isNotEmpty(preOutDateTo)) {
				conditionMap.put("preOutDateTo", preOutDateTo + " 23:59:59");
			}
			conditionMap.put("monitoringCode", monitoringCode);
			conditionMap.put("companyID", companyID);
			if(gotoPageNum<=0){
				gotoPageNum = 1;
			}
			if(pageRecorders<=0){
				pageRecorders = PropertiesConst.PAGE_RECORDERS;
			}
			// The page values are converted with +"". For example, page 2 with size 20 is sent as
			// "2" and "20", and the service must parse them back.
			conditionMap.put("gotoPageNum", gotoPageNum+"");
			conditionMap.put("pageRecorders", pageRecorders+"");
			log4j.debug("queryPreOutBill conditionMap===" + conditionMap);
			pageInfo = upperCorpOutBillService.getUpperCorpOutBillByMap(conditionMap);
			if(pageInfo != null && pageInfo.getData() != null){
				pageInfoDTO = convertPageInfoToDTO(pageInfo, "preOutBill");
			}
			log4j.debug("pageInfoDTO:"+pageInfoDTO);
			return pageInfoDTO;
		} catch (DSNNSException e) {
			log4j.error(this, e);  
			throw e;
		}catch (Exception e) {
			log4j.error(this, e);  
			log4j2.error(Configure.getInstance().getMessage("preStockOutBill.select.err"));
			throw new DSNNSException(Configure.getInstance().getMessage("preStockOutBill.select.err"), "500");
		}
	}
	
	/**
	 * 将实体对象转换为DTO
	 * @param bill
	 * @return
	 */
	private PreOutBillDTO convertPreEntityToDTO(UpperCorpOutBillEntity bill){
		PreOutBillDTO billDTO = new PreOutBillDTO();
		billDTO.setBillID(bill.getBillID());
		billDTO.setCorpOrderID(bill.getCorpOrderID());
		billDTO.setCompanyID(bill.getCompanyID());
		billDTO.setCompanyName(bill.getCompanyName());
		billDTO.setDate(bill.getDate());
		return billDTO;
	}
	/**
	 * Plain accessors for the injected services, used by setter injection.
	 */
	public IUpperCorpOutBillService getUpperCorpOutBillService() {
		return upperCorpOutBillService;
	}

	public void setUpperCorpOutBillService(
			IUpperCorpOutBillService upperCorpOutBillService) {
		this.upperCorpOutBillService = upperCorpOutBillService;
	}

	public IInWarehouseBillService getInWarehouseBillService() {
		return inWarehouseBillService;
	}

	public void setInWarehouseBillService(
			IInWarehouseBillService inWarehouseBillService) {
		this.inWarehouseBillService = inWarehouseBillService;
	}

	public IOutWarehouseBillService getOutWarehouseBillService() {
		return outWarehouseBillService;
	}

	public void setOutWarehouseBillService(
			IOutWarehouseBillService outWarehouseBillService) {
		this.outWarehouseBillService = outWarehouseBillService;
	}

	public IDrugInBillStatInfoService getDrugInBillStatInfoService() {
		return drugInBillStatInfoService;
	}

	public void setDrugInBillStatInfoService(
			IDrugInBillStatInfoService drugInBillStatInfoService) {
		this.drugInBillStatInfoService = drugInBillStatInfoService;
	}

	public IMCodeInfoService getmCodeInfoService() {
		return mCodeInfoService;
	}

	public void setmCodeInfoService(IMCodeInfoService mCodeInfoService) {
		this.mCodeInfoService = mCodeInfoService;
	}

	public IDrugBaseInfoService getDrugBaseInfoService() {
		return drugBaseInfoService;
	}

	public void setDrugBaseInfoService(IDrugBaseInfoService drugBaseInfoService) {
		this.drugBaseInfoService = drugBaseInfoService;
	}

	/**
	 * 按照票据状态查询所有票据
	 * @param status
	 * @return
	 * @throws DSNNSException 
	 */
	public List<BillStatusDTO> queryAllBillByStatus(String status,
			String dateFrom, String dateTo) throws DSNNSException {
		// The list is shared by the in- and out-bill helpers below, which append into it. It is
		// sorted only after both kinds have been gathered.
		List<BillStatusDTO> billStatusDTOList = new ArrayList<BillStatusDTO>();
		try {
			// The date bounds are widened to whole days in the same way as in the paged queries,
			// and are then passed on as plain strings.
			if (StringUtil.isNotEmpty(dateFrom)) {
				dateFrom = dateFrom + " 00:00:00";
			}
			if (StringUtil.isNotEmpty(dateTo)) {
				dateTo = dateTo + " 23:59:59";
			}
			// An empty status means "every unfinished state". Saved, transfer-error, upload-error
			// and uploading bills are fetched from both the inbound and the outbound tables, which
			// takes eight service calls. A given status makes only two.
			if (StringUtil.isEmpty(status)) {
				getAllInBillByStatus(PropertiesConst.STATUS_SAVE, dateFrom,
						dateTo, billStatusDTOList);
				getAllInBillByStatus(PropertiesConst.STATUS_TRANSF_ERR,
						dateFrom, dateTo, billStatusDTOList);
				getAllInBillByStatus(PropertiesConst.STATUS_UPLOAD_ERR,
						dateFrom, dateTo, billStatusDTOList);
				getAllInBillByStatus(PropertiesConst.STATUS_UPLOADING, dateFrom,
						dateTo, billStatusDTOList);
				getAllOutBillByStatus(PropertiesConst.STATUS_SAVE, dateFrom,
						dateTo, billStatusDTOList);
				getAllOutBillByStatus(PropertiesConst.STATUS_TRANSF_ERR,
						dateFrom, dateTo, billStatusDTOList);
				getAllOutBillByStatus(PropertiesConst.STATUS_UPLOAD_ERR,
						dateFrom, dateTo, billStatusDTOList);
				getAllOutBillByStatus(PropertiesConst.STATUS_UPLOADING,
						dateFrom, dateTo, billStatusDTOList);
			}else{
				getAllInBillByStatus(status,dateFrom,dateTo ,billStatusDTOList);
				getAllOutBillByStatus(status,dateFrom,dateTo ,billStatusDTOList);
			}
		} catch (DSNNSException e) {
			log4j.error(this, e);  
			throw e;
		}catch (Exception e) {
			log4j.error(this, e);
			log4j2.error(Configure.getInstance().getMessage("preStockOutBill.select.err"));
			throw new DSNNSException(Configure.getInstance().getMessage("preStockOutBill.select.err"), "500");
		}
		// Sorting happens outside the try block, so a comparator failure is not rewrapped as a
		// DSNNSException.
		Collections.sort(billStatusDTOList, new BillStatusDTOListComparator());
		return billStatusDTOList;
	}
	/**
	 * Appends the converted inbound bills with the given status and date range to the caller's
	 * list. It returns early and adds nothing when the service finds none.
	 */
	private void getAllInBillByStatus(String status, String dateFrom,
			String dateTo, List<BillStatusDTO> billStatusDTOList) throws DSNNSException {
		List<InWarehouseBillEntity> entityList = inWarehouseBillService
				.getInWarehouseBillByStatus(status, dateFrom, dateTo);
		if (entityList == null || entityList.size() == 0) {
			return;
		}
		for (InWarehouseBillEntity inEntity : entityList) {
			billStatusDTOList.add(convertBillEntityToDTO(inEntity));
		}
	}
	/**
	 * Outbound counterpart of getAllInBillByStatus. It appends into the same shared list.
	 */
	private void getAllOutBillByStatus(String status, String dateFrom,
			String dateTo, List<BillStatusDTO> billStatusDTOList) throws DSNNSException {
		List<OutWarehouseBillEntity> entityList = outWarehouseBillService
				.getOutWarehouseBillByStatus(status, dateFrom, dateTo);
		if (entityList == null || entityList.size() == 0) {
			return;
		}
		for (OutWarehouseBillEntity outEntity : entityList) {
			billStatusDTOList.add(convertBillEntityToDTO(outEntity));
		}
	}

	/**
	 * Accepts either bill entity as Object and branches on its runtime class. Inbound bills use
	 * the input date and outbound bills use the output date. Any other object, or null, gives an
	 * empty BillStatusDTO.
	 */
	private BillStatusDTO convertBillEntityToDTO(Object billEntity) {
		BillStatusDTO billDTO = new BillStatusDTO();
		if (InWarehouseBillEntity.class.isInstance(billEntity)) {
			InWarehouseBillEntity entity = (InWarehouseBillEntity) billEntity;
			billDTO.setBillID(entity.getBillID());
			billDTO.setBillNo(entity.getBillNo());
			String billType = entity.getBillType();
			billDTO.setBillType(billType);
			if(StringUtil.isNotEmpty(billType)){
				billDTO.setBillTypeNm(DimDataUtil.billTypeMap.get(billType));   
			}
			billDTO.setDate(entity.getInPutDate());
			String status = entity.getProcessStatus();
			billDTO.setStatus(status);
			if(StringUtil.isNotEmpty(status)){
				billDTO.setStatusNm(DimDataUtil.billStatusMap.get(status));   
			}
		}else if(OutWarehouseBillEntity.class.isInstance(billEntity)){
			OutWarehouseBillEntity entity = (OutWarehouseBillEntity) billEntity;
			billDTO.setBillID(entity.getBillID());
			billDTO.setBillNo(entity.getBillNo());
			String billType = entity.getBillType();
			billDTO.setBillType(billType);
			if(StringUtil.isNotEmpty(billType)){
				billDTO.setBillTypeNm(DimDataUtil.billTypeMap.get(billType));   
			}
			billDTO.setDate(entity.getOutPutDate());
			String status = entity.getProcessStatus();
			billDTO.setStatus(status);
			if(StringUtil.isNotEmpty(status)){
				billDTO.setStatusNm(DimDataUtil.billStatusMap.get(status));   
			}
		}
		return billDTO;
	}
	/**
	 * Returns an empty string without calling the service when either argument is empty. Otherwise
	 * the service's answer is passed through unchanged.
	 */
	public String isContainMCode(String mCode, String upperBillNos)
			throws DSNNSException {
		if(StringUtil.isEmpty(mCode) || StringUtil.isEmpty(upperBillNos)){
			return "";
		}
		return upperCorpOutBillService.isContainMCode(mCode,upperBillNos);
	}
	
	/**
	 * 查询有状态的各个票据数量
	 */
	public String getBillStatusCount()throws DSNNSException {
		// A TreeMap is used so the JSON object's keys come out sorted by the status code strings.
		SortedMap<String, Integer> map = new TreeMap<String, Integer>();
		try {
			// Each count is the inbound count plus the outbound count for that status. The empty
			// strings passed as date bounds ask for all dates.
			map.put(PropertiesConst.STATUS_SAVE, inWarehouseBillService
					.getBillCountByStatus(PropertiesConst.STATUS_SAVE, "", "")
					+ outWarehouseBillService.getBillCountByStatus(
							PropertiesConst.STATUS_SAVE, "", ""));
			map.put(PropertiesConst.STATUS_TRANSF_ERR, inWarehouseBillService
					.getBillCountByStatus(PropertiesConst.STATUS_TRANSF_ERR,
							"", "")
					+ outWarehouseBillService.getBillCountByStatus(
							PropertiesConst.STATUS_TRANSF_ERR, "", ""));
			map.put(PropertiesConst.STATUS_UPLOAD_ERR, inWarehouseBillService
					.getBillCountByStatus(PropertiesConst.STATUS_UPLOAD_ERR,
							"", "")
					+ outWarehouseBillService.getBillCountByStatus(
							PropertiesConst.STATUS_UPLOAD_ERR, "", ""));
			
	    	// The server error count is fetched last. If it fails, no JSON is returned, even
	    	// though the three local counts were already computed; the exception's message is kept
	    	// and the code is set to "500".
	    	try {
	    		map.put(PropertiesConst.STATUS_PROCESS_ERR, clientAndCenterInteractionService.getErrorBillCountInServer());
			} catch (Exception e) {
				log4j.error(this, e);
				throw new DSNNSException(e.getMessage(), "500");
			}
		} catch (DSNNSException e) {
			log4j.error(this, e);  
			throw e;
		}
		return JSONObject.fromObject(map).toString();
	}

	/**
	 * Collects every bill that contains the monitoring code from three sources: local pre-outbound
	 * bills, local in/out bills in unfinished states, and server bills. It returns them as a JSON
	 * array of object strings. An empty code returns null.
	 */
	public String queryBillListByMCode(String mCode) {
		if(StringUtil.isEmpty(mCode)){
			return null;
		}
		// Each entry is keyed by its timestamp plus "_" plus the bill ID, and DateComparator
		// orders keys by time, then by the whole key, so bills stamped in the same second are all
		// kept. For example, "20240101120000_A" and "20240101120000_B" are both listed.
		TreeMap<String, String> sortedResult = new TreeMap<String, String>(new DateComparator());
		List<String> result = new ArrayList<String>();
		// 查询前置出库单
		List<UpperCorpOutBillEntity> upperBillList = upperCorpOutBillService.queryBillObjectListByMCode(mCode);
		if(upperBillList!=null&&upperBillList.size()>0){
			for(UpperCorpOutBillEntity upperBill : upperBillList){
				String billID = upperBill.getBillID();
				String upperBillNo = upperBill.getCorpOrderID();
				// The pre-outbound date is formatted to second precision because it is used both
				// in the sort key and as the displayed dateTime.
				String dateTime = DateUtil.date2String(upperBill.getDate(), "yyyyMMddHHmmss");
				// The bill type shown for pre-outbound bills is the fileType configured under
				// "PreStockOut", not a value stored on the bill. The billState is a fixed literal.
				String billType = ConstantConfig.FILE_XML_REFLECT.get("PreStockOut").get("fileType");
				String companyName = upperBill.getCompanyName();
				String billInfo = "{"+"billID:'" + billID + "',"
				+ "billNo:'" + upperBillNo + "',"
				+ "billType:'" + billType + "',"
				+ "billState:'处理成功',"
				+ "dateTime:'" + dateTime + "',"
				+ "corpNm:'" + companyName+ "'}";
				// A put with a key already present replaces the earlier entry. A bill with the
				// same ID and the same second, reported by more than one source, is therefore
				// listed once, and the source processed last wins; server bills are processed
				// last.
				sortedResult.put(new StringBuilder(dateTime).append("_").append(billID).toString(), billInfo);
			}
		}
		// 查询监管码所在的票据
		Map<String, String> billInfoMap = drugInBillStatInfoService.queryBillIDByMCode(mCode);
		if(billInfoMap!=null&&billInfoMap.size()>0){
			List<String> inBillIDList = new ArrayList<String>();
			List<String> outBillIDList = new ArrayList<String>();
			// 只显示处于“已保存”、“上传中”、“传送失败”或“上传失败”状态的票据
			List<String> billState = new ArrayList<String>();
			billState.add(PropertiesConst.STATUS_SAVE);
			billState.add(PropertiesConst.STATUS_UPLOADING);
			billState.add(PropertiesConst.STATUS_TRANSF_ERR);
			billState.add(PropertiesConst.STATUS_UPLOAD_ERR);
			Set<String> billIDSet = billInfoMap.keySet();
			Iterator<String> billIDIt = billIDSet.iterator();
			while (billIDIt.hasNext()){
				String billID = billIDIt.next();
				String billType = billInfoMap.get(billID);
				// A bill type missing from FILE_XML_REFLECT makes get return null, and the chained
				// get then throws a NullPointerException, which this method does not catch.
				String billEvent = ConstantConfig.FILE_XML_REFLECT.get(billType).get("fileEvent");
				if("StockIn".equals(billEvent)){
					inBillIDList.add(billID);
				}else if("StockOut".equals(billEvent)){
					outBillIDList.add(billID);
				}
			}
			// 查询入库票据
			List<InWarehouseBillEntity> inBillList = inWarehouseBillService.queryBillListByBillIDList(inBillIDList,billState);
			if(inBillList!=null&&inBillList.size()>0){
				for(InWarehouseBillEntity inBill : inBillList){
					String billID = inBill.getBillID();
					String billNo = inBill.getBillNo();
					String billType = inBill.getBillType();
					String state = inBill.getProcessStatus();
					Date dateTime = inBill.getInPutDate();
					String corpId = inBill.getSupplierId();
					String billInfo = transferBillInfoToJson(billID,billNo,billType,state,dateTime,corpId);
					sortedResult.put(new StringBuilder(DateUtil.date2String(dateTime, "yyyyMMddHHmmss")).append("_").append(billID).toString(), billInfo);
				}
			}
			// 查询出库票据
			List<OutWarehouseBillEntity> outBillList = outWarehouseBillService.queryBillListByBillIDList(outBillIDList,billState);
			if(outBillList!=null&&outBillList.size()>0){
				for(OutWarehouseBillEntity outBill : outBillList){
					String billID = outBill.getBillID();
					String billNo = outBill.getBillNo();
					String billType = outBill.getBillType();
					String state = outBill.getProcessStatus();
					Date dateTime = outBill.getOutPutDate();
					String corpId = outBill.getToCorpID();
					String billInfo = transferBillInfoToJson(billID,billNo,billType,state,dateTime,corpId);
					sortedResult.put(new StringBuilder(DateUtil.date2String(dateTime, "yyyyMMddHHmmss")).append("_").append(billID).toString(), billInfo);
				}
			}
		}
		// query data in server
		List<PartBillInfoDTO> billList = clientAndCenterInteractionService.queryBillListByMCode(mCode);
		log4j.debug("queryBillListByMCode query in server billList===" + billList);
		if(billList!=null&&billList.size()>0){
			for(PartBillInfoDTO bill : billList){
				String billID = bill.getBillId();
				String billNo = bill.getBillCode();
				String state = bill.getBillState();
				String billType = bill.getBillType();
				// The server's time string is parsed and then reformatted in the same pattern, so
				// its key has the same shape as the local keys and sorts with them.
				Date dateTime = DateUtil.string2Date(bill.getBillTime(), "yyyyMMddHHmmss");
				String corpId = bill.getFriendEntId();
				String billInfo = transferBillInfoToJson(billID,billNo,billType,state,dateTime,corpId);
				sortedResult.put(new StringBuilder(DateUtil.date2String(dateTime, "yyyyMMddHHmmss")).append("_").append(billID).toString(), billInfo);
			}
		}
		// The values come out in key order, so the JSON array lists bills newest first.
		if(sortedResult!=null&&sortedResult.size()>0){
			result.addAll(sortedResult.values());
		}
		log4j.debug("queryBillListByMCode result===" + result);
		return JSONArray.fromObject(result).toString();
	}

	/**
	 * Builds the single-quoted object text shared by in, out and server bills. The raw type is
	 * first mapped to its configured fileType, and the status code is mapped to its display name.
	 */
	private static String transferBillInfoToJson(String billID, String billNo,
			String billType, String state, Date dateTime, String corpId) {
		billType = ConstantConfig.FILE_XML_REFLECT.get(billType).get("fileType");
		// An empty state becomes an empty string. A non-empty state missing from the map becomes
		// null, which string concatenation renders as the text "null".
		if(StringUtil.isNotEmpty(state)){
			state = DimDataUtil.billStatusMap.get(state);
		}else{
			state = "";
		}
		String time = DateUtil.date2String(dateTime, "yyyyMMddHHmmss");
		String corpNm = "";
		// A corporation name is looked up only for a non-empty ID. An unknown ID renders as "null"
		// in the same way.
		if (StringUtil.isNotEmpty(corpId)) {
			corpNm = DimDataUtil.corpMap.get(corpId);
		}
		return "{"+"billID:'" + billID + "',"
			+ "billNo:'" + billNo + "',"
			+ "billType:'" + billType + "',"
			+ "billState:'" + state + "',"
			+ "dateTime:'" + time + "',"
			+ "corpNm:'" + corpNm+ "'}";
	}
	
	/**
	 * 按键中"_"之前的时间倒序排列
	 */
	public class DateComparator implements Comparator<String> {
		/**
		 * Sorts keys shaped "yyyyMMddHHmmss_billID" newest first by parsing the part before the
		 * first underscore. A key with no underscore makes substring throw. Keys of the same
		 * second are told apart by the whole key, so the TreeMap keeps every bill.
		 */
		public int compare(String s1, String s2) {
			Date d1 = DateUtil.string2Date(s1.substring(0,s1.indexOf("_")),
					"yyyyMMddHHmmss");
			Date d2 = DateUtil.string2Date(s2.substring(0,s2.indexOf("_")),
					"yyyyMMddHHmmss");
			int order = d2.compareTo(d1);
			return order != 0 ? order : s1.compareTo(s2);
		}
	}

	/**
	 * 根据监管码查询下级资源码，条数为单元计数
	 */
	public String queryNextMCodeByMCode(String mCode) {
		if(StringUtil.isNotEmpty(mCode)){
			String resultInfo = "";
			List<MCodeInfoEntity> entityResult = mCodeInfoService.queryNextMCodeByMCode(mCode);
			List<String> mCoderesult = null;
			boolean useLocalResult = true;
			if(entityResult != null && entityResult.size()>0){
				// The local list counts as complete only when the parent code exists locally and
				// its unit count equals the number of children found. For example, a unit count of
				// 10 with 10 child rows uses local data, while 10 with 9 rows asks the server.
				MCodeInfoEntity mCodeInfo = mCodeInfoService.getMCodeById(mCode);
				if(mCodeInfo==null){
					useLocalResult = false;    // 从服务器取值
				}
				if(mCodeInfo != null && mCodeInfo.getUnitCount() == entityResult.size()){
					mCoderesult = new ArrayList<String>();
					for(MCodeInfoEntity info : entityResult){
						String code = info.getMonitoringCode();
						String level = info.getCodeLevel();
						String levelNm = "";
						if (StringUtil.isNotEmpty(level)) {
							levelNm = DimDataUtil.mCodeLevelMap.get(level);
						} else {
							levelNm = "";
						}
						// Each child becomes a single-quoted object string. A missing level gives
						// an empty levelNm, and the raw level is still concatenated, so a null
						// level appears as the text "null".
						mCoderesult.add("{"+"mCode:'" + code + "',"
								+ "mCodeLevel:'" + level + "',"
								+ "mCodeLevelNm:'" + levelNm + "'}");
					}
					resultInfo = JSONArray.fromObject(mCoderesult).toString();
				}else{
					useLocalResult = false;
				}
			}else{
				useLocalResult = false;
			}
			// Every path that rejects local data ends here. The server is called once, and its
			// result is also what gets logged.
			if(!useLocalResult){
				resultInfo = clientAndCenterInteractionService.queryNextMCodeByMCode(mCode);
			}
			log4j.debug("queryNextMCodeByMCode resultInfo===" + resultInfo);
			return resultInfo;
		}else{
			log4j.debug("queryNextMCodeByMCode request parameter mCode is null !");
			return null;
		}
	}

	public IClientAndCenterInteractionService getClientAndCenterInteractionService() {
		return clientAndCenterInteractionService;
	}

	public void setClientAndCenterInteractionService(
			IClientAndCenterInteractionService clientAndCenterInteractionService) {
		this.clientAndCenterInteractionService = clientAndCenterInteractionService;
	}
	


	/**
	 * Passes straight through to the server interaction service, with no local lookup and no error
	 * wrapping.
	 */
	public BillDetailDTO queryBillDetailInServer(String billID, String billType,
			String billStatus) throws DSNNSException {
		return clientAndCenterInteractionService.queryBillDetailInServer(billID, billType, billStatus);
	}

	/**
	 * 查询服务器票据处理状态
	 */
	public ServerBillStatusPagerDTO queryServerBillStatus(String dateFrom, String dateTo,
			String status, String pageNum, String pageSize, String totalNum,
			String entId) throws DSNNSException {
		// The date bounds are widened to whole days, as in the local queries, before being sent to
		// the server.
		if (StringUtil.isNotEmpty(dateFrom)) {
			dateFrom = dateFrom + " 00:00:00";
		}
		if (StringUtil.isNotEmpty(dateTo)) {
			dateTo = dateTo + " 23:59:59";
		}
		// The caller's entId is always replaced by PropertiesConst.COMPANY_ID, so the server is
		// queried for the configured company whatever the caller passed.
		entId = PropertiesConst.COMPANY_ID;
		return clientAndCenterInteractionService.queryServerBillStatus(dateFrom, dateTo,
				status, pageNum, pageSize, totalNum, entId);
	}
	
}
