/*
 * Stores one serialized record per device type string in a transactional Berkeley DB store, and
 * lets callers read that record, merge entries into it or remove one entry from it. Each public
 * read or write first calls initDao, which opens the environment and binds the store as a
 * StoredMap on the first call and reuses it afterwards. A write reads the current map for the
 * type, changes it in memory, then puts the whole map back through a TransactionRunner and the
 * inner worker. Any failure is logged and rethrown as DSNNSException with a configured message and
 * code "500". destroy closes what initDao opened.
 */
package com.rendatia.dsnns.dao.implBDB;

import com.rendatia.dsnns.constant.PropertiesConst;
import com.rendatia.dsnns.dao.IDeviceManageDao;
import com.rendatia.dsnns.exception.DSNNSException;
import com.rendatia.dsnns.util.Configure;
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
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.log4j.Logger;

/**
 * Keeps one serialized map per device type, keyed by the type string, in the Berkeley DB store
 * under PropertiesConst.BDB_PATH. Every public method opens the environment first, unless it
 * is open already.
 */
public class DeviceManageDaoImplBDB implements IDeviceManageDao {

    /**
     * 定义log for log4j
     */
    private static final Log log = LogFactory
            .getLog(DeviceManageDaoImplBDB.class);

    /**
     * Named log4j logger that receives only the configured error message text, while the commons
     * log above also receives the exception.
     */
    private Logger log4j2 = Logger.getLogger("customerLoger");
    /**
     * 数据库的句柄
     */
    private Environment env;

    /**
     * 定义数据库
     */
    private Database deviceDataDb;

    /**
     * 定义序列化所用的类目录
     */
    private StoredClassCatalog javaCatalog;

    /**
     * 定义存储对应关系的Map
     */
    private StoredMap deviceDataMap;

    /**
     * Opens the environment, the class catalog and the data store, then binds a String key to a
     * serialized Map value. They are opened on the first call and kept for the later ones.
     */
    public synchronized void initDao(boolean isReadOnly) {
        // A non-null map marks a finished setup, because the map is assigned last; if an earlier
        // step throws, the map stays null and the next call runs the opening steps again.
        if (deviceDataMap != null) {
            return;
        }
        // 初始化数据库参数
        EnvironmentConfig envConfig = new EnvironmentConfig();
        // 支持事务提交
        envConfig.setTransactional(true);
        // 是否创建一个新的数据库
        envConfig.setAllowCreate(true);

        // Waiting more than two seconds for a record lock makes the operation throw, which the
        // public methods turn into a DSNNSException.
        envConfig.setLockTimeout(2000, TimeUnit.MILLISECONDS);

        // 创建并加载数据库
        env = new Environment(new File(PropertiesConst.BDB_PATH), envConfig);

        // 初始化数据库结构
        DatabaseConfig dbConfig = new DatabaseConfig();
        // 支持事务提交
        dbConfig.setTransactional(true);
        dbConfig.setAllowCreate(true);
        if (isReadOnly) {
            dbConfig.setReadOnly(true);
        }
        dbConfig.setReadOnly(false);

        // 打开catalog，使数据可以序列化
        Database catalogDb = env.openDatabase(null, "catalog", dbConfig);
        // Class descriptions of serialized objects go into the catalog database, so each stored
        // record refers to its class instead of carrying the full description.
        javaCatalog = new StoredClassCatalog(catalogDb);

        // 打开存储数据的数据库
        deviceDataDb = env.openDatabase(null, "catalog_data_store", dbConfig);

        // Keys and values are both Java-serialized through the catalog; values are bound only as
        // Map, so readers cast the result to SortedMap, which holds for the TreeMap values this
        // class writes.
        EntryBinding deviceDataKeyBinding = new SerialBinding(javaCatalog,
                String.class);
        EntryBinding deviceDataDataBinding = new SerialBinding(javaCatalog,
                Map.class);

        // The last argument allows writes; a put made while a TransactionRunner is running joins
        // that runner's transaction.
        deviceDataMap = new StoredMap(deviceDataDb, deviceDataKeyBinding,
                deviceDataDataBinding, true);
    }

    /**
     * 定义向数据库中插入值的内部类
     */
    private class DeviceDataDB implements TransactionWorker {
        /** 用来保存设备信息的Map */
        private Map deviceDataMapT;
        /** 设备的类型 */
        private String deviceDataType;

        /**
         * 构造函数
         * 
         * @param deviceDataMap
         * @param deviceDataType
         */
        public DeviceDataDB(Map deviceDataMap, String deviceDataType) {
            // Holds the complete map to write and its type key until the runner calls doWork.
            this.deviceDataMapT = deviceDataMap;
            this.deviceDataType = deviceDataType;
        }

        /**
         * 
         * @see TransactionWorker#doWork()
         */
        public void doWork() {
            // 插入值
            addDeviceData2DB(deviceDataMapT, deviceDataType);
        }

        /*
         * 执行插入数据库操作
         * 
         * @param deviceData 设备信息
         * 
         * @param deviceDataType 设备的类型
         */
        @SuppressWarnings("unchecked")
        private void addDeviceData2DB(Map deviceData, String deviceDataType) {
            // Replaces the whole record for the type with the given map, so entries missing from
            // it are gone from the store once the runner commits.
            deviceDataMap.put(deviceDataType, deviceData);
            log.info("Adding deviceDataMap:" + deviceData);

        }
    }

    /*
     * 系统销毁时执行的操作
     */
    public void destroy() {
        log.debug("destory DeviceManageDaoImplBDB.............");

        // 关闭数据库连接
        if (deviceDataDb != null) {
            // The data store and the catalog are closed before the environment that owns them.
            deviceDataDb.close();
        }
        // 关闭纪录关系的标识符
        if (javaCatalog != null) {
            javaCatalog.close();
        }
        // 关闭环境
        if (env != null) {
            // Looks up the internal environment object for the same path and configuration and
            // marks it invalid with a new Error before the handle is closed.
            EnvironmentImpl envImpl = DbEnvPool.getInstance().getEnvironment(
                    new File(PropertiesConst.BDB_PATH), env.getConfig(), false,
                    false, null);
            envImpl.invalidate(new Error());
            env.close();

        }
    }

    /*
     * 根据设备类型获得对应的设备信息
     * 
     * @param deviceType 设备类型
     * 
     * @return SortedMap
     */
    @Override
    @SuppressWarnings("unchecked")
    public SortedMap<String, String> getDeviceByType(String deviceType)
            throws DSNNSException {
        // This empty map is replaced by the lookup below, so a type with no record returns null
        // rather than an empty map.
        SortedMap<String, String> rtnMap = new TreeMap<String, String>();
        // 初始化数据库
        try {
            // Not synchronized, so reads can run alongside registDevice and delDeviceByType;
            // whichever call reaches initDao first opens the store.
            initDao(true);

            // 获取对应的查询结果
            rtnMap = (SortedMap) deviceDataMap.get(deviceType);

        } catch (DatabaseException e) {
            // Both catch blocks do the same: the exception goes to the commons log, the configured
            // select message goes to the named logger, and callers see only that message with code
            // "500".
            log.error(this, e);
            log4j2.error(Configure.getInstance().getMessage(
                    "deviceData.select.err"));
            throw new DSNNSException(Configure.getInstance().getMessage(
                    "deviceData.select.err"), "500");
        } catch (Exception e) {
            log.error(this, e);
            log4j2.error(Configure.getInstance().getMessage(
                    "deviceData.select.err"));
            throw new DSNNSException(Configure.getInstance().getMessage(
                    "deviceData.select.err"), "500");
        }
        return rtnMap;
    }

    /*
     * 登记设备信息
     * 
     * @param dataMap 要存储的设备信息
     * 
     * @param deviceType 设备类型
     */
    @Override
    @SuppressWarnings("unchecked")
    public synchronized void registDevice(SortedMap<String, String> dataMap,
            String deviceType) throws DSNNSException {
        try {
            // Synchronized like delDeviceByType, so on this instance two writers cannot interleave
            // their read, change and write-back of a type's map; the read itself happens before
            // the transaction starts.
            initDao(false);
            // 获得对应的设备信息
            SortedMap<String, String> rtnMap = (SortedMap) deviceDataMap
                    .get(deviceType);
            // 如果原来没有，新增相关纪录
            if (rtnMap == null) {
                // For a new type, dataMap {x=1} becomes the record {x=1}; for a stored {a=1, b=2},
                // dataMap {b=9, c=3} gives {a=1, b=9, c=3}, since putAll overwrites matching keys
                // and keeps the rest.
                rtnMap = new TreeMap<String, String>();

            }
            // 更新设备信息
            rtnMap.putAll(dataMap);
            // 获取事物提交器
            TransactionRunner runner = new TransactionRunner(env);
            // 执行事物工作
            runner.run(new DeviceDataDB(rtnMap, deviceType));
        } catch (DatabaseException e) {
            // The exception is logged, and callers get only the configured save message with code
            // "500".
            log.error(this, e);
            log4j2.error(Configure.getInstance().getMessage(
                    "deviceData.save.err"));
            throw new DSNNSException(Configure.getInstance().getMessage(
                    "deviceData.save.err"), "500");

        } catch (Exception e) {
            log.error(this, e);
            log4j2.error(Configure.getInstance().getMessage(
                    "deviceData.save.err"));
            throw new DSNNSException(Configure.getInstance().getMessage(
                    "deviceData.save.err"), "500");
        }

    }

    /*
     * 删除单独设备
     * 
     * @param deviceId 设备Id
     * 
     * @param deviceType 设备类型
     */
    @Override
    @SuppressWarnings("unchecked")
    public synchronized String delDeviceByType(String deviceId, String deviceType)
            throws DSNNSException {
        // If the type has no record, rtnMap is null and remove throws a NullPointerException,
        // which the last catch turns into a DSNNSException with the delete message; an absent
        // deviceId leaves the map unchanged, but it is still written back.
        try {
            initDao(false);
            // 获得对应的设备信息
            SortedMap<String, String> rtnMap = (SortedMap) deviceDataMap
                    .get(deviceType);
            // 删除纪录
            rtnMap.remove(deviceId);
            // 获取事物提交器
            TransactionRunner runner = new TransactionRunner(env);
            // 执行事物工作
            runner.run(new DeviceDataDB(rtnMap, deviceType));
        } catch (DatabaseException e) {
            log.error(this, e);
            log4j2.error(Configure.getInstance()
                    .getMessage("deviceData.del.err"));
            throw new DSNNSException(Configure.getInstance().getMessage(
                    "deviceData.del.err"), "500");
        } catch (Exception e) {
            log.error(this, e);
            log4j2.error(Configure.getInstance()
                    .getMessage("deviceData.del.err"));
            throw new DSNNSException(Configure.getInstance().getMessage(
                    "deviceData.del.err"), "500");
        }
        // Reached only after the runner commits the write-back; every failure leaves through a
        // DSNNSException instead.
        return "success";
    }

}
