package com.rendatia.dsnns.service;

import com.rendatia.dsnns.exception.DSNNSException;
import com.rendatia.dsnns.model.PagnationInfo;
import com.rendatia.dsnns.model.UpperCorpOutBillEntity;

import java.util.List;
import java.util.Map;

/**
 * UpperCorpOutBill操作接口
 * 
 *
 */
public interface IUpperCorpOutBillService {

	/**
	 * 保存上级企业出库单据信息
	 * 
	 * @param upperBill
	 * @return 返回保存后的单据对象
	 * @throws Exception
	 */
	public UpperCorpOutBillEntity saveUpperCorpOutBillInfo(UpperCorpOutBillEntity upperBill) throws Exception;
	
	/**
	 * 通过Map封装的查询条件查询上级企业出库单据信息
	 * 
	 * @param pramMap 条件Map
	 * @return 返回分页的单据信息
	 * @throws Exception 
	 */
	public PagnationInfo getUpperCorpOutBillByMap(Map pramMap) throws Exception;
	
	/**
	 * 根据给定的单据信息，判断此单据是否包含了给定的MCODE信息
	 * 
	 * @param mCode 要判断的码
	 * @param upperBillNos 上游单号列表，以逗号分隔
	 * @return 如果是整件码，则返回null，不然则返回此码所在的上级码
	 * @throws DSNNSException
	 */
	public String isContainMCode(String mCode, String upperBillNos) throws DSNNSException ;

	/**
	 * Returns the full bill entities that contain the given code.
	 */
	public List<UpperCorpOutBillEntity> queryBillObjectListByMCode(String mCode);
	
	/**
	 * Same code lookup as queryBillObjectListByMCode, but it yields strings instead of entities.
	 */
	public List<String> queryBillListByMCode(String mCode);
	
	/**
	 * 根据主键删除下级库房出库信息
	 * 
	 * @param key 要删除的下级库房出库信息的主键值
	 * @return 删除成功返回true，失败返回false
	 */
	public boolean delUpperOutWarehouseBillByKey(String key);
}
