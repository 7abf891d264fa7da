/*
 * Service layer for monitoring code records. Each call is passed to the code DAO, except one
 * lookup that reads a bill's code details from the statistics DAO.
 */
package com.rendatia.dsnns.service.impl;

import com.rendatia.dsnns.dao.IDrugInBillStatInfoDao;
import com.rendatia.dsnns.dao.IMCodeInfoDao;
import com.rendatia.dsnns.model.DrugInBillStatInfoEntity;
import com.rendatia.dsnns.model.MCodeInBillInfo;
import com.rendatia.dsnns.model.MCodeInfoEntity;
import com.rendatia.dsnns.service.IMCodeInfoService;

import java.util.List;

/**
 * Both DAOs come in through the setters, and each method uses one of them directly.
 */
public class MCodeInfoServiceImpl implements IMCodeInfoService {
	//药品编码信息存储接口
	private IMCodeInfoDao mCodeInfoDao;
	//药品入库单信息统计存储接口
	private IDrugInBillStatInfoDao drugInBillStatInfoDao;

	public IMCodeInfoDao getmCodeInfoDao() {
		return mCodeInfoDao;
	}

	public void setmCodeInfoDao(IMCodeInfoDao mCodeInfoDao) {
		this.mCodeInfoDao = mCodeInfoDao;
	}

	public IDrugInBillStatInfoDao getDrugInBillStatInfoDao() {
		return drugInBillStatInfoDao;
	}

	public void setDrugInBillStatInfoDao(
			IDrugInBillStatInfoDao drugInBillStatInfoDao) {
		this.drugInBillStatInfoDao = drugInBillStatInfoDao;
	}

	@Override
	public List<MCodeInBillInfo> queryMCodeInBillByRelaId(long relaId)
			throws Exception {

		//通过统计信息ID查询统计信息
		DrugInBillStatInfoEntity entity = drugInBillStatInfoDao
				.queryByRelaId(relaId);
		// When no statistics row has this relation ID, the result is null rather than an empty
		// list.
		if (entity != null){
			//获取药品监控信息
			return entity.getmCodeInfo();
		}
		return null;
	}

	@Override
	public MCodeInfoEntity saveMCode(MCodeInfoEntity entity) throws Exception {
		//保存药品监控信息
		return mCodeInfoDao.saveMCode(entity);
	}

	@Override
	public List<MCodeInfoEntity> queryNextMCodeByMCode(String mCode) {
		// Results come straight from the DAO, with no check on mCode.
		return mCodeInfoDao.queryNextMCodeByMCode(mCode);
	}

	@Override
	public MCodeInfoEntity getMCodeById(String mCode) {
		return mCodeInfoDao.getMCodeById(mCode);
	}

}
