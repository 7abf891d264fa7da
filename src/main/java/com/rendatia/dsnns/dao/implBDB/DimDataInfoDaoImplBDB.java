/*
 * Stores one serialized sorted map per dimension type string, using the same store path and the
 * same database names as DeviceManageDaoImplBDB, so both classes read and write one shared key
 * space. init opens the environment, the class catalog and the data store on the first call and
 * keeps them, and each public read or write calls it first. saveDimData replaces the whole record
 * for a type inside a TransactionRunner transaction through the inner worker, and getDimDataByType
 * reads the record back. Failures are logged and rethrown as DSNNSException with a configured
 * message and code "500".
 */
package com.rendatia.dsnns.dao.implBDB;

import com.rendatia.dsnns.constant.PropertiesConst;
import com.rendatia.dsnns.dao.IDimDataInfoDao;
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

public class DimDataInfoDaoImplBDB implements IDimDataInfoDao {

    /**
     * 定义log for log4j
     */
    private static final Log log = LogFactory
            .getLog(DimDataInfoDaoImplBDB.class);

    /**
     * Named log4j logger that gets only the configured error message, while the commons log also
     * gets the exception.
     */
    private Logger log4j2 = Logger.getLogger("customerLoger");
    /**
     * 数据库的句柄
     */
    private Environment env;

    /**
     * 定义数据库
     */
    private Database dimDataDb;

    /**
     * 定义序列化所用的类目录
     */
    private StoredClassCatalog javaCatalog;

    /**
     * 定义存储对应关系的Map
     */
    private StoredMap dimDataMap;

    /*
     * 系统初始化
     */
    public synchronized void init(boolean isReadOnly) {
        // Opened on the first call and kept for the later ones.
        if (dimDataMap != null) {
            // The map is assigned last, so if an earlier step throws, a later call runs the
            // opening steps again.
            return;
        }
        // 初始化数据库参数
        EnvironmentConfig envConfig = new EnvironmentConfig();
        // 支持事务提交
        envConfig.setTransactional(true);
        // 是否创建一个新的数据库
        envConfig.setAllowCreate(true);

        // A lock wait longer than two seconds throws, and the public methods wrap that in a
        // DSNNSException.
        envConfig.setLockTimeout(2000, TimeUnit.MILLISECONDS);

        // 创建并加载数据库
        env = new Environment(new File(PropertiesConst.BDB_PATH), envConfig);

        // 初始化数据库结构
        DatabaseConfig dbConfig = new DatabaseConfig();
        // 支持事务提交
        dbConfig.setTransactional(true);
        dbConfig.setAllowCreate(true);

        // 打开catalog，使数据可以序列化
        Database catalogDb = env.openDatabase(null, "catalog", dbConfig);
        // Serialized records refer to class descriptions stored in the catalog database instead of
        // carrying them.
        javaCatalog = new StoredClassCatalog(catalogDb);

        // 打开存储数据的数据库
        dimDataDb = env.openDatabase(null, "catalog_data_store", dbConfig);

        // Both keys and values are Java-serialized through the catalog; values are bound only as
        // Map, so a read is cast to SortedMap and holds whatever SortedMap the caller saved.
        EntryBinding dimDataKeyBinding = new SerialBinding(javaCatalog,
                String.class);
        EntryBinding dimDataDataBinding = new SerialBinding(javaCatalog,
                Map.class);

        // A writable map with String keys and serialized Map values.
        dimDataMap = new StoredMap(dimDataDb, dimDataKeyBinding,
                dimDataDataBinding, true);
    }

    /**
     * 定义向数据库中插入值的内部类
     */
    private class DimDataDB implements TransactionWorker {
        /** 用来保存dim、data的Map */
        private Map dimDataMapT;
        /** 维度的类型 */
        private String dimDataType;

        /**
         * 构造函数
         * 
         * @param dimDataMap
         * @param dimDataType
         */
        public DimDataDB(Map dimDataMap, String dimDataType) {
            // Keeps the complete map and its type key until the runner calls doWork.
            this.dimDataMapT = dimDataMap;
            this.dimDataType = dimDataType;
        }

        /**
         * 
         * @see TransactionWorker#doWork()
         */
        public void doWork() {
            // 插入值
            addDimData2DB(dimDataMapT, dimDataType);
        }

        /*
         * 执行插入数据库操作
         * 
         * @param dimData 维度和维度值的对应关系
         * 
         * @param dimDataType 维度的类型
         */
        @SuppressWarnings("unchecked")
        private void addDimData2DB(Map dimData, String dimDataType) {
            log.debug("Adding dimDataMap");
            // Overwrites any earlier record for the type as a whole, with no merge: saving {a=1}
            // after {b=2} leaves only {a=1}.
            dimDataMap.put(dimDataType, dimData);
            log.debug("addDimData2DB dimDataType==" + dimDataType
                    + ",dimData==" + dimData);

        }
    }

    /*
     * 系统销毁时执行的操作
     */
    public void destroy() {
        log.debug("destory dimDataInfoDaoImplBDB.............");

        // 关闭数据库连接
        if (dimDataDb != null) {
            // The data store and the catalog are closed before the environment that owns them.
            dimDataDb.close();
        }
        // 关闭纪录关系的标识符
        if (javaCatalog != null) {
            javaCatalog.close();
        }
        // 关闭环境
        if (env != null) {
            // Fetches the internal environment object for the same path and configuration and
            // marks it invalid with a new Error before the handle is closed.
            EnvironmentImpl envImpl = DbEnvPool.getInstance().getEnvironment(
                    new File(PropertiesConst.BDB_PATH), env.getConfig(), false,
                    false, null);
            envImpl.invalidate(new Error());
            env.close();

        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public SortedMap<String, String> getDimDataByType(String dimDataType)
            throws DSNNSException {
        log.debug("getDimDataByType dimDataType=" + dimDataType);
        // Replaced by the lookup below, so a type with no record returns null, not an empty map.
        SortedMap<String, String> rtnMap = new TreeMap<String, String>();
        // 初始化数据库
        try {
            // Not synchronized; the first caller to reach init opens the store for this instance.
            init(true);

            // 获取对应的查询结果
            rtnMap = (SortedMap) dimDataMap.get(dimDataType);
        } catch (DatabaseException e) {
            // Both catch blocks log the exception and rethrow only the configured select message
            // with code "500".
            log.error(this, e);
            log4j2.error(Configure.getInstance().getMessage(
                    "dimData.select.err"));
            throw new DSNNSException(Configure.getInstance().getMessage(
                    "dimData.select.err"), "500");
        } catch (Exception e) {
            log.error(this, e);
            log4j2.error(Configure.getInstance().getMessage(
                    "dimData.select.err"));
            throw new DSNNSException(Configure.getInstance().getMessage(
                    "dimData.select.err"), "500");
        }

        return rtnMap;
    }

    @Override
    public void saveDimData(SortedMap<String, String> dimDataMap,
            String dimDataType) throws DSNNSException {
        try {
            // Nothing is read first: the caller's map becomes the whole new record, so when two
            // saves of one type race, the one that commits last wins.
            init(false);
            // run commits the transaction when doWork returns and aborts it if doWork throws.
            TransactionRunner runner = new TransactionRunner(env);
            // 执行事物工作
            runner.run(new DimDataDB(dimDataMap, dimDataType));

        } catch (DatabaseException e) {
            // The exception is logged, and callers get only the configured save message with code
            // "500".
            log.error(this, e);
            log4j2
                    .error(Configure.getInstance().getMessage(
                            "dimData.save.err"));
            throw new DSNNSException(Configure.getInstance().getMessage(
                    "dimData.save.err"), "500");
        } catch (Exception e) {
            log.error(this, e);
            log4j2
                    .error(Configure.getInstance().getMessage(
                            "dimData.save.err"));
            throw new DSNNSException(Configure.getInstance().getMessage(
                    "dimData.save.err"), "500");
        }
    }
}
