package com.rendatia.dsnns.service;

import com.rendatia.dsnns.exception.DSNNSException;

import java.util.SortedMap;

/**
 * 操作各种字典表的Service类
 * 
 *
 */
public interface IDimDataInfoService {
	
	/**
	 * <p>将字典数据进行保存</p>
	 * 
	 * @param dimData 待保存的字典数据
	 * @param dimType 字典数据类型
	 * @throws DSNNSException
	 */
	public void saveDimData(SortedMap<String, String> dimData, String dimType) throws DSNNSException;
	
	/**
	 * <p>根据类型查询获取字典数据</p>
	 * 
	 * @param dimType 要获取的字典数据类型
	 * @return
	 * @throws DSNNSException
	 */
	public SortedMap<String, String> getDimDataByType(String dimType) throws DSNNSException;
}
