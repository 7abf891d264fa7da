/*
 * Wraps the production info DAO for IDrugProduceInfoService callers; saving a production record is
 * its one operation.
 */
package com.rendatia.dsnns.service.impl;

import com.rendatia.dsnns.dao.IDrugProduceInfoDao;
import com.rendatia.dsnns.model.DrugProduceInfoEntity;
import com.rendatia.dsnns.service.IDrugProduceInfoService;

/**
 * 药品生产信息服务类
 */
public class DrugProduceInfoServiceImpl implements IDrugProduceInfoService {

	//药品生产信息Dao
	private IDrugProduceInfoDao drugProduceInfoDao;

	public IDrugProduceInfoDao getDrugProduceInfoDao() {
		return drugProduceInfoDao;
	}

	public void setDrugProduceInfoDao(IDrugProduceInfoDao drugProduceInfoDao) {
		this.drugProduceInfoDao = drugProduceInfoDao;
	}

	/**
	 * Passes the entity straight to the DAO and returns its result, so the DAO must be injected
	 * through the setter first.
	 */
	public DrugProduceInfoEntity saveDrugProduceInfo(DrugProduceInfoEntity entity) throws Exception {
		return this.drugProduceInfoDao.saveDrugProduceInfo(entity);
	}
}
