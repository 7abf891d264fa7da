/*
 * Service over IUpperCorpOutBillDao for outbound bills of upstream corporations. Saving, paged
 * lookup by a criteria map, deletion by key and lookups of bills by traceability code all pass
 * straight to the DAO. Two methods add logic: saving returns null rather than an entity, and a
 * null criteria map returns null without a DAO call.
 */
package com.rendatia.dsnns.service.impl;

import com.rendatia.dsnns.dao.IUpperCorpOutBillDao;
import com.rendatia.dsnns.exception.DSNNSException;
import com.rendatia.dsnns.model.PagnationInfo;
import com.rendatia.dsnns.model.UpperCorpOutBillEntity;
import com.rendatia.dsnns.service.IUpperCorpOutBillService;

import java.util.List;
import java.util.Map;

public class UpperCorpOutBillServiceImpl implements IUpperCorpOutBillService {
	private IUpperCorpOutBillDao upperCorpOutBillDao;
	


	@Override
	public UpperCorpOutBillEntity saveUpperCorpOutBillInfo(UpperCorpOutBillEntity upperBill) throws Exception {
		// The DAO's result is discarded, so callers get null whatever was stored.
		upperCorpOutBillDao.saveUpperCorpOutBillInfo(upperBill);
		return null;
	}

	public IUpperCorpOutBillDao getUpperCorpOutBillDao() {
		return upperCorpOutBillDao;
	}

	public void setUpperCorpOutBillDao(IUpperCorpOutBillDao upperCorpOutBillDao) {
		this.upperCorpOutBillDao = upperCorpOutBillDao;
	}

	@Override
	public String isContainMCode(String mCode,String upperBillNos) throws DSNNSException {
		return upperCorpOutBillDao.isContainMCode(mCode,upperBillNos);
	}

	public List<String> queryBillListByMCode(String mCode) {
		return upperCorpOutBillDao.queryBillListByMCode(mCode);
	}

	@Override
	public PagnationInfo getUpperCorpOutBillByMap(Map paramMap) throws Exception {
		if(paramMap == null){
			return null;
		}
		return upperCorpOutBillDao.getUpperCorpOutBillByMap(paramMap);
	}

	@Override
	public boolean delUpperOutWarehouseBillByKey(String billID) {
		return upperCorpOutBillDao.delUpperOutWarehouseBillByKey(billID);
	}

	@Override
	public List<UpperCorpOutBillEntity> queryBillObjectListByMCode(String mCode) {
		return upperCorpOutBillDao.queryBillObjectListByMCode(mCode);
	}


}
