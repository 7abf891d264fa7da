/*
 * Stores outbound warehouse bills in a Berkeley DB Java Edition entity store, and handles deletes,
 * saves, key lookups and filtered queries over them. The constructor opens one primary index keyed
 * by bill ID and secondary indexes on bill number, type, receiver, output date, actor and status;
 * every method works through these shared index handles. Queries pick one index to scan, check the
 * remaining conditions in memory with inclusive date bounds, and close their cursor in a finally
 * block. Database failures are logged and rethrown as DSNNSException with code "500" and a
 * configured message.
 */
package com.rendatia.dsnns.dao.implBDB;

import com.rendatia.dsnns.dao.IOutWarehouseBillDao;
import com.rendatia.dsnns.exception.DSNNSException;
import com.rendatia.dsnns.model.OutWarehouseBillEntity;
import com.rendatia.dsnns.model.PagnationInfo;
import com.rendatia.dsnns.util.Configure;
import com.rendatia.dsnns.util.DateUtil;
import com.rendatia.dsnns.util.StringUtil;
import com.sleepycat.je.CursorConfig;
import com.sleepycat.je.DatabaseConfig;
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
import java.util.SortedMap;

import org.apache.log4j.Logger;

public class OutWarehouseBillDaoImplBDB extends CommonDaoBDB implements
		IOutWarehouseBillDao {
	/**
	 * Gets the full stack traces; the customer logger below gets only the configured message text.
	 */
	private static final Logger log4j = Logger
			.getLogger(OutWarehouseBillDaoImplBDB.class);
	private Logger log4j2 = Logger.getLogger("customerLoger");// 用户日志，记录异常信息
	/**
	 * Primary index from bill ID to entity. Every secondary index is built on it, so a put or
	 * delete through it also updates them.
	 */
	protected PrimaryIndex<String, OutWarehouseBillEntity> outWhBillByKey;
	// 主键索引
	// 辅助索引
	private SecondaryIndex<String, String, OutWarehouseBillEntity> outWhBillByBillNo; // 出库单NO
	protected SecondaryIndex<String, String, OutWarehouseBillEntity> outWhBillByBillType; // 出库单类型
	protected SecondaryIndex<String, String, OutWarehouseBillEntity> outWhBillByToCorpId;// 领用方
	protected SecondaryIndex<Date, String, OutWarehouseBillEntity> outWhBillByOutPutDate;// 出库日期
	protected SecondaryIndex<String, String, OutWarehouseBillEntity> outWhBillByEventUserId;// actor
	protected SecondaryIndex<String, String, OutWarehouseBillEntity> outWhBillByStatus;// 出库单状态

	public OutWarehouseBillDaoImplBDB() throws DSNNSException {
		super();
		try {
			DatabaseConfig databaseConfig = store
					.getPrimaryConfig(OutWarehouseBillEntity.class);
			// The primary config is read, changed and written back before getPrimaryIndex opens
			// the database, because the entity store accepts a primary config only while that
			// database is not yet open; moving this after the index lookup would make the call
			// fail.
			databaseConfig.setNodeMaxEntries(1024);
			this.store.setPrimaryConfig(OutWarehouseBillEntity.class,
					databaseConfig);

			outWhBillByKey = store.getPrimaryIndex(String.class,
					OutWarehouseBillEntity.class);
			// Each secondary index is found by the entity field name given as the last argument,
			// so renaming a field in OutWarehouseBillEntity must be matched here.
			outWhBillByBillNo = store.getSecondaryIndex(outWhBillByKey,
					String.class, "billNo");
			outWhBillByBillType = store.getSecondaryIndex(outWhBillByKey,
					String.class, "billType");
			outWhBillByToCorpId = store.getSecondaryIndex(outWhBillByKey,
					String.class, "toCorpID");
			outWhBillByOutPutDate = store.getSecondaryIndex(outWhBillByKey,
					Date.class, "outPutDate");
			outWhBillByEventUserId = store.getSecondaryIndex(outWhBillByKey,
					String.class, "actor");
			outWhBillByStatus = store.getSecondaryIndex(outWhBillByKey,
					String.class, "processStatus");
		} catch (DatabaseException e) {
			log4j.error(this, e);
			log4j2.error(Configure.getInstance().getMessage("db.run.err"));
			throw new DSNNSException(Configure.getInstance().getMessage(
					"db.run.err"), "500");
		}
	}

	
	/**
	 * 删除出库单 记录
	 * @param billNo
	 * @return
	 * @throws DSNNSException
	 */
	@Override
	public boolean delOutWarehouseBill(String billNo) throws DSNNSException {
		log4j.debug("billNo:" + billNo);
		try {
			// Deleting by secondary key removes every bill whose billNo equals the argument, not
			// just one. It returns true if at least one bill was removed and false if none
			// matched.
			return outWhBillByBillNo.delete(null, billNo);
		} catch (DatabaseException e) {
			log4j.error(this, e);
			log4j2.error(Configure.getInstance().getMessage(
					"outWareHouseBill.del.err"));
			throw new DSNNSException(Configure.getInstance().getMessage(
					"outWareHouseBill.del.err"), "500");
		}
	}

	
	/**
	 * 删除出库单 记录
	 * @param billID
	 * @return
	 * @throws DSNNSException
	 */
	@Override
	public boolean delOutWarehouseBillByKey(String billID) throws DSNNSException {
		log4j.debug("delOutWarehouseBillByKey billID:" + billID);
		try {
			// Removes the one bill stored under this ID; returns false if there is none.
			return outWhBillByKey.delete(null, billID);
		} catch (DatabaseException e) {
			log4j.error(this, e);
			log4j2.error(Configure.getInstance().getMessage(
					"outWareHouseBill.del.err"));
			throw new DSNNSException(Configure.getInstance().getMessage(
					"outWareHouseBill.del.err"), "500");
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public PagnationInfo getOutWarehouseBillByMap(Map paramMap)
			throws DSNNSException {
		// Picks one of four strategies, in this priority: an explicit set of bill IDs; then any of
		// toCorpID, eventUserId, processStatus or billNo; then a complete date range; otherwise a
		// scan by bill type. Every branch requires an exact billType match, so billType must be
		// non-null. A null billType, or a missing gotoPageNum or pageRecorders, raises an
		// exception inside the try that is rethrown as the select error.
		log4j.debug("getOutWarehouseBillByMap:" + paramMap);
		List<OutWarehouseBillEntity> billEntityList = new ArrayList<OutWarehouseBillEntity>();
		ForwardCursor<OutWarehouseBillEntity> rtnEntitys = null;
		try {
			String billNo = (String) paramMap.get("billNo");
			String billType = (String) paramMap.get("billType");
			int gotoPageNum = (Integer) paramMap.get("gotoPageNum");
			int pageRecorders = (Integer) paramMap.get("pageRecorders");
			log4j.debug("billNo:" + billNo + " billType:" + billType
					+ " gotoPageNum:" + gotoPageNum + " pageRecorders:"
					+ pageRecorders);
			// Positions count from 1 within an inclusive window. index is incremented for each
			// bill that passes all filters before the window check. With startIndex 11 and
			// endIndex 20, the 11th to 20th matches are kept and later ones are only counted, so
			// index ends as the total number of matches passed to makePageInfo.
			int[] indexs = getIndexRange(gotoPageNum, pageRecorders);
			int startIndex = indexs[0];
			int endIndex = indexs[1];
			int index = 0;

			String toCorpID = (String) paramMap.get("toCorpID");
			String outputDateFrom = (String) paramMap.get("outputDateFrom");
			String outputDateTo = (String) paramMap.get("outputDateTo");
			String eventUserId = (String) paramMap.get("eventUserId");
			String processStatus = (String) paramMap.get("processStatus");
			Set<String> billIDSet = (Set<String>) paramMap.get("billIDSet");

			Date fromDate = null, toDate = null;
			// A blank date string leaves that bound null, which switches off that side of the
			// range check.
			if (StringUtil.isNotEmpty(outputDateFrom))
				fromDate = DateUtil.string2Date(outputDateFrom);
			if (StringUtil.isNotEmpty(outputDateTo))
				toDate = DateUtil.string2Date(outputDateTo);
			OutWarehouseBillEntity bill;
			// Each ID is fetched directly and every condition, dates included, is checked in
			// memory. Bills come in the set's iteration order, so that order decides which bills
			// fall on a page.
			if (billIDSet != null && billIDSet.size() > 0) {
				for (String key : billIDSet) {
					bill = outWhBillByKey.get(null, key,
							LockMode.READ_UNCOMMITTED);
					// An ID whose bill no longer exists is skipped.
					if (bill == null)
						continue;

					// 取出字段结果
					String billNoT = bill.getBillNo();
					Date outputDate = bill.getOutPutDate();
					String actor = bill.getActor();
					String toCorpIdT = bill.getToCorpID();
					String statusT = bill.getProcessStatus();
					// In this branch the bill number is a case-insensitive prefix match, receiver,
					// actor and status must match ignoring case, and only the type is compared
					// case-sensitively.
					String type = bill.getBillType();
					// 判断 时间范围条件
					if (fromDate != null && outputDate.compareTo(fromDate) < 0)
						continue;
					if (toDate != null && outputDate.compareTo(toDate) > 0)
						continue;
					// 判断 单号条件
					if (StringUtil.isNotEmpty(billNo)
							&& !billNoT.toUpperCase().startsWith(
									billNo.toUpperCase()))
						continue;
					// 判断 接收方条件
					if (StringUtil.isNotEmpty(toCorpID)
							&& !toCorpID.equalsIgnoreCase(toCorpIdT))
						continue;
					// 判断 经办人条件
					if (StringUtil.isNotEmpty(eventUserId)
							&& !eventUserId.equalsIgnoreCase(actor))
						continue;
					// 判断 状态条件
					if (StringUtil.isNotEmpty(processStatus)
							&& !processStatus.equalsIgnoreCase(statusT))
						continue;
					// 判断 出库单类型
					if (!billType.equals(type))
						continue;
					index++;
					if (index < startIndex || index > endIndex)
						continue;
					// 日期范围、单号、客户、经办人、状态、类型、均符合要求则取出记录
					billEntityList.add(bill);
				}
				log4j.debug("getOutWarehouseBillByMap 分支二 result==="
						+ billEntityList);
				// This branch returns here, so the makePageInfo call after the if chain is reached
				// only by the other three branches.
				return makePageInfo(billEntityList, index,
						gotoPageNum, pageRecorders);
			}
			// 用eventUserId,toCorpID和status来查询出库单
			else if (StringUtil.isNotEmpty(toCorpID)
					|| StringUtil.isNotEmpty(eventUserId)
					|| StringUtil.isNotEmpty(processStatus)
					|| StringUtil.isNotEmpty(billNo)) {

				// The join returns only bills that match billType and every condition added below
				// (logical AND). billType is always added, so the join has a condition even when
				// billNo is the only filter given.
				EntityJoin<String, OutWarehouseBillEntity> join = new EntityJoin<String, OutWarehouseBillEntity>(
						outWhBillByKey);
				join.addCondition(outWhBillByBillType, billType);
				// 领用方
				if (StringUtil.isNotEmpty(toCorpID))
					join.addCondition(outWhBillByToCorpId, toCorpID);// addCondition加上是and
				// 经办人
				if (StringUtil.isNotEmpty(eventUserId))
					join.addCondition(outWhBillByEventUserId, eventUserId);
				// 状态
				if (StringUtil.isNotEmpty(processStatus))
					join.addCondition(outWhBillByStatus, processStatus);
				// Read-uncommitted cursors take no read locks, so results can include changes from
				// transactions that are not yet committed.
				CursorConfig config = new CursorConfig();
				config.setReadUncommitted(true);// 不加读写锁
				rtnEntitys = join.entities(null, config);
				if (rtnEntitys != null) {
					Iterator<OutWarehouseBillEntity> iterator = rtnEntitys
							.iterator();
					while (iterator.hasNext()) {
						bill = iterator.next();
						Date outputDate = bill.getOutPutDate();// 出库日期
						String fullBillNo = bill.getBillNo();
						if (fromDate != null
								&& outputDate.compareTo(fromDate) < 0)
							continue;
						if (toDate != null && outputDate.compareTo(toDate) > 0)
							continue;
						// billNo is not a join condition, so it is checked here as a
						// case-sensitive prefix: "OUT12" keeps "OUT1234" but drops "out1234".
						if (StringUtil.isNotEmpty(billNo)
								&& !fullBillNo.startsWith(billNo))
							continue;
						index++;
						if (index < startIndex || index > endIndex)
							continue;

						billEntityList.add(bill);
					}
					log4j.debug("getOutWarehouseBillByMap 分支三 result==="
							+ billEntityList);
				}
			}
			// 输入日期（starttime，endtime）则用date索引来检索
			else if (fromDate != null && toDate != null) {
				CursorConfig config = new CursorConfig();
				config.setReadUncommitted(true);// 不加读写锁
				// Used only when both dates are set and no other filter is given. The scan
				// includes both ends, returns bills in output-date order, and leaves only the type
				// to check in the loop.
				rtnEntitys = outWhBillByOutPutDate.entities(null, fromDate,
						true, toDate, true, config);
				if (rtnEntitys != null) {
					Iterator<OutWarehouseBillEntity> iterator = rtnEntitys
							.iterator();
					while (iterator.hasNext()) {
						bill = iterator.next();
						// 判断 出库单类型
						String type = bill.getBillType();
						if (!billType.equals(type))
							continue;
						index++;
						if (index < startIndex || index > endIndex)
							continue;
						billEntityList.add(bill);
					}
					log4j.debug("getOutWarehouseBillByMap 分支四 result==="
							+ billEntityList);
				}

			}
			// 最后用类型来检索，日期符合要求的要计数
			else {
				CursorConfig config = new CursorConfig();
				config.setReadUncommitted(true);// 不加读写锁
				// Used when at most one date bound is given. subIndex limits the scan to bills of
				// exactly this type, and a single bound is then checked in memory.
				rtnEntitys = outWhBillByBillType.subIndex(billType).entities(
						null, config);
				if (rtnEntitys != null) {
					for (OutWarehouseBillEntity bill1 : rtnEntitys) {
						// 取出字段结果
						Date outputDate = bill1.getOutPutDate();
						// 判断 时间范围条件
						if (fromDate != null && outputDate.compareTo(fromDate) < 0)
							continue;
						if (toDate != null && outputDate.compareTo(toDate) > 0)
							continue;
						index++;
						if (index < startIndex || index > endIndex)
							continue;
						billEntityList.add(bill1);
					}
					log4j.debug("getOutWarehouseBillByMap 分支五 result==="
							+ billEntityList);
				}
			}
			// Serves the join, date and type branches; their cursor is still open here and is
			// closed in finally after the page is built.
			PagnationInfo pageInfo = makePageInfo(billEntityList, index,
					gotoPageNum, pageRecorders);
			log4j.debug("getOutWarehouseBillByMap  PagnationInfo==="
					+ pageInfo);
			return pageInfo;
		} catch (DatabaseException e) {
			log4j.error(this, e);
			log4j2.error(Configure.getInstance().getMessage(
					"outWareHouseBill.select.err"));
			throw new DSNNSException(Configure.getInstance().getMessage(
					"outWareHouseBill.select.err"), "500");
		} catch (Exception e) {
			log4j.error(this, e);
			log4j2.error(Configure.getInstance().getMessage(
					"outWareHouseBill.select.err"));
			throw new DSNNSException(Configure.getInstance().getMessage(
					"outWareHouseBill.select.err"), "500");
		} finally {
			if (rtnEntitys != null)
				rtnEntitys.close();
		}
	}

	/**
	 * 保存出库单 记录
	 * 
	 * @param outBillEntity
	 * @return
	 * @throws DSNNSException
	 */
	@Override
	public OutWarehouseBillEntity saveOutWarehouseBill(
			OutWarehouseBillEntity outBillEntity) throws DSNNSException {
		try {
			log4j.debug("saveOutWarehouseBill outBillEntity==="
					+ outBillEntity + "***********************************");
			// Inserts or replaces by the entity's primary key. It returns the replaced entity, or
			// null if the ID was new.
			return outWhBillByKey.put(null, outBillEntity);
		} catch (DatabaseException e) {
			log4j.error(this, e);
			log4j2.error(Configure.getInstance().getMessage(
					"outWareHouseBill.save.err"));
			throw new DSNNSException(Configure.getInstance().getMessage(
					"outWareHouseBill.save.err"), "500");
		}
	}

	/**
	 * 检索获取所有出库单 记录
	 * 
	 * @return
	 * @throws DSNNSException
	 */
	@Override
	public List<OutWarehouseBillEntity> getAllOutWarehouseBill(String billType)
			throws DSNNSException {
		return null;
	}

	/**
	 * 根据出库单状态和出库日期范围查询出库单
	 * 
	 * @param status
	 * @param outputDateFrom
	 * @param outputDateTo
	 * @return
	 * @throws DSNNSException
	 */
	@Override
	public List<OutWarehouseBillEntity> getOutWarehouseBillByStatus(
			String status, String outputDateFrom, String outputDateTo)
			throws DSNNSException {
		log4j.debug("getOutWarehouseBillByStatus:"
				+ (new StringBuffer("[status:" + status).append(
						", outputDateFrom:" + outputDateFrom).append(
						", outputDateTo:" + outputDateTo).append("]"))
						.toString());
		List<OutWarehouseBillEntity> billList = new ArrayList<OutWarehouseBillEntity>();
		EntityCursor<OutWarehouseBillEntity> cursor = null;
		try {
			final Date fromDate;
			final Date toDate;
			if (StringUtil.isNotEmpty(outputDateFrom))
				fromDate = DateUtil.string2Date(outputDateFrom);
			else {
				fromDate = null;
			}
			if (StringUtil.isNotEmpty(outputDateTo))
				toDate = DateUtil.string2Date(outputDateTo);
			else {
				toDate = null;
			}
			// With a blank status, the whole status index is read through its map view. Bills with
			// a null processStatus have no entry in that index and so are never returned by this
			// path. Otherwise only bills with exactly this status are read. Both paths keep a bill
			// when fromDate <= outPutDate <= toDate, and a null bound is open.
			if (StringUtil.isEmpty(status)) {
				SortedMap<String, OutWarehouseBillEntity> map = outWhBillByStatus
						.sortedMap();
				if(map==null||map.isEmpty())
					return billList;
				Set<Map.Entry<String, OutWarehouseBillEntity>> entrySet = map
						.entrySet();
				OutWarehouseBillEntity entity;
				for (Map.Entry<String, OutWarehouseBillEntity> entry : entrySet) {
					entity = entry.getValue();
					// The bound comes first in the comparison: fromDate.compareTo(date) <= 0 means
					// the date is on or after fromDate, so a bill dated exactly on a bound is
					// kept.
					if ((fromDate == null || fromDate.compareTo(entity
							.getOutPutDate()) <= 0)
							&& (toDate == null || toDate.compareTo(entity
									.getOutPutDate()) >= 0))
						billList.add(entity);
				}
			} else {
				CursorConfig config = new CursorConfig();
				config.setReadUncommitted(true);// 不加读写锁
				// Only this path opens a cursor; the map-view path opens none, so cursor stays
				// null for the finally block.
				cursor = outWhBillByStatus.subIndex(status).entities(null,
						config);
				if (cursor != null) {
					OutWarehouseBillEntity entity;
					for (Iterator<OutWarehouseBillEntity> iterator = cursor
							.iterator(); iterator.hasNext();) {
						entity = iterator.next();
						if ((fromDate == null || fromDate.compareTo(entity
								.getOutPutDate()) <= 0)
								&& (toDate == null || toDate.compareTo(entity
										.getOutPutDate()) >= 0))
							billList.add(entity);
					}
				}
			}
			return billList;
		} catch (DatabaseException e) {
			log4j.error(this, e);
			log4j2.error(Configure.getInstance().getMessage(
					"outWareHouseBill.select.err"));
			throw new DSNNSException(Configure.getInstance().getMessage(
					"outWareHouseBill.select.err"), "500");
		} catch (Exception e) {
			log4j.error(this, e);
			log4j2.error(Configure.getInstance().getMessage(
					"outWareHouseBill.select.err"));
			throw new DSNNSException(Configure.getInstance().getMessage(
					"outWareHouseBill.select.err"), "500");
		} finally {
			if (cursor != null)
				cursor.close();
		}
	}
	/**
	 * 根据出库单状态和出库日期范围统计出库单数量
	 * 
	 * @param status
	 * @param outputDateFrom
	 * @param outputDateTo
	 * @return
	 * @throws DSNNSException
	 */
	@Override
	public int getBillCountByStatus(String status, String outputDateFrom, String outputDateTo)
			throws DSNNSException {
		log4j.debug("getOutWarehouseBillByStatus:"
				+ (new StringBuffer("[status:" + status).append(
						", outputDateFrom:" + outputDateFrom).append(
						", outputDateTo:" + outputDateTo).append("]"))
						.toString());
		EntityCursor<OutWarehouseBillEntity> cursor = null;
		int count=0;
		try {
			final Date fromDate;
			final Date toDate;
			if (StringUtil.isNotEmpty(outputDateFrom))
				fromDate = DateUtil.string2Date(outputDateFrom);
			else {
				fromDate = null;
			}
			if (StringUtil.isNotEmpty(outputDateTo))
				toDate = DateUtil.string2Date(outputDateTo);
			else {
				toDate = null;
			}
			// Uses the same status and inclusive date selection as getOutWarehouseBillByStatus but
			// only increments count. An empty status index returns 0 early.
			if (StringUtil.isEmpty(status)) {
				SortedMap<String, OutWarehouseBillEntity> map = outWhBillByStatus
						.sortedMap();
				if(map==null||map.isEmpty())
					return count;
				Set<Map.Entry<String, OutWarehouseBillEntity>> entrySet = map
						.entrySet();
				OutWarehouseBillEntity entity;
				for (Map.Entry<String, OutWarehouseBillEntity> entry : entrySet) {
					entity = entry.getValue();
					if ((fromDate == null || fromDate.compareTo(entity
							.getOutPutDate()) <= 0)
							&& (toDate == null || toDate.compareTo(entity
									.getOutPutDate()) >= 0))
						count++;
				}
			} else {
				CursorConfig config = new CursorConfig();
				config.setReadUncommitted(true);// 不加读写锁
				cursor = outWhBillByStatus.subIndex(status).entities(null,config);
				if (cursor != null) {
					OutWarehouseBillEntity entity;
					for (Iterator<OutWarehouseBillEntity> iterator = cursor.iterator(); iterator.hasNext();) {
						entity = iterator.next();
						if ((fromDate == null || fromDate.compareTo(entity
								.getOutPutDate()) <= 0)
								&& (toDate == null || toDate.compareTo(entity
										.getOutPutDate()) >= 0))
							count++;
					}
				}
			}
			return count;
		} catch (DatabaseException e) {
			log4j.error(this, e);
			log4j2.error(Configure.getInstance().getMessage(
					"outWareHouseBill.select.err"));
			throw new DSNNSException(Configure.getInstance().getMessage(
					"outWareHouseBill.select.err"), "500");
		} catch (Exception e) {
			log4j.error(this, e);
			log4j2.error(Configure.getInstance().getMessage(
					"outWareHouseBill.select.err"));
			throw new DSNNSException(Configure.getInstance().getMessage(
					"outWareHouseBill.select.err"), "500");
		} finally {
			if (cursor != null)
				cursor.close();
		}
	}
	
	
	@Override
	public List<OutWarehouseBillEntity> queryBillListByBillIDList(
			List<String> billIDList, List<String> billState) {
		List<OutWarehouseBillEntity> result = new ArrayList<OutWarehouseBillEntity>();

		String state;
		String key;
		OutWarehouseBillEntity bill;
		// Looks up each ID in list order and skips IDs with no stored bill. A bill is kept only if
		// its processStatus is in billState, so a null or empty billState gives an empty list. The
		// result keeps the order of billIDList.
		for (Iterator<String> iterator = billIDList.iterator(); iterator
				.hasNext();) {
			key = iterator.next();
				bill = outWhBillByKey.get(null, key,
						LockMode.READ_UNCOMMITTED);
				if (bill != null) {
					state = bill.getProcessStatus();
					if ((billState != null && billState.size() > 0)
							&& billState.contains(state))
						result.add(bill);
				} 
		}
		log4j.debug("queryBillListByBillIDList  result.size()="
				+ result.size());
		return result;
	}
	/**
	 * 根据给定的主ID值，获取唯一记录
	 * @param billID
	 * @return
	 * @throws DSNNSException
	 */
	@Override
	public OutWarehouseBillEntity getOutWarehouseBillByKey(String billID) throws DSNNSException {
		try {
			log4j.debug("getOutWarehouseBillByKey:"+billID);
			// Returns null when no bill has this ID. The read takes no lock and can see
			// uncommitted data. Both error messages append the billID.
			return outWhBillByKey.get(null, billID,LockMode.READ_UNCOMMITTED);
		} catch (DatabaseException e) {
			log4j.error(this, e);
			log4j2.error(Configure.getInstance().getMessage(
					"outWareHouseBill.select.err")+billID);
			throw new DSNNSException(Configure.getInstance().getMessage(
					"outWareHouseBill.select.err")+billID, "500");
		} 
	
	}
}
