/*
 * Manages warehouse-in bills along with their per-bill statistics rows and, on delete by key,
 * their data files. Saving first looks up each monitoring code's level in the code DAO and
 * registers unknown codes through the statistics service. It then stores the bill and rebuilds its
 * statistics, undoing the save if that rebuild fails. Queries may first narrow the bill set
 * through the statistics table before calling the bill DAO. The DAOs and the statistics service
 * come in through the setters and must be set before any method that uses them runs.
 */
package com.rendatia.dsnns.service.impl;

import com.rendatia.dsnns.constant.PropertiesConst;
import com.rendatia.dsnns.dao.IDrugInBillStatInfoDao;
import com.rendatia.dsnns.dao.IInWarehouseBillDao;
import com.rendatia.dsnns.dao.IMCodeInfoDao;
import com.rendatia.dsnns.exception.DSNNSException;
import com.rendatia.dsnns.model.DrugInBillStatInfoEntity;
import com.rendatia.dsnns.model.InWarehouseBillEntity;
import com.rendatia.dsnns.model.MCodeInBillInfo;
import com.rendatia.dsnns.model.MCodeInfoEntity;
import com.rendatia.dsnns.model.PagnationInfo;
import com.rendatia.dsnns.service.IDrugInBillStatInfoService;
import com.rendatia.dsnns.service.IInWarehouseBillService;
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
 * 入库单的接口
 */
public class InWarehouseBillServiceImpl implements IInWarehouseBillService {
	private static final Logger log = Logger
			.getLogger(InWarehouseBillServiceImpl.class);
	//入库单存储
	private IInWarehouseBillDao inWarehouseBillDao;
	//药品编码
	private IMCodeInfoDao mCodeInfoDao;
	//入库单信息统计表
	private IDrugInBillStatInfoDao drugInBillStatInfoDao;
	//入库单信息统计接口
	private IDrugInBillStatInfoService drugInBillStatInfo;

	public IDrugInBillStatInfoService getDrugInBillStatInfo() {
		return drugInBillStatInfo;
	}

	public void setDrugInBillStatInfo(
			IDrugInBillStatInfoService drugInBillStatInfo) {
		this.drugInBillStatInfo = drugInBillStatInfo;
	}

	public IInWarehouseBillDao getInWarehouseBillDao() {
		return inWarehouseBillDao;
	}

	public void setInWarehouseBillDao(IInWarehouseBillDao inWarehouseBillDao) {
		this.inWarehouseBillDao = inWarehouseBillDao;
	}

	public IDrugInBillStatInfoDao getDrugInBillStatInfoDao() {
		return drugInBillStatInfoDao;
	}

	public void setDrugInBillStatInfoDao(
			IDrugInBillStatInfoDao drugInBillStatInfoDao) {
		this.drugInBillStatInfoDao = drugInBillStatInfoDao;
	}

	public IMCodeInfoDao getmCodeInfoDao() {
		return mCodeInfoDao;
	}

	public void setmCodeInfoDao(IMCodeInfoDao mCodeInfoDao) {
		this.mCodeInfoDao = mCodeInfoDao;
	}

	@Override
	public boolean delInWarehouseBill(String billNo, String billType)
			throws DSNNSException {
		log.debug("delInWarehouseBill:" + billNo);

		// Stays false when no bill matches. Any exception from the lookup or a delete is logged
		// and turns the result false, even if some bills were already deleted.
		boolean deleted = false;
		try {
			Map<String, String> paramMap = new HashMap<String, String>();
			paramMap.put("billNo", billNo);
			paramMap.put("billType", billType);
			PagnationInfo info = inWarehouseBillDao
					.getInWarehouseBillByMap(paramMap);

			if (info != null) {
				List<?> billList = info.getData();
				if (billList != null && billList.size() > 0) {
					// The cast assumes the page data holds bill entities. Each match is removed by
					// its own ID: the bill row first, then its statistics rows.
					List<InWarehouseBillEntity> inBills = (List<InWarehouseBillEntity>) billList;
					for (InWarehouseBillEntity bill : inBills) {
						String billId = bill.getBillID();
						inWarehouseBillDao.delInWarehouseBillByKey(billId);
						drugInBillStatInfo.delDrugInBillStatInfo(billId,
								billType);

						deleted = true;
					}
				}
			}
		} catch (Exception e) {
			log.error(this, e);
			deleted = false;
		}
		return deleted;
	}

	@Override
	public boolean delInWarehouseBillByKey(String billID, String billType)
			throws DSNNSException {
		// An empty ID returns false without touching storage. A non-empty ID returns true even
		// when no bill with that ID exists.
		if (StringUtil.isNotEmpty(billID)) {
			//获取入库单实体
			InWarehouseBillEntity inBill = inWarehouseBillDao
					.getInWarehouseBillByKey(billID);
			log.debug("billID:" + billID +" getInWarehouseBillByKey(billID)->"
					+ inBill);
			if (inBill != null ) {
				//删除入库单明细文件
				String fileName=inBill.getDataFileName();
				if(StringUtil.isNotEmpty(fileName)){
					// The data file sits under the configured file area. For example, fileName
					// "b1.dat" resolves to FILE_AREA_PATH, then the separator, then "b1.dat".
					File billFile=new File(PropertiesConst.FILE_AREA_PATH+File.separator+fileName);
					if(billFile!=null&&billFile.exists()){
						billFile.delete();
						log.debug("delInWarehouseBillByKey delete inWarehouse file "+fileName);
					}
				}
				//删除入库单
				inWarehouseBillDao.delInWarehouseBillByKey(billID);
				//删除入库单统计信息
				drugInBillStatInfo.delDrugInBillStatInfo(billID, billType);
			}
			return true;
		}
		return false;
	}

	@Override
	public InWarehouseBillEntity getInWarehouseBillByKey(String billID)
			throws DSNNSException {
		log.debug("getInWarehouseBillByKey:" + billID);
		InWarehouseBillEntity rtnEntity = inWarehouseBillDao
				.getInWarehouseBillByKey(billID);
		log.info("result Entity:" + rtnEntity);
		return rtnEntity;
	}

	@Override
	public PagnationInfo getInWarehouseBillByMap(Map paramMap)
			throws DSNNSException {

		PagnationInfo pageInfo = null;

		// A null map returns null rather than an empty page.
		if (paramMap == null) {
			log.debug("paramMap:" + paramMap);
			return null;
		}

		String billType = (String) paramMap.get("billType");
		String mCode = (String) paramMap.get("monitoringCode");
		String customerId = (String) paramMap.get("customerId");
		String customerIdType = (String) paramMap.get("customerIdType");
		List<DrugInBillStatInfoEntity> statInfoList = null;

		//首先通过入库单统计信息判断时候符合条件的入库单，获取入库单ID并通过入库单主表查询
		if (StringUtil.isNotEmpty(billType)) {
			Map param = new HashMap();
			// The statistics prefilter runs only when billType and at least one of monitoring
			// code, customer ID or customer ID type are given. With billType alone, the map goes
			// straight to the bill DAO.
			if (StringUtil.isNotEmpty(mCode) || StringUtil.isNotEmpty(customerId)
					|| StringUtil.isNotEmpty(customerIdType)) {
				// The statistics DAO expects the keys mCode, customerID and customerIDType, so the
				// caller's keys are renamed here.
				param.put("billType", billType);
				param.put("mCode", mCode);
				param.put("customerID", customerId);
				param.put("customerIDType", customerIdType);
				//查询入库单统计表信息
				statInfoList = drugInBillStatInfoDao.getBillByMap(param);
				if (statInfoList == null || statInfoList.size() == 0) {
					//结果为0 直接返回
					log.debug("rList2 == null || rList2.size() == 0");
					return null;
				}

				//保存入库单ID
				Set<String> billIDSet = new HashSet<String>();
				for (DrugInBillStatInfoEntity entity : statInfoList) {
					billIDSet.add(entity.getBillID());
				}
				// The caller's map is changed in place. For example, stat rows with bill IDs A, A
				// and B add billIDSet {A, B}, which the bill DAO receives along with the original
				// criteria.
				paramMap.put("billIDSet", billIDSet);
			}
		}
		log.debug("getInWarehouseBillByMap:" + paramMap);
		pageInfo = inWarehouseBillDao.getInWarehouseBillByMap(paramMap);

		return pageInfo;
	}

	@Override
	public InWarehouseBillEntity saveInWarehouseBill(
			InWarehouseBillEntity inBillEntity, boolean isRunCount)
			throws DSNNSException {
		log.debug("saveInWarehouseBill saveInWarehouseBill");
		//获取入库单ID
		String saveBillID = inBillEntity.getBillID();
		//获取入库单
		InWarehouseBillEntity existEntity = inWarehouseBillDao
				.getInWarehouseBillByKey(saveBillID);
		// The lists are compared by their string forms, ignoring case, so the result depends on
		// MCodeInBillInfo's toString. Identical details turn off the statistics rebuild even when
		// the caller asked for it.
		if (existEntity != null) {
			//保存入库单明细
			List<MCodeInBillInfo> sList = inBillEntity.getmCodeInfo();
			//获取入库单明细
			List<MCodeInBillInfo> eList = existEntity.getmCodeInfo();
			//判断两个明细 如果相同则不再新增统计
			if (String.valueOf(sList).equalsIgnoreCase(String.valueOf(eList))) {
				isRunCount = false;
			}
		}

		//获取明细
		List<MCodeInBillInfo> mCodeList = inBillEntity.getmCodeInfo();

		// Each monitoring code takes its level from the code table. Codes not found there are
		// collected: details X and Y with only X known give a list of just Y.
		if (mCodeList != null && mCodeList.size() != 0) {
			//明细长度不为空
			List<String> mCodeStrList = new ArrayList<String>();
			for (MCodeInBillInfo mCodeInBill : mCodeList) {
				//药品编码
				String mCode = mCodeInBill.getMonitoringCode();
				//药品编码实体
				MCodeInfoEntity mCodeEntity = mCodeInfoDao.getMCodeById(mCode);
				if (mCodeEntity != null) {
					//存在 获取药品编码级别
					String codeLevel = mCodeEntity.getCodeLevel();
					//设置药品级别
					mCodeInBill.setCodeLevel(codeLevel);
				} else {
					//不存在 添加到list
					mCodeStrList.add(mCode);
				}
			}
			// Unknown codes go to the statistics service in one call. Every detail is then looked
			// up again so that codes it added also get their level, and codes still missing are
			// left unchanged.
			if (mCodeStrList != null && mCodeStrList.size() != 0) {
				//如果list不为空 则插入编码到数据库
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
			//设置到入库单
			inBillEntity.setmCodeInfo(mCodeList);
		}
		//保存入库单
		InWarehouseBillEntity entity = inWarehouseBillDao
				.saveInWarehouseBill(inBillEntity);
		// The rebuild deletes the bill's old statistics rows first, then makes new ones from the
		// caller's entity. A failed delete propagates with the new bill already stored.
		if (isRunCount) {
			try {
				log.debug("saveInWarehouseBill delDrugInBillStatInfo");
				//删除入库单统计信息
				drugInBillStatInfo.delDrugInBillStatInfo(inBillEntity
						.getBillID(), inBillEntity.getBillType());
			} catch (DSNNSException e) {
				throw e;
			}

			// A failure here undoes the save: a bill that did not exist before is deleted by its
			// ID. The original exception is rethrown after the undo, unless the undo itself throws
			// first.
			try {
				log.debug("saveInWarehouseBill makeDrugInBillStatInfo");
				drugInBillStatInfo.makeDrugInBillStatInfo(inBillEntity);
			} catch (DSNNSException e) {
				//删除入库单
				// A bill stored before gets back its stored form and statistics instead.
				if (existEntity == null) {
					inWarehouseBillDao.delInWarehouseBillByKey(saveBillID);
				} else {
					inWarehouseBillDao.saveInWarehouseBill(existEntity);
					drugInBillStatInfo.makeDrugInBillStatInfo(existEntity);
				}
				throw e;
			}
		}
		return entity;
	}

	@Override
	public List<InWarehouseBillEntity> getInWarehouseBillByStatus(
			String status, String inputDateFrom, String inputDateTo)
			throws DSNNSException {
		// The status and input-date range pass straight to the DAO without checks.
		return inWarehouseBillDao.getInWarehouseBillByStatus(status,
				inputDateFrom, inputDateTo);
	}

	@Override
	public int getBillCountByStatus(String status, String inputDateFrom,
			String inputDateTo) throws DSNNSException {
		return inWarehouseBillDao.getBillCountByStatus(status, inputDateFrom,
				inputDateTo);
	}

	@Override
	public List<InWarehouseBillEntity> queryBillListByBillIDList(
			List<String> billIDList, List<String> billState) {
		// A null or empty ID list returns null without querying.
		if (billIDList != null && billIDList.size() > 0) {
			return inWarehouseBillDao.queryBillListByBillIDList(billIDList,
					billState);
		}
		return null;
	}
}
