/*
 * Dictionary service that forwards reads and saves by dictionary type to the injected
 * IDimDataInfoDao. Saving here does not refresh the static maps in DimDataUtil;
 * CommonService.initData reloads those.
 */
package com.rendatia.dsnns.service.impl;

import com.rendatia.dsnns.dao.IDimDataInfoDao;
import com.rendatia.dsnns.exception.DSNNSException;
import com.rendatia.dsnns.service.IDimDataInfoService;

import java.util.SortedMap;

/**
 * 数据字典管理接口实现类
 * 
 */

public class DimDataInfoServiceImpl implements IDimDataInfoService {

	private IDimDataInfoDao dimDataInfoDao;

	public SortedMap<String, String> getDimDataByType(String dimDataType)
			throws DSNNSException {
		return dimDataInfoDao.getDimDataByType(dimDataType);
	}

	public void saveDimData(SortedMap<String, String> dimDataMap,
			String dimDataType) throws DSNNSException {
		dimDataInfoDao.saveDimData(dimDataMap, dimDataType);
	}

	public IDimDataInfoDao getDimDataInfoDao() {
		return dimDataInfoDao;
	}

	public void setDimDataInfoDao(IDimDataInfoDao dimDataInfoDao) {
		this.dimDataInfoDao = dimDataInfoDao;
	}

}
