/*
 * Keeps lists of file names per queue type in a Berkeley DB JE database. The queue type is the
 * key, and each file name is stored as a sorted duplicate value under it. A caller claims a file
 * when getFileQueue rewrites its value with a ".lock" suffix; clearFileQueueLock and
 * clearOneFileQueueLock strip that suffix again, and the delete methods remove exact key/value
 * pairs or whole keys. Every method works through the single database handle opened in the
 * constructor, and if opening fails that constructor only logs the exception.
 */
package com.rendatia.dsnns.dao.implBDB;

import com.rendatia.dsnns.constant.PropertiesConst;
import com.rendatia.dsnns.dao.IFileQueueManageDao;
import com.rendatia.dsnns.util.Configure;
import com.rendatia.dsnns.util.StringUtil;
import com.sleepycat.je.Cursor;
import com.sleepycat.je.Database;
import com.sleepycat.je.DatabaseConfig;
import com.sleepycat.je.DatabaseEntry;
import com.sleepycat.je.EnvironmentConfig;
import com.sleepycat.je.LockMode;
import com.sleepycat.je.OperationStatus;
import com.sleepycat.je.jca.ra.JEConnection;
import com.sleepycat.je.jca.ra.JEConnectionFactoryImpl;
import com.sleepycat.je.jca.ra.JEException;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

public class FileQueueManageDaoImplBDB implements IFileQueueManageDao {
    private Logger log = Logger.getLogger(FileQueueManageDaoImplBDB.class);
    /**
     * Receives short messages looked up through Configure, while log gets the full exception.
     */
    private Logger log4j2 = Logger.getLogger("customerLoger");
	// The database we use to store our records.
	private Database myDatabase;

	public FileQueueManageDaoImplBDB(JEConnectionFactoryImpl jeConnectionFactory) {

		EnvironmentConfig envConfig = new EnvironmentConfig();
		envConfig.setTransactional(true);
		//设置记录操作锁定超时时间  
		envConfig.setLockTimeout(2000, TimeUnit.MILLISECONDS);
		JEConnection connection;
		try {
			connection = jeConnectionFactory.getConnection(PropertiesConst.BDB_PATH,envConfig,null);
			
			DatabaseConfig dbConfig = new DatabaseConfig();
			// Sorted duplicates let one queue type hold many file names. They are kept in byte
			// order of their UTF-8 form, so cursor walks return names sorted by value, not in
			// insertion order.
			dbConfig.setAllowCreate(true);
			// 设置可重复关键字记录
			dbConfig.setSortedDuplicates(true);
			//设置每个节点key数量最大限制为1024
			dbConfig.setNodeMaxEntries(1024);
			
			myDatabase = connection.openDatabase(PropertiesConst.QUEUE_BDB_DBNAME, dbConfig);

		} catch (JEException e) {
		    log.error("文件队列数据库创建异常！", e);
		    log4j2.error(Configure.getInstance().getMessage("db.run.err"));
		}

		log.debug("FileQueueManageDaoImplBDB init !");
	}

	
	@Override
	public void insertIntoFileQueue(String queueType, String fileName) throws Exception {
		DatabaseEntry theKey = null;
		DatabaseEntry theData = null;
		try {
			theKey = new DatabaseEntry(queueType.getBytes("UTF-8"));
			theData = new DatabaseEntry(fileName.getBytes("UTF-8"));
			
			// 同一键/值对不重复插入
			myDatabase.putNoDupData(null, theKey, theData);
			log.debug("insertIntoFileQueue is called ==="+queueType+","+fileName);
			
			// 添加数据后,查询获取当前数量
			int size = 0;
			String dataString = null;
			Cursor myCursor = myDatabase.openCursor(null, null);
			// The walk starts at the pair just inserted and moves through the later duplicates
			// only. It therefore counts unlocked names sorting at or after fileName, not the whole
			// queue: with "a" and "c" queued, inserting "b" logs size 2 ("b" and "c").
			OperationStatus retVal = myCursor.getSearchBoth(theKey, theData, LockMode.DEFAULT);
			while (retVal == OperationStatus.SUCCESS) {
				dataString = new String(theData.getData(), "UTF-8");
				if(!dataString.endsWith(".lock")){
					size++;
				}
				// 移动下一条游标
				retVal = myCursor.getNextDup(theKey, theData, LockMode.DEFAULT);
			}
			
			log.debug("insertIntoFileQueue is called ==="+queueType+",fileName==="+fileName+",size==="+size);
			
			// Cursors must be closed.
			myCursor.close();
		} catch (UnsupportedEncodingException e) {
			log.error("文件入队列时出现名称字符集转换异常", e);
			log4j2.error(Configure.getInstance().getMessage("file.into.queue.err"));
			throw new Exception(e.getMessage());
		}
	}

	@Override
	public void deleteFileQueue(String queueType) throws UnsupportedEncodingException {
		DatabaseEntry theKey = new DatabaseEntry(queueType.getBytes("UTF-8"));
		// Removes the key together with all of its duplicates, both locked and unlocked names.
		myDatabase.delete(null, theKey);
		log.debug("deleteFileQueue is called by ==="+queueType);
	}

	@Override
	public void deleteOneFileQueue(String queueType, String fileName) throws UnsupportedEncodingException {
		if (StringUtil.isNotEmpty(fileName)) {
			// Only the locked form is deleted, so a file that is queued but not claimed is left in
			// place. When fileName is rejected by StringUtil.isNotEmpty, nothing is done.
			String realFileName = fileName + ".lock";
			DatabaseEntry theKey = new DatabaseEntry(queueType.getBytes("UTF-8"));
			DatabaseEntry theData = new DatabaseEntry(realFileName.getBytes("UTF-8"));
			Cursor myCursor = myDatabase.openCursor(null, null);
			
			OperationStatus status = myCursor.getSearchBoth(theKey, theData, LockMode.DEFAULT);  
			if (status == OperationStatus.SUCCESS && myCursor!=null) {  
				myCursor.delete();
				log.debug("deleteOneFileQueue queueType==="+queueType+",fileName==="+fileName);
			}
			
			// Cursors must be closed.
			myCursor.close();
		}
	}
	
	@Override
	public void deleteOneUnLockFileQueue(String queueType, String fileName) throws UnsupportedEncodingException {
		// Removes the plain, unclaimed pair and leaves any "name.lock" entry in place.
		if (StringUtil.isNotEmpty(fileName)) {
			DatabaseEntry theKey = new DatabaseEntry(queueType.getBytes("UTF-8"));
			DatabaseEntry theData = new DatabaseEntry(fileName.getBytes("UTF-8"));
			Cursor myCursor = myDatabase.openCursor(null, null);
			
			OperationStatus status = myCursor.getSearchBoth(theKey, theData, LockMode.DEFAULT);  
			if (status == OperationStatus.SUCCESS && myCursor!=null) {  
				myCursor.delete();
				log.debug("deleteOneFileQueue queueType==="+queueType+",fileName==="+fileName);
			}
			
			// Cursors must be closed.
			myCursor.close();
		}
	}

	@Override
	public int countFileQueue(String queueType) throws UnsupportedEncodingException {
		DatabaseEntry theKey = new DatabaseEntry(queueType.getBytes("UTF-8"));
		Cursor cursor = myDatabase.openCursor(null, null);
		// 将游标定位到指定关键字
		OperationStatus status = cursor.getSearchKey(theKey, new DatabaseEntry(),LockMode.DEFAULT);
		// 在游标指向的位置，获取重复关键字记录的条数
		// A queue type with no entries leaves the cursor unpositioned and counts 0.
		int size = status == OperationStatus.SUCCESS ? cursor.count() : 0;
		// 关闭游标
		cursor.close();
		
		// Unlike the size logged by insertIntoFileQueue, count() includes ".lock" entries, so
		// claimed files are counted too.
		log.debug("countFileQueue size==="+size);
		return size;
	}

	@Override
	public List<String> getFileQueue(String queueType) throws UnsupportedEncodingException {
		List<String> result = new ArrayList<String>();
		DatabaseEntry theKey = new DatabaseEntry(queueType.getBytes("UTF-8"));
		DatabaseEntry foundData = new DatabaseEntry();
		Cursor myCursor = myDatabase.openCursor(null, null);
		// Asking for a pair based on the key.
		OperationStatus retVal = myCursor.getSearchKey(theKey, foundData, LockMode.DEFAULT);
		String dataString = null;
		// Returns every unclaimed name in sorted order and claims each one before returning it.
		while (retVal == OperationStatus.SUCCESS) {
			dataString = new String(foundData.getData(), "UTF-8");
			// Names already ending in ".lock" have been claimed by an earlier call and are
			// skipped. Returned names never carry the suffix.
			if(!dataString.endsWith(".lock")){
				result.add(dataString);
				
				dataString = dataString + ".lock";
				// 将获取到的文件加锁
				DatabaseEntry newData = new DatabaseEntry(dataString.getBytes("UTF-8"));
				// 删除当前游标指向的键/值对，然后重新指定
				myCursor.delete();
				myCursor.put(theKey, newData);
			}
			
			// 移动下一条游标
			retVal = myCursor.getNextDup(theKey, foundData, LockMode.DEFAULT);
		}
		
		log.debug("getFileQueue queueType==="+queueType+",result==="+result);
		// Cursors must be closed.
		myCursor.close();
		
		return result;
	}

	@Override
	public List<String> getFileQueue(String queueType, int size) throws UnsupportedEncodingException {
		List<String> result = new ArrayList<String>();
		DatabaseEntry theKey = new DatabaseEntry(queueType.getBytes("UTF-8"));
		DatabaseEntry foundData = new DatabaseEntry();
		Cursor myCursor = myDatabase.openCursor(null, null);
		// Asking for a pair based on the key.
		OperationStatus retVal = myCursor.getSearchKey(theKey, foundData, LockMode.DEFAULT);
		String dataString = null;
		while (retVal == OperationStatus.SUCCESS) {
			dataString = new String(foundData.getData(), "UTF-8");
			// 退出判断
			if(size <= 0 || result.size() < size ){
				if(!dataString.endsWith(".lock")){
					result.add(dataString);
					
					dataString = dataString + ".lock";
					// 将获取到的文件加锁
					DatabaseEntry newData = new DatabaseEntry(dataString.getBytes("UTF-8"));
					// 删除当前游标指向的键/值对，然后重新指定
					myCursor.delete();
					// Locking works the same way as in the unlimited overload: delete the current
					// pair, then put the ".lock" form.
					myCursor.put(theKey, newData);
				}
			}else{
				break;
			}
			
			// 移动下一条游标
			retVal = myCursor.getNextDup(theKey, foundData, LockMode.DEFAULT);
		}
		
		log.debug("getFileQueue queueType==="+queueType+",result==="+result);
		// Cursors must be closed.
		myCursor.close();
		
		return result;
	}

	@Override
	public void clearFileQueueLock(String... queueType) throws UnsupportedEncodingException {
		// A null or empty argument list leaves the database untouched.
		if (queueType != null && queueType.length > 0) {
			// One cursor serves every queue type, because getSearchKey repositions it to each key
			// in turn.
			Cursor myCursor = myDatabase.openCursor(null,null);
			for (int i = 0; i < queueType.length; i++) {
				log.debug("clearFileQueueLock queueType==="+queueType[i]);
				DatabaseEntry theKey = new DatabaseEntry(queueType[i].getBytes("UTF-8"));
				DatabaseEntry foundData = new DatabaseEntry();
				// Asking for a pair based on the key.
				OperationStatus retVal = myCursor.getSearchKey(theKey, foundData, LockMode.DEFAULT);
				String dataString = null;
				while (retVal == OperationStatus.SUCCESS) {
					dataString = new String(foundData.getData(), "UTF-8");
					if (dataString.endsWith(".lock")) {
						// Strips only the ".lock" suffix, so "x.lock.txt.lock" becomes
						// "x.lock.txt".
						dataString = dataString.substring(0, dataString.lastIndexOf(".lock"));
						log.debug("clearFileQueueLock fileName==="+dataString);
						
						// 将获取到的文件解锁
						DatabaseEntry newData = new DatabaseEntry(dataString.getBytes("UTF-8"));
						// 删除当前游标指向的键/值对，然后重新指定
						myCursor.delete();
						// The stripped name is put back as a new duplicate under the same key,
						// after the locked pair has been deleted.
						myCursor.put(theKey, newData);
					}
					
					// 移动下一条游标
					retVal = myCursor.getNextDup(theKey, foundData, LockMode.DEFAULT);
				}
			}
			
			// Cursors must be closed.
			myCursor.close();
		}
	}

	@Override
	public void clearOneFileQueueLock(String queueType, String fileName) throws UnsupportedEncodingException {
		// Releases one claimed file. Unlike deleteOneFileQueue, it has no empty-name check.
		Cursor myCursor = myDatabase.openCursor(null, null);
		// Asking for a pair based on the key.	
		DatabaseEntry theKey = new DatabaseEntry(queueType.getBytes("UTF-8"));
		// The lookup needs the exact pair "fileName.lock". If the file is unclaimed or absent,
		// nothing changes, yet the debug line is still logged.
		DatabaseEntry theData = new DatabaseEntry((fileName + ".lock").getBytes("UTF-8"));
		
		OperationStatus retVal = myCursor.getSearchBoth(theKey, theData,LockMode.DEFAULT);
		if (retVal == OperationStatus.SUCCESS) {
			// The locked pair is deleted before the plain name is inserted, so the same file never
			// appears both locked and unlocked because of this call.
			myCursor.delete();
			DatabaseEntry newData = new DatabaseEntry(fileName.getBytes("UTF-8"));
			myCursor.put(theKey, newData);
		}
		
		log.debug("clearOneFileQueueLock queueType==="+queueType+",fileName==="+fileName);
		// Cursors must be closed.
		myCursor.close();
	}
}
