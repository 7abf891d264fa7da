/*
 * Keeps all user records as one sorted map, keyed by user ID, stored under the single key
 * "userData" in a Berkeley DB database, through a StoredMap with serial bindings and a class
 * catalog. initDao opens the environment and handles on first use: read-only for lookups and
 * writable for changes, reopening when a change finds read-only handles. Deletes and registrations
 * read the whole map, change it in memory and write the whole map back through the inner worker
 * run by a TransactionRunner. The public data methods and initDao are synchronized on the
 * instance, so calls share one set of handles one at a time.
 */
package com.rendatia.dsnns.dao.implBDB;

import com.rendatia.dsnns.constant.PropertiesConst;
import com.rendatia.dsnns.dao.IUserManageDao;
import com.rendatia.dsnns.exception.DSNNSException;
import com.rendatia.dsnns.util.Configure;
import com.rendatia.dsnns.util.StringUtil;
import com.sleepycat.bind.EntryBinding;
import com.sleepycat.bind.serial.SerialBinding;
import com.sleepycat.bind.serial.StoredClassCatalog;
import com.sleepycat.collections.StoredMap;
import com.sleepycat.collections.TransactionRunner;
import com.sleepycat.collections.TransactionWorker;
import com.sleepycat.je.Database;
import com.sleepycat.je.DatabaseConfig;
import com.sleepycat.je.DatabaseException;
import com.sleepycat.je.Environment;
import com.sleepycat.je.EnvironmentConfig;
import com.sleepycat.je.dbi.DbEnvPool;
import com.sleepycat.je.dbi.EnvironmentImpl;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.log4j.Logger;

/**
 * 用户管理Dao实现
 * 
 */
public class UserManageDaoImplBDB implements IUserManageDao {

	private static final Log log = LogFactory.getLog(UserManageDaoImplBDB.class);
	private Logger log4j2 = Logger.getLogger("customerLoger");
	private Environment env;
	private Database userDataDb;
	private StoredClassCatalog javaCatalog;
	/**
	 * The only key ever used in userDataMap; its value is the entire user table.
	 */
	private String userDataType = "userData"; 
	/**
	 * Values are read through a SerialBinding, so each get deserializes a new map; changing it
	 * affects the store only once it is put back.
	 */
	private StoredMap userDataMap;  
	

	
	/**
	 * Opens the environment and handles on the first call and keeps them; handles opened
	 * read-only are closed and opened again writable when a change needs them.
	 */
	public synchronized void initDao(boolean isReadOnly) {
		if (userDataMap != null) {
			// Existing handles serve any read request and also serve a write request if they are
			// writable; only a write request arriving after read-only handles leads to the reopen
			// below.
			if (isReadOnly || !userDataDb.getConfig().getReadOnly()) {
				return;
			}
			// The databases and catalog are closed before the environment that owns them.
			userDataDb.close();
			javaCatalog.close();
			env.close();
		}
		EnvironmentConfig envConfig = new EnvironmentConfig();
		envConfig.setTransactional(true);
		envConfig.setAllowCreate(true);
		// A lock that cannot be obtained within two seconds fails instead of waiting indefinitely.
		envConfig.setLockTimeout(2000, TimeUnit.MILLISECONDS);
		env = new Environment(new File(PropertiesConst.BDB_PATH), envConfig);

		DatabaseConfig dbConfig = new DatabaseConfig();
		dbConfig.setTransactional(true);
		dbConfig.setAllowCreate(true);
		// The same config opens both the catalog and the user database, so read-only mode applies
		// to both.
		if(isReadOnly) {
			dbConfig.setReadOnly(true);
		}
		Database catalogDb = env.openDatabase(null, "catalog", dbConfig);
		javaCatalog = new StoredClassCatalog(catalogDb);
		userDataDb = env.openDatabase(null, "catalog_data_store", dbConfig);
		EntryBinding userDataKeyBinding = new SerialBinding(
				javaCatalog, String.class);
		EntryBinding userDataDataBinding = new SerialBinding(
				javaCatalog, Map.class);
		// The final true allows writes through this map view.
		userDataMap = new StoredMap(userDataDb,
				userDataKeyBinding, userDataDataBinding, true);
	}

	
	/**
	 * TransactionRunner calls doWork inside a transaction, so the put below commits as a single
	 * unit.
	 */
	private class userDataDB implements TransactionWorker {
		private Map userDataMapT;
		public userDataDB(Map userDataMap) {
			userDataMapT = userDataMap;
		}
		public void doWork() {
			addUserData2DB(userDataMapT);
		}
		@SuppressWarnings("unchecked")
		private void addUserData2DB(Map userData) {
			// Replaces the whole stored user table with the given map.
			UserManageDaoImplBDB.this.userDataMap.put(userDataType, userData);
			log.info("Adding userDataMap:" + userData);
		}


	}
	
	public void destroy() {
		log.debug("destory UserManageDaoImplBDB.............");
		// Closes the user database, then the catalog, then the environment, the same order that
		// initDao uses.
		if (userDataDb != null) {
			userDataDb.close();
		}
		if (javaCatalog != null) {
			javaCatalog.close();
		}
		if (env != null) {
			// 使环境池中的环境实例失效后再关闭环境
			EnvironmentImpl envImpl = DbEnvPool.getInstance().getEnvironment(
					new File(PropertiesConst.BDB_PATH), env.getConfig(), false,
					false, null);
			envImpl.invalidate(new Error());
			env.close();
		}
	}


	/**
	 * 功能描述：根据用户ID删除用户信息
	 * 
	 * @param userId
	 * @return
	 * @throws DSNNSException
	 */
	@Override
	@SuppressWarnings("unchecked")
	public synchronized String delUserByID(String userId) throws DSNNSException {
		try {
			// Writable handles are needed because the modified map is written back below.
			initDao(false);
			// Loads the entire user table; if nothing has been stored yet it is null, and remove
			// throws a NullPointerException that is reported as userData.del.err.
			SortedMap<String,Map> rtnMap =(SortedMap<String,Map>)userDataMap.get(userDataType);
			// Removing an unknown ID leaves the map unchanged, but it is still written back and
			// "success" is returned.
			rtnMap.remove(userId);
			TransactionRunner runner = new TransactionRunner(env);
			runner.run(new userDataDB(rtnMap));
			return "success";
		} catch (DatabaseException e) {
			log.error(this, e);
			this.log4j2.error(Configure.getInstance().getMessage(
					"userData.del.err"));
			throw new DSNNSException(Configure.getInstance().getMessage(
					"userData.del.err"), "500");
		} catch (Exception e) {
			log.error(this, e);
			this.log4j2.error(Configure.getInstance().getMessage(
					"userData.del.err"));
			throw new DSNNSException(Configure.getInstance().getMessage(
					"userData.del.err"), "500");
		}

	}

	
	
	/**
	 * 方法描述：根据用户ID和用户名查询用户信息
	 * 
	 * @param userId
	 * @param userName
	 * @return
	 * @throws DSNNSException
	 */
	@Override
	@SuppressWarnings("unchecked")
	public synchronized List<Map<String,String>> getUserByParam(String userId,String userName) throws DSNNSException {
		List<Map<String,String>> rtnDataList = null;
		try {
			// Read-only handles suffice, and handles that are already writable are reused.
			initDao(true);
			SortedMap<String,Map<String,String>> dataMap =(SortedMap<String,Map<String,String>>)userDataMap.get(userDataType);
			if(dataMap == null){
				// Null means no user data has ever been stored; an empty list means the filters
				// matched nothing.
				return rtnDataList;
			}
			rtnDataList = new ArrayList<Map<String,String>>();
			log.debug("user id:" + userId);
			// With a user ID, an unknown ID returns null, while a known ID whose stored userName
			// differs from a given userName returns an empty list.
			if(StringUtil.isNotEmpty(userId)){
				Map<String,String> findValue = dataMap.get(userId);
				if (findValue != null) {
					if(StringUtil.isEmpty(userName)||(StringUtil.isNotEmpty(userName)&&userName.equals(findValue.get("userName")))){
						rtnDataList.add(findValue);
					}
				} else {
					log.debug("value not find in map. [dataMap.get(userId)] userId="+userId);
					return null;
				}
			}else{
				// Without a user ID, scans every user in key order and keeps all entries when
				// userName is empty, or only exact name matches otherwise.
				Set<Map.Entry<String,Map<String,String>>> entrySet = dataMap.entrySet();
				
				for (Map.Entry<String,Map<String,String>> entry:entrySet) {
					Map<String,String> findValue = entry.getValue();
					if(StringUtil.isNotEmpty(userName)&&!userName.equals(findValue.get("userName"))){
						continue;
					}
					rtnDataList.add(findValue);
				}
			}
		} catch (DatabaseException e) {
			log.error(this, e);
			this.log4j2.error(Configure.getInstance().getMessage(
					"userData.select.err"));
			throw new DSNNSException(Configure.getInstance().getMessage(
					"userData.select.err"), "500");
		} catch(Exception e){
			log.error(this, e);
			this.log4j2.error(Configure.getInstance().getMessage(
					"userData.select.err"));
			throw new DSNNSException(Configure.getInstance().getMessage(
					"userData.select.err"), "500");
		}
		return rtnDataList;
	}

	
	
	
	@Override
	@SuppressWarnings("unchecked")
	public synchronized void registOrUpdateUser(Map<String,String> userDataMap) throws DSNNSException {
		try {
			if(userDataMap == null){
				log.debug("userDataMap is null");
				return;
			}
			Map<String,Map<String,String>> dataMap = new HashMap<String,Map<String,String>>();
			// The record is keyed by its own "userId" value; an existing user with that ID is
			// replaced wholesale, not merged.
			dataMap.put(userDataMap.get("userId"), userDataMap);
			initDao(false);
			// The parameter shadows the field of the same name, so the stored map must be reached
			// through this.
			SortedMap<String,Map<String,String>> rtnMap =(SortedMap<String,Map<String,String>>)(this.userDataMap.get(userDataType));
			if(rtnMap ==null){
				// The first registration creates a TreeMap, so the stored table stays sorted by
				// user ID.
				rtnMap = new TreeMap<String,Map<String,String>>();
			}
			rtnMap.putAll(dataMap);
			TransactionRunner runner = new TransactionRunner(env);
			runner.run(new userDataDB(rtnMap));
			return;
		} catch (DatabaseException e) {
			log.error(this, e);
			this.log4j2.error(Configure.getInstance().getMessage(
					"userData.save.err"));
			throw new DSNNSException(Configure.getInstance().getMessage(
					"userData.save.err"), "500");
		} catch (Exception e) {
			log.error(this, e);
			this.log4j2.error(Configure.getInstance().getMessage(
					"userData.save.err"));
			throw new DSNNSException(Configure.getInstance().getMessage(
					"userData.save.err"), "500");
		}

		
	}



}
