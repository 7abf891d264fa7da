/*
 * Stores, looks up and removes outbound warehouse bills through the bill DAO, and keeps each
 * bill's drug statistics in step through the statistics service. Filtered queries first ask the
 * statistics service which bill IDs match the drug, company, batch, code or customer filters, then
 * pass those IDs to the DAO as "billIDSet". Saving fills in each traceability code's level from
 * the code DAO, checking unknown codes first, then stores the bill and rebuilds its statistics,
 * undoing the store if that rebuild fails. Deleting removes bill rows together with their
 * statistics, and the by-key delete also removes the bill's data file.
 */
package com.rendatia.dsnns.service.impl;

import com.rendatia.dsnns.constant.PropertiesConst;
import com.rendatia.dsnns.dao.IMCodeInfoDao;
import com.rendatia.dsnns.dao.IOutWarehouseBillDao;
import com.rendatia.dsnns.exception.DSNNSException;
import com.rendatia.dsnns.model.DrugInBillStatInfoEntity;
import com.rendatia.dsnns.model.MCodeInBillInfo;
import com.rendatia.dsnns.model.MCodeInfoEntity;
import com.rendatia.dsnns.model.OutWarehouseBillEntity;
import com.rendatia.dsnns.model.PagnationInfo;
import com.rendatia.dsnns.service.IDrugBaseInfoService;
import com.rendatia.dsnns.service.IDrugInBillStatInfoService;
import com.rendatia.dsnns.service.IOutWarehouseBillService;
import com.rendatia.dsnns.util.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * @Description 企业出库单信息
 */
public class OutWarehouseBillServiceImpl implements IOutWarehouseBillService {
	private Logger log4j = Logger.getLogger(OutWarehouseBillServiceImpl.class);
	private IOutWarehouseBillDao outWarehouseBillDao;
	private IMCodeInfoDao mCodeInfoDao;
	/**
	 * Used to delete and query statistics and to check unknown codes; saving builds new statistics
	 * through drugInBillStatInfoService instead, so both fields must be injected.
	 */
	private IDrugInBillStatInfoService drugInBillStatInfo;
	/**
	 * Only makeDrugInBillStatInfo is called on this service, in saveOutWarehouseBill and its
	 * restore path.
	 */
	private IDrugInBillStatInfoService drugInBillStatInfoService;
	private IDrugBaseInfoService drugInfoService;
	
	/**
	 * @return drugInBillStatInfo 属性值
	 */
	public IDrugInBillStatInfoService getDrugInBillStatInfo() {
		return drugInBillStatInfo;
	}

	/**
	 * @param drugInBillStatInfo 设置 drugInBillStatInfo 属性值为参数值 drugInBillStatInfo
	 */
	public void setDrugInBillStatInfo(IDrugInBillStatInfoService drugInBillStatInfo) {
		this.drugInBillStatInfo = drugInBillStatInfo;
	}

	/**
	 * 根据单据编号和单据类型，删除出库单数据信息 
	 * @param billNo String 单据编号
	 * @param billType String 单据类型
	 * @throws DSNNSException
	 */
	public boolean delOutWarehouseBill(String billNo,String billType) throws DSNNSException {
		// Stays false when no bill matches billNo and billType, so the result tells whether
		// anything was removed.
		boolean deleted = false;
		try {
			Map<String, String> paramMap = new HashMap<String, String>();
			paramMap.put("billNo", billNo);
			paramMap.put("billType", billType);
			// Several bills can share billNo and billType; each one found is removed together with
			// its statistics.
			PagnationInfo info = outWarehouseBillDao.getOutWarehouseBillByMap(paramMap);

			if (info != null) {
				List<?> billList = info.getData();
				if (billList != null && billList.size()>0) {
					List<OutWarehouseBillEntity> outBills = (List<OutWarehouseBillEntity>)billList;
					for (OutWarehouseBillEntity bill : outBills) {
						String billID = bill.getBillID();
						outWarehouseBillDao.delOutWarehouseBillByKey(billID);
						// The statistics are deleted under the billType passed in, not the type
						// stored on the row.
						drugInBillStatInfo.delDrugInBillStatInfo(billID, billType);
						deleted = true;
					}
				}
			}
		} catch (Exception e) {
			log4j.error(this, e);
			// Any failure, including from the DAO, is rethrown as DSNNSException with code "500".
			throw new DSNNSException(e.getMessage(),"500");
		}
		return deleted;
	}

	/**
	 * 
	 * 根据主键插销出库单数据信息 
	 * @param billID String 单据编号
	 * @param billType String 单据类型
	 * @throws DSNNSException
	 */
	public boolean delOutWarehouseBillByKey(String billID,String billType) throws DSNNSException {
		// A null or empty billID returns false without touching storage; a non-empty ID returns
		// true even when no bill exists for it.
		if (StringUtil.isNotEmpty(billID)) {
			OutWarehouseBillEntity outBill = outWarehouseBillDao.getOutWarehouseBillByKey(billID);
			if (outBill != null) {

				// 根据单据数据文件名称，删除服务器上的单据数据文件
				String fileName = outBill.getDataFileName();
				if (StringUtil.isNotEmpty(fileName)) {
					// The path is FILE_AREA_PATH plus a separator plus the stored file name; a
					// file that does not exist is skipped.
					File billFile = new File(PropertiesConst.FILE_AREA_PATH + File.separator + fileName);
					if (billFile != null && billFile.exists()) {
						billFile.delete();
						log4j.debug("delInWarehouseBillByKey delete outWarehouse file " + fileName);
					}
				}

				// The row and its statistics are removed only when the bill was found, and after
				// its file.
				outWarehouseBillDao.delOutWarehouseBillByKey(billID);
				drugInBillStatInfo.delDrugInBillStatInfo(billID,billType);
			}
			return true;
		}
		return false;

	}

	/**
	 * 根据单据主键查询出库单数据信息 
	 * @param billID String 单据编号
	 * @return OutWarehouseBillEntity 出库单信息实体
	 * @throws DSNNSException
	 */
	public OutWarehouseBillEntity getOutWarehouseBillByKey(String billID) throws DSNNSException {
		log4j.debug("getOutWarehouseBillByKey:" + billID);
		OutWarehouseBillEntity rtnEntity = outWarehouseBillDao.getOutWarehouseBillByKey(billID);
		log4j.info("result Entity:" + rtnEntity);
		return rtnEntity;
	}

	

	/**
	 * @Description 根据查询条件查询出库单据信息
	 * @param paramMap 查询条件
	 * @return PagnationInfo 信息
	 */
	public PagnationInfo getOutWarehouseBillByMap(Map paramMap) throws DSNNSException {
		PagnationInfo result = null;

		String customerID = (String)paramMap.get("customerID");
		String customerType = (String)paramMap.get("customerIDType");

		String drugPhysicName = (String)paramMap.get("drugPhysicName");
		String productName =  (String)paramMap.get("productName");

		String companyID = (String)paramMap.get("companyID");
		String batchNo = (String)paramMap.get("productBatchNo");
		String mCode = (String)paramMap.get("mCode");

		List<DrugInBillStatInfoEntity> drugInfoResult = null;
		Set<String> billIDSet = null;

		// The statistics lookup runs when any of these seven filters is non-empty; with none set,
		// the DAO is queried with the map as given.
		if (StringUtil.isNotEmpty(drugPhysicName) || StringUtil.isNotEmpty(productName) || StringUtil.isNotEmpty(companyID) || StringUtil.isNotEmpty(batchNo) || StringUtil.isNotEmpty(mCode)  || StringUtil.isNotEmpty(customerID) || StringUtil.isNotEmpty(customerType)) {
			drugInfoResult = drugInBillStatInfo.queryDrugInBillStatInfo(paramMap);
			log4j.debug("getOutWarehouseBillByMap drugInfoResult===" + drugInfoResult);
			if (drugInfoResult != null && drugInfoResult.size()>0) {
				// A set, so a bill matched by several statistics rows is listed once; rows for
				// bills A, A and B give {A, B}.
				billIDSet = new HashSet<String>();

				for (DrugInBillStatInfoEntity drugInfo : drugInfoResult) {
					String billID = drugInfo.getBillID();
					billIDSet.add(billID);
				}

				// This changes the caller's map; the DAO reads "billIDSet" to limit the query to
				// these bills.
				paramMap.put("billIDSet", billIDSet);
			} else {
				// If no statistics match, no bill can match, so null is returned rather than an
				// empty page, and callers must handle null.
				return null;
			}

		}

		log4j.debug("getOutWarehouseBillByMap paramMap===" + paramMap);
		result = outWarehouseBillDao.getOutWarehouseBillByMap(paramMap);
		log4j.debug("getOutWarehouseBillByMap result===" + result);
		
		return result;
	}

	/**
	 * @Description 保存出库单
	 * @param outBillEntity 出库单信息
	 * @param isRunCount 是否执行统计
	 * @return OutWarehouseBillEntity
     * @throws DSNNSException
     */
	public OutWarehouseBillEntity saveOutWarehouseBill(OutWarehouseBillEntity outBillEntity,boolean isRunCount) throws DSNNSException {
		log4j.debug("saveOutWarehouseBill");
		
		//判定是否需要执行统计
		String saveBillID = outBillEntity.getBillID();
		// The previously stored version, if any; it is kept for the restore path when statistics
		// generation fails.
		OutWarehouseBillEntity existEntity = outWarehouseBillDao.getOutWarehouseBillByKey(saveBillID);
		if(existEntity != null){
			List<MCodeInBillInfo> sList = outBillEntity.getmCodeInfo();
			List<MCodeInBillInfo> eList = existEntity.getmCodeInfo();
			// The comparison depends on element order.
			if(String.valueOf(sList).equalsIgnoreCase(String.valueOf(eList))){
				// Equal code lists, compared by their string form and ignoring case, leave the
				// stored statistics valid, so they are not rebuilt; two null lists both read
				// "null" and also count as equal.
				isRunCount = false;
			}
		}

		String billType = outBillEntity.getBillType();
		// 疫苗出库数据且未填写药品物理名称时，根据第一个质量追溯码匹配药品信息，将药品的物理名称自动设置进来
		if (PropertiesConst.VACCINE_WARE_HOUSE_OUT.equalsIgnoreCase(billType) && StringUtil.isEmpty(outBillEntity.getDrugPhysicName())) {
			List<MCodeInBillInfo> mCodeList = outBillEntity.getmCodeInfo();
			if (mCodeList != null && mCodeList.size() != 0) {
				// Only the first code is used, and the first drug returned for it supplies the
				// physical name.
				MCodeInBillInfo mCode = mCodeList.get(0);
				String code = mCode.getMonitoringCode();
				// 检测质量追溯码，根据质量追溯码匹配药品信息，以此为依据，得到药品的物理名称信息
				List<DrugInBillStatInfoEntity> drugList = drugInfoService.getDrugBaseInfoByMCode(code);
				if (drugList != null && drugList.size() != 0) {
					DrugInBillStatInfoEntity entity = drugList.get(0);
					outBillEntity.setDrugPhysicName(entity.getDrugPhysicName());
				}
			}
		}
		
		// 保存出库单前，根据质量追溯码明细清单，重新设置每个质量追溯码的码级
		// 本地没有的质量追溯码先校验，再重新读取码级
		List<MCodeInBillInfo> mCodeList = outBillEntity.getmCodeInfo();
		// A null or empty code list skips level resolution entirely.
		if (mCodeList != null && mCodeList.size() != 0) {
			
			List<String> mCodeStrList = new ArrayList<String>();
			
			for (MCodeInBillInfo mCodeInBill : mCodeList) {
				String mCode = mCodeInBill.getMonitoringCode();
				// Codes known locally get their level at once; unknown ones are gathered so they
				// can be checked in one call.
				MCodeInfoEntity mCodeEntity = mCodeInfoDao.getMCodeById(mCode);
				
				if (mCodeEntity != null) {
					String codeLevel = mCodeEntity.getCodeLevel();
					mCodeInBill.setCodeLevel(codeLevel);
				} else {
					mCodeStrList.add(mCode);
				}
			}

			if (mCodeStrList != null && mCodeStrList.size() != 0) {
				// After checkMCodeInfoList runs on the unknown codes, every code is read again;
				// codes still not found keep the level they came with.
				drugInBillStatInfo.checkMCodeInfoList(mCodeStrList);
				
				for (MCodeInBillInfo mCodeInBill : mCodeList) {
					String mCode = mCodeInBill.getMonitoringCode();
					MCodeInfoEntity mCodeEntity = mCodeInfoDao.getMCodeById(mCode);
					
					if (mCodeEntity != null) {
						String codeLevel = mCodeEntity.getCodeLevel();
						mCodeInBill.setCodeLevel(codeLevel);
					}
				}
			}
			
			outBillEntity.setmCodeInfo(mCodeList);
		}
	
		// The bill is saved before statistics are built, so a failure in stat generation has to
		// delete it again, or put back the bill stored before.
		OutWarehouseBillEntity entity = outWarehouseBillDao.saveOutWarehouseBill(outBillEntity);
		//保存出库单信息之后，还要进行药品统计，首先尝试清理原有的统计信息
		if(isRunCount) {
            //先清除已有的统计信息
			try {
				log4j.debug("saveOutWarehouseBill delDrugInBillStatInfo");
				drugInBillStatInfo.delDrugInBillStatInfo(outBillEntity.getBillID(), outBillEntity.getBillType());
			} catch (DSNNSException e) {
				// The bill is already stored at this point and stays stored when clearing the old
				// statistics fails.
				throw e;
			}

            //然后生成新的统计信息
			try {
				log4j.debug("saveOutWarehouseBill makeDrugInBillStatInfo");
				drugInBillStatInfoService.makeDrugInBillStatInfo(outBillEntity);
			} catch (DSNNSException e) {
				//如果生成药品信息统计不成功，那么刚才保存过的出库单记录，也得删除掉
				// A bill stored before gets back its stored form and statistics instead.
				if(existEntity == null){
					// A bill that was new is removed entirely.
					outWarehouseBillDao.delOutWarehouseBillByKey(saveBillID);
				}else{
					// The stored version is written back and its statistics rebuilt; an exception
					// from this rebuild replaces the original one.
					outWarehouseBillDao.saveOutWarehouseBill(existEntity);
					drugInBillStatInfoService.makeDrugInBillStatInfo(existEntity);
				}
				throw e;
			}
        }

		// Returns what the DAO's save returned, not the input entity.
		return entity;
	}

	public IOutWarehouseBillDao getOutWarehouseBillDao() {
		return outWarehouseBillDao;
	}

	public void setOutWarehouseBillDao(IOutWarehouseBillDao outWarehouseBillDao) {
		this.outWarehouseBillDao = outWarehouseBillDao;
	}

	public IMCodeInfoDao getmCodeInfoDao() {
		return mCodeInfoDao;
	}

	public void setmCodeInfoDao(IMCodeInfoDao mCodeInfoDao) {
		this.mCodeInfoDao = mCodeInfoDao;
	}

	public IDrugBaseInfoService getDrugInfoService() {
		return drugInfoService;
	}

	public void setDrugInfoService(IDrugBaseInfoService drugInfoService) {
		this.drugInfoService = drugInfoService;
	}

	public List<OutWarehouseBillEntity> getOutWarehouseBillByStatus(String status, String outputDateFrom, String outputDateTo)
			throws DSNNSException {
		// The date bounds are passed to the DAO as strings, unchanged.
		return outWarehouseBillDao.getOutWarehouseBillByStatus(status,outputDateFrom,outputDateTo);
	}

	public int getBillCountByStatus(String status, String outputDateFrom, String outputDateTo) throws DSNNSException {
		return outWarehouseBillDao.getBillCountByStatus(status,outputDateFrom,outputDateTo);
	}

	public IDrugInBillStatInfoService getDrugInBillStatInfoService() {
		return drugInBillStatInfoService;
	}

	public void setDrugInBillStatInfoService(IDrugInBillStatInfoService drugInBillStatInfoService) {
		this.drugInBillStatInfoService = drugInBillStatInfoService;
	}

	public List<OutWarehouseBillEntity> queryBillListByBillIDList(List<String> billIDList, List<String> billState) {
		// A null or empty ID list returns null without a DAO call.
		if (billIDList != null && billIDList.size()>0) {
			return outWarehouseBillDao.queryBillListByBillIDList(billIDList,billState);
		}

		return null;
	}
}
