package com.rendatia.dsnns.service;

import com.rendatia.dsnns.exception.DSNNSException;
import com.rendatia.dsnns.model.InWarehouseBillEntity;
import com.rendatia.dsnns.model.PagnationInfo;

import java.util.List;
import java.util.Map;

/**
 * 操作InWarehouseBill操作的接口
 * 
 *
 */
public interface IInWarehouseBillService {
	
	/**
	 * <p>保存入库单据</p>
	 * 
	 * @param drugInBill
	 * @param isRunCount
	 * @return
	 */
	public InWarehouseBillEntity saveInWarehouseBill(InWarehouseBillEntity drugInBill, boolean isRunCount) throws DSNNSException;

	/**
	 * <p>通过主键获取入库单据详情</p>
	 * 
	 * @param key 入库单据主键ID
	 * @return 返回入库单据详情对象
	 */
	public InWarehouseBillEntity getInWarehouseBillByKey(String key) throws DSNNSException;
	
	/**
	 * <p>通过Map封装的查询条件查询入库单据信息</p>
	 * 
	 * @param pramMap 条件Map
	 * @return
	 */
	public PagnationInfo getInWarehouseBillByMap(Map pramMap) throws DSNNSException;
	
	/**
	 * 根据单据状态获取入库单据信息
	 * @param billStatus
	 * @param startTime
	 * @param endTime
	 * @return
	 * @throws DSNNSException
	 */
	public List<InWarehouseBillEntity> getInWarehouseBillByStatus(String billStatus, String startTime, String endTime) throws DSNNSException;
	
	/**
	 * Takes the same status and time-range arguments as getInWarehouseBillByStatus but returns
	 * only an int count. The time bounds are strings, so they must use the same format the list
	 * query receives. Errors surface as DSNNSException.
	 */
	public int getBillCountByStatus(String billStatus, String startTime, String endTime) throws DSNNSException;
	
	/**
	 * <p>通过单据ID和单据类型删除入库单据详情信息</p>
	 * 
	 * @param billID 入库单据ID
	 * @param billType 入库单据类型
	 * @return 返回是否删除入库单据成功
	 */
	public boolean delInWarehouseBill(String billID, String billType) throws DSNNSException;
	
	/**
	 * <p>通过主键删除入库单据详情信息</p>
	 * 
	 * @param billID 入库单据ID
	 * @return 返回是否删除入库单据成功
	 */
	public boolean delInWarehouseBillByKey(String billID, String billType)  throws DSNNSException;

	/**
	 * 根据单据ID集合、单据TYPE集合进行查询出此单据信息
	 * @param billIDList
	 * @param billState
	 * @return
	 */
	public List<InWarehouseBillEntity> queryBillListByBillIDList(List<String> billIDList, List<String> billState);

}
