/*
 * Reads and writes drug records in a Berkeley DB Java Edition entity store, through one primary
 * index and four secondary indexes over product name, physic name, enterprise id and resource
 * codes. The constructor opens all five indexes from the inherited store, and every other method
 * relies on those fields being set. Reads use null transactions with read-uncommitted cursors or
 * lock mode, and each cursor is closed in a finally block. The name searches scan a whole
 * secondary index and filter by substring in memory, building a map from a code to a display name.
 * Each DatabaseException is logged to both loggers and rethrown as a DSNNSException with code
 * "500".
 */
package com.rendatia.dsnns.dao.implBDB;

import com.rendatia.dsnns.dao.IDrugBaseInfoDao;
import com.rendatia.dsnns.exception.DSNNSException;
import com.rendatia.dsnns.model.DrugBaseInfoEntity;
import com.rendatia.dsnns.util.Configure;
import com.rendatia.dsnns.util.StringUtil;
import com.sleepycat.je.CursorConfig;
import com.sleepycat.je.DatabaseException;
import com.sleepycat.je.LockMode;
import com.sleepycat.persist.EntityCursor;
import com.sleepycat.persist.ForwardCursor;
import com.sleepycat.persist.PrimaryIndex;
import com.sleepycat.persist.SecondaryIndex;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.apache.log4j.Logger;

public class DrugBaseInfoDaoImplBDB extends CommonDaoBDB implements
		IDrugBaseInfoDao {

	/**
	 * Primary index keyed by the entity's string key; the secondary indexes below are all opened
	 * on it, so a put or delete through it also updates their entries.
	 */
	protected PrimaryIndex<String, DrugBaseInfoEntity> drugBaseInfoByKey;

	protected SecondaryIndex<String, String, DrugBaseInfoEntity> drugBaseInfoByProductName;

	protected SecondaryIndex<String, String, DrugBaseInfoEntity> drugBaseInfoByPhysicName;
	
	protected SecondaryIndex<String, String, DrugBaseInfoEntity> drugBaseInfoByEntId;

	/**
	 * Secondary index over the entity's resCodeSet field, used for exact code lookups and
	 * code-prefix range scans.
	 */
	protected SecondaryIndex<String, String, DrugBaseInfoEntity> resCodes;

	private static final Logger log = Logger.getLogger(DrugBaseInfoDaoImplBDB.class);

	/**
	 * Named logger that receives only the configured message text, while log also receives the
	 * exception.
	 */
	private Logger log4j2 = Logger.getLogger("customerLoger");

	public DrugBaseInfoDaoImplBDB() throws DSNNSException {
		// Open the indices
		try {
			// The primary index must be opened first because each getSecondaryIndex call takes it;
			// the string names are the entity's key field names.
			drugBaseInfoByKey = store.getPrimaryIndex(String.class,
					DrugBaseInfoEntity.class);

			drugBaseInfoByProductName = store.getSecondaryIndex(
					drugBaseInfoByKey, String.class, "productName");

			drugBaseInfoByPhysicName = store.getSecondaryIndex(
					drugBaseInfoByKey, String.class, "drugPhysicName");
			
			drugBaseInfoByEntId =store.getSecondaryIndex(
					drugBaseInfoByKey, String.class, "entId");
			resCodes = store.getSecondaryIndex(drugBaseInfoByKey, String.class, "resCodeSet");

		} catch (DatabaseException e) {
			log.error(this, e);
			log4j2.error(Configure.getInstance().getMessage("db.run.err"));
			// A failure opening any index makes construction fail, so no instance exists with
			// half-opened indexes.
			throw new DSNNSException(Configure.getInstance().getMessage(
					"db.run.err"), "500");
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.rendatia.dsnns.dao.IDrugBaseInfoDao#delDrugBaseInfo(java.lang.String
	 * )
	 */
	@Override
	public boolean delDrugBaseInfo(String drugId) throws DSNNSException {

		log.debug("delDrugBaseInfo drugId:" + drugId);
		try {
			// Returns true only when a record with this key existed; its secondary index entries
			// are removed with it.
			return drugBaseInfoByKey.delete(drugId);

		} catch (DatabaseException e) {
			log.error(this, e);
			log4j2.error(Configure.getInstance().getMessage(
					"drugBaseInfo.del.err")
					+ drugId);
			throw new DSNNSException(Configure.getInstance().getMessage(
					"drugBaseInfo.del.err")
					+ drugId, "500");
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.rendatia.dsnns.dao.IDrugBaseInfoDao#getDrugBaseInfoByKey(java
	 * .lang.String)
	 */
	@Override
	public DrugBaseInfoEntity getDrugBaseInfoByKey(String key)
			throws DSNNSException {

		log.debug("getDrugBaseInfoByKey key:" + key);
		try {
			// A null transaction with READ_UNCOMMITTED can return data from writes not yet
			// committed; an absent key yields null rather than an exception.
			DrugBaseInfoEntity entity = drugBaseInfoByKey.get(null, key,
					LockMode.READ_UNCOMMITTED);

			log.debug("getDrugBaseInfoByKey entity:" + entity);
			return entity;
		} catch (DatabaseException e) {
			log.error(this, e);
			log4j2.error(Configure.getInstance().getMessage(
					"drugBaseInfo.select.err")
					+ key);
			throw new DSNNSException(Configure.getInstance().getMessage(
					"drugBaseInfo.select.err")
					+ key, "500");
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.rendatia.dsnns.dao.IDrugBaseInfoDao#saveDrugBaseInfo(com.rendatia
	 * .dsnns.model.DrugBaseInfoEntity)
	 */
	@Override
	public DrugBaseInfoEntity saveDrugBaseInfo(DrugBaseInfoEntity drugBaseInfo)
			throws DSNNSException {
		try {
			log.debug("saveDrugBaseInfo drugBaseInfo:" + drugBaseInfo);
			// Inserts or replaces by primary key and returns the entity it replaced, or null when
			// the key was new.
			return drugBaseInfoByKey.put(drugBaseInfo);

		} catch (DatabaseException e) {
			log.error(this, e);
			log4j2.error(Configure.getInstance().getMessage(
					"drugBaseInfo.save.err"));
			throw new DSNNSException(Configure.getInstance().getMessage(
					"drugBaseInfo.save.err"),
					"500");
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.rendatia.dsnns.dao.IDrugBaseInfoDao#saveDrugBaseInfoList(java.util
	 * .List)
	 */
	@Override
	public String saveDrugBaseInfoList(List<DrugBaseInfoEntity> drugBaseInfoList)
			throws DSNNSException {
		try {
			// A null or empty list stores nothing.
			if (drugBaseInfoList != null && drugBaseInfoList.size() != 0) {
				for (DrugBaseInfoEntity drugBaseInfo : drugBaseInfoList) {
					log.debug("saveDrugBaseInfo drugBaseInfo:" + drugBaseInfo);
					// Each put runs on its own with no enclosing transaction, so a failure partway
					// leaves the earlier records stored.
					drugBaseInfoByKey.put(drugBaseInfo);
				}
			}

		} catch (DatabaseException e) {
			log.error(this, e);
			log4j2.error(Configure.getInstance().getMessage(
					"drugBaseInfo.save.err"));
			throw new DSNNSException(Configure.getInstance().getMessage(
					"drugBaseInfo.save.err"),
					"500");
		}

		// The result is null in every case, success included.
		return null;

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.rendatia.dsnns.dao.IDrugBaseInfoDao#getAllDrugBaseInfo()
	 */
	@Override
	public List<DrugBaseInfoEntity> getAllDrugBaseInfo() throws DSNNSException {

		List<DrugBaseInfoEntity> rtnList = null;
		EntityCursor<DrugBaseInfoEntity> cursor = null;
		try {
			log.debug("getAllDrugBaseInfo");

			CursorConfig config = new CursorConfig();
			// Read-uncommitted lets the scan proceed without waiting on locks held by concurrent
			// writers.
			config.setReadUncommitted(true);

			cursor = drugBaseInfoByKey.entities(null, config);

			if (cursor != null) {

				rtnList = new ArrayList<DrugBaseInfoEntity>();
				// Walks the primary index in key order and loads every record into memory.
				for (DrugBaseInfoEntity entity : cursor) {

					rtnList.add(entity);

				}

				return rtnList;

			} else {
				return rtnList;
			}
		} catch (DatabaseException e) {
			log.error(this, e);
			log4j2.error(Configure.getInstance().getMessage(
					"drugBaseInfo.select.err"));
			throw new DSNNSException(Configure.getInstance().getMessage(
					"drugBaseInfo.select.err"),
					"500");
		} finally {
			// 关闭游标对象
			if (cursor != null) {
				cursor.close();
			}
		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.rendatia.dsnns.dao.IDrugBaseInfoDao#getProductInfoByNameLike(java
	 * .lang.String)
	 */
	@Override
	public Map<String, String> getProductInfoByNameLike(String productName)
			throws DSNNSException {
		log.debug("getProductInfoByNameLike:" + productName);

		ForwardCursor<DrugBaseInfoEntity> rtnEntitys = null;

		Map<String, String> result = null;

		try {

			CursorConfig config = new CursorConfig();
			config.setReadUncommitted(true);

			// An entity whose productName is null has no entry in this secondary index, so it is
			// never visited here.
			rtnEntitys = drugBaseInfoByProductName.entities(null, config);

			if (rtnEntitys != null) {
				result = new HashMap<String, String>();

				Iterator<DrugBaseInfoEntity> iterator = rtnEntitys.iterator();

				while (iterator.hasNext()) {

					DrugBaseInfoEntity drugInfo = iterator.next();

					String code = drugInfo.getEan();
					String name = drugInfo.getProductName();

					// The match is a case-sensitive substring test; a null productName throws
					// NullPointerException once a record with a non-empty name is reached, and it
					// is not caught.
					if (StringUtil.isNotEmpty(name)
							&& name.contains(productName)) {

						// A record without an EAN is keyed by its product name, so the entry maps
						// "Aspirin" to "Aspirin".
						if (StringUtil.isEmpty(code)) {

							code = name;
						}
						// Records sharing a code collapse to one entry, the last visited in
						// product-name order winning.
						result.put(code, name);
					}

				}
			}

		} catch (DatabaseException e) {
			log.error(this, e);
			log4j2.error(Configure.getInstance().getMessage(
					"drugBaseInfo.select.err")
					+ productName);
			throw new DSNNSException(Configure.getInstance().getMessage(
					"drugBaseInfo.select.err")
					+ productName, "500");
		} finally {

			if (rtnEntitys != null) {
				rtnEntitys.close();
			}
		}

		return result;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.rendatia.dsnns.dao.IDrugBaseInfoDao#getPhysicInfoByName(java.lang
	 * .String)
	 */
	@Override
	public Map<String, String> getPhysicInfoByName(String productName)
			throws DSNNSException {

		log.debug("getPhysicInfoByName: productName=" + productName);
		ForwardCursor<DrugBaseInfoEntity> rtnEntitys = null;

		Map<String, String> result = null;

		try {

			CursorConfig config = new CursorConfig();
			config.setReadUncommitted(true);

			// 将商品名进行索引查询
			rtnEntitys = drugBaseInfoByProductName.subIndex(productName)
					.entities(null, config);

			if (rtnEntitys != null) {
				result = new HashMap<String, String>();

				Iterator<DrugBaseInfoEntity> iterator = rtnEntitys.iterator();

				while (iterator.hasNext()) {

					DrugBaseInfoEntity drugInfo = iterator.next();
					String code = drugInfo.getPhysicCode();
					// Builds a display string such as "Ibuprofen + tablet + 0.2g"; a null part
					// appears as the text "null".
					String name = drugInfo.getDrugPhysicName() + " + "
							+ drugInfo.getPrepnType() + " + "
							+ drugInfo.getPrepnSpec();

					if (StringUtil.isEmpty(code)) {

						code = name;
					}
					// Records with the same physic code overwrite one another, keeping the last
					// visited.
					result.put(code, name);

				}
			}

		} catch (DatabaseException e) {
			log.error(this, e);
			log4j2.error(Configure.getInstance().getMessage(
					"drugBaseInfo.select.err")
					+ productName);
			throw new DSNNSException(Configure.getInstance().getMessage(
					"drugBaseInfo.select.err")
					+ productName, "500");
		} finally {

			if (rtnEntitys != null) {
				rtnEntitys.close();
			}
		}

		return result;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.rendatia.dsnns.dao.IDrugBaseInfoDao#getPhysicInfoByNameLike(java
	 * .lang.String)
	 */
	@Override
	public Map<String, String> getPhysicInfoByNameLike(String physicName)
			throws DSNNSException {

		log.debug("getPhysicInfoByNameLike: physicName=" + physicName);

		ForwardCursor<DrugBaseInfoEntity> rtnEntitys = null;

		Map<String, String> result = null;
		String code = "";
		String name = "";

		try {

			CursorConfig config = new CursorConfig();
			config.setReadUncommitted(true);

			rtnEntitys = drugBaseInfoByPhysicName.entities(null,
					config);

			if (rtnEntitys != null) {
				result = new HashMap<String, String>();

				Iterator<DrugBaseInfoEntity> iterator = rtnEntitys.iterator();

				while (iterator.hasNext()) {

					DrugBaseInfoEntity drugInfo = iterator.next();
					code = drugInfo.getPhysicCode();
					name = drugInfo.getDrugPhysicName() + " + "
							+ drugInfo.getPrepnType() + " + "
							+ drugInfo.getPrepnSpec();
					// The composed string is tested, not the physic name alone, so searching
					// "tablet" also matches a record whose preparation type is tablet, and " + "
					// itself matches every record.
					if (StringUtil.isNotEmpty(name)
							&& name.contains(physicName)) {
						if (StringUtil.isEmpty(code)) {

							code = name;
						}
						result.put(code, name);
					}

				}
			}

		} catch (DatabaseException e) {
			log.error(this, e);
			log4j2.error(Configure.getInstance().getMessage(
					"drugBaseInfo.select.err")
					+ physicName);
			throw new DSNNSException(Configure.getInstance().getMessage(
					"drugBaseInfo.select.err")
					+ physicName, "500");
		} finally {

			if (rtnEntitys != null) {
				rtnEntitys.close();
			}

		}

		return result;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.rendatia.dsnns.dao.IDrugBaseInfoDao#getPhysicInfoByResCode(java.
	 * lang.String)
	 */
	@Override
	public DrugBaseInfoEntity getPhysicInfoByResCode(String rCode)
			throws DSNNSException {

		log.debug("getPhysicInfoByResouResCode: rCode=" + rCode);
		DrugBaseInfoEntity entity = null;

		try {

			// Returns an entity indexed under exactly this code, or null; this lookup uses the
			// default lock mode rather than read-uncommitted.
			entity = resCodes.get(rCode);

		} catch (DatabaseException e) {
			log.error(this, e);
			log4j2.error(Configure.getInstance().getMessage(
					"drugBaseInfo.select.err")
					+ rCode);
			throw new DSNNSException(Configure.getInstance().getMessage(
					"drugBaseInfo.select.err")
					+ rCode, "500");
		}

		log.debug("entity:" + entity);

		return entity;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.rendatia.dsnns.dao.IDrugBaseInfoDao#getPhysicInfoByCodePrefix(java
	 * .lang.String)
	 */
	@Override
	public List<DrugBaseInfoEntity> getPhysicInfoByCodePrefix(String codePrefix)
			throws DSNNSException {

		log.debug("getPhysicInfoByCodeRex: codePrefix=" + codePrefix);
		List<DrugBaseInfoEntity> entityList = null;
		EntityCursor<DrugBaseInfoEntity> entityCursor = null;

		try {

			// Upper bound of the prefix range: the prefix with its last char incremented
			char[] ca = codePrefix.toCharArray();
			int lastCharIndex = ca.length - 1;
			// An empty codePrefix has no upper bound and matches every key; a null prefix throws
			// NullPointerException, which is not a DatabaseException and escapes uncaught.
			// Example: "AB" gives the range from "AB" inclusive to "AC" exclusive.
			if (lastCharIndex >= 0) {
				ca[lastCharIndex]++;
			}

			CursorConfig config = new CursorConfig();
			config.setReadUncommitted(true);
			// The lower bound is inclusive and the upper exclusive; a null upper bound leaves the
			// range open, and results arrive in code order, one per matching code, so an entity
			// indexed under two codes in the range is listed twice.
			entityCursor = resCodes.entities(null, codePrefix, true,
					lastCharIndex >= 0 ? String.valueOf(ca) : null, false, config);

			if (entityCursor != null) {

				entityList = new ArrayList<DrugBaseInfoEntity>();

				for (DrugBaseInfoEntity entity : entityCursor) {

					entityList.add(entity);
				}

			}

		} catch (DatabaseException e) {
			log.error(this, e);
			log4j2.error(Configure.getInstance().getMessage(
					"drugBaseInfo.select.err")
					+ codePrefix);
			throw new DSNNSException(Configure.getInstance().getMessage(
					"drugBaseInfo.select.err")
					+ codePrefix, "500");
		} finally {

			if (entityCursor != null) {
				entityCursor.close();
			}
		}

		log.debug("entityList:" + entityList);
		return entityList;
	}

	
	/* (non-Javadoc)
	 * @see com.rendatia.dsnns.dao.IDrugBaseInfoDao#getEntInfoByNameLike(java.lang.String)
	 */
	@Override
	public SortedMap<String, String> getEntInfoByNameLike(String entName)
			throws DSNNSException {
		log.debug("getEntInfo -----");
		
		SortedMap<String,String> rtnMap = null;
		EntityCursor<DrugBaseInfoEntity> entEntities = null;
		try {
			
		   CursorConfig config = new CursorConfig();
		   config.setReadUncommitted(true);
		   
		   // Walks the enterprise-id index, so records without an entId are skipped and visiting
		   // order follows entId.
		   entEntities = drugBaseInfoByEntId.entities(null, config);
			
		   if (entEntities != null ){
			   
			   rtnMap = new TreeMap<String,String>();
			   
			   for (DrugBaseInfoEntity drugEntity : entEntities) {
				
				   String entNameT = drugEntity.getEntName();
				   
				   // Case-sensitive substring match on the enterprise name; a null entName
				   // argument throws NullPointerException once a record with a non-empty name is
				   // reached.
				   if(StringUtil.isNotEmpty(entNameT)
							&& entNameT.contains(entName)){
					   
					   // Keyed by entId, so several drugs from one enterprise collapse into a
					   // single entry holding the last name seen, and the map iterates in entId
					   // order.
					   rtnMap.put(drugEntity.getEntId(), entNameT);
				       
				   }
				   
			}
			   
		   } 
		   
		} catch (DatabaseException e) {
			log.error(this, e);
			log4j2.error(Configure.getInstance().getMessage(
					"drugBaseInfo.select.err"));
			throw new DSNNSException(Configure.getInstance().getMessage(
					"drugBaseInfo.select.err"),
					"500");
		} finally {

			if (entEntities != null) {
				entEntities.close();
			}
		}
		return rtnMap;
	}

}
