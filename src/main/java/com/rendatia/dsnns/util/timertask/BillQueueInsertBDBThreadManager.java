/*
 * Lazily creates a single manager that owns a static thread pool; each push wraps the given
 * service in a new BillQueueInsertBDBThread and hands it to that pool.
 */
package com.rendatia.dsnns.util.timertask;

import com.rendatia.dsnns.service.IBillInfoManageService;

import java.util.Comparator;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 *  
 *           功能描述 解析入库线程管理类
 */
public class BillQueueInsertBDBThreadManager {
	private static BillQueueInsertBDBThreadManager threadManager = null; // 定义单例实例
	/**
	 * Returns 0 for every pair, so the priority queue imposes no order among waiting tasks.
	 */
	private static final Comparator billQueueInsertBDBComparator = new BillQueueInsertBDBComparator(); // 定义任务比较类
	/**
	 * Only the initial capacity: PriorityBlockingQueue grows without bound, so no task is refused
	 * for lack of space.
	 */
	private static int queueSize = 50; // 定义队列初始容量
	private static int defaultPoolSize = 50; // 定义线程池初始线程数
	/**
	 * A ThreadPoolExecutor adds threads above the core size only when its queue refuses a task,
	 * which this unbounded queue does not; here core and maximum are both 50.
	 */
	private static int maxPoolSize = 50; // 定义线程池最大线程数
	private static ThreadPoolExecutor executor = null; // 定义线程池执行类
	private BlockingQueue<Runnable> priorityQueue = null; // 定义阻塞队列

	/**
	 * 私构造函数
	 */
	private BillQueueInsertBDBThreadManager() {
		// 定义PriorityBlockingQueue的队列
		priorityQueue = new PriorityBlockingQueue<Runnable>(queueSize, billQueueInsertBDBComparator);
		// 定义线程池
		executor = new ThreadPoolExecutor(defaultPoolSize, maxPoolSize, 3, TimeUnit.SECONDS, priorityQueue,
				new ThreadPoolExecutor.AbortPolicy());
	}

	/**
	 * 获取管理类实例
	 */
	public static synchronized BillQueueInsertBDBThreadManager getInstance() {
		// 当实例为null时创建该实例
		if (threadManager == null)
			threadManager = new BillQueueInsertBDBThreadManager();
		return threadManager; // 返回该实例
	}

	/**
	 * 向线程池提交解析入库任务
	 * 
	 * @param billInfoManage 单据管理接口
	 */
	public synchronized void pushBillQueueInsertBDBTask(
			IBillInfoManageService billInfoManage) {
		try {
			BillQueueInsertBDBThread billInsertIntoBDB = new BillQueueInsertBDBThread(billInfoManage);
			/* 调用线程开始执行 */
			executor.execute(billInsertIntoBDB);
		} catch (Exception e) { // 异常处理
			// A rejection, such as after the pool is shut down, is printed and the task is
			// dropped.
			e.printStackTrace();
		}
	}

}
