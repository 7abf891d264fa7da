/*
 * Turns a warehouse bill into drug statistics records, summed per drug and per produce record, and
 * saves them through the stat DAO. makeDrugInBillStatInfo reads the bill's monitoring codes and
 * resolves each one to produce info IDs, asking the center service when a code is not stored
 * locally. It passes each pair to drugStatistic, which fills a two-level map keyed by drug ID and
 * then produce info ID, and saveStatInfoEntity writes every leaf record afterwards. Upstream
 * pre-stock-out notices skip the map: saveStatInfoInPreBill saves one record per listed drug item.
 * The DAOs and the service are used without null checks, so the setters must run before any other
 * method.
 */
package com.rendatia.dsnns.service.impl;

import com.rendatia.dsnns.dao.IDrugBaseInfoDao;
import com.rendatia.dsnns.dao.IDrugInBillStatInfoDao;
import com.rendatia.dsnns.dao.IDrugProduceInfoDao;
import com.rendatia.dsnns.dao.IMCodeInfoDao;
import com.rendatia.dsnns.dto.DrugBaseInfoDTO;
import com.rendatia.dsnns.exception.DSNNSException;
import com.rendatia.dsnns.model.DrugBaseInfoEntity;
import com.rendatia.dsnns.model.DrugInBillStatInfoEntity;
import com.rendatia.dsnns.model.DrugInUpperOutBillInfo;
import com.rendatia.dsnns.model.DrugProduceInfoEntity;
import com.rendatia.dsnns.model.InWarehouseBillEntity;
import com.rendatia.dsnns.model.MCodeInBillInfo;
import com.rendatia.dsnns.model.MCodeInfoEntity;
import com.rendatia.dsnns.model.OutWarehouseBillEntity;
import com.rendatia.dsnns.model.UpperCorpOutBillEntity;
import com.rendatia.dsnns.service.IClientAndCenterInteractionService;
import com.rendatia.dsnns.service.IDrugInBillStatInfoService;
import com.rendatia.dsnns.util.Configure;
import com.rendatia.dsnns.util.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

public class DrugInBillStatInfoServiceImpl implements IDrugInBillStatInfoService {

	/**
	 * Technical log; each failure is also written in its configured, readable form to log4j2 just
	 * before the exception is thrown.
	 */
	private static final Logger log = Logger.getLogger(DrugInBillStatInfoServiceImpl.class);
	private Logger log4j2 = Logger.getLogger("customerLoger");
	
	private IDrugInBillStatInfoDao drugInBillStatInfoDao;
	private IMCodeInfoDao mCodeInfoDao;
	private IDrugBaseInfoDao drugBaseInfoDao;
	private IDrugProduceInfoDao drugProduceInfoDao;
	
	/**
	 * Center-side service, used to load codes that are missing locally and to check code lists.
	 */
	private IClientAndCenterInteractionService clientAndCenterInteractionService;
	
	public IMCodeInfoDao getmCodeInfoDao() {
		return mCodeInfoDao;
	}

	public void setmCodeInfoDao(IMCodeInfoDao mCodeInfoDao) {
		this.mCodeInfoDao = mCodeInfoDao;
	}

	public IDrugBaseInfoDao getDrugBaseInfoDao() {
		return drugBaseInfoDao;
	}

	public void setDrugBaseInfoDao(IDrugBaseInfoDao drugBaseInfoDao) {
		this.drugBaseInfoDao = drugBaseInfoDao;
	}
	
	public IDrugProduceInfoDao getDrugProduceInfoDao() {
		return drugProduceInfoDao;
	}

	public void setDrugProduceInfoDao(IDrugProduceInfoDao drugProduceInfoDao) {
		this.drugProduceInfoDao = drugProduceInfoDao;
	}

	public IClientAndCenterInteractionService getClientAndCenterInteractionService() {
		return clientAndCenterInteractionService;
	}

	public void setClientAndCenterInteractionService(IClientAndCenterInteractionService clientAndCenterInteractionService) {
		this.clientAndCenterInteractionService = clientAndCenterInteractionService;
	}

	public IDrugInBillStatInfoDao getDrugInBillStatInfoDao() {
		return drugInBillStatInfoDao;
	}

	public void setDrugInBillStatInfoDao(IDrugInBillStatInfoDao drugInBillStatInfoDao) {
		this.drugInBillStatInfoDao = drugInBillStatInfoDao;
	}

	/**
	 * 解析单据实体对象并做相应的数据统计（按药品ID、生产信息ID汇总）
	 * @param billEntity
	 * @throws DSNNSException
	 */
	@Override
	public String makeDrugInBillStatInfo(Object billEntity) throws DSNNSException {
		
		log.info("makeDrugInBillStatInfo start!");

		List<MCodeInBillInfo> mCodeInfoList = null;
		String billID = null;
		String billType = null;
		// Stays null unless an in or out bill has codes; saveStatInfoEntity then only logs and
		// returns, so other bill objects, including null, still yield "success!".
		Map<String, Map<String, DrugInBillStatInfoEntity>> drugStatMap = null;
		
		if(InWarehouseBillEntity.class.isInstance(billEntity)){
			InWarehouseBillEntity inEntity = (InWarehouseBillEntity)billEntity;
			billID = inEntity.getBillID();
			billType = inEntity.getBillType();
			mCodeInfoList = inEntity.getmCodeInfo();
			
		}else if(OutWarehouseBillEntity.class.isInstance(billEntity)){
			OutWarehouseBillEntity outEntity = (OutWarehouseBillEntity)billEntity;
			billID = outEntity.getBillID();
			billType = outEntity.getBillType();
			mCodeInfoList = outEntity.getmCodeInfo();
			
		}else if(UpperCorpOutBillEntity.class.isInstance(billEntity)){
			UpperCorpOutBillEntity preOutEntity = (UpperCorpOutBillEntity)billEntity;
			billID = preOutEntity.getBillID();
			// The pre-stock-out notice is saved right away by saveStatInfoInPreBill and is not
			// aggregated through the map.
			billType = "PreStockOut";
			
			//预出库通知单原始统计信息入库
			saveStatInfoInPreBill(preOutEntity);
		}
		
		// Only in and out bills are aggregated; any other object reaches the save step with a null
		// map.
		if(!InWarehouseBillEntity.class.isInstance(billEntity) && !OutWarehouseBillEntity.class.isInstance(billEntity)){
			//其他单据不做统计
		}else{
			// An in or out bill without codes returns null instead of "success!" and saves
			// nothing.
			if(mCodeInfoList == null || mCodeInfoList.size() == 0){
				return null;
			}

			drugStatMap = new HashMap<String, Map<String, DrugInBillStatInfoEntity>>();
			for(MCodeInBillInfo mCodeInfo : mCodeInfoList){
				String mCode = mCodeInfo.getMonitoringCode();
				// Throwing here aborts the whole bill: records built from earlier codes stay in
				// the local map and are never saved, since saving happens only after the loop.
				if(StringUtil.isEmpty(mCode)){
					log.error("makeDrugInBillStatInfo  MCode shoudn't be empty!");
					String msg = Configure.getInstance().getMessage("mCode.empty.err");
					log4j2.error(msg);
					throw new DSNNSException(msg, "500");
				}
				
				MCodeInfoEntity mCodeEntity = mCodeInfoDao.getMCodeById(mCode);
				// The center query is expected to store the code locally, so any non-null result,
				// even an empty list, leads to a second local read.
				if(mCodeEntity == null){//查询此条码的基本信息 
					//基本信息中没有药品mCode
					List<DrugBaseInfoDTO> infoList = clientAndCenterInteractionService.queryDrugByMCode(mCode);
					if(infoList == null){
						log.error("makeDrugInBillStatInfo  Cann't find this mCode:" + mCode);
						String msg = Configure.getInstance().getMessage("mCode.notExist.err") + "mCode:" + mCode;
						log4j2.error(msg);
						throw new DSNNSException(msg, "500");
					}
					mCodeEntity = mCodeInfoDao.getMCodeById(mCode);
				}
				
				// The code level is written onto the bill's own code entry, and that same object
				// is later placed in the stat records.
				mCodeInfo.setCodeLevel(mCodeEntity.getCodeLevel());
				
				
				Set<String> drugProduceIds = mCodeEntity.getProduceInfoIdSet();
				// Maps each produce info ID to its quantity as a string; drugStatistic parses it
				// as the count to add.
				Map<String, String> produceInfMap = mCodeEntity.getProduceInfoMap();
				if(drugProduceIds == null || drugProduceIds.size() == 0){
					log.error("makeDrugInBillStatInfo  ProduceId shoudn't be empty! MCode:" + mCode);
					String msg = Configure.getInstance().getMessage("init.baseData.err1") + "MCode:" + mCode;
					log4j2.error(msg);
					throw new DSNNSException(msg, "500");
				}
				
				
				// One code may list several produce IDs, and each adds to its own drug and produce
				// record; a code listing batches P1 and P2 of drug D updates both D/P1 and D/P2.
				for(String drugProduceId : drugProduceIds){
					DrugProduceInfoEntity produceEntity = drugProduceInfoDao.getDrugProduceInfoEntityById(drugProduceId);
					if(produceEntity == null){
						log.error("makeDrugInBillStatInfo  Cann't find this produceInfo! ProduceId:" + drugProduceId);
						String msg = Configure.getInstance().getMessage("init.baseData.err2") + "ProduceId:" + drugProduceId;
						log4j2.error(msg);
						throw new DSNNSException(msg, "500");
					}
					
					//取药品ID
					String drugId = produceEntity.getDrugId();
					if(StringUtil.isEmpty(drugId)){
						log.error("makeDrugInBillStatInfo DrugId shoudn't be empty! DrugId:" + drugId);
						String msg = Configure.getInstance().getMessage("init.baseData.err2") + "DrugId:" + drugId;
						log4j2.error(msg);
						throw new DSNNSException(msg, "500");
					}
					
					//按单据信息统计
					drugStatistic(null, drugStatMap, drugId, drugProduceId, produceInfMap, mCodeInfo, mCode, produceEntity, billID, billType, 0);
				}
			}
			
		}
		
		// Runs only after every code has been processed, so an exception above leaves nothing
		// saved from the map.
		saveStatInfoEntity(drugStatMap);
		
		log.info("makeDrugInBillStatInfo end!");
		
		return "success!";
	}

	@Override
	public void checkMCodeInfoList(List<String> mCodeStrList) throws DSNNSException {
		// Asks the center for full info on the listed codes and discards the result; an empty list
		// skips the call, and any exception, including one from a null list, becomes a
		// DSNNSException with the configured message.
		try {
			if(mCodeStrList.size() != 0){
				clientAndCenterInteractionService.queryMCodeFullInfoList(mCodeStrList);
			}
		} catch (Exception e) {
			log.error("makeDrugInBillStatInfo MCode query error:" + e);
			String msg = Configure.getInstance().getMessage("mCode.select.err"); 
			log4j2.error(msg);
			throw new DSNNSException(msg, "500");
		}
	}

	/**
	 * Merges one code's contribution into drugStatMap for one drug and produce ID. The quantity is
	 * the produce map value parsed as an int, or drugCount when that map is null (this file's
	 * caller passes 0). An existing record gets the quantity, customer key, code entry and code
	 * added; a new produce ID under a known drug copies bill fields from a sibling; a new drug
	 * takes them from the arguments. Example: codes A (P1 "10") and B (P1 "5") of drug D give D/P1
	 * with 10, then 15, codes {A, B}.
	 */
	private void drugStatistic(DrugBaseInfoEntity drugBaseEntity, Map<String, Map<String, DrugInBillStatInfoEntity>> drugStatMap, 
			String drugId, String drugProduceId, Map<String, String> produceInfMap, MCodeInBillInfo mCodeInfo, 
			String mCode, DrugProduceInfoEntity produceEntity, String billID, String billType, int drugCount){
		
		if(drugStatMap.containsKey(drugId)){
			Map<String, DrugInBillStatInfoEntity> produceMap = drugStatMap.get(drugId);
			if(produceMap.containsKey(drugProduceId)){
				DrugInBillStatInfoEntity statInfoEntity = produceMap.get(drugProduceId);
				int drugNum = statInfoEntity.getDrugNum();
				// Integer.valueOf throws NumberFormatException when the ID has no entry or a
				// non-numeric value.
				int num = produceInfMap != null ? Integer.valueOf(produceInfMap.get(drugProduceId)).intValue() : drugCount;
				drugNum += num;
				statInfoEntity.setDrugNum(drugNum);
				
				Set<String> cIDSet = statInfoEntity.getCustomerID();
				String customerId = mCodeInfo.getCustomerID();
				String customerType = mCodeInfo.getCustomerIDType();
				// The customer key is "type_id"; when only one part is present the other prints as
				// "null", so type "1" with no ID gives "1_null".
				if(StringUtil.isNotEmpty(customerId) || StringUtil.isNotEmpty(customerType)){
					if(cIDSet == null || cIDSet.size() == 0)
						cIDSet = new HashSet<String>();
					cIDSet.add(customerType + "_" + customerId);
				}
				
				statInfoEntity.setCustomerID(cIDSet);
				
				// The list keeps every code entry, even repeats, while the set below collapses
				// repeated codes.
				List<MCodeInBillInfo> codeInfoList = statInfoEntity.getmCodeInfo();
				if(codeInfoList == null || codeInfoList.size() == 0){
					codeInfoList = new ArrayList<MCodeInBillInfo>();
					codeInfoList.add(mCodeInfo);
				}else{
					codeInfoList.add(mCodeInfo);
				}
				statInfoEntity.setmCodeInfo(codeInfoList);
				
				Set<String> mCodeSet = statInfoEntity.getMonitoringCode();
				if(mCodeSet == null || mCodeSet.size() == 0){
					mCodeSet = new HashSet<String>();
					mCodeSet.add(mCode);
				}else{
					mCodeSet.add(mCode);
				}
				statInfoEntity.setMonitoringCode(mCodeSet);
				
			}else{
				DrugInBillStatInfoEntity statInfoEntity = new DrugInBillStatInfoEntity();
				DrugInBillStatInfoEntity firstStatInfo = null;
				
				//单据信息取自同一药品下已有的统计记录
				Set<Map.Entry<String, DrugInBillStatInfoEntity>> entrySet = produceMap.entrySet();
				Iterator<Map.Entry<String, DrugInBillStatInfoEntity>> iterator = entrySet.iterator();
				if(iterator.hasNext()){
					Map.Entry<String, DrugInBillStatInfoEntity> entry = iterator.next();
					firstStatInfo = entry.getValue();
				}
				// Copies bill ID, bill type and drug ID from whichever record the iterator yields
				// first under this drug. The map is never empty here, because a drug key is only
				// added together with its first produce entry, so firstStatInfo is always set.
				statInfoEntity.setBillID(firstStatInfo.getBillID());
				statInfoEntity.setBillType(firstStatInfo.getBillType());
				statInfoEntity.setDrugId(firstStatInfo.getDrugId());
				// Base info passed in is used as is; otherwise it is read by drug ID, and this
				// file's caller always passes null.
				if(drugBaseEntity != null)
					statInfoEntity = handleDrugBaseInfo(drugBaseEntity, statInfoEntity);
				else{
					DrugBaseInfoEntity drugEntity = drugBaseInfoDao.getDrugBaseInfoByKey(drugId);
					statInfoEntity = handleDrugBaseInfo(drugEntity, statInfoEntity);
				}
				
				Set<String> cIDSet = new HashSet<String>();
				String customerId = mCodeInfo.getCustomerID();
				String customerType = mCodeInfo.getCustomerIDType();
				if(StringUtil.isNotEmpty(customerId) || StringUtil.isNotEmpty(customerType))
					cIDSet.add(customerType + "_" + customerId);
				statInfoEntity.setCustomerID(cIDSet);
				
				List<MCodeInBillInfo> codeInfoList = new ArrayList<MCodeInBillInfo>();
				codeInfoList.add(mCodeInfo);
				statInfoEntity.setmCodeInfo(codeInfoList);
				
				Set<String> mCodeSet = new HashSet<String>();
				mCodeSet.add(mCode);
				statInfoEntity.setMonitoringCode(mCodeSet);
				
				// Same quantity rule as for existing records: the parsed produce map value, else
				// drugCount.
				statInfoEntity.setDrugNum(produceInfMap != null ? Integer.valueOf(produceInfMap.get(drugProduceId)).intValue() : drugCount);
				
				statInfoEntity.setProduceInfoId(drugProduceId);
				// With no produce entity, the batch falls back to placeholder text and both dates
				// to the current time.
				if(produceEntity != null){
					statInfoEntity.setBatchNo(produceEntity.getProductBatchNo());
					statInfoEntity.setMadeDate(produceEntity.getProductDate());
					statInfoEntity.setExprieDate(produceEntity.getExprieDate());
				}else{
					statInfoEntity.setBatchNo("no BatchNo");
					statInfoEntity.setMadeDate(new Date());
					statInfoEntity.setExprieDate(new Date());
				}
				// produceMap is the map already held in drugStatMap, so the new record is visible
				// there without another put.
				produceMap.put(drugProduceId, statInfoEntity);
				
			}
		}else{
			// The first record of a drug takes bill ID and type from the arguments; later produce
			// records of that drug copy them from it.
			DrugInBillStatInfoEntity statInfoEntity = new DrugInBillStatInfoEntity();
			
			statInfoEntity.setBillID(billID);
			statInfoEntity.setBillType(billType);
			statInfoEntity.setDrugId(drugId);
			if(drugBaseEntity != null)
				statInfoEntity = handleDrugBaseInfo(drugBaseEntity, statInfoEntity);
			else{
				DrugBaseInfoEntity drugEntity = drugBaseInfoDao.getDrugBaseInfoByKey(drugId);
				statInfoEntity = handleDrugBaseInfo(drugEntity, statInfoEntity);
			}
			statInfoEntity.setProduceInfoId(drugProduceId);
			if(produceEntity != null){
				statInfoEntity.setBatchNo(produceEntity.getProductBatchNo());
				statInfoEntity.setMadeDate(produceEntity.getProductDate());
				statInfoEntity.setExprieDate(produceEntity.getExprieDate());
			}else{
				statInfoEntity.setBatchNo("no BatchNo");
				statInfoEntity.setMadeDate(new Date());
				statInfoEntity.setExprieDate(new Date());
			}
			
			statInfoEntity.setDrugNum(produceInfMap != null ? Integer.valueOf(produceInfMap.get(drugProduceId)).intValue() : drugCount);
			
			Set<String> cIDSet = new HashSet<String>();
			String customerId = mCodeInfo.getCustomerID();
			String customerType = mCodeInfo.getCustomerIDType();
			if(StringUtil.isNotEmpty(customerId) || StringUtil.isNotEmpty(customerType)){
				cIDSet.add(customerType + "_" + customerId);
			}
			statInfoEntity.setCustomerID(cIDSet);
			
			List<MCodeInBillInfo> codeInfoList = new ArrayList<MCodeInBillInfo>();
			codeInfoList.add(mCodeInfo);
			statInfoEntity.setmCodeInfo(codeInfoList);
			
			Set<String> mCodeSet = new HashSet<String>();
			mCodeSet.add(mCode);
			statInfoEntity.setMonitoringCode(mCodeSet);
			
			Map<String, DrugInBillStatInfoEntity> produceMap = new HashMap<String, DrugInBillStatInfoEntity>();
			produceMap.put(drugProduceId, statInfoEntity);
			
			// The drug key is added only together with its first produce record, so no drug entry
			// is ever empty.
			drugStatMap.put(drugId, produceMap);
		}
	}
	
	/**
	 * 基本信息从基本表中获取，添加到统计信息表中
	 * @param drugBaseInfo
	 * @param drugStatInfo
	 * @return
	 */
	private DrugInBillStatInfoEntity handleDrugBaseInfo(DrugBaseInfoEntity drugBaseInfo, DrugInBillStatInfoEntity drugStatInfo){
		
		// Copies descriptive base fields onto the stat record and returns that same object;
		// pkgSpecUnit becomes the count unit, and entId and entName become the company.
		drugStatInfo.setDrugPhysicName(drugBaseInfo.getDrugPhysicName());
		drugStatInfo.setProductName(drugBaseInfo.getProductName());
		drugStatInfo.setPrepnType(drugBaseInfo.getPrepnType());
		drugStatInfo.setPrepnUnit(drugBaseInfo.getPrepnUnit());
		drugStatInfo.setPrepnSpec(drugBaseInfo.getPrepnSpec());
		drugStatInfo.setPkgSpec(drugBaseInfo.getPkgSpec());
		drugStatInfo.setDrugCountUnit(drugBaseInfo.getPkgSpecUnit());
		drugStatInfo.setCompanyID(drugBaseInfo.getEntId());
		drugStatInfo.setCompanyName(drugBaseInfo.getEntName());
		return drugStatInfo;
	}
	
	/**
	 * 预出库通知单原始统计信息入库处理
	 * @param preOutEntity
	 * @throws DSNNSException 
	 */
	private String saveStatInfoInPreBill(UpperCorpOutBillEntity preOutEntity) throws DSNNSException{
		
		// Builds one record per drug item from the notice's own fields, without local code or
		// produce lookups, and saves each at once; the return value is always null.
		List<DrugInUpperOutBillInfo> drugInPreBillList = preOutEntity.getDrugInfoList();
		if(drugInPreBillList == null || drugInPreBillList.size() == 0){
			log.debug("drugInPreBillList == null || drugInPreBillList.size() == 0");
			return null;
		}
		
		String billID = preOutEntity.getBillID();
		String companyId = preOutEntity.getCompanyID();
		String companyName = preOutEntity.getCompanyName();
		
		for(DrugInUpperOutBillInfo info : drugInPreBillList){
			DrugInBillStatInfoEntity entity = new DrugInBillStatInfoEntity();
			entity.setBillID(billID);
			entity.setBillType("PreStockOut");
			entity.setBatchNo(info.getBatchNo());
			entity.setCompanyID(companyId);
			entity.setCompanyName(companyName);
			
			Set<String> cIDset = new HashSet<String>();
			// The fixed placeholder that saveStatInfoEntity also uses when no customer is known.
			cIDset.add("no customerId");
			
			entity.setCustomerID(cIDset);
			entity.setDrugCountUnit(info.getDrugCountUnit());
			entity.setDrugNum(info.getDrugNum());
			entity.setDrugPhysicName(info.getProductName());
			entity.setExprieDate(info.getMadeDate());
			entity.setMadeDate(info.getMadeDate());
			entity.setDrugId(info.getDrugId());
			entity.setProductName(info.getProductName());
			
			List<MCodeInBillInfo> mCodeInfoList = info.getmCodeInfo();
			// An item without codes is not saved; the items after it still are.
			if(mCodeInfoList == null || mCodeInfoList.size() == 0){
				continue;
			}
			// Repeated codes within one item collapse to one entry in the set, while the full
			// entry list is stored unchanged.
			Set<String> mCodeSet = new HashSet<String>();
			for(MCodeInBillInfo mCodeInfo : mCodeInfoList){
				mCodeSet.add(mCodeInfo.getMonitoringCode());
			}
			
			entity.setmCodeInfo(mCodeInfoList);
			entity.setMonitoringCode(mCodeSet);
			
			log.debug("saveStatInfoInPreBill saveStatInfo ******");
			drugInBillStatInfoDao.saveStatInfo(entity);
		}
		
		return null;
	}
	
	/**
	 * Saves each leaf record of the two-level map, in HashMap order, which is not fixed; a null
	 * map means there was nothing to aggregate.
	 */
	private void saveStatInfoEntity(Map<String, Map<String, DrugInBillStatInfoEntity>> drugStatMap) throws DSNNSException{
		if(drugStatMap == null){
			log.info("No statInfo for save.");
			return;
		}
		
		Set<Map.Entry<String, Map<String, DrugInBillStatInfoEntity>>> entrySet = drugStatMap.entrySet();
		for(Map.Entry<String, Map<String, DrugInBillStatInfoEntity>> drugEntry : entrySet){
			Map<String, DrugInBillStatInfoEntity> produceMap = drugEntry.getValue();
			Set<Map.Entry<String, DrugInBillStatInfoEntity>> produceEntrySet = produceMap.entrySet();
			for (Map.Entry<String, DrugInBillStatInfoEntity> produceEntry : produceEntrySet) {
				DrugInBillStatInfoEntity entity = produceEntry.getValue();
				Set<String> cIDSet = entity.getCustomerID();
				// A record without customers, or with a null entry, gets the placeholder set in
				// place of its own.
				if(cIDSet == null || cIDSet.size() == 0 || cIDSet.contains(null)){
					cIDSet = new HashSet<String>();
					cIDSet.add("no customerId");
					entity.setCustomerID(cIDSet);
				}
				drugInBillStatInfoDao.saveStatInfo(entity);
			}
		}
	} 
	
	/**
	 * 删除单据统计信息
	 * @param billID
	 * @param billType
	 * @return
	 * @throws DSNNSException
	 */
	@Override
	public boolean delDrugInBillStatInfo(String billID, String billType) throws DSNNSException{

		// Loads the records for the bill and deletes them one by one by their relation ID; with no
		// matches nothing is deleted and true is still returned.
		List<DrugInBillStatInfoEntity> list = drugInBillStatInfoDao.selectStatInfo(billID, billType);
		for(DrugInBillStatInfoEntity entity : list){
			drugInBillStatInfoDao.delDrugInBillStatInfo(entity.getRelaId());
		}
		return true;
	}
	
	/**
	 * 查询单据统计信息
	 * @param billID
	 * @param billType
	 * @return
	 * @throws DSNNSException
	 */
	@Override
	public List<DrugInBillStatInfoEntity> queryDrugInBillStatInfo(String billID, String billType) throws DSNNSException{

		// Passes the bill ID and type straight to the DAO lookup that the delete method also uses.
		return drugInBillStatInfoDao.selectStatInfo(billID, billType);
	}

	@Override
	public List<DrugInBillStatInfoEntity> queryDrugInBillStatInfo(Map paramMap) throws DSNNSException {
		// Passes the caller's raw parameter map to the DAO unchanged.
		return drugInBillStatInfoDao.getBillByMap(paramMap);
	}

	@Override
	public Map<String, String> queryBillIDByMCode(String mCode) {
		// Returns the DAO's map for the code as is, without checks or changes.
		return drugInBillStatInfoDao.queryBillIDByMCode(mCode);
	}

}
