/*
 * Declares storage for outbound warehouse bills, mirroring the inbound bill interface with output
 * dates in place of input dates: save, lookup by bill id, paged search by filter map, status
 * queries, deletes by number or id, listing by type and a filtered fetch by id list.
 */
package com.rendatia.dsnns.dao;

import com.rendatia.dsnns.exception.DSNNSException;
import com.rendatia.dsnns.model.OutWarehouseBillEntity;
import com.rendatia.dsnns.model.PagnationInfo;

import java.util.List;
import java.util.Map;

/****************************************************************************
 * 类说明:出库单信息操作接口
 ****************************************************************************/
public interface IOutWarehouseBillDao {
	
	public OutWarehouseBillEntity saveOutWarehouseBill(OutWarehouseBillEntity outWarehouseBill) throws DSNNSException;

	public OutWarehouseBillEntity getOutWarehouseBillByKey(String billID) throws DSNNSException;

	/**
	 * The search map is untyped; the result is a PagnationInfo page, the type
	 * CommonDaoBDB.makePageInfo assembles.
	 */
	public PagnationInfo getOutWarehouseBillByMap(
			Map searchMap) throws DSNNSException;
	
	public List<OutWarehouseBillEntity> getOutWarehouseBillByStatus(String status,String outputDateFrom,String outputDateTo) throws DSNNSException;

	/**
	 * Takes the same two date filters as getOutWarehouseBillByStatus.
	 */
	public int getBillCountByStatus(String status,String outputDateFrom,String outputDateTo) throws DSNNSException;

	/**
	 * Deletes by bill number, whereas the next method deletes by the bill id key.
	 */
	public boolean delOutWarehouseBill(String billNo) throws DSNNSException;

	public boolean delOutWarehouseBillByKey(String billID) throws DSNNSException;

	public void destroy() throws DSNNSException;

	public List<OutWarehouseBillEntity> getAllOutWarehouseBill(
			String billType) throws DSNNSException;

	/**
	 * Filters by both the list of bill ids and the list of bill statuses; it declares no checked
	 * exception.
	 */
	public List<OutWarehouseBillEntity> queryBillListByBillIDList(
			List<String> billIDList, List<String> billState);

	

}
