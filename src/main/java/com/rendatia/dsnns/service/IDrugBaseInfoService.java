package com.rendatia.dsnns.service;

import com.rendatia.dsnns.exception.DSNNSException;
import com.rendatia.dsnns.model.DrugBaseInfoEntity;
import com.rendatia.dsnns.model.DrugInBillStatInfoEntity;

import java.util.List;
import java.util.Map;

/**
 * 操作产品基础信息的接口
 * 
 *
 */
public interface IDrugBaseInfoService {
	
	/**
	 * 保存产品基础信息
	 * @param drugBaseInfo
	 * @return
	 */
	public DrugBaseInfoEntity saveDrugBaseInfo(DrugBaseInfoEntity drugBaseInfo) throws DSNNSException;
	
	/**
	 * 根据码获取产品基础信息对象列表
	 * 
	 * @param mCode 要查询的码
	 * @return 返回产品基础信息对象列表
	 * @throws DSNNSException
	 */
	public List<DrugInBillStatInfoEntity> getDrugBaseInfoByMCode(String mCode) throws DSNNSException;
	
	/**
	 * 根据主键删除产品基础信息
	 * 
	 * @param key 要删除的产品基础信息数据及中心端的唯一主键
	 * @return
	 * @throws DSNNSException
	 */
	public boolean delDrugBaseInfo(String key) throws DSNNSException;
	
	/**
	 * <p>获取本地所有产品基础信息</p>
	 * 
	 * @return 返回产品基础信息集合或空集合
	 */
	public List<DrugBaseInfoEntity> getAllDrugBaseInfo() throws DSNNSException;

	/**
	 * 通过产品信息名称获取近似值集合
	 * @param name
	 * @return 
	 * @throws DSNNSException
	 */
	public Map<String, String> getProductInfoByNameLike(String name) throws DSNNSException;
	
	/**
	 * 通过物理特性信息名称获取近似值集合
	 * @param name
	 * @return CODE - NAME 的Map集合
	 * @throws DSNNSException
	 */
	public Map<String, String> getPhysicInfoByNameLike(String name) throws DSNNSException;
	
	/**
	 * 通过物理特性信息名称获取对应集合
	 * @param name
	 * @return CODE - NAME 的Map集合
	 * @throws DSNNSException
	 */
	public Map<String, String> getPhysicInfoByName(String name) throws DSNNSException;

	/**
	 * 获取产品基础信息对象
	 * 
	 * @param key 要查询的产品基础信息数据及中心端的唯一主键
	 * @return 返回产品基础信息对象
	 * @throws DSNNSException
	 */
	public DrugBaseInfoEntity getDrugBaseInfoByKey(String key)  throws DSNNSException;
	
	/**
	 * 根据主键获取产品基础信息对象（不包含产品信息）
	 * 
	 * @param key
	 * @return
	 * @throws Exception
	 */
	public DrugInBillStatInfoEntity getDrugBaseInfoWithoutPrdInfo(String key) throws Exception;
	
	/**
	 * <p>根据企业名称获取数据</p>
	 * @param entName
	 * @return
	 * @throws DSNNSException
	 */
	public Map<String, String> getEntInfoByNameLike(String entName) throws DSNNSException;
	
}
