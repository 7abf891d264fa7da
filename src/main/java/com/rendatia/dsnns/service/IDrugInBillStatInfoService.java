package com.rendatia.dsnns.service;

import com.rendatia.dsnns.exception.DSNNSException;
import com.rendatia.dsnns.model.DrugInBillStatInfoEntity;

import java.util.List;
import java.util.Map;

/**
 * 操作 DrugInBillStatInfo 相关表的接口
 * 
 *
 */
public interface IDrugInBillStatInfoService {

	/**
	 * 将指定的产品基础信息对象列表批量保存
	 * 
	 * @param billEntity 要统计的单据对象
	 * @return 保存完成后的集合所对应的MD5码
	 * @throws DSNNSException
	 */
	public String makeDrugInBillStatInfo(Object billEntity) throws DSNNSException;
	
	/**
	 * <p>根据MCodeKey删除数据集合</p>
	 * @param billID
	 * @param billType
	 * @return
	 * @throws DSNNSException
	 */
	public boolean delDrugInBillStatInfo(String billID, String billType) throws DSNNSException;
	
	/**
	 * <p>根据MD5码获取对应数据</p>
	 * 
	 * @param billID 单据ID
	 * @return 返回对应集合对象列表
	 * @throws DSNNSException
	 */
	public List<DrugInBillStatInfoEntity> queryDrugInBillStatInfo(String billID, String billType) throws DSNNSException;
	
	/**
	 * <p>根据上级码和码状态查询出所有相关信息</p>
	 * 
	 * @param otherTerms
	 * @return
	 * @throws DSNNSException
	 */
	public List<DrugInBillStatInfoEntity> queryDrugInBillStatInfo(Map otherTerms) throws DSNNSException;
	
	/**
	 * <p>通过码值去数据表中查询，找出包含有此码的单据列表</p>
	 * 
	 * @param mCode 要查询的码值
	 * @return
	 */
	public Map<String, String> queryBillIDByMCode(String mCode);
	
	/**
	 * <p>将药品基础信息对象列表批量做库存比较，分别存入库存表和日志表</p>
	 * 
	 * @param codeList 要比较的碼
	 * @throws DSNNSException
	 */
	public void checkMCodeInfoList(List<String> codeList) throws DSNNSException;

}
