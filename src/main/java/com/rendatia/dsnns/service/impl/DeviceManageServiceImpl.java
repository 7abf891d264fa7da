/*
 * Device service that forwards lookup, registration and deletion by device type straight to the
 * injected IDeviceManageDao, returning its results unchanged; the dao must be set through the
 * setter before use.
 */
package com.rendatia.dsnns.service.impl;

import com.rendatia.dsnns.dao.IDeviceManageDao;
import com.rendatia.dsnns.exception.DSNNSException;
import com.rendatia.dsnns.service.IDeviceManageService;

import java.util.SortedMap;

/**
 * 设备管理接口实现类
 * 
 */

public class DeviceManageServiceImpl implements IDeviceManageService {

	private IDeviceManageDao deviceManageDao;

	public SortedMap<String, String> getDeviceByType(String deviceType)
			throws DSNNSException {
		return deviceManageDao.getDeviceByType(deviceType);
	}

	public void registDevice(SortedMap<String, String> deviceDataMap,
			String deviceType) throws DSNNSException {
		deviceManageDao.registDevice(deviceDataMap, deviceType);
	}

	public IDeviceManageDao getDeviceManageDao() {
		return deviceManageDao;
	}

	public void setDeviceManageDao(IDeviceManageDao deviceManageDao) {
		this.deviceManageDao = deviceManageDao;
	}

	/**
	 * Returns the dao's string result as is; this class does not interpret it.
	 */
	public String delDeviceByType(String deviceId,String deviceType) throws DSNNSException {
		return deviceManageDao.delDeviceByType(deviceId, deviceType);
	}
}
