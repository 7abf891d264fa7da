/*
 * Stores and queries drug in-bill statistics records in a Berkeley DB JE entity store, keyed by a
 * long primary key with twelve string secondary indexes opened once in the constructor.
 * Multi-field lookups build an EntityJoin over the secondary indexes, so a record is returned only
 * when it matches every condition added. They read through a read-uncommitted cursor that the
 * method closes in its finally block. Database failures are logged to both loggers and rethrown as
 * DSNNSException carrying a configured message and code "500". getBillByMap also filters in memory
 * when only half of a customer key is supplied.
 */
package com.rendatia.dsnns.dao.implBDB;

import com.rendatia.dsnns.dao.IDrugInBillStatInfoDao;
import com.rendatia.dsnns.exception.DSNNSException;
import com.rendatia.dsnns.model.DrugInBillStatInfoEntity;
import com.rendatia.dsnns.util.Configure;
import com.rendatia.dsnns.util.StringUtil;
import com.sleepycat.je.CursorConfig;
import com.sleepycat.je.DatabaseException;
import com.sleepycat.je.ForeignConstraintException;
import com.sleepycat.je.LockMode;
import com.sleepycat.persist.EntityJoin;
import com.sleepycat.persist.ForwardCursor;
import com.sleepycat.persist.PrimaryIndex;
import com.sleepycat.persist.SecondaryIndex;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

public class DrugInBillStatInfoDaoImplBDB extends CommonDaoBDB implements IDrugInBillStatInfoDao {
	private static final Logger log4j = Logger.getLogger(DrugInBillStatInfoDaoImplBDB.class);
	private Logger log4j2 = Logger.getLogger("customerLoger");
	protected PrimaryIndex<Long, DrugInBillStatInfoEntity> statInfoByKey;
	protected SecondaryIndex<String, Long, DrugInBillStatInfoEntity> statInfoByBillID;// 单据ID
	protected SecondaryIndex<String, Long, DrugInBillStatInfoEntity> statInfoByBillType;// 单据类型
	protected SecondaryIndex<String, Long, DrugInBillStatInfoEntity> statInfoByMCode;// 监管码
	/**
	 * Keys have the form type_id, built from customerIDType and customerID in getBillByMap; an
	 * entity can hold several, since getCustomerID returns a set.
	 */
	protected SecondaryIndex<String, Long, DrugInBillStatInfoEntity> statInfoByCustomerID;// 客户
	protected SecondaryIndex<String, Long, DrugInBillStatInfoEntity> statInfoByBillDrugId;// 药品ID
	protected SecondaryIndex<String, Long, DrugInBillStatInfoEntity> statInfoByBillProduceId;// 生产信息ID
	protected SecondaryIndex<String, Long, DrugInBillStatInfoEntity> statInfoByDrugPhysicName;// 物理名
	protected SecondaryIndex<String, Long, DrugInBillStatInfoEntity> statInfoByPrepnType;// 剂型
	protected SecondaryIndex<String, Long, DrugInBillStatInfoEntity> statInfoByPrepnSpec;// 规格
	protected SecondaryIndex<String, Long, DrugInBillStatInfoEntity> statInfoByProductName;// 商品名
	protected SecondaryIndex<String, Long, DrugInBillStatInfoEntity> statInfoByBatchNo;// 批号
	protected SecondaryIndex<String, Long, DrugInBillStatInfoEntity> statInfoByCompanyID;//生产企业代码
	
	/**
	 * Each secondary index is looked up by the entity field name given as a string, so renaming a
	 * key field in DrugInBillStatInfoEntity without changing it here breaks construction. A
	 * failure becomes a plain Exception whose message is the literal key, not a configured text.
	 */
	public DrugInBillStatInfoDaoImplBDB() throws Exception {
		try {
			statInfoByKey = this.store.getPrimaryIndex(Long.class, DrugInBillStatInfoEntity.class);
			statInfoByBillID = this.store.getSecondaryIndex(statInfoByKey, String.class, "billID");
			statInfoByBillType = this.store.getSecondaryIndex(statInfoByKey, String.class, "billType");
			statInfoByMCode = this.store.getSecondaryIndex(statInfoByKey, String.class, "monitoringCode");
			statInfoByCustomerID = this.store.getSecondaryIndex(statInfoByKey, String.class, "customerID");
			statInfoByBillDrugId = this.store.getSecondaryIndex(statInfoByKey, String.class, "drugId");
			statInfoByBillProduceId = this.store.getSecondaryIndex(statInfoByKey, String.class, "produceInfoId");
			statInfoByDrugPhysicName = this.store.getSecondaryIndex(statInfoByKey, String.class, "drugPhysicName");
			statInfoByPrepnType = this.store.getSecondaryIndex(statInfoByKey, String.class, "prepnType");
			statInfoByPrepnSpec = this.store.getSecondaryIndex(statInfoByKey, String.class, "prepnSpec");
			statInfoByProductName = this.store.getSecondaryIndex(statInfoByKey, String.class, "productName");
			statInfoByBatchNo = this.store.getSecondaryIndex(statInfoByKey, String.class, "batchNo");
			statInfoByCompanyID = this.store.getSecondaryIndex(statInfoByKey, String.class, "companyID");
		} catch (DatabaseException e) {
			log4j.error(this, e);
			throw new Exception("db.run.err");
		}
	}

	/**
	 * Deletes by primary key and returns false when no record had that key; the entity store drops
	 * the record's secondary index entries along with it.
	 */
	@Override
	public boolean delDrugInBillStatInfo(long key) throws DSNNSException {
		log4j.debug("delDrugInBillStatInfo key:" + key);
		try {
			return statInfoByKey.delete(key);
		} catch (DatabaseException e) {
			log4j.error(this, e);
			log4j2.error(Configure.getInstance().getMessage("drugInBill.delById.err"));
			throw new DSNNSException(Configure.getInstance().getMessage("drugInBill.delById.err"),"500");
		}
	}
	/**
	 * Returns every record whose billID and billType both match, as a fully loaded list; an empty
	 * list means no match, and the finally block closes the cursor even after the early return.
	 */
	@Override
	public List<DrugInBillStatInfoEntity> selectStatInfo(String billID, String billType) throws DSNNSException {
		if(log4j.isDebugEnabled())
		{
			StringBuffer log4jMessage = new StringBuffer()
				.append("[billID:").append(billID)
				.append(", billType:").append(billType)
				.append("]");
			log4j.debug("selectStatInfo:" + log4jMessage);
		}
		List<DrugInBillStatInfoEntity> rtnList = null;
		ForwardCursor<DrugInBillStatInfoEntity> rtnCursor = null;
		try {
			EntityJoin<Long, DrugInBillStatInfoEntity> join = new EntityJoin<Long, DrugInBillStatInfoEntity>(statInfoByKey);
			join.addCondition(statInfoByBillID, billID);
			join.addCondition(statInfoByBillType, billType);
			CursorConfig config = new CursorConfig();
			// Read-uncommitted takes no read locks and can see writes not yet committed, so
			// results may include data that another transaction later rolls back.
			config.setReadUncommitted(true);
			rtnCursor = join.entities(null, config);
			DrugInBillStatInfoEntity entity;
			if (rtnCursor != null) {
				rtnList = new ArrayList<DrugInBillStatInfoEntity>();
				Iterator<DrugInBillStatInfoEntity> it = rtnCursor.iterator();
				while (it.hasNext()) {
					entity = it.next();
					rtnList.add(entity);
				}
				return rtnList;
			}
		} catch (DatabaseException e) {
			log4j.error(this, e);
			log4j2.error(Configure.getInstance().getMessage("drugInBill.select.err"));
			throw new DSNNSException(Configure.getInstance().getMessage("drugInBill.select.err"),"500");
		}finally{
			if (rtnCursor != null) {
				rtnCursor.close();
			}
		}
		// Reached only when the join returned no cursor, giving null rather than an empty list.
		return rtnList;
	}

	/**
	 * billType is always added as a join condition but is not enough on its own: when every other
	 * criterion is empty the method returns null without querying.
	 */
	@Override
	public List<DrugInBillStatInfoEntity> getBillByMap(Map paramMap) throws DSNNSException {
		log4j.debug("getBillByMap paramMap:"+paramMap);
		// These casts run before the try block, so a non-String value under any of these keys
		// surfaces as a ClassCastException, not a DSNNSException.
		String billType = (String)paramMap.get("billType");
		String mCode = (String)paramMap.get("mCode");
		String customerId = (String)paramMap.get("customerID");// 客户
		String customerIdType = (String)paramMap.get("customerIDType");
		String drugPhysicName = (String)paramMap.get("drugPhysicName");
		String productName = (String)paramMap.get("productName");
		String batchNo = (String)paramMap.get("productBatchNo");
		String companyID = (String)paramMap.get("companyID");
		if(StringUtil.isEmpty(mCode)
				&& StringUtil.isEmpty(customerId)
				&& StringUtil.isEmpty(customerIdType)
				&& StringUtil.isEmpty(drugPhysicName)
				&& StringUtil.isEmpty(productName)
				&& StringUtil.isEmpty(batchNo)
				&& StringUtil.isEmpty(companyID)){
			log4j.debug("paramMap is invalid!");
			return null;
		}
		List<DrugInBillStatInfoEntity> rtnList = null;
		ForwardCursor<DrugInBillStatInfoEntity> rtnCursor = null;
		try {
			EntityJoin<Long, DrugInBillStatInfoEntity> join = new EntityJoin<Long, DrugInBillStatInfoEntity>(statInfoByKey);
			join.addCondition(statInfoByBillType, billType);
			if(StringUtil.isNotEmpty(mCode)){
				join.addCondition(statInfoByMCode, mCode);
			}
			
			// The customer index is joined only when both parts are present, because the stored
			// key is the pair joined by an underscore, e.g. type "01" and ID "ABC" give "01_ABC".
			if(StringUtil.isNotEmpty(customerIdType) && StringUtil.isNotEmpty(customerId)){
				log4j.debug("statInfoByCustomerID:"+customerIdType+"_"+customerId);
				join.addCondition(statInfoByCustomerID, customerIdType+"_"+customerId);
			}
			
			if(StringUtil.isNotEmpty(drugPhysicName)){
				// A value of the form name + type + spec splits on the spaced plus into three
				// conditions, e.g. "Aspirin + Tablet + 100mg" matches on physic name, preparation
				// type and spec; any other part count, such as "A + B", is matched whole against
				// the physic name.
				String[] params = drugPhysicName.split(" \\+ ");
				if(params != null && params.length == 3){
					join.addCondition(statInfoByDrugPhysicName, params[0].trim());
					join.addCondition(statInfoByPrepnType, params[1].trim());
					join.addCondition(statInfoByPrepnSpec, params[2].trim());
				}else{
					join.addCondition(statInfoByDrugPhysicName, drugPhysicName);
				}
			}
			
			if(StringUtil.isNotEmpty(productName)){
				join.addCondition(statInfoByProductName, productName);
			}
			
			if(StringUtil.isNotEmpty(batchNo)){
				join.addCondition(statInfoByBatchNo, batchNo);
			}
			
			if(StringUtil.isNotEmpty(companyID)){
				join.addCondition(statInfoByCompanyID, companyID);
			}
			CursorConfig config = new CursorConfig();
			config.setReadUncommitted(true);
			rtnCursor = join.entities(null, config);
			if (rtnCursor == null) {
				log4j.debug("result is empty!");
				return null;
			}

			rtnList = new ArrayList<DrugInBillStatInfoEntity>();
			Iterator<DrugInBillStatInfoEntity> it = rtnCursor.iterator();
			DrugInBillStatInfoEntity entity;
			while (it.hasNext()) {
				entity = it.next();
				// 客户ID、客户类型都已查询，直接放入List中
				if((StringUtil.isNotEmpty(customerIdType) && StringUtil.isNotEmpty(customerId))
						|| (StringUtil.isEmpty(customerIdType) && StringUtil.isEmpty(customerId))){
					rtnList.add(entity);
				}else{
					// Only one of type and ID was given, so the filter runs here over the entity's
					// customer keys instead of the join. An entity is added once, at the first key
					// that matches.
					Set<String> custormerIDSet = entity.getCustomerID();
					if(custormerIDSet != null){
						for(String idStr : custormerIDSet){
							if(StringUtil.isNotEmpty(customerIdType) && StringUtil.isEmpty(customerId)){
								// Type alone is a prefix test on the stored key with its
								// underscore, e.g. type "01" matches "01_ABC" but not "012_X".
								if(idStr.startsWith(customerIdType + "_")){
									rtnList.add(entity);
									break;
								}
							}else if(StringUtil.isNotEmpty(customerId) && StringUtil.isEmpty(customerIdType)){
								// ID alone is a substring test on the segment between the first
								// and second underscore, e.g. ID "BC" matches "01_ABC"; a key with
								// no underscore has one segment and is skipped.
								String[] strs = idStr.split("_");
								if(strs.length > 1 && strs[1].contains(customerId)){
									rtnList.add(entity);
									break;
								}
							}
						}
					}
				}
			}
			log4j.debug("result is:"+rtnList);
		}  catch (DatabaseException e) {
			log4j.error(this, e);
			log4j2.error(Configure.getInstance().getMessage("drugInBill.select.err"));
			throw new DSNNSException(Configure.getInstance().getMessage("drugInBill.select.err"),"500");
		}catch (Exception e) {
			log4j.error(this, e);
			log4j2.error(Configure.getInstance().getMessage("drugInBill.select.err"));
			throw new DSNNSException(Configure.getInstance().getMessage("drugInBill.select.err"),"500");
		}finally{
			if (rtnCursor != null) {
				rtnCursor.close();
			}
		}
		return rtnList;
	}

	/**
	 * Scans the whole primary index in key order and loads every record into memory; unlike the
	 * joins, it uses the default cursor settings rather than read-uncommitted.
	 */
	@Override
	public List<DrugInBillStatInfoEntity> getAllStatInfo() throws DSNNSException {
		List<DrugInBillStatInfoEntity> rtnList = null;
		ForwardCursor<DrugInBillStatInfoEntity> rtnCursor = null;
		try {
			rtnCursor = statInfoByKey.entities();
			DrugInBillStatInfoEntity entity;
			if (rtnCursor != null) {
				rtnList = new ArrayList<DrugInBillStatInfoEntity>();
				Iterator<DrugInBillStatInfoEntity> it = rtnCursor.iterator();
				while (it.hasNext()) {
					entity = it.next();
					rtnList.add(entity);
				}
				return rtnList;
			}
		}  catch (DatabaseException e) {
			log4j.error(this, e);
			log4j2.error(Configure.getInstance().getMessage("drugInBill.select.err"));
			throw new DSNNSException(Configure.getInstance().getMessage("drugInBill.select.err"),"500");
		}finally{
			if (rtnCursor != null) {
				rtnCursor.close();
			}
		}
		return rtnList;
	}

	/**
	 * put inserts or replaces the record with the same primary key and returns the replaced
	 * record, or null for a new key. ForeignConstraintException is a subclass of
	 * DatabaseException, so its catch must come first or the code would not compile.
	 */
	@Override
	public DrugInBillStatInfoEntity saveStatInfo(DrugInBillStatInfoEntity statInfoEntity) throws DSNNSException {
		DrugInBillStatInfoEntity rtnEntity = null;
		try {
			log4j.debug("saveStatInfo statInfoEntity==="+statInfoEntity);
			rtnEntity = statInfoByKey.put(statInfoEntity);
		} catch (ForeignConstraintException e) {
			log4j.error(this, e);
			log4j2.error(Configure.getInstance().getMessage("drugInBill.foreinKey.err"));
			throw new DSNNSException(Configure.getInstance().getMessage("drugInBill.foreinKey.err"),"500");
		}catch (DatabaseException e) {
			log4j.error(this, e);
			log4j2.error(Configure.getInstance().getMessage("drugInBill.save.err"));
			throw new DSNNSException(Configure.getInstance().getMessage("drugInBill.save.err"),"500");
		}
		return rtnEntity;
	}

	/**
	 * Direct primary key lookup with a read-uncommitted lock mode; returns null when no record has
	 * that key.
	 */
	@Override
	public DrugInBillStatInfoEntity queryByRelaId(long relaId) throws DSNNSException {
		if(log4j.isDebugEnabled())
		{
			StringBuffer log4jMessage = new StringBuffer()
				.append("relaId:").append(relaId);
			log4j.debug("queryByRelaId:" + log4jMessage);
		}
		ForwardCursor<DrugInBillStatInfoEntity> rtnCursor = null;
		DrugInBillStatInfoEntity rtnEntity = null;
		try {
			if (StringUtil.isNotEmpty(relaId)) {
				rtnEntity = statInfoByKey.get(null, relaId, LockMode.READ_UNCOMMITTED);
			}
		} catch (DatabaseException e) {
			log4j.error(this, e);
			log4j2.error(Configure.getInstance().getMessage("drugInBill.select.err"));
			throw new DSNNSException(Configure.getInstance().getMessage("drugInBill.select.err"),"500");
		}finally{
			if (rtnCursor != null) {
				rtnCursor.close();
			}
		}
		return rtnEntity;
	}

	/**
	 * Returns the first record matching all four of billID, billType, drugId and produceId, or
	 * null when any argument is empty or nothing matches, since the cursor's next() yields null at
	 * the end. Any further matches are ignored.
	 */
	@Override
	public DrugInBillStatInfoEntity checkStatInfo(String billID, String billType, String drugId, String produceId) throws DSNNSException {
		if(log4j.isDebugEnabled())
		{
			StringBuffer log4jMessage = new StringBuffer();
			log4jMessage.append("billID=").append(billID);
			log4jMessage.append(", billType=").append(billType);
			log4jMessage.append(", drugId=").append(drugId);
			log4jMessage.append(", produceId=").append(produceId);
			log4j.debug("checkStatInfo:" + log4jMessage);
		}
		DrugInBillStatInfoEntity rtnEntity = null;
		ForwardCursor<DrugInBillStatInfoEntity> cursor = null;
		try {
			if (StringUtil.isEmpty(billID) 
					|| StringUtil.isEmpty(billType)
					|| StringUtil.isEmpty(drugId)
					|| StringUtil.isEmpty(produceId)) {
				return null;
			}
			EntityJoin<Long, DrugInBillStatInfoEntity> join = new EntityJoin<Long, DrugInBillStatInfoEntity>(statInfoByKey);
			join.addCondition(statInfoByBillID, billID);
			join.addCondition(statInfoByBillType, billType);
			join.addCondition(statInfoByBillDrugId, drugId);
			join.addCondition(statInfoByBillProduceId, produceId);
			CursorConfig config = new CursorConfig();
			config.setReadUncommitted(true);
			cursor = join.entities(null, config);
			if (cursor != null) {
				rtnEntity = cursor.next();
			}
		} catch (ForeignConstraintException e) {
			log4j.error(this, e);
			log4j2.error(Configure.getInstance().getMessage("drugInBill.foreinKey.err"));
			throw new DSNNSException(Configure.getInstance().getMessage("drugInBill.foreinKey.err"),"500");
		}catch (DatabaseException e) {
			log4j.error(this, e);
			log4j2.error(Configure.getInstance().getMessage("drugInBill.save.err"));
			throw new DSNNSException(Configure.getInstance().getMessage("drugInBill.save.err"),"500");
		}finally{
			if (cursor != null) {
				cursor.close();
			}
		}
		return rtnEntity;
	}
	/**
	 * Maps the billID of every record carrying the monitoring code to its billType; when several
	 * records share a billID, the last one read wins. An unknown code yields an empty map, and
	 * because no checked exception is declared, database errors reach the caller unwrapped.
	 */
	@Override
	public Map<String, String> queryBillIDByMCode(String mCode) {
		log4j.debug("queryBillIDByMCode mCode:"+mCode);
		Map<String, String> result = null;
		CursorConfig config = new CursorConfig();
		config.setReadUncommitted(true);
		ForwardCursor<DrugInBillStatInfoEntity> cursor = statInfoByMCode.subIndex(mCode).entities(null, config);
		if (cursor != null) {
			try {
				result = new HashMap<String, String>();
				Iterator<DrugInBillStatInfoEntity> it = cursor.iterator();
				DrugInBillStatInfoEntity entity;
				while (it.hasNext()) {
					entity = it.next();
					String billID = entity.getBillID();
					String billType = entity.getBillType();
					result.put(billID, billType);
				}
			} finally {
				cursor.close();
			}
		}
		log4j.debug("queryBillIDByMCode result==="+result);
		return result;
	}
}
