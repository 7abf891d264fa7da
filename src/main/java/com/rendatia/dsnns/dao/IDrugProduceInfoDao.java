/*
 * Declares storage for drug manufacturer records, looked up either by their own id or by drug id,
 * saved singly or as a list, plus a method to release storage.
 */
package com.rendatia.dsnns.dao;

import com.rendatia.dsnns.exception.DSNNSException;
import com.rendatia.dsnns.model.DrugProduceInfoEntity;

import java.util.List;

/****************************************************************************
 * 类说明:生产厂家信息操作接口
 ****************************************************************************/
public interface IDrugProduceInfoDao {
	
	
	
	public DrugProduceInfoEntity getDrugProduceInfoEntityById(String drugPID) throws DSNNSException;

	public DrugProduceInfoEntity getDrugProduceInfoEntityByDrugId(String drugId) throws DSNNSException;

	public DrugProduceInfoEntity saveDrugProduceInfo(DrugProduceInfoEntity drugProduceInfoEntity) throws DSNNSException;
	
	/**
	 * Like the drug base list save, this returns a String.
	 */
	public String saveDrugProduceInfoList(List<DrugProduceInfoEntity> drugProduceInfoEntityList) throws DSNNSException;

	public void destroy() throws DSNNSException;

}
