package com.rendatia.dsnns.service;

import com.rendatia.dsnns.model.MCodeInBillInfo;
import com.rendatia.dsnns.model.MCodeInfoEntity;

import java.util.List;

/**
 * MCodeInfo操作接口
 * 
 *
 */
public interface IMCodeInfoService {

	/**
	 * 根据统计信息ID查询码信息对象列表(包括分件码等信息)
	 * 
	 * @param relaId
	 * @return 
	 * @throws Exception
	 */
	public List<MCodeInBillInfo> queryMCodeInBillByRelaId(long relaId) throws Exception;

	/**
	 * 保存部分码信息
	 * 
	 * @param mCodeInfo
	 * @return 
	 * @throws Exception
	 */
	public MCodeInfoEntity saveMCode(MCodeInfoEntity mCodeInfo) throws Exception;
	
	/**
	 * <p>根据上级码字符串，查询出末端码集合</p>
	 * 
	 * @param parentCode 上级码
	 * @return 
	 */
	public List<MCodeInfoEntity> queryNextMCodeByMCode(String parentCode);
	
	/**
	 * <p>根据主键获取数据</p>
	 * 
	 * @param key 要查询的码主键
	 * @return
	 */
	public MCodeInfoEntity getMCodeById(String key);
	
}
