/*
 * Declares storage for logistics code records: get by code, save one or a list, list all, release
 * storage, and query the codes that follow a given code.
 */
package com.rendatia.dsnns.dao;

import com.rendatia.dsnns.exception.DSNNSException;
import com.rendatia.dsnns.model.MCodeInfoEntity;

import java.util.List;

/****************************************************************************
 * 类说明:物流码信息操作接口
 ****************************************************************************/
public interface IMCodeInfoDao {
	
	public MCodeInfoEntity getMCodeById(String mCode) throws DSNNSException;
	
	public MCodeInfoEntity saveMCode(MCodeInfoEntity mci) throws DSNNSException;
	
	public void saveMCodeList(List<MCodeInfoEntity> entityList) throws DSNNSException;
	
	public List<MCodeInfoEntity> getAll() throws DSNNSException;

	public void destroy() throws DSNNSException;

	/**
	 * Declares no checked exception, unlike the other methods.
	 */
	public List<MCodeInfoEntity> queryNextMCodeByMCode(String mCode);

}
