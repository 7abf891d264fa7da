/*
 * Reloads the static lookup maps held in DimDataUtil: each dictionary type is read from the
 * dimDataInfoDao bean found by name, and corpMap is rebuilt from all corporations.
 * BaseInfoManageServiceImpl calls initData after a corporation batch save. Any exception is logged
 * and not rethrown, so a failure part way leaves the maps already assigned replaced and the rest
 * unchanged.
 */
package com.rendatia.dsnns.service.impl;

import com.rendatia.dsnns.dao.IDimDataInfoDao;
import com.rendatia.dsnns.model.CorporationsInfoEntity;
import com.rendatia.dsnns.service.ICorporationsInfoService;
import com.rendatia.dsnns.util.DimDataUtil;
import com.rendatia.dsnns.util.SystemServiceLocator;

import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CommonService {
	
	private static final Log log = LogFactory.getLog(CommonService.class);
	
	public void initData() {
		try {
			IDimDataInfoDao dimDataInfoDao = (IDimDataInfoDao)SystemServiceLocator.getInstance().getService(
					"dimDataInfoDao");
			// Each assignment swaps in a whole new map from the dao, so readers of DimDataUtil see
			// the old map or the new one.
			DimDataUtil.billTypeMap = dimDataInfoDao.getDimDataByType("billType");
			DimDataUtil.billStatusMap = dimDataInfoDao.getDimDataByType("billStatusAll");
			DimDataUtil.billStatusLocalMap = dimDataInfoDao.getDimDataByType("billStatusLocal");	
			DimDataUtil.billStatusServerMap = dimDataInfoDao.getDimDataByType("billStatusServer");	
			DimDataUtil.returnTypeMap = dimDataInfoDao.getDimDataByType("returnType");	
			DimDataUtil.cIDTypeMap = dimDataInfoDao.getDimDataByType("cIDType");	
			DimDataUtil.mCodeLevelMap = dimDataInfoDao.getDimDataByType("mCodeLevel");	
			DimDataUtil.destoryTypeMap = dimDataInfoDao.getDimDataByType("destoryType");	
			DimDataUtil.deviceCorpMap = dimDataInfoDao.getDimDataByType("deviceCorpMenu");
			DimDataUtil.deviceTypeMap = dimDataInfoDao.getDimDataByType("deviceType");
			
			ICorporationsInfoService corporationsInfoService=(ICorporationsInfoService)SystemServiceLocator.getInstance()
				.getService("corporationsInfoService");
			List<CorporationsInfoEntity> list=corporationsInfoService.getAll();
			// A null or empty corporation list keeps the previous corpMap.
			if(list!=null&&list.size()!=0){
				// Sorted by corp id; a repeated id keeps the name of the last entity in the list.
				SortedMap<String, String> corpsMap = new TreeMap<String, String>();
				for(CorporationsInfoEntity entity:list){
					corpsMap.put(entity.getCorpId(), entity.getCorpName());
				}
				log.debug(corpsMap);
				DimDataUtil.corpMap = corpsMap;
			}
			
			
		} catch (Exception e) {
			// Any exception ends the reload at the step that failed and is only logged.
			log.error(this, e);
		}
	}
}
