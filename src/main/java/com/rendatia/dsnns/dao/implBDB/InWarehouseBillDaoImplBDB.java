/*
 * Stores and queries inbound warehouse bills in a Berkeley DB Java Edition entity store inherited
 * from CommonDaoBDB. Bills are keyed by a string primary key, with secondary indexes on bill
 * number, type, upstream order, supplier, input date, actor and process status. The constructor
 * opens all of these indexes once, and the other methods read or write through them, mostly with a
 * null transaction and uncommitted reads. Most methods log a database failure to both loggers and
 * rethrow it as a DSNNSException with code "500". The paged search picks one of four access paths
 * depending on which filters are set, counts the matches and builds the page through helpers in
 * the base class.
 */
package com.rendatia.dsnns.dao.implBDB;

import com.rendatia.dsnns.dao.IInWarehouseBillDao;
import com.rendatia.dsnns.exception.DSNNSException;
import com.rendatia.dsnns.model.InWarehouseBillEntity;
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

/**
 * Dao类（入库单管理）
 * 
 */
public class InWarehouseBillDaoImplBDB extends CommonDaoBDB implements
		IInWarehouseBillDao {
	// 日志记录器
	private static final Logger log = Logger
			.getLogger(InWarehouseBillDaoImplBDB.class);

	// 日志记录器(日志组件) 客户操作日志
	private static final Logger log4j2 = Logger.getLogger("customerLoger");

	/**
	 * Primary index by bill key; every secondary index below and the EntityJoin in the paged
	 * search are built on it.
	 */
	protected PrimaryIndex<String, InWarehouseBillEntity> inWhBillByKey;

	protected SecondaryIndex<String, String, InWarehouseBillEntity> inWhBillByNo;

	protected SecondaryIndex<String, String, InWarehouseBillEntity> inWhBillByType;

	protected SecondaryIndex<String, String, InWarehouseBillEntity> inWhBillByPreBillNo;

	protected SecondaryIndex<String, String, InWarehouseBillEntity> inWhBillBySupplierId;

	/**
	 * Keyed by Date rather than String, which lets the paged search scan a bounded date range
	 * instead of the whole store.
	 */
	protected SecondaryIndex<Date, String, InWarehouseBillEntity> inWhBillByInPutDate;

	protected SecondaryIndex<String, String, InWarehouseBillEntity> inWhBillByEventUserId;

	protected SecondaryIndex<String, String, InWarehouseBillEntity> inWhBillByStatus;

	/**
	 * 构造函数
	 * 
	 * @throws DSNNSException
	 */
	public InWarehouseBillDaoImplBDB() throws DSNNSException {
		try {
			// The primary config has to be changed and set back before getPrimaryIndex opens the
			// database, because the store ignores a new primary config once that index is open, so
			// this must stay ahead of the index calls.
			DatabaseConfig databaseConfig = this.store
					.getPrimaryConfig(InWarehouseBillEntity.class);
			// Caps each B-tree node of the primary database at 1024 entries.
			databaseConfig.setNodeMaxEntries(1024);
			this.store.setPrimaryConfig(InWarehouseBillEntity.class,
					databaseConfig);
			// 设置主索引
			inWhBillByKey = this.store.getPrimaryIndex(String.class,
					InWarehouseBillEntity.class);
			// 入库通知单号
			inWhBillByNo = this.store.getSecondaryIndex(inWhBillByKey,
					String.class, "billNo");
			// 入库单类型
			inWhBillByType = this.store.getSecondaryIndex(inWhBillByKey,
					String.class, "billType");
			// 入库上游订单号
			inWhBillByPreBillNo = this.store.getSecondaryIndex(inWhBillByKey,
					String.class, "upperCorpOrderID");
			// 供应商编号
			inWhBillBySupplierId = this.store.getSecondaryIndex(inWhBillByKey,
					String.class, "supplierId");
			// 入库时间
			inWhBillByInPutDate = this.store.getSecondaryIndex(inWhBillByKey,
					Date.class, "inPutDate");
			// 操作人用户编号
			inWhBillByEventUserId = this.store.getSecondaryIndex(inWhBillByKey,
					String.class, "actor");
			// 入库单状态
			inWhBillByStatus = this.store.getSecondaryIndex(inWhBillByKey,
					String.class, "processStatus");
		} catch (DatabaseException e) {
			// The full exception goes only to the class logger; the customer log gets just the
			// configured message, and callers see a DSNNSException with code "500".
			InWarehouseBillDaoImplBDB.log.error(this, e);
			InWarehouseBillDaoImplBDB.log4j2.error(Configure.getInstance()
					.getMessage("db.run.err"));
			throw new DSNNSException(Configure.getInstance().getMessage(
					"db.run.err"), "500");
		}
	}

	/**
	 * 删除入库单据（根据入库单号）
	 * 
	 * @param billNo
	 *            入库订单编号
	 */
	@Override
	public boolean delInWarehouseBill(String billNo) throws DSNNSException {
		InWarehouseBillDaoImplBDB.log
				.debug("delInWarehouseBill billNo=" + billNo);
		try {
			// Deletes every bill whose billNo equals the argument, returning true if at least one
			// was removed; the null transaction makes the delete auto-commit.
			return inWhBillByNo.delete(null, billNo);
		} catch (DatabaseException e) {
			InWarehouseBillDaoImplBDB.log.error(this, e);
			InWarehouseBillDaoImplBDB.log4j2.error(Configure.getInstance()
					.getMessage("inWareHouseBill.del.err") + billNo);
			throw new DSNNSException(Configure.getInstance().getMessage(
					"inWareHouseBill.del.err") + billNo, "500");
		}
	}

	/**
	 * @param billID
	 * @see com.rendatia.dsnns.dao.IInWarehouseBillDao#delInWarehouseBillByKey(java.lang.String)
	 */
	@Override
	public boolean delInWarehouseBillByKey(String billID) throws DSNNSException {
		InWarehouseBillDaoImplBDB.log.debug("delOutWarehouseBillByKey billId="
				+ billID);
		try {
			// Returns false when no bill has this primary key.
			return inWhBillByKey.delete(null, billID);
		} catch (DatabaseException e) {
			InWarehouseBillDaoImplBDB.log.error(this, e);
			InWarehouseBillDaoImplBDB.log4j2.error(Configure.getInstance()
					.getMessage("inWareHouseBill.del.err") + billID);
			throw new DSNNSException(Configure.getInstance().getMessage(
					"inWareHouseBill.del.err") + billID, "500");
		}
	}

	/**
	 * 根据单据主键查询入库单
	 * 
	 * @param billID
	 *            入库单主键
	 * @return InWarehouseBillEntity
	 */
	@Override
	public InWarehouseBillEntity getInWarehouseBillByKey(String billID)
			throws DSNNSException {
		InWarehouseBillDaoImplBDB.log
				.debug("getInWarehouseBillByKey billId=" + billID);
		try {
			// Returns null when the key is absent; READ_UNCOMMITTED takes no read lock and can
			// return a write that has not yet committed.
			return inWhBillByKey.get(null, billID, LockMode.READ_UNCOMMITTED);
		} catch (DatabaseException e) {
			InWarehouseBillDaoImplBDB.log.error(this, e);
			InWarehouseBillDaoImplBDB.log4j2.error(Configure.getInstance()
					.getMessage("inWareHouseBill.select.err")
					+ billID);
			throw new DSNNSException(Configure.getInstance().getMessage(
					"inWareHouseBill.select.err")
					+ billID, "500");
		}
	}

	/**
	 * 根据入库单号 or 供应商ID or 操作人 or 作业时间起点 or 作业时间终点 or 状态 分页查询入库单
	 * 
	 * @return PagnationInfo
	 * @throws DSNNSException
	 */
	@Override
	public PagnationInfo getInWarehouseBillByMap(Map paramMap)
			throws DSNNSException {
		InWarehouseBillDaoImplBDB.log
				.debug("getInWarehouseBillByMap" + paramMap);
		List<InWarehouseBillEntity> billEntityList = new ArrayList<InWarehouseBillEntity>();
		// Declared outside the branches so the finally block can close whichever cursor was
		// opened; the billIDSet branch never opens one and leaves it null.
		ForwardCursor<InWarehouseBillEntity> rtnEntitys = null;
		try {
			String billNo = (String) paramMap.get("billNo");

			// Unboxing a missing gotoPageNum or pageRecorders throws a NullPointerException, which
			// the catch-all below turns into a DSNNSException.
			int gotoPageNum = (Integer) paramMap.get("gotoPageNum");
			int pageRecorders = (Integer) paramMap.get("pageRecorders");

			// 取得入库单列表展示区间
			int[] indexs = super.getIndexRange(gotoPageNum, pageRecorders);
			int startIndex = indexs[0];
			int endIndex = indexs[1];

			// 用于计算实际到达第几条数据
			int index = 0;

			String billType = (String) paramMap.get("billType");
			String supplierId = (String) paramMap.get("supplierId");
			String inputDateFrom = (String) paramMap.get("inputDateFrom");
			String inputDateTo = (String) paramMap.get("inputDateTo");
			String eventUserId = (String) paramMap.get("eventUserId");
			String processStatus = (String) paramMap.get("processStatus");
			Set<String> billIDSet = (Set<String>) paramMap.get("billIDSet");
			// billType is not part of this test, so when nothing else is set it becomes the only
			// filter and the type index is read directly.
			if (StringUtil.isEmpty(billNo) && StringUtil.isEmpty(supplierId)
					&& StringUtil.isEmpty(eventUserId)
					&& StringUtil.isEmpty(inputDateFrom)
					&& StringUtil.isEmpty(inputDateTo)
					&& StringUtil.isEmpty(processStatus) && billIDSet == null) {
				// 当入库单编号、供应商ID、操作人、入库时间（区间）、入库单状态均为空时，直接根据入库单类型取出所有数据即可
				CursorConfig config = new CursorConfig();
				config.setReadUncommitted(true);
				// Exact match on billType; within one type the bills come back in primary key
				// order.
				rtnEntitys = inWhBillByType.subIndex(billType).entities(null,
						config);
				if (rtnEntitys!=null) {
					// 在区间内放入集合中（从第N条数据直到第M条数据之间）
					Iterator<InWarehouseBillEntity> iterator = rtnEntitys
							.iterator();
					while (iterator.hasNext()) {
						InWarehouseBillEntity bill = iterator.next();
						// Pre-increment makes the first match 1 and both range ends inclusive:
						// with a range of [11, 20] and 25 matches, the 11th to 20th bills are kept
						// and index ends at 25.
						if (++index >= startIndex && index <= endIndex) {
							// 在区间之内，放入集合中
							billEntityList.add(bill);
						}
					}
				}
				return super.makePageInfo(billEntityList,
						index, gotoPageNum, pageRecorders);
			} else {
				// 转换日期类型
				Date fromDate = null;
				Date toDate = null;
				if (StringUtil.isNotEmpty(inputDateFrom)) {
					fromDate = DateUtil.string2Date(inputDateFrom);
				}
				if (StringUtil.isNotEmpty(inputDateTo)) {
					toDate = DateUtil.string2Date(inputDateTo);
				}
				// A billIDSet overrides the index paths: each listed ID is fetched by primary key
				// and filtered in memory, and billType is not applied here.
				if (billIDSet != null) {
					// 按开头几位、状态、创建人、时间等进行条件过滤（无须条件连接）
					for (String key : billIDSet) {
						// An ID whose bill no longer exists is skipped.
						InWarehouseBillEntity bill = inWhBillByKey.get(null,
								key, LockMode.READ_UNCOMMITTED);
						if (bill == null) {
							continue;
						}
						String billNoT = bill.getBillNo();
						Date inputDate = bill.getInPutDate();
						String actor = bill.getActor();
						String supplierIdT = bill.getSupplierId();
						String statusT = bill.getProcessStatus();
						// Date bounds are inclusive, billNo is a case-insensitive prefix (for
						// example "ab" matches "AB100"), and supplier, actor and status are
						// case-insensitive equality checks; an empty filter always passes.
						if (
								((fromDate == null) || (inputDate.compareTo(fromDate) >= 0))
								&& ((toDate == null) || (inputDate.compareTo(toDate) <= 0))
								&& (StringUtil.isEmpty(billNo) || (billNoT.toUpperCase().startsWith(billNo.toUpperCase())))
								&& (StringUtil.isEmpty(supplierId) || (supplierId.equalsIgnoreCase(supplierIdT)))
								&& (StringUtil.isEmpty(eventUserId) || (eventUserId.equalsIgnoreCase(actor)))
								&& (StringUtil.isEmpty(processStatus) || (processStatus.equalsIgnoreCase(statusT)))) {
							if (++index >= startIndex && index <= endIndex) {
								billEntityList.add(bill);
							}
						}
					}
					return super.makePageInfo(billEntityList,
							index, gotoPageNum, pageRecorders);
				}
				// Reached only when the filters set are date bounds and possibly billType, so the
				// date index can bound the scan.
				if (StringUtil.isEmpty(supplierId)
						&& StringUtil.isEmpty(eventUserId)
						&& StringUtil.isEmpty(processStatus)
						&& StringUtil.isEmpty(billNo)) {
					// 入库单号、供应商ID、创建人、状态均为空时，按入库时间区间取出数据并按入库单类型进行筛选
					CursorConfig config = new CursorConfig();
					config.setReadUncommitted(true);
					// A null fromDate or toDate leaves that end open and both ends are inclusive,
					// so the bills come back in input-date order.
					rtnEntitys = inWhBillByInPutDate.entities(null, fromDate,
							true, toDate, true, config);
					if (rtnEntitys != null) {
						// 在区间内放入集合中（从第N条数据直到第M条数据之间）
						Iterator<InWarehouseBillEntity> iterator = rtnEntitys
								.iterator();
						while (iterator.hasNext()) {
							InWarehouseBillEntity bill = iterator.next();
							String billTypeT = bill.getBillType();
							// An empty billType keeps every type on this path, and a non-empty one
							// is compared ignoring case.
							if (StringUtil.isEmpty(billType)
									|| billTypeT.equalsIgnoreCase(billType)) {
								if (++index >= startIndex && index <= endIndex) {
									billEntityList.add(bill);
								}
							}
						}
					}
				} else {
					// 建立条件连接，用于存放联合查询所获得数据
					EntityJoin<String, InWarehouseBillEntity> join = new EntityJoin<String, InWarehouseBillEntity>(
							inWhBillByKey);
					if (StringUtil.isNotEmpty(supplierId)) {
						join.addCondition(inWhBillBySupplierId, supplierId);
					}
					if (StringUtil.isNotEmpty(eventUserId)) {
						join.addCondition(inWhBillByEventUserId, eventUserId);
					}
					if (StringUtil.isNotEmpty(processStatus)) {
						join.addCondition(inWhBillByStatus, processStatus);
					}
					// 入库单类型条件一定存在，无需判断
					join.addCondition(inWhBillByType, billType);
					CursorConfig config = new CursorConfig();
					config.setReadUncommitted(true);
					rtnEntitys = join.entities(null, config);
					if (rtnEntitys!=null) {
						Iterator<InWarehouseBillEntity> iterator = rtnEntitys
								.iterator();
						while (iterator.hasNext()) {
							InWarehouseBillEntity bill = iterator.next();
							Date inputDate = bill.getInPutDate();
							String fullBillNo = bill.getBillNo();
							// 按开头几位、时间进行筛选
							if (
									((fromDate == null) || (inputDate.compareTo(fromDate) >= 0))
									&& ((toDate == null) || (inputDate.compareTo(toDate) <= 0))
									&& (StringUtil.isEmpty(billNo) || (fullBillNo.startsWith(billNo)))) {
								if (++index >= startIndex && index <= endIndex) {
									billEntityList.add(bill);
								}
							}
						}
					}
				}
				return super.makePageInfo(billEntityList,
						index, gotoPageNum, pageRecorders);
			}
		} catch (DatabaseException e) {
			InWarehouseBillDaoImplBDB.log.error(this, e);
			String msg = Configure.getInstance().getMessage(
					"inWareHouseBill.select.err");
			InWarehouseBillDaoImplBDB.log4j2.error(msg);
			throw new DSNNSException(msg, "500");
		} catch (Exception e) {
			InWarehouseBillDaoImplBDB.log.error(this, e);
			String msg = Configure.getInstance().getMessage(
					"inWareHouseBill.select.err");
			InWarehouseBillDaoImplBDB.log4j2.error(msg);
			throw new DSNNSException(msg, "500");
		} finally {
			// The cursor has to be closed on both normal return and exception, otherwise its
			// resources stay held in the store.
			if (rtnEntitys != null) {
				rtnEntitys.close();
			}
		}
	}

	/**
	 * 保存InWarehouseBillEntity对象
	 * 
	 * @param inBillEntity
	 *            入库通知单
	 * @return InWarehouseBillEntity
	 * @throws DSNNSException
	 */
	@Override
	public InWarehouseBillEntity saveInWarehouseBill(
			InWarehouseBillEntity inBillEntity) throws DSNNSException {
		try {
			InWarehouseBillDaoImplBDB.log
					.debug("saveInWarehouseBill is called:" + inBillEntity
							+ "***********************");
			// 返回结果为上一次保存内容
			return inWhBillByKey.put(null, inBillEntity);
		} catch (DatabaseException e) {
			InWarehouseBillDaoImplBDB.log.error(this, e);
			InWarehouseBillDaoImplBDB.log4j2.error(Configure.getInstance()
					.getMessage("inWareHouseBill.save.err"));
			throw new DSNNSException(Configure.getInstance().getMessage(
					"inWareHouseBill.save.err"), "500");
		} catch (Exception e) {
			InWarehouseBillDaoImplBDB.log.error(this, e);
			String msg = Configure.getInstance().getMessage(
					"inWareHouseBill.save.err");
			InWarehouseBillDaoImplBDB.log4j2.error(msg);
			throw new DSNNSException(msg, "500");
		}
	}

	/**
	 * 获取所有的入库单
	 * 
	 * @param billType
	 *            入库单类型
	 * @return List<InWarehouseBillEntity>
	 * @throws DSNNSException
	 */
	@Override
	public List<InWarehouseBillEntity> getAllInWarehouseBill(String billType)
			throws DSNNSException {
		InWarehouseBillDaoImplBDB.log
				.debug("getAllInWarehouseBill billType\uff1a" + billType);
		List<InWarehouseBillEntity> billList = new ArrayList<InWarehouseBillEntity>();
		EntityCursor<InWarehouseBillEntity> ec = null;
		try {
			CursorConfig config = new CursorConfig();
			config.setReadUncommitted(true);
			// An empty billType reads every bill in primary key order instead of one type.
			if (StringUtil.isNotEmpty(billType)) {
				ec = inWhBillByType.subIndex(billType).entities(null, config);
			} else {
				ec = inWhBillByKey.entities(null, config);
			}
			if (ec == null) {
				return null;
			}
			// The whole cursor is copied into the list before the finally block closes it, so the
			// returned entities stay usable afterwards.
			for (InWarehouseBillEntity bill : ec) {
				billList.add(bill);
			}
			return billList;
		} catch (DatabaseException e) {
			InWarehouseBillDaoImplBDB.log.error(this, e);
			InWarehouseBillDaoImplBDB.log4j2.error(Configure.getInstance()
					.getMessage("inWareHouseBill.select.err")
					+ billType);
			throw new DSNNSException(Configure.getInstance().getMessage(
					"inWareHouseBill.select.err")
					+ billType, "500");
		} catch (Exception e) {
			InWarehouseBillDaoImplBDB.log.error(this, e);
			String msg = Configure.getInstance().getMessage(
					"inWareHouseBill.select.err")
					+ billType;
			InWarehouseBillDaoImplBDB.log4j2.error(msg);
			throw new DSNNSException(msg, "500");
		} finally {
			if (ec != null) {
				ec.close();
			}
		}
	}

	/**
	 * 根据入库单状态查询入库单
	 * 
	 * @param status
	 *            入库单状态
	 * @return List<InWarehouseBillEntity>
	 * @throws DSNNSException
	 */
	@Override
	public List<InWarehouseBillEntity> getInWarehouseBillByStatus(
			String status, String inputDateFrom, String inputDateTo)
			throws DSNNSException {
		InWarehouseBillDaoImplBDB.log
				.debug("getInWarehouseBillByStatus:"
						+ new StringBuffer("[status:")
								.append(status)
								.append(", inputDateFrom:")
								.append(inputDateFrom)
								.append(", inputDateTo:")
								.append(inputDateTo)
								.append("]"));
		List<InWarehouseBillEntity> billList = new ArrayList<InWarehouseBillEntity>();
		EntityCursor<InWarehouseBillEntity> cursor = null;
		try {
			Date fromDate = null;
			Date toDate = null;
			if (StringUtil.isNotEmpty(inputDateFrom)) {
				fromDate = DateUtil.string2Date(inputDateFrom);
			}
			if (StringUtil.isNotEmpty(inputDateTo)) {
				toDate = DateUtil.string2Date(inputDateTo);
			}

			// With no status, the whole status index is read through a sortedMap view, ordered by
			// status, which opens no cursor needing a close.
			if (StringUtil.isEmpty(status)) {
				SortedMap<String, InWarehouseBillEntity> map = inWhBillByStatus
						.sortedMap();
				if (map != null && !map.isEmpty()) {
					Set<Map.Entry<String, InWarehouseBillEntity>> entrySet = map
							.entrySet();
					for (Map.Entry<String, InWarehouseBillEntity> entry : entrySet) {
						InWarehouseBillEntity entity = entry.getValue();
						// Keeps fromDate <= inputDate <= toDate, both ends inclusive; for example,
						// with fromDate and toDate both on one day, only bills whose input date
						// falls within those two bounds are kept.
						if (fromDate == null
								|| fromDate.compareTo(entity.getInPutDate()) <= 0) {
							if (toDate == null
									|| toDate.compareTo(entity.getInPutDate()) >= 0) {
								billList.add(entity);
							}
						}
					}
					return billList;
				}
			} else {
				CursorConfig config = new CursorConfig();
				config.setReadUncommitted(true);
				// 根据状态查询出入库单列表
				cursor = inWhBillByStatus.subIndex(status).entities(null, config);
				if (cursor != null) {
					for (InWarehouseBillEntity entity : cursor) {
						if (fromDate == null
								|| fromDate.compareTo(entity.getInPutDate()) <= 0) {
							if (toDate == null
									|| toDate.compareTo(entity.getInPutDate()) >= 0) {
								billList.add(entity);
							}
						}
					}
					return billList;
				}
			}
		} catch (DatabaseException e) {
			InWarehouseBillDaoImplBDB.log.error(this, e);
			InWarehouseBillDaoImplBDB.log4j2.error(Configure.getInstance()
					.getMessage("inWareHouseBill.select.err"));
			throw new DSNNSException(Configure.getInstance().getMessage(
					"inWareHouseBill.select.err"), "500");
		} catch (Exception e) {
			InWarehouseBillDaoImplBDB.log.error(this, e);
			String msg = Configure.getInstance().getMessage(
					"inWareHouseBill.select.err");
			InWarehouseBillDaoImplBDB.log4j2.error(msg);
			throw new DSNNSException(msg, "500");
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// Reached when the status index is empty, returning an empty list rather than null.
		return billList;
	}

	/**
	 * 根据入库单状态查询入库单数
	 * 
	 * @param status
	 *            入库单状态
	 * @return int
	 * @throws DSNNSException
	 */
	@Override
	public int getBillCountByStatus(String status, String inputDateFrom,
			String inputDateTo) throws DSNNSException {
		InWarehouseBillDaoImplBDB.log
				.debug("getInWarehouseBillByStatus:"
						+ new StringBuffer("[status:")
								.append(status)
								.append(", inputDateFrom:")
								.append(inputDateFrom)
								.append(", inputDateTo:")
								.append(inputDateTo)
								.append("]"));
		int count = 0;
		EntityCursor<InWarehouseBillEntity> cursor = null;
		try {
			Date fromDate = null;
			Date toDate = null;
			if (StringUtil.isNotEmpty(inputDateFrom)) {
				fromDate = DateUtil.string2Date(inputDateFrom);
			}
			if (StringUtil.isNotEmpty(inputDateTo)) {
				toDate = DateUtil.string2Date(inputDateTo);
			}

			// Uses the same selection as getInWarehouseBillByStatus but counts instead of
			// collecting, so the two results agree only while their filters are kept identical.
			if (StringUtil.isEmpty(status)) {
				SortedMap<String, InWarehouseBillEntity> map = inWhBillByStatus
						.sortedMap();
				if (map != null && !map.isEmpty()) {
					Set<Map.Entry<String, InWarehouseBillEntity>> entrySet = map
							.entrySet();
					for (Map.Entry<String, InWarehouseBillEntity> entry : entrySet) {
						InWarehouseBillEntity entity = entry.getValue();
						if (fromDate == null
								|| fromDate.compareTo(entity.getInPutDate()) <= 0) {
							if (toDate == null
									|| toDate.compareTo(entity.getInPutDate()) >= 0) {
								count++;
							}
						}
					}
					return count;
				}
			} else {
				CursorConfig config = new CursorConfig();
				config.setReadUncommitted(true);
				// 根据状态查询出入库单列表
				cursor = inWhBillByStatus.subIndex(status).entities(null, config);
				if (cursor != null) {
					for (InWarehouseBillEntity entity : cursor) {
						if (fromDate == null
								|| fromDate.compareTo(entity.getInPutDate()) <= 0) {
							if (toDate == null
									|| toDate.compareTo(entity.getInPutDate()) >= 0) {
								count++;
							}
						}
					}
					return count;
				}
			}
		} catch (DatabaseException e) {
			InWarehouseBillDaoImplBDB.log.error(this, e);
			InWarehouseBillDaoImplBDB.log4j2.error(Configure.getInstance()
					.getMessage("inWareHouseBill.select.err"));
			throw new DSNNSException(Configure.getInstance().getMessage(
					"inWareHouseBill.select.err"), "500");
		} catch (Exception e) {
			InWarehouseBillDaoImplBDB.log.error(this, e);
			String msg = Configure.getInstance().getMessage(
					"inWareHouseBill.select.err");
			InWarehouseBillDaoImplBDB.log4j2.error(msg);
			throw new DSNNSException(msg, "500");
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// Zero when the status index is empty.
		return count;
	}
	
	/**
	 * 根据单据主键列表及状态列表 查询InWarehouseBillEntity对象列表
	 * 
	 * @param billIDList
	 *            入库通知单主键列表
	 * @param billState
	 *            入库单状态列表
	 * @return List<InWarehouseBillEntity>
	 */
	@Override
	public List<InWarehouseBillEntity> queryBillListByBillIDList(
			List<String> billIDList, List<String> billState) {

		// Unlike the other methods, nothing here catches database errors, so any failure reaches
		// the caller unwrapped.
		List<InWarehouseBillEntity> result = new ArrayList<InWarehouseBillEntity>();
		// billIDList must not be null; the for-each loop would throw on it. IDs with no stored
		// bill are skipped, and the result keeps the order of the input list.
		for (String key : billIDList) {
			InWarehouseBillEntity bill = inWhBillByKey.get(null,
					key, LockMode.READ_UNCOMMITTED);
			if (bill != null) {
				String state = bill.getProcessStatus();
				// A null or empty billState matches nothing, so the result is empty rather than
				// holding every bill found.
				if (billState != null && billState.size() > 0) {
					if (billState.contains(state)) {
						result.add(bill);
					}
				}
			}
		}
		InWarehouseBillDaoImplBDB.log
				.debug("queryBillListByBillNoList  result===" + result);
		return result;
	}

}
