package com.rendatia.dsnns.service;

import com.rendatia.dsnns.model.CorporationsInfoEntity;

import java.util.List;
import java.util.Map;

/**
 * CorporationsInfo操作接口
 * 
 *
 */
public interface ICorporationsInfoService {

	/**
	 * 保存企业信息
	 * 
	 * @param corp
	 * @return 返回保存后的企业信息对象
	 * @throws Exception
	 */
	public CorporationsInfoEntity saveCorporationsInfo(CorporationsInfoEntity corp) throws Exception;

	/**
	 * 批量保存企业信息
	 * 
	 * @param corpList
	 * @return 是否保存成功
	 */
	public boolean saveCorporationsInfoByBatch(List<CorporationsInfoEntity> corpList) throws Exception;
	
	/**
	 * 获取所有企业信息
	 * 
	 * @return 企业对象列表
	 * @throws Exception 
	 */
	public List<CorporationsInfoEntity> getAll() throws Exception;
	
	/**
	 * 根据企业名称获取企业信息
	 * 
	 * @param inSendPartnerStr 查询的企业名称
	 * @return 返回企业信息
	 * @throws Exception 
	 */	
	public Map<String, String> getCorporationsInfoByName( String  inSendPartnerStr) throws Exception;
	
	/**
	 * 根据企业编码获取企业信息
	 * 
	 * @param inSendPartnerCode 查询的企业编码
	 * @return 返回企业信息
	 * @throws Exception 
	 */
	public CorporationsInfoEntity getCorporationsInfoById(String inSendPartnerCode) throws Exception;
        
}
