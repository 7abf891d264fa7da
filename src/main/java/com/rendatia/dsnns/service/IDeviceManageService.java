package com.rendatia.dsnns.service;

import com.rendatia.dsnns.exception.DSNNSException;

import java.util.SortedMap;

/**
 * <p>Title: DeviceManageService</p>
 * <p>Description: 设备管理相关操作接口类</p>
 *
 */
public interface IDeviceManageService {
	
	/**
	 * <p>注册设备类型</p>
	 * 
	 * @param deviceInfo 设备信息
	 * @param deviceType 设备类型
	 * @throws DSNNSException
	 */
	public void registDevice(SortedMap<String, String> deviceInfo, String deviceType) throws DSNNSException;
	
	/**
	 * <p>根据设备名称获取已设置过的设备信息</p>
	 * 
	 * @param deviceType 设备名称
	 * @return
	 * @throws DSNNSException
	 */
	public SortedMap<String, String> getDeviceByType(String deviceType) throws DSNNSException;
	
	/**
	 * <p>通过设备名和设备ID删除设备信息</p>
	 * 
	 * @param deviceId 设备ID
	 * @param deviceType 设备名
	 * @return 删除的设备信息
	 * @throws DSNNSException
	 */
	public String delDeviceByType(String deviceId, String deviceType) throws DSNNSException;
	
}
