/*
 * Exercises the bill service and data access objects against the Spring context that KpiTestUtil
 * starts. setUpBeforeClass runs once: it fetches the billInfoManage bean and builds a thread pool
 * whose waiting tasks sit in a priority queue ordered by BillQueueInsertBDBComparator rather than
 * by arrival. testBill times a loop that creates 9999 TestThread objects, each holding one file
 * name. testSave and testGet have no @Test annotation, so JUnit does not run them; they write and
 * read bills through the static DAO fields, and printQueryResults drains and closes a Berkeley DB
 * cursor.
 */
package com.rendatia.dsnns.action;

import com.rendatia.dsnns.dao.IDrugBaseInfoDao;
import com.rendatia.dsnns.dao.IDrugInBillStatInfoDao;
import com.rendatia.dsnns.dao.IDrugProduceInfoDao;
import com.rendatia.dsnns.dao.IInWarehouseBillDao;
import com.rendatia.dsnns.dao.IMCodeInfoDao;
import com.rendatia.dsnns.model.DrugInBillStatInfoEntity;
import com.rendatia.dsnns.model.InWarehouseBillEntity;
import com.rendatia.dsnns.model.MCodeInfoEntity;
import com.rendatia.dsnns.service.IBillInfoManageService;
import com.rendatia.dsnns.util.DateUtil;
import com.rendatia.dsnns.util.timertask.BillQueueInsertBDBComparator;
import com.sleepycat.je.DatabaseException;
import com.sleepycat.persist.ForwardCursor;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.ApplicationContext;

public class MyTestDao {

    private static final Log logger = LogFactory.getLog(MyTestDao.class);

    private static ThreadPoolExecutor executor = null;
    private static BlockingQueue<Runnable> priorityQueue = null;
    /**
     * This is the queue's initial capacity only: PriorityBlockingQueue grows as needed, so this
     * value sets no limit on waiting tasks.
     */
    private static int queueSize = 20;
    private static int defaultPoolSize = 5;
    private static int maxPoolSize = 20;
    private static IInWarehouseBillDao dao;
    private static IDrugBaseInfoDao drugDao;
    private static IDrugInBillStatInfoDao drugStatDao;
    private static IDrugProduceInfoDao drugProduceDao;
    private static IMCodeInfoDao mCodeInfoDao;
    private static IBillInfoManageService billInfoManage;
    /**
     * The queue built in setUpBeforeClass calls this on the Runnables waiting in the pool, so it
     * decides which waiting task runs next.
     */
    private static final Comparator billQueueInsertBDBComparator = new BillQueueInsertBDBComparator();

    @BeforeClass
    public static void setUpBeforeClass() throws Exception {
        ApplicationContext context = KpiTestUtil.initEnvironment();
        billInfoManage = (IBillInfoManageService) context.getBean("billInfoManage");

        priorityQueue = new PriorityBlockingQueue(queueSize, billQueueInsertBDBComparator);
        // Because the queue never fills, the pool stays at defaultPoolSize threads, and maxPoolSize
        // and CallerRunsPolicy never apply. Idle threads above the core size would be dropped
        // after 3 seconds.
        executor = new ThreadPoolExecutor(defaultPoolSize, maxPoolSize, 3, java.util.concurrent.TimeUnit.SECONDS, priorityQueue, new ThreadPoolExecutor.CallerRunsPolicy());
    }

    @AfterClass
    public static void tearDownAfterClass() throws Exception {}

    @Test
    public void testBill() {
        List<InWarehouseBillEntity> billsList = new ArrayList<InWarehouseBillEntity>();
        try {
            Date start = new Date();

            // Runs for i = 1 to 9999, giving names test\102_1.xml through test\102_9999.xml; the
            // doubled backslash in the source is a single backslash in the string.
            for (int i = 1; i < 10000; i++) {
                String filename = "test\\102_" + i + ".xml";
                new TestThread(filename);
            }
            // start and end bracket only the object creation done in the loop.
            Date end = new Date();
            System.out.println("start:" + DateUtil.date2String(start, "yyyy-MM-dd HH:mm:ss-ssssss"));
            System.out.println("end:" + DateUtil.date2String(end, "yyyy-MM-dd HH:mm:ss-ssssss"));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Inner, non-static class, so each instance keeps a reference to the enclosing test object;
     * run has an empty body, so each instance only stores its file name.
     */
    public class TestThread implements Runnable {

        String fileName = "";

        public TestThread(String fileNameStr) {
            fileName = fileNameStr;
        }

        @Override
        public void run() {
        }
    }

    public void testSave() throws Exception {
        InWarehouseBillEntity inBillEntity = new InWarehouseBillEntity();
        inBillEntity.setBillNo("2012050900000002");
        inBillEntity.setBillType("103");
        inBillEntity.setActor("actor01");
        inBillEntity.setInPutDate(new Date());
        Set<String> cSet = new HashSet<String>();
        cSet.add("66343144578657902445");
        cSet.add("66343144578657902446");
        List<MCodeInfoEntity> mcodes = new ArrayList<MCodeInfoEntity>();
        // The set holds two distinct IDs, so this runs twice; a HashSet keeps one copy of a
        // repeated ID, which would make the loop shorter.
        for (int i = 0; i < cSet.size(); i++) {
            MCodeInfoEntity m = new MCodeInfoEntity();
        }
        inBillEntity.setUpperCorpOrderID(cSet);
        inBillEntity.setSupplierId("supplier01");
        dao.saveInWarehouseBill(inBillEntity);

        // Looks up the record by the same bill number set above.
        System.out.println(dao.getInWarehouseBillByKey("2012050900000002"));
    }

    public void testGet() throws Exception {
        List<DrugInBillStatInfoEntity> listEntity = null;
        List<DrugInBillStatInfoEntity> list = drugStatDao.getAllStatInfo();
        for (DrugInBillStatInfoEntity sEntity : list) {
            System.out.println(sEntity);
        }
    }

    /**
     * Iterates every entity the cursor yields, prints a blank line after them, and closes the
     * cursor in finally even when printing fails. The caller therefore hands the cursor over and
     * must not use it afterwards.
     */
    public <V> void printQueryResults(ForwardCursor<V> cursor) throws DatabaseException {
        try {
            for (V entity : cursor) {
                System.out.println(entity);
            }
            System.out.println();
        } finally {
            cursor.close();
        }
    }
}
