/*
 * Stores drug-enterprise records in the shared Berkeley DB entity store, keyed by enterprise id
 * with a secondary index on the corpName field. Reads and single saves go straight through the
 * primary index, while the batch save runs in one transaction that first empties the table through
 * deleteAll and then writes every record. Database failures are logged on two loggers and rethrown
 * as DSNNSException with code 500 and a configured message.
 */
package com.rendatia.dsnns.dao.implBDB;

import com.rendatia.dsnns.dao.ICorporationsInfoDao;
import com.rendatia.dsnns.exception.DSNNSException;
import com.rendatia.dsnns.model.CorporationsInfoEntity;
import com.rendatia.dsnns.util.Configure;
import com.rendatia.dsnns.util.StringUtil;
import com.sleepycat.je.CursorConfig;
import com.sleepycat.je.DatabaseException;
import com.sleepycat.je.Transaction;
import com.sleepycat.persist.EntityCursor;
import com.sleepycat.persist.ForwardCursor;
import com.sleepycat.persist.PrimaryIndex;
import com.sleepycat.persist.SecondaryIndex;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/****************************************************************************
 * 类说明:企业信息数据访问
 ****************************************************************************/
public class CorporationsInfoDaoImplBDB extends CommonDaoBDB implements
		ICorporationsInfoDao {

	private static final Logger log4j = Logger
			.getLogger(CorporationsInfoDaoImplBDB.class);
	private Logger log4j2 = Logger.getLogger("customerLoger");

	protected PrimaryIndex<String, CorporationsInfoEntity> corporationsInfoByKey;
	protected SecondaryIndex<String, String, CorporationsInfoEntity> corporationsInfoByName;

	public CorporationsInfoDaoImplBDB() throws Exception {
		// super() opens or reuses the static environment and store, which must exist before the
		// indexes are fetched from store.
		super();
		try {
			// Both index handles are created once per instance and used by every method below.
			corporationsInfoByKey = store.getPrimaryIndex(String.class,
					CorporationsInfoEntity.class);
			// The secondary index takes its String keys from the entity's corpName field.
			corporationsInfoByName = store.getSecondaryIndex(
					corporationsInfoByKey, String.class, "corpName");
		} catch (DatabaseException e) {
			log4j.error(this, e);
			log4j2.error(Configure.getInstance().getMessage("db.run.err"));
			throw new DSNNSException(Configure.getInstance().getMessage(
					"db.run.err"), "500");
		}
	}

	/****************************************************************************
	 * 类说明:获得全部药品企业信息
	 * 
	 * @return List
	 ****************************************************************************/
	public List<CorporationsInfoEntity> getAll() throws Exception {

		List<CorporationsInfoEntity> entityList = null;

		EntityCursor<CorporationsInfoEntity> ec = null;

		try {

			ec = corporationsInfoByKey.entities();

			// An empty table gives an empty list, not null.
			if (ec != null) {

				entityList = new ArrayList<CorporationsInfoEntity>();

				for (CorporationsInfoEntity entity : ec) {

					entityList.add(entity);

				}
				return entityList;
			}
		} catch (DatabaseException e) {
			log4j.error(this, e);
			log4j2.error(Configure.getInstance().getMessage(
					"corporation.select.err"));
			throw new DSNNSException(Configure.getInstance().getMessage(
					"corporation.select.err"), "500");
		} finally {
			if (ec != null) {
				// Closing the cursor in finally releases it even when iteration fails.
				ec.close();
			}
		}

		return entityList;
	}

	/****************************************************************************
	 * 类说明:获得企业信息
	 * 
	 * @return CorporationsInfoEntity
	 ****************************************************************************/
	public CorporationsInfoEntity getCorporationsInfoById(String cID)
			throws Exception {
		log4j.debug("getCorporationsInfoById cID:" + cID);
		try {
			// Returns null when no record has this id.
			return corporationsInfoByKey.get(cID);
		} catch (DatabaseException e) {
			log4j.error(this, e);
			log4j2.error(Configure.getInstance().getMessage(
					"corporation.select.err") + cID);
			throw new DSNNSException(Configure.getInstance().getMessage(
					"corporation.select.err") + cID, "500");
		}
	}

	/****************************************************************************
	 * 类说明:保存企业信息
	 * 
	 * @param entity
	 * @return CorporationsInfoEntity
	 ****************************************************************************/
	public CorporationsInfoEntity saveCorporationsInfo(
			CorporationsInfoEntity entity) throws Exception {
		CorporationsInfoEntity rEntity = null;

		try {
			// Without a transaction argument the put auto-commits; it returns the record it
			// replaced with the same id, or null for a new id.
			rEntity = corporationsInfoByKey.put(entity);
			log4j.debug("save corporations info :" + entity);
			return rEntity;
		} catch (DatabaseException e) {
			log4j.error(this, e);
			log4j2.error(Configure.getInstance().getMessage(
					"corporation.save.err"));
			throw new DSNNSException(Configure.getInstance().getMessage(
					"corporation.save.err"), "500");
		}
	}

	/****************************************************************************
	 * 类说明:按名称模糊查询企业信息
	 * 
	 * @return Map 企业编码与企业名称
	 ****************************************************************************/
	public Map<String, String> getCorporationsInfoByName(String corpName)
			throws Exception {
		log4j.debug("getCorporationsInfoByName corpName:" + corpName);
		Map<String, String> result = null;
		ForwardCursor<CorporationsInfoEntity> rtnEntitys = null;
		try {
			result = new HashMap<String, String>();
			// Walks every record in corpName order and filters in memory, so the cost grows with
			// the whole table rather than with the matches.
			rtnEntitys = corporationsInfoByName.entities();

			if (rtnEntitys != null) {
				Iterator<CorporationsInfoEntity> iterator = rtnEntitys
						.iterator();
				while (iterator.hasNext()) {
					CorporationsInfoEntity corpInfo = iterator.next();
					String name = corpInfo.getCorpName();
					// Case-sensitive substring match: searching Pharma keeps Alpha Pharma but not
					// Beta, and an empty corpName keeps every non-empty name. Keys are ids, so two
					// companies with the same name both appear.
					if (StringUtil.isNotEmpty(name) && name.contains(corpName)) {
						String code = corpInfo.getCorpId();
						result.put(code, name);
					}
				}
			} else {
				return result;
			}
		} catch (DatabaseException e) {
			log4j.error(this, e);
			log4j2.error(Configure.getInstance().getMessage(
					"corporation.select.err")
					+ corpName);
			throw new DSNNSException(Configure.getInstance().getMessage(
					"corporation.select.err")
					+ corpName, "500");
		} finally {
			if (rtnEntitys != null) {
				rtnEntitys.close();
			}
		}
		return result;
	}

	/****************************************************************************
	 * 类说明:批量保存企业信息
	 * 
	 * @return boolean
	 ****************************************************************************/
	public boolean saveCorporationsInfoByBatch(
			List<CorporationsInfoEntity> corpList) throws Exception {
		// An empty or null list returns false and leaves stored records untouched.
		if (corpList == null || corpList.size() == 0) {
			return false;
		}

		Transaction txn = null;
		try {
			// One transaction covers this call and the puts below: a failure part way through
			// leaves the table as it was.
			txn = env.beginTransaction(null, null);
			deleteAll(txn);
			for (CorporationsInfoEntity entity : corpList) {
				log4j.debug("save corporations info :" + entity);

				// 先保存全部企业信息到BDB中

				CorporationsInfoEntity rEntity = corporationsInfoByKey.put(txn, entity);
				log4j.debug("saved corporations info :" + rEntity);
			}
			txn.commit();
			// Clearing txn after commit keeps the finally block from aborting a committed
			// transaction.
			txn = null;
		} catch (DatabaseException e) {
			log4j.error(this, e);
			log4j2.error(Configure.getInstance().getMessage(
					"corporation.save.err"));
			throw new DSNNSException(Configure.getInstance().getMessage(
					"corporation.save.err"), "500");
		} finally {
			if (txn != null) {
				// Reached on any exception, including non-database ones, undoing the delete and
				// every put made so far.
				txn.abort();
			}
		}

		// After success the table holds exactly the entities in corpList, with a later entity of
		// the same id replacing an earlier one.
		return true;
	}

	/**
	 * Deletes every enterprise record inside the caller's transaction without committing; the
	 * caller owns the commit or abort.
	 */
	public boolean deleteAll(Transaction txn) throws Exception {
		// 更新之前清空数据库.
		EntityCursor<CorporationsInfoEntity> ec = null;

		try {
			log4j.debug("delete all corporationInfo");
			CursorConfig config = new CursorConfig();
			// Read-uncommitted lets the cursor read without taking read locks.
			config.setReadUncommitted(true);

			ec = corporationsInfoByKey.entities(txn, config);
			if (ec != null) {
				for (CorporationsInfoEntity entity : ec) {
					// Deletes by key while the same cursor is still open, in the caller's
					// transaction.
					corporationsInfoByKey.delete(txn, entity.getCorpId());
				}
			} else {
				return true;
			}
		} catch (DatabaseException e) {
			log4j.error(this, e);
			log4j2.error(Configure.getInstance().getMessage(
					"corporation.save.err"));
			throw new DSNNSException(Configure.getInstance().getMessage(
					"corporation.save.err"), "500");
		} finally {
			if (ec != null) {
				ec.close();
			}
		}
		// Returns true whether or not any record was deleted.
		return true;
	}

}
