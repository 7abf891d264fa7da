/*
 * Declares the data-access contract for drug-enterprise records: fetch by id, save one, replace
 * all from a batch, list all, search by name into a plain id-to-name map, and release storage.
 * Every method declares the broad Exception.
 */
package com.rendatia.dsnns.dao;

import com.rendatia.dsnns.model.CorporationsInfoEntity;

import java.util.List;
import java.util.Map;

/****************************************************************************
 * 类说明:药品企业信息操作接口 
 ****************************************************************************/
public interface ICorporationsInfoDao {

	public CorporationsInfoEntity getCorporationsInfoById(String cID) throws Exception;
	
	public CorporationsInfoEntity saveCorporationsInfo(CorporationsInfoEntity cInfo) throws Exception;
	
	public List<CorporationsInfoEntity> getAll() throws Exception;
	
	public void destroy() throws Exception;

	public Map<String, String> getCorporationsInfoByName(String cName) throws Exception;

	public boolean saveCorporationsInfoByBatch(List<CorporationsInfoEntity> corpList) throws Exception;
}
