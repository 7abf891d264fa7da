package com.rendatia.dsnns.service;

import com.rendatia.dsnns.exception.DSNNSException;
import com.rendatia.dsnns.model.OutWarehouseBillEntity;
import com.rendatia.dsnns.model.PagnationInfo;

import java.util.List;
import java.util.Map;

/**
 * 操作OutWarehouseBill操作的接口
 * 
 *
 */
public interface IOutWarehouseBillService {
	
	/**
	 * 保存出库单据信息
	 * 
	 * @param drugOutBillInfo 出库单据对象信息
	 * @return 返回保存后的出库单对象
	 * @throws DSNNSException
	 */
	public OutWarehouseBillEntity saveOutWarehouseBill(OutWarehouseBillEntity drugOutBillInfo, boolean isRunCount) throws DSNNSException;

	/**
	 * Fetches one outbound bill by primary key. It is the counterpart of getInWarehouseBillByKey.
	 */
	public OutWarehouseBillEntity getOutWarehouseBillByKey(String key) throws DSNNSException;
	
	/**
	 * <p>通过Map封装的查询条件查询出库单据信息</p>
	 * 
	 * @param pramMap 条件Map
	 * @return 
	 * @throws DSNNSException
	 */
	public PagnationInfo getOutWarehouseBillByMap(Map pramMap) throws DSNNSException;


	/**
	 * 根据单据状态获取出库单据信息
	 * @param billStatus
	 * @param startTime
	 * @param endTime
	 * @return
	 * @throws DSNNSException
	 */	
	public List<OutWarehouseBillEntity> getOutWarehouseBillByStatus(String billStatus, String startTime, String endTime) throws DSNNSException;
	
	/**
	 * Takes the same status and time-range arguments as getOutWarehouseBillByStatus, but returns
	 * only an int count rather than the entities. The string time bounds must use the same format
	 * the list query receives.
	 */
	public int getBillCountByStatus(String billStatus, String startTime, String endTime) throws DSNNSException;
	
	/**
	 * <p>通过单据ID和单据类型删除出库单据详情信息</p>
	 * 
	 * @param billID 出库单据ID
	 * @param billType 出库单据类型
	 * @return 返回是否删除出库单据详情信息成功
	 */
	public boolean delOutWarehouseBill(String billID, String billType) throws DSNNSException;

	/**
	 * <p>通过主键删除出库单据详情信息</p>
	 * 
	 * @param billID 出库单据ID
	 * @return 返回是否删除出库单据详情信息成功
	 */
	public boolean delOutWarehouseBillByKey(String billID, String billType) throws DSNNSException;
	
	/**
	 * 根据单据ID集合、单据TYPE集合进行查询出此单据信息
	 * @param billIDList
	 * @param billState
	 * @return
	 */
	public List<OutWarehouseBillEntity> queryBillListByBillIDList(List<String> billIDList, List<String> billState);
	
}
