/*
 * Lazily creates one manager that owns a static thread pool. Each push builds a
 * ResourceCenterDownloadThread from the two services and the file type and submits it, so
 * downloads for several types can run at the same time on separate pool threads.
 */
package com.rendatia.dsnns.util.timertask;

import com.rendatia.dsnns.service.IBaseInfoManageService;
import com.rendatia.dsnns.service.IClientAndCenterInteractionService;

import java.util.Comparator;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

/**
 *  
 *           功能描述 下载文件管理类
 */
public class ResourceCenterDownloadThreadManager {

    /** 日志对象 */
    private Logger log = Logger.getLogger(ResourceCenterDownloadThreadManager.class);
	private static ResourceCenterDownloadThreadManager threadManager = null; // 定义下载文件管理类
	/**
	 * Returns 0 for every pair, so queued download tasks have no order among themselves.
	 */
	private static final Comparator resourceCenterDownloadComparator = new ResourceCenterDownloadComparator(); // 定义下载文件的比较类
	/**
	 * Initial capacity only; the queue grows as needed.
	 */
	private static int queueSize = 20; // 定义队列初始容量
	/**
	 * Because the queue is unbounded, at most these 5 threads run: a sixth concurrent push waits
	 * in the queue rather than starting one of the 20 allowed by maxPoolSize.
	 */
	private static int defaultPoolSize = 5; // 定义线程池初始线程数
	private static int maxPoolSize = 20; // 定义线程池最大线程数
	/**
	 * Static, set once by the private constructor under the synchronized getInstance.
	 */
	private static ThreadPoolExecutor executor = null; // 定义线程池执行类
	private BlockingQueue<Runnable> priorityQueue = null; // 定义阻塞队列

	/**
	 * 私构造函数
	 */
	private ResourceCenterDownloadThreadManager() {
		// 定义PriorityBlockingQueue的队列
		priorityQueue = new PriorityBlockingQueue<Runnable>(queueSize, resourceCenterDownloadComparator);
		// 定义线程池
		executor = new ThreadPoolExecutor(defaultPoolSize, maxPoolSize, 3, TimeUnit.SECONDS, priorityQueue,
				new ThreadPoolExecutor.AbortPolicy());
	}

	/**
	 * 获取文件下载管理类实例
	 */
	public static synchronized ResourceCenterDownloadThreadManager getInstance() {
		// 当实例为null时创建该实例
		if (threadManager == null)
			threadManager = new ResourceCenterDownloadThreadManager();
		return threadManager; // 返回该实例
	}

	/**
	 * 向线程池提交下载任务
	 * @param clientAndCenterInteractionService 数据接口层
	 * @param baseInfoManageService 基础资料管理接口
	 * @param fileType 文件类型
	 */
	public synchronized void pushResourceTask(
			IClientAndCenterInteractionService clientAndCenterInteractionService, IBaseInfoManageService  baseInfoManageService, String fileType) {
		try {
			ResourceCenterDownloadThread resourceCenterDownload = new ResourceCenterDownloadThread(
					clientAndCenterInteractionService, baseInfoManageService, fileType);
			/* 调用线程开始执行 */
			executor.execute(resourceCenterDownload);
		} catch (Exception e) { // 异常处理
			// A rejected or failed submission is only printed, and the caller is not told.
			e.printStackTrace();
		}
	}

}
