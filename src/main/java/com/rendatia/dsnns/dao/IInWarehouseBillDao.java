/*
 * Declares storage for inbound warehouse bills: save, lookup and delete by bill id or bill number,
 * paged search by a filter map, status and input-date queries, listing by bill type and a filtered
 * fetch by id list. Failures surface as DSNNSException on every method but the last.
 */
package com.rendatia.dsnns.dao;

import com.rendatia.dsnns.exception.DSNNSException;
import com.rendatia.dsnns.model.InWarehouseBillEntity;
import com.rendatia.dsnns.model.PagnationInfo;

import java.util.List;
import java.util.Map;

/****************************************************************************
 * 类说明:入库单信息操作接口
 ****************************************************************************/
public interface IInWarehouseBillDao {
	
	public InWarehouseBillEntity saveInWarehouseBill(InWarehouseBillEntity inWarehouseBill) throws DSNNSException;

	public InWarehouseBillEntity getInWarehouseBillByKey(String billID) throws DSNNSException;

	/**
	 * Returns a PagnationInfo page rather than a list; CommonDaoBDB.makePageInfo builds that type
	 * from the rows, total count, target page and page size.
	 */
	public PagnationInfo getInWarehouseBillByMap(
			Map searchMap) throws DSNNSException;
	
	public List<InWarehouseBillEntity> getInWarehouseBillByStatus(String status,String inputDateFrom,String inputDateTo) throws DSNNSException;

	/**
	 * Counts over the same status and input-date range that the previous method lists.
	 */
	public int getBillCountByStatus(String status,String inputDateFrom,String inputDateTo) throws DSNNSException;

	public boolean delInWarehouseBill(String billNo) throws DSNNSException;

	public boolean delInWarehouseBillByKey(String billID) throws DSNNSException;

	public void destroy() throws DSNNSException;

	public List<InWarehouseBillEntity> getAllInWarehouseBill(
			String billType) throws DSNNSException;

	/**
	 * Filters by both the list of bill ids and the list of bill statuses; it declares no checked
	 * exception.
	 */
	public List<InWarehouseBillEntity> queryBillListByBillIDList(
			List<String> billIDList, List<String> billState);

	

}
