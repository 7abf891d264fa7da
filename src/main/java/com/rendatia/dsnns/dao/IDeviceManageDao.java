/*
 * Declares how device records, each a sorted string-to-string map, are registered, read and
 * removed under a device type key, with all three methods reporting failures as DSNNSException.
 */
package com.rendatia.dsnns.dao;

import com.rendatia.dsnns.exception.DSNNSException;

import java.util.SortedMap;

/****************************************************************************
 * 类说明:设备管理信息保存接口
 ****************************************************************************/
public interface IDeviceManageDao {
	
	/**
	 * The device info map is stored under the given device type.
	 */
	public void registDevice(SortedMap<String, String> deviceInfo,String deviceType) throws DSNNSException;

	public SortedMap<String,String> getDeviceByType(String deviceType) throws DSNNSException;

	public String delDeviceByType(String deviceId, String deviceType) throws DSNNSException;

}
