/*
 * Declares storage for purchase statistics records: save, delete by numeric id, lookups by bill,
 * by bill and drug combination, by relation id, by a filter map or in full, and a lookup from a
 * logistics code to bill ids.
 */
package com.rendatia.dsnns.dao;

import com.rendatia.dsnns.exception.DSNNSException;
import com.rendatia.dsnns.model.DrugInBillStatInfoEntity;

import java.util.List;
import java.util.Map;

/****************************************************************************
 * 类说明:进货信息统计接口
 ****************************************************************************/
public interface IDrugInBillStatInfoDao {
	
	public DrugInBillStatInfoEntity saveStatInfo(DrugInBillStatInfoEntity entity)
			throws DSNNSException;

	/**
	 * Takes an untyped Map of filter values, so its accepted keys are fixed only by the
	 * implementation.
	 */
	public List<DrugInBillStatInfoEntity> getBillByMap(Map statMap) throws DSNNSException;

	public boolean delDrugInBillStatInfo(long id) throws DSNNSException;

	public List<DrugInBillStatInfoEntity> selectStatInfo(String billID,
			String billType) throws DSNNSException;

	/**
	 * Looks up one stat record by the combination of bill ID, bill type, drug ID and produce info ID.
	 */
	public DrugInBillStatInfoEntity checkStatInfo(String billID,String billType, String drugId, String produceId)
			throws DSNNSException;

	public List<DrugInBillStatInfoEntity> getAllStatInfo() throws DSNNSException;

	public DrugInBillStatInfoEntity queryByRelaId(long relaId) throws DSNNSException;

	public void destroy() throws DSNNSException;

	/**
	 * The abstract modifier is implicit in an interface; unlike the other methods here, this one
	 * declares no checked exception.
	 */
	public abstract Map<String, String> queryBillIDByMCode(String mCode);

}
