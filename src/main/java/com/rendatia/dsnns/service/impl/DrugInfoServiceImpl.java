/*
 * Serves drug base records by delegating storage to three injected DAOs, and builds bill statistic
 * entries from a scanned monitoring code. getDrugBaseInfoByMCode walks from the code record to its
 * production records and then to their drug base records, giving one entry per production id.
 * getDrugBaseInfoWithoutPrdInfo ignores production data. It finds the drug through
 * getDrugBaseInfoWithCodePrefix, then reads the count and the level from that drug's resource code
 * list. The remaining public methods pass their arguments straight to the base info DAO and return
 * its result.
 */
package com.rendatia.dsnns.service.impl;

import com.rendatia.dsnns.dao.IDrugBaseInfoDao;
import com.rendatia.dsnns.dao.IDrugProduceInfoDao;
import com.rendatia.dsnns.dao.IMCodeInfoDao;
import com.rendatia.dsnns.exception.DSNNSException;
import com.rendatia.dsnns.model.DrugBaseInfoEntity;
import com.rendatia.dsnns.model.DrugInBillStatInfoEntity;
import com.rendatia.dsnns.model.DrugProduceInfoEntity;
import com.rendatia.dsnns.model.DrugResCodeInfo;
import com.rendatia.dsnns.model.MCodeInBillInfo;
import com.rendatia.dsnns.model.MCodeInfoEntity;
import com.rendatia.dsnns.service.IDrugBaseInfoService;
import com.rendatia.dsnns.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * 商品基础信息服务类
 */
public class DrugInfoServiceImpl implements IDrugBaseInfoService {
	//日志
	private Logger log4j = Logger.getLogger(DrugInfoServiceImpl.class);

	//药品基础信息dao
	private IDrugBaseInfoDao drugBaseInfoDao;
	//药品生产信息Dao
	private IDrugProduceInfoDao drugProduceInfoDao;
	//监管码详细信息Dao
	private IMCodeInfoDao mCodeInfoDao;
	
	/**
	 * The accessors let a container or caller inject the three DAOs. Every non-accessor method
	 * dereferences one of them without a null check, so they must be set before any lookup.
	 */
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

	public IMCodeInfoDao getmCodeInfoDao() {
		return mCodeInfoDao;
	}

	public void setmCodeInfoDao(IMCodeInfoDao mCodeInfoDao) {
		this.mCodeInfoDao = mCodeInfoDao;
	}

	/* (non-Javadoc)
	 * @see com.rendatia.dsnns.service.IDrugBaseInfoService#delDrugBaseInfo(java.lang.String)
	 */
	public boolean delDrugBaseInfo(String drugId) throws DSNNSException {
		return this.drugBaseInfoDao.delDrugBaseInfo(drugId);
	}
	
	/**
	 * Returns null, not an empty list, when the code is unknown or lists no production ids, so
	 * callers must test for null. Otherwise the entries follow the iteration order of the code's
	 * production id set.
	 */
	public List<DrugInBillStatInfoEntity> getDrugBaseInfoByMCode(String mCode) throws DSNNSException{
		List<DrugInBillStatInfoEntity> rtnList = null;
		MCodeInfoEntity codeEntity = mCodeInfoDao.getMCodeById(mCode);
		if(codeEntity == null){
			return rtnList;
		}
		//包含的生产基础信息ID
		Set<String> produceInfoIds = codeEntity.getProduceInfoIdSet();
		if(produceInfoIds == null|| produceInfoIds.size()==0){
			log4j.debug("getDrugBaseInfoByMCode rtnList:"+rtnList);
			return rtnList;
		}
		rtnList = new ArrayList<DrugInBillStatInfoEntity>();
		for(String produceId : produceInfoIds){
			DrugInBillStatInfoEntity drugInBillEntity = new DrugInBillStatInfoEntity();
			// One output entry is added per production id even when its production record is
			// missing; such entries carry no fields.
			DrugProduceInfoEntity produceEntity = drugProduceInfoDao.getDrugProduceInfoEntityById(produceId);
			if(produceEntity != null){
				//药品基础信息
				String drugId = produceEntity.getDrugId();
				// A production record whose drug has no base record (its drug id is cleared when
				// the drug is deleted) gives no entry; the other entries still do.
				DrugBaseInfoEntity baseEntity = drugId == null ? null : drugBaseInfoDao.getDrugBaseInfoByKey(drugId);
				if(baseEntity == null){
					continue;
				}
				// Drug and company fields come from the base record, and the count unit is taken
				// from the package spec unit.
				drugInBillEntity.setDrugId(baseEntity.getDrugId());
				drugInBillEntity.setDrugPhysicName(baseEntity.getDrugPhysicName());
				drugInBillEntity.setProductName(baseEntity.getProductName());
				drugInBillEntity.setPrepnType(baseEntity.getPrepnType());
				drugInBillEntity.setPrepnUnit(baseEntity.getPrepnUnit());
				drugInBillEntity.setPrepnSpec(baseEntity.getPrepnSpec());
				drugInBillEntity.setPkgSpec(baseEntity.getPkgSpec());
				drugInBillEntity.setDrugCountUnit(baseEntity.getPkgSpecUnit());
				drugInBillEntity.setCompanyName(baseEntity.getEntName());
				drugInBillEntity.setCompanyID(baseEntity.getEntId());
				//药品生产基础信息
				drugInBillEntity.setProduceInfoId(produceId);
				//批次
				Map<String, String> produceInfoMap = codeEntity.getProduceInfoMap();
				//本批次的药品数量
				int drugNum = 0;
				// The batch count is stored as a string for each production id. For example, with
				// a map holding "p1" -> "12" and produceId "p1", drugNum becomes 12. Without a map
				// the count stays 0.
				if(produceInfoMap != null){
					drugNum = Integer.valueOf(produceInfoMap.get(produceId));
				}
				drugInBillEntity.setDrugNum(drugNum);
				//批号
				drugInBillEntity.setBatchNo(produceEntity.getProductBatchNo());
				//生产日期
				drugInBillEntity.setMadeDate(produceEntity.getProductDate());
				//效期
				drugInBillEntity.setExprieDate(produceEntity.getExprieDate());
				//监管码次级信息
				List<MCodeInBillInfo> mCodeInfoList = new ArrayList<MCodeInBillInfo>();
				// Each entry carries a one-element code list that describes the scanned code
				// itself, so every entry from one call shares the same code and level.
				MCodeInBillInfo mCodeInBill = new MCodeInBillInfo();
				//监管码
				mCodeInBill.setMonitoringCode(codeEntity.getMonitoringCode());
				//包装层级
				mCodeInBill.setCodeLevel(codeEntity.getCodeLevel());
				mCodeInfoList.add(mCodeInBill);
				drugInBillEntity.setmCodeInfo(mCodeInfoList);
			}
			rtnList.add(drugInBillEntity);
		}
		
		log4j.debug("getDrugBaseInfoByMCode rtnList:"+rtnList);
		return rtnList;
	}
	
	/**
	 * 根据监管码号段，在不依赖生产基础信息的情况下返回DrugInBillStatInfoEntity信息
	 * @param mCode
	 * @return
	 */
	public DrugInBillStatInfoEntity getDrugBaseInfoWithoutPrdInfo(String mCode)
			throws Exception{
		// Empty input returns null before the prefix lookup, which needs at least two characters.
		if(StringUtil.isEmpty(mCode)){
			return null;
		}
		DrugInBillStatInfoEntity drugInBillEntity = null;
		try{
			DrugBaseInfoEntity baseEntity = getDrugBaseInfoWithCodePrefix(mCode);
			// If no drug has a resource code that occurs in mCode, the result is null rather than
			// an empty entry.
			if(baseEntity == null)
				return null;
			
			drugInBillEntity = new DrugInBillStatInfoEntity();
			//药品基础信息
			drugInBillEntity.setDrugId(baseEntity.getDrugId());
			drugInBillEntity.setDrugPhysicName(baseEntity.getDrugPhysicName());
			drugInBillEntity.setProductName(baseEntity.getProductName());
			drugInBillEntity.setPrepnType(baseEntity.getPrepnType());
			drugInBillEntity.setPrepnUnit(baseEntity.getPrepnUnit());
			drugInBillEntity.setPrepnSpec(baseEntity.getPrepnSpec());
			drugInBillEntity.setPkgSpec(baseEntity.getPkgSpec());
			drugInBillEntity.setDrugCountUnit(baseEntity.getPkgSpecUnit());
			drugInBillEntity.setCompanyName(baseEntity.getEntName());
			drugInBillEntity.setCompanyID(baseEntity.getEntId());
			
			// A drug can be found here yet match no element below, because the loop also requires
			// the code version in front of the resource code. The entry is then returned with base
			// fields only, with no count and no code list.
			List<DrugResCodeInfo> resList = baseEntity.getResCodeInfoList();
			//药品数量
			Integer pkgNum = 0;
			//层级
			String codeLevel = null;
			//包内配比
			String pkgRatio = null;
			//监管码次级信息
			List<MCodeInBillInfo> mCodeInfoList = new ArrayList<MCodeInBillInfo>();
			Integer codeLevelNum  = 0;
			
			for(DrugResCodeInfo drugResCodeInfo:resList){
				// The first element whose version followed by resource code occurs anywhere in
				// mCode decides the level and the count, and the break ignores any later matches.
				if(drugResCodeInfo!=null && mCode.contains(drugResCodeInfo.getCodeVersion()+drugResCodeInfo.getResCode())){
					
					//层级
					codeLevel = drugResCodeInfo.getCodeLevel();
					//包内配比
					pkgRatio = drugResCodeInfo.getPkgRatio();
					log4j.debug("使用资源码查码级别--资源码信息 codeLevel == "+codeLevel+" pkgRatio == "+pkgRatio);
					
					codeLevelNum = 0;
					codeLevelNum = StringUtil.string2Integer(codeLevel);
					
					MCodeInBillInfo mCodeEntity = new MCodeInBillInfo();
					
					// The ratio holds per-level counts separated by colons, indexed by level
					// starting from one: ratio "1:10:100" with level "2" gives pkgNum 10. A level
					// beyond the number of parts leaves pkgNum at 0, which is still written as the
					// count. A ratio with no colon after its first character, or a level that is
					// null or not positive, leaves both the count and the code level unset.
					if(codeLevelNum!=null && codeLevelNum>0){
						if(pkgRatio != null && pkgRatio.indexOf(":")>0){
							String[] pkgRatioArray = pkgRatio.split(":");
							if(codeLevelNum<=pkgRatioArray.length)
								pkgNum = Integer.parseInt(pkgRatioArray[codeLevelNum-1]);
							
							mCodeEntity.setCodeLevel(codeLevel);
							
							drugInBillEntity.setDrugNum(pkgNum);
							log4j.debug("使用资源码查码级别 codeLevel == "+codeLevel+" 药品数量pkgNum == "+pkgNum);
						}
					}	
					// The code entry always records the full scanned code, whether or not a level
					// was set.
					mCodeEntity.setMonitoringCode(mCode);
					mCodeInfoList.add(mCodeEntity);
					drugInBillEntity.setmCodeInfo(mCodeInfoList);
					
					break;
				}
			}
	
		}catch(Exception e){
			throw e;
		}
		return drugInBillEntity;
		
	}
	
	/**
	 * 根据监管码号段，返回映射的DrugBaseInfoEntity信息
	 * @param rCode
	 * @return
	 */
	private DrugBaseInfoEntity getDrugBaseInfoWithCodePrefix(String rCode){
		//监管码前两位
		String codePrefix = rCode.substring(0, 2);
		//根据codePrefix返回List<DrugBaseInfoEntity>
		List<DrugBaseInfoEntity> entityList = this.drugBaseInfoDao.getPhysicInfoByCodePrefix(codePrefix);
		// An empty or missing candidate list ends the search. Otherwise the candidates share
		// rCode's first two characters and are tested in DAO order. The first one whose resource
		// code set has any member contained in rCode wins, and null sets are passed over.
		if(entityList == null || entityList.size() == 0){
			return null;
		}
		
		//遍历完和rCode匹配的DrugBaseInfoEntity 根据resCode来判断是否和rCode有包含关系 有就返回
		for(DrugBaseInfoEntity entity : entityList){
			Set<String> resCodeSet = entity.getResCodeSet();
			if(resCodeSet != null){
				for(String resCode : resCodeSet){
					if(rCode.contains(resCode)){
						return entity;
					}
				}
			}
		}
		
		return null;
	}
	
	/* (non-Javadoc)
	 * @see com.rendatia.dsnns.service.IDrugBaseInfoService#saveDrugBaseInfo(com.rendatia.dsnns.model.DrugBaseInfoEntity)
	 */
	public DrugBaseInfoEntity saveDrugBaseInfo(DrugBaseInfoEntity drugBaseInfo) throws DSNNSException {
		return this.drugBaseInfoDao.saveDrugBaseInfo(drugBaseInfo);
	}
	
	/* (non-Javadoc)
	 * @see com.rendatia.dsnns.service.IDrugBaseInfoService#getAllDrugBaseInfo()
	 */
	public List<DrugBaseInfoEntity> getAllDrugBaseInfo() throws DSNNSException {
		return this.drugBaseInfoDao.getAllDrugBaseInfo();
	}

	/* (non-Javadoc)
	 * @see com.rendatia.dsnns.service.IDrugBaseInfoService#getProductInfoByNameLike(java.lang.String)
	 */
	public Map<String, String> getProductInfoByNameLike(String productName) throws DSNNSException {
		// The name-based lookups return the DAO's map as is, so the meaning of its keys and values
		// is set by the DAO.
		return this.drugBaseInfoDao.getProductInfoByNameLike(productName);
	}

	/* (non-Javadoc)
	 * @see com.rendatia.dsnns.service.IDrugBaseInfoService#getPhysicInfoByName(java.lang.String)
	 */
	public Map<String, String> getPhysicInfoByName(String productName) throws DSNNSException {
		return this.drugBaseInfoDao.getPhysicInfoByName(productName);
	}

	/* (non-Javadoc)
	 * @see com.rendatia.dsnns.service.IDrugBaseInfoService#getPhysicInfoByNameLike(java.lang.String)
	 */
	public Map<String, String> getPhysicInfoByNameLike(String physicName) throws DSNNSException {
		return this.drugBaseInfoDao.getPhysicInfoByNameLike(physicName);
	}
	
	public DrugBaseInfoEntity getDrugBaseInfoByKey(String key) throws DSNNSException{
		return this.drugBaseInfoDao.getDrugBaseInfoByKey(key);
	}

	/* (non-Javadoc)
	 * @see com.rendatia.dsnns.service.IDrugBaseInfoService#getEntInfoByNameLike(java.lang.String)
	 */
	public Map<String, String> getEntInfoByNameLike(String entName) throws DSNNSException {
		return this.drugBaseInfoDao.getEntInfoByNameLike(entName);
	}
}
