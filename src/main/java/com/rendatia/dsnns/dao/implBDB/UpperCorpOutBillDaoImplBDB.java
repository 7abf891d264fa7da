/*
 * Stores and queries upstream outbound bills in a Berkeley DB Java Edition entity store inherited
 * from CommonDaoBDB. The constructor opens a primary index keyed by a string bill ID and four
 * secondary indexes over it: order ID, date, company ID and monitoring code. The other methods
 * read through these indexes with read-uncommitted cursors or lock mode. Most database failures
 * are logged to two loggers and rethrown as DSNNSException with code "500", while the delete
 * returns false. getUpperCorpOutBillByMap uses either a join or a date-range scan, then filters
 * and pages the matches in memory.
 */
package com.rendatia.dsnns.dao.implBDB;

import com.rendatia.dsnns.dao.IUpperCorpOutBillDao;
import com.rendatia.dsnns.exception.DSNNSException;
import com.rendatia.dsnns.model.PagnationInfo;
import com.rendatia.dsnns.model.UpperCorpOutBillEntity;
import com.rendatia.dsnns.util.Configure;
import com.rendatia.dsnns.util.ConstantConfig;
import com.rendatia.dsnns.util.DateUtil;
import com.rendatia.dsnns.util.StringUtil;
import com.sleepycat.je.CursorConfig;
import com.sleepycat.je.DatabaseException;
import com.sleepycat.je.LockMode;
import com.sleepycat.persist.EntityCursor;
import com.sleepycat.persist.EntityJoin;
import com.sleepycat.persist.ForwardCursor;
import com.sleepycat.persist.PrimaryIndex;
import com.sleepycat.persist.SecondaryIndex;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * 上游出库单Dao实现
 * 
 */
public class UpperCorpOutBillDaoImplBDB extends CommonDaoBDB implements
		IUpperCorpOutBillDao {

	private static final Logger log4j = Logger
			.getLogger(UpperCorpOutBillDaoImplBDB.class);
	/**
	 * Named logger "customerLoger" that receives only the configured message text, while log4j
	 * receives the exception itself.
	 */
	private Logger log4j2 = Logger.getLogger("customerLoger");

	/**
	 * 上游出库单主索引
	 */
	protected PrimaryIndex<String, UpperCorpOutBillEntity> preBillInfoByKey;

	/**
	 * 上游出库单二级索引--按照corpOrderID排序
	 */
	protected SecondaryIndex<String, String, UpperCorpOutBillEntity> preBillInfoByCorpOrderID;

	/**
	 * 上游出库单二级索引--按照date排序
	 */
	protected SecondaryIndex<Date, String, UpperCorpOutBillEntity> preBillInfoByDate;

	/**
	 * 上游出库单二级索引--按照货主ID排序
	 */
	protected SecondaryIndex<String, String, UpperCorpOutBillEntity> preBillInfoByCompanyID;

	/**
	 * 上游出库单二级索引--按照条形码排序
	 */
	protected SecondaryIndex<String, String, UpperCorpOutBillEntity> preBillInfoByMCode;

	/**
	 * 功能描述：构造函数，初始化主索引，同时初始化4个二级索引
	 * 
	 * @throws Exception
	 */
	public UpperCorpOutBillDaoImplBDB() throws Exception {
		try {
			// The primary index must be opened first because every secondary index below is built
			// over it; the quoted field names must match secondary key fields of
			// UpperCorpOutBillEntity.
			this.preBillInfoByKey = store.getPrimaryIndex(String.class,
					UpperCorpOutBillEntity.class);
			this.preBillInfoByCorpOrderID = store.getSecondaryIndex(
					preBillInfoByKey, String.class, "corpOrderID");
			this.preBillInfoByDate = store.getSecondaryIndex(preBillInfoByKey,
					Date.class, "date");
			this.preBillInfoByCompanyID = store.getSecondaryIndex(
					preBillInfoByKey, String.class, "companyID");
			this.preBillInfoByMCode = store.getSecondaryIndex(preBillInfoByKey,
					String.class, "monitoringCode");
		} catch (DatabaseException e) {
			this.log4j.error(this, e);
			this.log4j2.error(Configure.getInstance().getMessage("db.run.err"));
			// Callers get only the configured message and code "500"; the underlying
			// DatabaseException is recorded only in the log4j entry above.
			throw new DSNNSException(Configure.getInstance().getMessage(
					"db.run.err"), "500");
		}
	}

	/**
	 * 功能描述：获取所有出库单
	 * 
	 * @return
	 * @throws Exception
	 */
	@Override
	public List<UpperCorpOutBillEntity> getAll() throws Exception {
		List<UpperCorpOutBillEntity> preBillList = null;
		EntityCursor<UpperCorpOutBillEntity> eCursor = null;
		try {
			CursorConfig config = new CursorConfig();
			// Read-uncommitted cursors take no read locks, so the scan can return changes from
			// transactions that have not yet committed.
			config.setReadUncommitted(true);
			eCursor = this.preBillInfoByKey.entities(null, config);
			// preBillList stays null only if no cursor was obtained; an empty store gives an empty
			// list.
			if (eCursor != null) {
				preBillList = new ArrayList<UpperCorpOutBillEntity>();
				for (UpperCorpOutBillEntity entity : eCursor) {
					preBillList.add(entity);
				}
			}
		} catch (DatabaseException e) {
			this.log4j.error(this, e);
			this.log4j2.error(Configure.getInstance().getMessage(
					"preStockOutBill.select.err"));
			throw new DSNNSException(Configure.getInstance().getMessage(
					"preStockOutBill.select.err"), "500");
		} finally {
			// Closing in finally releases the cursor even when iteration throws partway through.
			if (eCursor != null) {
				eCursor.close();
			}
		}
		return preBillList;
	}

	/**
	 * 功能描述：通过主键获取出库单
	 * 
	 * @param billID
	 * @return
	 * @throws Exception
	 */
	@Override
	public UpperCorpOutBillEntity getUpperCorpOutBillById(String billID)
			throws Exception {
		this.log4j.debug("getUpperCorpOutBillById:" + billID);
		try {
			// PrimaryIndex.get returns null when no bill has this key, so callers must handle a
			// null result.
			return this.preBillInfoByKey.get(null, billID,
					LockMode.READ_UNCOMMITTED);
		} catch (DatabaseException e) {
			this.log4j.error(this, e);
			this.log4j2.error(Configure.getInstance().getMessage(
					"preStockOutBill.select.err")
					+ billID);
			throw new DSNNSException(Configure.getInstance().getMessage(
					"preStockOutBill.select.err")
					+ billID, "500");
		}
	}

	/**
	 * 功能描述：保存出库单，直接传入更新完成的出库单并保存
	 * 
	 * @param entity
	 * @return
	 * @throws Exception
	 */
	@Override
	public UpperCorpOutBillEntity saveUpperCorpOutBillInfo(
			UpperCorpOutBillEntity entity) throws Exception {
		try {
			this.log4j.debug("saveUpperCorpOutBillInfo:" + entity);
			// put inserts or replaces by primary key, also updating all four secondary indexes,
			// and returns the replaced entity or null if the key was new.
			return this.preBillInfoByKey.put(entity);
		} catch (DatabaseException e) {
			this.log4j.error(this, e);
			this.log4j2.error(Configure.getInstance().getMessage(
					"preStockOutBill.save.err"));
			throw new DSNNSException(Configure.getInstance().getMessage(
					"preStockOutBill.save.err"), "500");
		}
	}

	/**
	 * 功能描述：判断条形码所属的出库单中是否有给定的上游单号，返回匹配的单号，没有时返回空串
	 * 
	 * @param mCode
	 * @param upperBillNos
	 * @return
	 * @throws DSNNSException
	 */
	@Override
	public String isContainMCode(String mCode, String upperBillNos)
			throws DSNNSException {
		String no = "";
		CursorConfig config = new CursorConfig();
		config.setReadUncommitted(true);
		// subIndex(mCode) limits the cursor to bills whose monitoring-code set contains mCode;
		// this method has no try block, so a DatabaseException reaches the caller directly.
		EntityCursor<UpperCorpOutBillEntity> cursor = this.preBillInfoByMCode
				.subIndex(mCode).entities(null, config);
		if (cursor != null) {
			// upperBillNos is a comma-separated list, e.g. "A1,B2" becomes [A1, B2].
			List<String> upperBillNoList = StringUtil.string2List(upperBillNos,
					",", false);
			String upperBillNo = "";
			Iterator<UpperCorpOutBillEntity> cursorIt = cursor.iterator();
			while (cursorIt.hasNext()) {
				UpperCorpOutBillEntity upperBill = cursorIt.next();
				upperBillNo = upperBill.getCorpOrderID();
				// The first bill in cursor order whose order ID is in the list wins; e.g. bills
				// with order IDs X9 then B2 and list [A1, B2] give "B2", and no match leaves "".
				if (upperBillNoList.contains(upperBillNo)) {
					no = upperBillNo;
					break;
				}
			}
			cursor.close();
			this.log4j.debug("isContainMCode mCode=" + mCode + ",upperBillNo="
					+ no);
		} else {
			this.log4j.debug("EntityCursor<UpperCorpOutBillEntity> cursor is null");
		}
		return no;
	}

	/**
	 * 功能描述：根据条形码获取订单结果集合
	 * 
	 * @param mCode
	 * @return
	 */
	@Override
	public List<String> queryBillListByMCode(String mCode) {
		List<String> result = null;
		CursorConfig config = new CursorConfig();
		config.setReadUncommitted(true);
		EntityCursor<UpperCorpOutBillEntity> cursor = this.preBillInfoByMCode
				.subIndex(mCode).entities(null, config);
		if (cursor != null) {
			String billID = "";
			String upperBillNo = "";
			String dateTime = "";
			String billType = "";
			String billInfo = "";
			String companyName = "";
			result = new ArrayList<String>();
			Iterator<UpperCorpOutBillEntity> cursorIt = cursor.iterator();
			while (cursorIt.hasNext()) {
				UpperCorpOutBillEntity upperBill = cursorIt.next();
				billID = upperBill.getBillID();
				upperBillNo = upperBill.getCorpOrderID();
				dateTime = DateUtil
						.date2String(upperBill.getDate(), "yyyyMMddHHmmss");
				// The type is looked up once per bill but is the same "PreStockOut" fileType value
				// for every entry.
				billType = ConstantConfig.FILE_XML_REFLECT.get("PreStockOut")
						.get("fileType");
				companyName = upperBill.getCompanyName();
				// Builds a single-quoted object-literal string with values inserted unescaped and
				// billState fixed; e.g. billID B1 and order O1 give
				// "{billID:'B1',billNo:'O1',...}".
				billInfo = "{billID:'" + billID + "',billNo:'" + upperBillNo
						+ "',billType:'" + billType
						+ "',billState:'处理成功',dateTime:'" + dateTime
						+ "',corpNm:'" + companyName + "'}";
				result.add(billInfo);
			}
			cursor.close();
			this.log4j.debug("queryBillListByMCode mCode=" + mCode
					+ ",result=" + result);
		} else {
			// No cursor yields null, whereas a code with no bills yields an empty list.
			return result;
		}

		return result;
	}

	/**
	 * 方法描述：根据一些条件查询出所有出库单
	 * 
	 * @param paramMap
	 * @return
	 * @throws Exception
	 */
	@Override
	public PagnationInfo getUpperCorpOutBillByMap(Map paramMap)
			throws Exception {
		this.log4j.debug("getUpperCorpOutBillByMap paramMap:" + paramMap);
		List<UpperCorpOutBillEntity> billEntityList = new ArrayList<UpperCorpOutBillEntity>();
		ForwardCursor<UpperCorpOutBillEntity> rtnEntitys = null;
		try {
			String billNo = (String) paramMap.get("billNo");
			if (billNo == null) {
				billNo = "";
			}
			// Both paging values must be present numeric strings; a missing or non-numeric one
			// throws NumberFormatException, which the DatabaseException handler does not catch.
			int gotoPageNum = new Integer((String) paramMap.get("gotoPageNum"));
			int pageRecorders = new Integer((String) paramMap
					.get("pageRecorders"));
			// indexs[0] and indexs[1] are compared inclusively with the 1-based count of matches,
			// so only matches numbered from startIndex to endIndex are collected.
			int[] indexs = getIndexRange(gotoPageNum, pageRecorders);
			int startIndex = indexs[0];
			int endIndex = indexs[1];
			int index = 0;
			String companyID = (String) paramMap.get("companyID");
			String preOutDateFrom = (String) paramMap.get("preOutDateFrom");
			String preOutDateTo = (String) paramMap.get("preOutDateTo");
			String mCode = (String) paramMap.get("monitoringCode");
			// A query with all five criteria empty returns null instead of paging the whole store;
			// a bill-number prefix alone is enough to proceed.
			if (StringUtil.isEmpty(billNo) && StringUtil.isEmpty(companyID)
					&& StringUtil.isEmpty(mCode)
					&& StringUtil.isEmpty(preOutDateFrom)
					&& StringUtil.isEmpty(preOutDateTo)) {
				this.log4j
						.debug("所有条件都为空 companyID:" + companyID
								+ " preOutDateFrom:" + preOutDateFrom
								+ " preOutDateTo:" + preOutDateTo + " mCode:"
								+ mCode + " 不进行查询处理");
				return null;
			} else {
				Date fromDate = null;
				Date toDate = null;
				if (StringUtil.isNotEmpty(preOutDateFrom)) {
					fromDate = DateUtil.string2Date(preOutDateFrom);
				}
				if (StringUtil.isNotEmpty(preOutDateTo)) {
					toDate = DateUtil.string2Date(preOutDateTo);
				}

				/**
				 * 当货主ID 条形码都不为空时， 查询条件值为所有字段，且条件与形式 ，根据货主+条形码索引查询
				 */
				if (StringUtil.isNotEmpty(companyID)
						&& StringUtil.isNotEmpty(mCode)) {
					// The join returns only bills that match both conditions: companyID equal to
					// the given value and mCode contained in the bill's code set; date and
					// bill-number checks are applied afterwards in memory.
					EntityJoin<String, UpperCorpOutBillEntity> join = new EntityJoin<String, UpperCorpOutBillEntity>(
							this.preBillInfoByKey);
					join.addCondition(this.preBillInfoByCompanyID, companyID);
					join.addCondition(this.preBillInfoByMCode, mCode);
					CursorConfig config = new CursorConfig();
					config.setReadUncommitted(true);
					// join结果封装为ForwardCursor
					rtnEntitys = join.entities(null, config);
					if (rtnEntitys != null) {
						Iterator<UpperCorpOutBillEntity> iterator = rtnEntitys
								.iterator();
						while (iterator.hasNext()) {
							UpperCorpOutBillEntity bill = iterator.next();
							Date preOutDate = bill.getDate();
							String billId = bill.getCorpOrderID();
							// Both date bounds are inclusive and a null bound is open; billNo is a
							// prefix test, so "SO1" matches "SO123" but not "XSO1", and an empty
							// billNo matches every ID.
							if ((fromDate == null || preOutDate
									.compareTo(fromDate) >= 0)
									&& (toDate == null || preOutDate
											.compareTo(toDate) <= 0)
									&& billId.startsWith(billNo)) {
								// index counts every match, not just the kept page, so it ends as
								// the total passed to makePageInfo; with a range of 11 to 20 and
								// 25 matches, the list holds matches 11 to 20 and index is 25.
								index = index + 1;
								if (index >= startIndex && index <= endIndex) {
									billEntityList.add(bill);
								}
							}
						}
						this.log4j
								.debug("getUpperCorpOutBillByMap 分支二 result==="
										+ billEntityList);
						return makePageInfo(billEntityList,
								index, gotoPageNum, pageRecorders);
					} else {
						return null;
					}
					/**
					 * 在不是货主ID 条形码都不为空时， 查询条件值为所有字段，且条件与形式 ，根据订单日期索引查询
					 */
				} else {

					CursorConfig config = new CursorConfig();
					config.setReadUncommitted(true);
					// Scans the date index from fromDate to toDate, both inclusive, with a null
					// bound leaving that side open, so results come in date order.
					rtnEntitys = this.preBillInfoByDate.entities(null, fromDate,
							true, toDate, true, config);
					if (rtnEntitys != null) {
						this.log4j
								.debug("*******rtnEntitys is not null param billNo="
										+ billNo
										+ ",mCode="
										+ mCode
										+ ",companyID=" + companyID + "**********");
						Iterator<UpperCorpOutBillEntity> iterator = rtnEntitys
								.iterator();
						while (iterator.hasNext()) {
							UpperCorpOutBillEntity bill = iterator.next();
							String companyIDT = bill.getCompanyID();
							String billId = bill.getCorpOrderID();
							Set<String> mCodeT = bill.getMonitoringCode();
							this.log4j
									.debug("*******rtnEntitys index===" + index
											+ ",billId===" + billId
											+ " ,companyID===" + companyIDT
											+ ",mCode===" + mCodeT
											+ "**********");
							// The owner ID is compared case-insensitively here but exactly in the
							// join branch; a bill with no code set fails a code filter.
							if ((StringUtil.isEmpty(companyID) || companyID
									.equalsIgnoreCase(companyIDT))
									&& (StringUtil.isEmpty(mCode) || (mCodeT != null && mCodeT
												.contains(mCode)))
									&& billId.startsWith(billNo)) {

								// Counting mirrors the join branch: every match raises index, and
								// only those within the page range are kept.
								index++;
								if (index >= startIndex && index <= endIndex) {
									billEntityList.add(bill);
								}
							}
						}
						this.log4j
								.debug("getUpperCorpOutBillByMap 分支三 result==="
										+ billEntityList);
						return makePageInfo(billEntityList,
								index, gotoPageNum, pageRecorders);
					} else {
						return null;
					}
				}
			}
		} catch (DatabaseException e) {
			this.log4j.error(this, e);
			this.log4j2.error(Configure.getInstance().getMessage(
					"preStockOutBill.select.err"));
			throw new DSNNSException(Configure.getInstance().getMessage(
					"preStockOutBill.select.err"), "500");
		} finally {
			// Runs on every exit, including the early returns and the paged return, so the join or
			// date cursor is always closed.
			if (rtnEntitys != null) {
				rtnEntitys.close();
			}
		}
	}

	/**
	 * 方法描述：根据出库单ID删除出库单信息
	 * 
	 * @param billID
	 * @return 删除成功返回true，出错返回false
	 */
	@Override
	public boolean delUpperOutWarehouseBillByKey(String billID) {
		this.log4j.debug("billID:" + billID);
		try {
			// Returns true if a bill was removed and false if none had this key; a
			// DatabaseException also yields false, so callers cannot tell a failure from a missing
			// key.
			return this.preBillInfoByKey.delete(null, billID);
		} catch (DatabaseException e) {
			this.log4j.error(this, e);
			return false;
		}
	}
	
	
	/**
	 * 功能描述：根据条形码获取订单对象集合
	 * 
	 * @param mCode
	 * @return
	 */
	@Override
	public List<UpperCorpOutBillEntity> queryBillObjectListByMCode(String mCode) {
		List<UpperCorpOutBillEntity> result = null;
		CursorConfig config = new CursorConfig();
		config.setReadUncommitted(true);
		// Same code sub-index as queryBillListByMCode, but the entities are returned as they are
		// instead of as formatted strings.
		EntityCursor<UpperCorpOutBillEntity> cursor = this.preBillInfoByMCode
				.subIndex(mCode).entities(null, config);
		if (cursor != null) {
			result = new ArrayList<UpperCorpOutBillEntity>();
			Iterator<UpperCorpOutBillEntity> cursorIt = cursor.iterator();
			while (cursorIt.hasNext()) {
				UpperCorpOutBillEntity upperBill = cursorIt.next();
				result.add(upperBill);
			}
			cursor.close();
			this.log4j.debug("queryBillObjectListByMCode mCode=" + mCode
					+ ",result=" + result);
		} else {
			return result;
		}

		return result;
	}
	
}
