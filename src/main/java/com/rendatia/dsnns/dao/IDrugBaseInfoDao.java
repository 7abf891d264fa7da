/*
 * Declares storage operations for drug base records: single and list saves, lookup and delete by
 * key, a full listing, and several name, enterprise and code queries that return either string
 * maps or entities. Every method reports failures as DSNNSException.
 */
package com.rendatia.dsnns.dao;

import com.rendatia.dsnns.exception.DSNNSException;
import com.rendatia.dsnns.model.DrugBaseInfoEntity;

import java.util.List;
import java.util.Map;
import java.util.SortedMap;

import javax.ws.rs.QueryParam;

/****************************************************************************
 * 类说明:药品信息操作接口
 ****************************************************************************/
public interface IDrugBaseInfoDao {
	
	public DrugBaseInfoEntity saveDrugBaseInfo(DrugBaseInfoEntity drugBaseInfoEntity) throws DSNNSException;

	/**
	 * The list save returns a String rather than the saved entities.
	 */
	public String saveDrugBaseInfoList(List<DrugBaseInfoEntity> drugBaseInfoEntityList) throws DSNNSException;

	public DrugBaseInfoEntity getDrugBaseInfoByKey(String key) throws DSNNSException;

	public List<DrugBaseInfoEntity> getAllDrugBaseInfo() throws DSNNSException;

	public boolean delDrugBaseInfo(String key) throws DSNNSException;

	public void destroy() throws DSNNSException;

	public Map<String, String> getProductInfoByNameLike(String productName)
			throws DSNNSException;

	/**
	 * The javax.ws.rs QueryParam annotations here and on the next method name the query parameter
	 * each argument is tied to, and the next one uses "productName".
	 */
	public Map<String, String> getPhysicInfoByNameLike(@QueryParam("physicName") String physicName) throws DSNNSException;

	public Map<String, String> getPhysicInfoByName(@QueryParam("productName") String productName) throws DSNNSException;

	public DrugBaseInfoEntity getPhysicInfoByResCode(String code) throws DSNNSException;

	public SortedMap<String, String> getEntInfoByNameLike(String entName) throws DSNNSException;

	public List<DrugBaseInfoEntity> getPhysicInfoByCodePrefix(String codePrefix) throws DSNNSException;

}
