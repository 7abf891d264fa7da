/*
 * Stores drug production records in a Berkeley DB JE entity store under a string primary key, with
 * a secondary index on drugId opened in the constructor. Reads are read-uncommitted lookups
 * through either index, and writes go through the primary index, which keeps the drugId index
 * current. Database failures are logged and rethrown as DSNNSException with a configured message
 * and code "500".
 */
package com.rendatia.dsnns.dao.implBDB;

import com.rendatia.dsnns.dao.IDrugProduceInfoDao;
import com.rendatia.dsnns.exception.DSNNSException;
import com.rendatia.dsnns.model.DrugProduceInfoEntity;
import com.rendatia.dsnns.util.Configure;
import com.sleepycat.je.DatabaseException;
import com.sleepycat.je.ForeignConstraintException;
import com.sleepycat.je.LockMode;
import com.sleepycat.persist.PrimaryIndex;
import com.sleepycat.persist.SecondaryIndex;

import java.util.List;

import org.apache.log4j.Logger;

public class DrugProduceInfoDaoImplBDB extends CommonDaoBDB implements IDrugProduceInfoDao {
	private static final Logger log4j = Logger.getLogger(DrugProduceInfoDaoImplBDB.class);
	private Logger log4j2 = Logger.getLogger("customerLoger");
	protected PrimaryIndex<String, DrugProduceInfoEntity> produceInfoByKey;
	protected SecondaryIndex<String, String, DrugProduceInfoEntity> drugIdKey;
	/**
	 * The string "drugId" must name the entity's secondary key field; if opening either index
	 * fails, the error is logged and rethrown as DSNNSException.
	 */
	public DrugProduceInfoDaoImplBDB() throws DSNNSException {
		try {
			produceInfoByKey = this.store.getPrimaryIndex(String.class, DrugProduceInfoEntity.class);
			drugIdKey = this.store.getSecondaryIndex(produceInfoByKey, String.class, "drugId");
		} catch (DatabaseException e) {
			log4j.error(this, e);
			log4j2.error(Configure.getInstance().getMessage("db.run.err"));
			throw new DSNNSException(Configure.getInstance().getMessage("db.run.err"),"500");
		}
	}
	/**
	 * Primary key lookup; returns null when no record has that id.
	 */
	@Override
	public DrugProduceInfoEntity getDrugProduceInfoEntityById(String id) throws DSNNSException {
		log4j.debug("getDrugProduceInfoEntityById id:"+id);
		try {
			return produceInfoByKey.get(null, id, LockMode.READ_UNCOMMITTED);
		} catch (DatabaseException e) {
			log4j.error(this, e);
			log4j2.error(Configure.getInstance().getMessage("drugProduce.select.err"));
			throw new DSNNSException(Configure.getInstance().getMessage("drugProduce.select.err"),"500");
		}
	}

	/**
	 * Looks up through the drugId secondary index; if several records share a drugId, only the
	 * first in index order is returned, and null if none.
	 */
	@Override
	public DrugProduceInfoEntity getDrugProduceInfoEntityByDrugId(String drugId) throws DSNNSException {
		log4j.debug("getDrugProduceInfoEntityByDrugId drugId:"+drugId);
		try {
			return drugIdKey.get(null, drugId, LockMode.READ_UNCOMMITTED);
		} catch (DatabaseException e) {
			log4j2.error(Configure.getInstance().getMessage("drugProduce.select.err"));
			throw new DSNNSException(Configure.getInstance().getMessage("drugProduce.select.err"),"500");
		}
	}

	/**
	 * put inserts or replaces by primary key and returns the replaced entity, or null for a new
	 * key; the foreign-key catch must precede the DatabaseException catch because it is a
	 * subclass.
	 */
	@Override
	public DrugProduceInfoEntity saveDrugProduceInfo(DrugProduceInfoEntity entity) throws DSNNSException {
		try {
			log4j.debug("save produceInfo entity:"+entity);
			return produceInfoByKey.put(entity);
		}catch (ForeignConstraintException e) {
			log4j.error(this, e);
			log4j2.error(Configure.getInstance().getMessage("drugProduce.foreinKey.err"));
			throw new DSNNSException(Configure.getInstance().getMessage("drugProduce.foreinKey.err"),"500");
		}catch (DatabaseException e) {
			log4j.error(this, e);
			log4j2.error(Configure.getInstance().getMessage("drugProduce.save.err"));
			throw new DSNNSException(Configure.getInstance().getMessage("drugProduce.save.err"),"500");
		}
	}

	/**
	 * Writes each entity with its own put, so a failure partway leaves the earlier entities stored
	 * and the rest unwritten; the result is null in every case, including an empty or null list.
	 */
	@Override
	public String saveDrugProduceInfoList(List<DrugProduceInfoEntity> entityList) throws DSNNSException {
		try {
			if(entityList == null || entityList.size() == 0){
				return null;
			}
			for(DrugProduceInfoEntity entity : entityList){
				log4j.debug("save produceInfo entity:"+entity);
				produceInfoByKey.put(entity);
			}
			return null;
		}catch (ForeignConstraintException e) {
			log4j.error(this, e);
			log4j2.error(Configure.getInstance().getMessage("drugProduce.foreinKey.err"));
			throw new DSNNSException(Configure.getInstance().getMessage("drugProduce.foreinKey.err"),"500");
		}catch (DatabaseException e) {
			log4j.error(this, e);
			log4j2.error(Configure.getInstance().getMessage("drugProduce.save.err"));
			throw new DSNNSException(Configure.getInstance().getMessage("drugProduce.save.err"),"500");
		}
		
	}
}
