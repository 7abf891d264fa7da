/*
 * Declares how dictionary data, a sorted string-to-string map, is saved and read back under a
 * dictionary type, with failures reported as DSNNSException.
 */
package com.rendatia.dsnns.dao;

import com.rendatia.dsnns.exception.DSNNSException;

import java.util.SortedMap;

/****************************************************************************
 * 类说明:数据字典信息保存接口
 ****************************************************************************/
public interface IDimDataInfoDao {

	public void saveDimData(SortedMap<String, String> dimDataMap,String dimType) throws DSNNSException;

	public SortedMap<String, String> getDimDataByType(String dimType) throws DSNNSException;

}
