/*
 * Lazily creates one manager that owns a static thread pool and submits a new
 * BillQueueUploadCenterThread for the given service on each push. It has the same structure as the
 * insert manager, but with a smaller pool.
 */
package com.rendatia.dsnns.util.timertask;

import com.rendatia.dsnns.service.IBillInfoManageService;

import java.util.Comparator;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

/**
 *  
 *           功能描述 单据上传中心线程管理类
 */
public class BillQueueUploadCenterThreadManager {

    /** 日志对象 */
    private Logger log = Logger.getLogger(BillQueueUploadCenterThreadManager.class);
	private static BillQueueUploadCenterThreadManager threadManager = null; // 定义单例实例
	/**
	 * Returns 0 for every pair, so waiting upload tasks are not ordered.
	 */
	private static final Comparator billQueueUploadCenterComparator = new BillQueueUploadCenterComparator(); // 定义任务比较类
	private static int queueSize = 20; // 定义队列初始容量
	/**
	 * With the unbounded PriorityBlockingQueue the pool stays at these 5 threads: a sixth pushed
	 * task waits in the queue, and the maxPoolSize of 20 is not reached.
	 */
	private static int defaultPoolSize = 5; // 定义线程池初始线程数
	private static int maxPoolSize = 20; // 定义线程池最大线程数
	/**
	 * Static, but assigned in the private constructor; the synchronized getInstance makes that
	 * happen once.
	 */
	private static ThreadPoolExecutor executor = null; // 定义线程池执行类
	private BlockingQueue<Runnable> priorityQueue = null; // 定义阻塞队列

	/**
	 * 私构造函数
	 */
	private BillQueueUploadCenterThreadManager() {
		// 定义PriorityBlockingQueue的队列
		priorityQueue = new PriorityBlockingQueue<Runnable>(queueSize, billQueueUploadCenterComparator);
		// 定义线程池
		executor = new ThreadPoolExecutor(defaultPoolSize, maxPoolSize, 3, TimeUnit.SECONDS, priorityQueue,
				new ThreadPoolExecutor.AbortPolicy());
	}

	/**
	 * 获取管理类实例
	 */
	public static synchronized BillQueueUploadCenterThreadManager getInstance() {
		// 当实例为null时创建该实例
		if (threadManager == null)
			threadManager = new BillQueueUploadCenterThreadManager();
		return threadManager; // 返回该实例
	}

	/**
	 * 向线程池提交上传中心任务
	 * 
	 * @param billInfoManage 单据管理接口
	 */
	public synchronized void pushBillQueueUploadCenterTask(
			IBillInfoManageService billInfoManage) {
		try {
			BillQueueUploadCenterThread billUploadCenter = new BillQueueUploadCenterThread(billInfoManage);
			/* 调用线程开始执行 */
			executor.execute(billUploadCenter);
		} catch (Exception e) { // 异常处理
			// A rejection, such as after shutdown, is printed and the task is lost.
			e.printStackTrace();
		}
	}

}
