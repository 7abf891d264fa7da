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
	
	public UpperCorpOutBillEntity getUpperCorpOutBillById(String billID) throws Exception;
	
	public UpperCorpOutBillEntity saveUpperCorpOutBillInfo(UpperCorpOutBillEntity uCInfo) throws Exception;
	
	public List<UpperCorpOutBillEntity> getAll() throws Exception;

	public PagnationInfo getUpperCorpOutBillByMap(Map searchMap) throws Exception;
	
	public void destroy() throws Exception;

	/**
	 * The string result is the first of the given upper bill numbers whose bill contains the
	 * logistics code, or an empty string.
	 */
	public String isContainMCode(String mCode, String upperBillNos)
			throws DSNNSException;

	/**
	 * Returns the ids of bills that contain the logistics code.
	 */
	public List<String> queryBillListByMCode(String mCode);

	public boolean delUpperOutWarehouseBillByKey(String key);

	public List<UpperCorpOutBillEntity> queryBillObjectListByMCode(String mCode);

}
