/*
 * Loads one downloaded XML data file and stores what it holds through the injected services.
 * saveDownloadFiles picks a file type from a fragment of the file name, parses the file with
 * FileUtil.parseBill, then dispatches each parsed event by its id to a private save helper, which
 * forwards the entities to the matching service. All services come in through setters and must be
 * set before the first call. A PreBillTotalData event is stored only when every drug id in its
 * produce list already has a drug base record; otherwise nothing of that event is stored and the
 * method returns false.
 */
package com.rendatia.dsnns.service.impl;

import com.rendatia.dsnns.model.CorporationsInfoEntity;
import com.rendatia.dsnns.model.DrugBaseInfoEntity;
import com.rendatia.dsnns.model.DrugPhysicInfo;
import com.rendatia.dsnns.model.DrugProduceInfoEntity;
import com.rendatia.dsnns.model.FileDataDocument;
import com.rendatia.dsnns.model.FileDataEvent;
import com.rendatia.dsnns.model.MCodeInfoEntity;
import com.rendatia.dsnns.model.UpperCorpOutBillEntity;
import com.rendatia.dsnns.service.IBaseInfoManageService;
import com.rendatia.dsnns.service.ICorporationsInfoService;
import com.rendatia.dsnns.service.IDrugBaseInfoService;
import com.rendatia.dsnns.service.IDrugInBillStatInfoService;
import com.rendatia.dsnns.service.IDrugProduceInfoService;
import com.rendatia.dsnns.service.IMCodeInfoService;
import com.rendatia.dsnns.service.IUpperCorpOutBillService;
import com.rendatia.dsnns.util.FileUtil;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * 基础数据管理接口实现类
 * 
 */

public class BaseInfoManageServiceImpl implements
		IBaseInfoManageService {

	private static final Logger log = Logger
			.getLogger(BaseInfoManageServiceImpl.class);

	/**
	 * Used both to check that drug ids exist before a PreBillTotalData event is stored and to save
	 * drug base records.
	 */
	private IDrugBaseInfoService drugInfoService;

	private IMCodeInfoService mCodeInfoService;

	private IDrugProduceInfoService drugProduceInfoService;

	private ICorporationsInfoService corporationsInfoService;

	private IUpperCorpOutBillService upperCorpOutBillService;

	/**
	 * Clears and rebuilds the bill statistics each time an upper corp out bill is saved.
	 */
	private IDrugInBillStatInfoService drugInBillStatInfo;
	
	/**
	 * Reloads the cached dictionary and corporation maps after corporations are saved.
	 */
	private CommonService commonService;
	/**
	 * 接收下载的xml文件并入库
	 */
	@Override
	public boolean saveDownloadFiles(String fileName, String filePath) throws Exception {
				
		if(log.isDebugEnabled()){
			log.debug("fileName:"+fileName+" filePath:"+filePath);
		}
		
		// Only the missing-drug check sets this to false, and it never goes back to true, so later
		// PreBillTotalData events in the same file are also skipped once one fails; other event
		// types are still saved.
		boolean isSaveSuccess = true;
		// Stays null when no known fragment is in the name, and the first matching test wins, so a
		// name containing both "PreStockOut" and "PreBillTotalData" is typed PreStockOut.
		String fileType = null;
		if(fileName.contains("ProductsDic")) {
			fileType = "ProductsDic";
		} else if(fileName.contains("PreStockOut")) {
			fileType = "PreStockOut";
		} else if(fileName.contains("Corporations")) {
			fileType = "Corporations";
		} else if(fileName.contains("MCodeInfo")) {
			fileType = "MCodeInfo";
		} else if(fileName.contains("DrugProduce")) {
			fileType = "DrugProduce";
		}  else if(fileName.contains("PreBillTotalData")) {
			fileType = "PreBillTotalData";
		}
		
		// The path is joined by plain concatenation, so filePath must end with a separator; a null
		// document leaves the result true.
		FileDataDocument dataDoc = FileUtil.parseBill(filePath + fileName, fileType);
		if (null!=dataDoc) {
			List<FileDataEvent> dataEventList=dataDoc.getEventList();
			// A file with no events counts as a success.
			if(dataEventList == null || dataEventList.size() == 0) {
				return true;
			} else {
				for(FileDataEvent dataEvent:dataEventList) {
					// Dispatch goes by the event id, compared ignoring case, not by the file type
					// found above; unknown ids are ignored.
					String fileEvent = dataEvent.getId();
					if("PreBillTotalData".equalsIgnoreCase(fileEvent)) {
						UpperCorpOutBillEntity upperBill = dataEvent.getUpperCorpOutBill();
						List<DrugProduceInfoEntity> drugProduceList = dataEvent.getDrugProduceList();
						// An event missing its bill or with an empty produce list is skipped
						// without changing the result.
						if( upperBill != null && drugProduceList != null && drugProduceList.size() > 0) {
							// Stops at the first unknown id: with ids A then B where B has no
							// record, A is looked up, B returns null, the flag turns false and
							// nothing of the event is saved.
							for(DrugProduceInfoEntity drugProduct : drugProduceList) {
								String drugId = drugProduct.getDrugId();
								DrugBaseInfoEntity drugInfo = drugInfoService.getDrugBaseInfoByKey(drugId);
								if(drugInfo == null) {
									log.debug("saveDownloadFiles drugId=" + drugId+" is not in database!");
									isSaveSuccess = false;
									break;
								}
							}
							
							if(isSaveSuccess) {
								// Produce info and mCodes are saved before the bill, whose save
								// also rebuilds the statistics.
								saveDrugProduceInfo(drugProduceList); 
								saveMCodeInfo(dataEvent.getmCodeInfoList());
								saveUpperCorpOutBillInfo(upperBill);	
							}
						}
					} else if("ProductsDic".equalsIgnoreCase(fileEvent)) {
						saveDrugBaseInfo(dataEvent.getDrugList());
					} else if("Corporations".equalsIgnoreCase(fileEvent)) {
						saveCorporationInfo(dataEvent.getCorporationsInfoList());
					} else if("PreStockOut".equalsIgnoreCase(fileEvent)) {
						saveUpperCorpOutBillInfo(dataEvent.getUpperCorpOutBill());
					} else if("MCodeInfo".equalsIgnoreCase(fileEvent)) {
						saveMCodeInfo(dataEvent.getmCodeInfoList());
					} else if("DrugProduce".equalsIgnoreCase(fileEvent)) {
						saveDrugProduceInfo(dataEvent.getDrugProduceList());
					}
				}
			}
		}
		
		return isSaveSuccess;
	}

	/**
	 * Null or empty lists are a no-op; otherwise each entry is saved by its own service call, in
	 * list order.
	 */
	private void saveMCodeInfo(List<MCodeInfoEntity> mCodeInfoList) throws Exception {
		if(mCodeInfoList == null || mCodeInfoList.size() == 0) {
			return;
		} else {
			for(MCodeInfoEntity entity : mCodeInfoList) {
				mCodeInfoService.saveMCode(entity);
			}
		}
		
	}

	private void saveDrugProduceInfo(
			List<DrugProduceInfoEntity> drugProduceList) throws Exception {
		if(drugProduceList == null || drugProduceList.size() == 0) {
			return;
		} else {
			for(DrugProduceInfoEntity entity : drugProduceList) {
				drugProduceInfoService.saveDrugProduceInfo(entity);
			}
		}
		
	}

	/**
	 * Saves the bill, deletes the PreStockOut statistics for the returned order id, then builds
	 * statistics from the bill passed in, so an earlier set for the same order is cleared first; a
	 * null bill does nothing.
	 */
	private void saveUpperCorpOutBillInfo(
			UpperCorpOutBillEntity upperCorpOutBill) throws Exception {
		if(upperCorpOutBill != null) {
			UpperCorpOutBillEntity rtnEntity = upperCorpOutBillService.saveUpperCorpOutBillInfo(upperCorpOutBill);
			// 生成单据统计表
			log.debug("saveInWarehouseBill makeDrugInBillStatInfo");
			if( null != rtnEntity){
				drugInBillStatInfo.delDrugInBillStatInfo(rtnEntity.getCorpOrderID(),"PreStockOut");
			}
			
			drugInBillStatInfo.makeDrugInBillStatInfo(upperCorpOutBill);
		}
	}

	/**
	 * Saves the whole list in one batch call, then reloads the static dictionary and corporation
	 * maps so the new corporations appear in the cached corpMap.
	 */
	private void saveCorporationInfo(List<CorporationsInfoEntity> corpEntityList) throws Exception {
		if(corpEntityList == null || corpEntityList.size() == 0) {
			return;
		} else {
			corporationsInfoService.saveCorporationsInfoByBatch(corpEntityList);
			commonService.initData();
		}
	}

	/**
	 * Each DrugPhysicInfo carries shared product fields, which are copied onto every one of its
	 * DrugBaseInfoEntity children before each child is saved; a physic entry with no children is
	 * skipped.
	 */
	private void saveDrugBaseInfo(List<DrugPhysicInfo> drugList) throws Exception {
		if(drugList == null || drugList.size() == 0) {
			return;
		} else {
			for(DrugPhysicInfo drugPInfo : drugList) {
				String physicCode = drugPInfo.getPhysicCode();
				String physicName = drugPInfo.getDrugPhysicName();
				String prepnType = drugPInfo.getPrepnType();
				String prepnSpec = drugPInfo.getPrepnSpec();
				String physicDetailType = drugPInfo.getPhysicDetailType();
				String physicType = drugPInfo.getPhysicType();
				String companyId = drugPInfo.getCompanyID();
				String companyName = drugPInfo.getCompanyName();
				String authorizedNo = drugPInfo.getAuthorizedNo();
				
				List<DrugBaseInfoEntity> drugEntityList = drugPInfo.getDrugBaseInfoList();
				if(drugEntityList == null || drugEntityList.size() == 0) {
					continue;
				} else {
					for(DrugBaseInfoEntity drugEntity : drugEntityList) {
						drugEntity.setDrugPhysicName(physicName);
						drugEntity.setEntId(companyId);
						drugEntity.setEntName(companyName);
						drugEntity.setPhysicCode(physicCode);
						drugEntity.setPrepnType(prepnType);
						drugEntity.setPrepnSpec(prepnSpec);
						drugEntity.setPhysicDetailType(physicDetailType);
						drugEntity.setPhysicType(physicType);
						drugEntity.setAuthorizedNo(authorizedNo);
						drugInfoService.saveDrugBaseInfo(drugEntity);
					}
				}
			}
		}
		
	}

	public IDrugBaseInfoService getDrugInfoService() {
		return drugInfoService;
	}

	public void setDrugInfoService(IDrugBaseInfoService drugInfoService) {
		this.drugInfoService = drugInfoService;
	}

	public IMCodeInfoService getmCodeInfoService() {
		return mCodeInfoService;
	}

	public void setmCodeInfoService(IMCodeInfoService mCodeInfoService) {
		this.mCodeInfoService = mCodeInfoService;
	}

	public IDrugProduceInfoService getDrugProduceInfoService() {
		return drugProduceInfoService;
	}

	public void setDrugProduceInfoService(
			IDrugProduceInfoService drugProduceInfoService) {
		this.drugProduceInfoService = drugProduceInfoService;
	}

	public ICorporationsInfoService getCorporationsInfoService() {
		return corporationsInfoService;
	}

	public void setCorporationsInfoService(
			ICorporationsInfoService corporationsInfoService) {
		this.corporationsInfoService = corporationsInfoService;
	}

	public IUpperCorpOutBillService getUpperCorpOutBillService() {
		return upperCorpOutBillService;
	}

	public void setUpperCorpOutBillService(
			IUpperCorpOutBillService upperCorpOutBillService) {
		this.upperCorpOutBillService = upperCorpOutBillService;
	}

	/**
	 * @return the commonService
	 */
	public CommonService getCommonService() {
		return commonService;
	}

	/**
	 * @param commonService the commonService to set
	 */
	public void setCommonService(CommonService commonService) {
		this.commonService = commonService;
	}

	/**
	 * @return the drugInBillStatInfo
	 */
	public IDrugInBillStatInfoService getDrugInBillStatInfo() {
		return drugInBillStatInfo;
	}

	/**
	 * @param drugInBillStatInfo the drugInBillStatInfo to set
	 */
	public void setDrugInBillStatInfo(
			IDrugInBillStatInfoService drugInBillStatInfo) {
		this.drugInBillStatInfo = drugInBillStatInfo;
	}

}
