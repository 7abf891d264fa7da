/*
 * Corporation service that forwards every call straight to the injected ICorporationsInfoDao and
 * returns its result unchanged, with no logic of its own. The dao must be set through
 * setCorporationsInfoDao before any call. BaseInfoManageServiceImpl uses the batch save, and
 * CommonService uses getAll to rebuild its corporation map.
 */
package com.rendatia.dsnns.service.impl;

import com.rendatia.dsnns.dao.ICorporationsInfoDao;
import com.rendatia.dsnns.model.CorporationsInfoEntity;
import com.rendatia.dsnns.service.ICorporationsInfoService;

import java.util.List;
import java.util.Map;

/**
 * 企业信息管理接口实现类
 * 
 */
public class CorporationsInfoServiceImpl implements ICorporationsInfoService {
	private ICorporationsInfoDao corporationsInfoDao;

	public CorporationsInfoEntity saveCorporationsInfo(CorporationsInfoEntity corpEntity) throws Exception{
		return corporationsInfoDao.saveCorporationsInfo(corpEntity);
	}

	public ICorporationsInfoDao getCorporationsInfoDao() {
		return corporationsInfoDao;
	}

	public void setCorporationsInfoDao(ICorporationsInfoDao corporationsInfoDao) {
		this.corporationsInfoDao = corporationsInfoDao;
	}

	public List<CorporationsInfoEntity> getAll() throws Exception {
		return corporationsInfoDao.getAll();
	}
	
	/**
	 * 根据企业名称查询企业信息，以Map返回
	 */
	public Map<String ,String> getCorporationsInfoByName(String corpName)  throws Exception{
		// The map shape and contents are whatever the dao builds for the given name.
		return corporationsInfoDao.getCorporationsInfoByName(corpName);
	}

	/**
	 * 批量操作修改企业信息
	 * 
	 * @param entityList
	 * @return 是否成功
	 * @throws Exception
	 */
	public boolean saveCorporationsInfoByBatch(List<CorporationsInfoEntity> entityList) throws Exception {
		// BaseInfoManageServiceImpl ignores this boolean and goes on to reload the cached maps.
		return corporationsInfoDao.saveCorporationsInfoByBatch(entityList);
	}

	
	/**
	 * 根据企业id获取企业信息
	 * @param corpId 企业id
	 * @return CorporationsInfoEntity 企业信息实体
	 * @throws Exception
	 */
	public CorporationsInfoEntity getCorporationsInfoById(String corpId) throws Exception{
		return corporationsInfoDao.getCorporationsInfoById(corpId);
	}
}
