package com.rendatia.dsnns.dao;

import com.rendatia.dsnns.exception.DSNNSException;
import com.rendatia.dsnns.model.PagnationInfo;
import com.rendatia.dsnns.model.UpperCorpOutBillEntity;

import java.util.List;
import java.util.Map;

/****************************************************************************
 * 类说明:上游公司出库信息操作接口
 ****************************************************************************/
public interface IUpperCorpOutBillDao {
	
	public UpperCorpOutBillEntity getUpperCorpOutBillById(String cID) throws Exception;
	
	public UpperCorpOutBillEntity saveUpperCorpOutBillInfo(UpperCorpOutBillEntity uCInfo) throws Exception;
	
	public List<UpperCorpOutBillEntity> getAll() throws Exception;

	public PagnationInfo getUpperCorpOutBillByMap(Map searchMap) throws Exception;
	
	public void destroy() throws Exception;

	/**
	 * The string result tells whether the bill contains the logistics code.
	 */
	public String isContainMCode(String billID, String mCode)
			throws DSNNSException;

	/**
	 * Returns the ids of bills that contain the logistics code.
	 */
	public List<String> queryBillListByMCode(String mCode);

	public boolean delUpperOutWarehouseBillByKey(String key);

	public List<UpperCorpOutBillEntity> queryBillObjectListByMCode(String mCode);

}
