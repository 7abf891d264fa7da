/*
 * Reads up to DSNNSConst.QUEUE_SIZE names from each of the uploadCenter and unCompleteUp queues.
 * When at least one list has entries, it hands both lists to uploadBillInfoToCenter in one call.
 */
package com.rendatia.dsnns.util.timertask;

import com.rendatia.dsnns.constant.DSNNSConst;
import com.rendatia.dsnns.service.IBillInfoManageService;
import com.rendatia.dsnns.util.FileQueueManager;

import java.util.List;

import org.apache.log4j.Logger;

/**
 *  
 *           功能描述：单据上传中心处理
 */
public class BillQueueUploadCenterThread implements Runnable {

    /** 日志对象 */
    private Logger log = Logger.getLogger(BillQueueUploadCenterThread.class);
    
    private IBillInfoManageService billInfoManage;
    public BillQueueUploadCenterThread(IBillInfoManageService billInfoManage) {
    	this.billInfoManage = billInfoManage;
    }
    
    /**
     * 执行函数
     * 1.获取待上传中心的文件列表
     * 2.获取未上传完成的文件列表
     * 3.有待处理文件时上传到中心
     */
	public void run() {
		try {
			FileQueueManager fileQueue = FileQueueManager.getInstance();
			List<String> uploadCenterList = fileQueue.getFileQueue(
					"uploadCenter", DSNNSConst.QUEUE_SIZE);// 获取待传送中心的文件列表
			log.debug("run : FileQueueManager.uploadCenterList==="
					+ uploadCenterList);
			List<String> unDoneZipFileList = fileQueue.getFileQueue(
					"unCompleteUp", DSNNSConst.QUEUE_SIZE);// 获取未上传完成的文件列表
			log.debug("run : FileQueueManager.unDoneZipFileList==="
					+ unDoneZipFileList);
			// Either list may still be null or empty when the other has entries; both are passed
			// as they are.
			if ((uploadCenterList != null && uploadCenterList.size() > 0)
					|| (unDoneZipFileList != null && unDoneZipFileList.size() != 0)) {
				billInfoManage.uploadBillInfoToCenter(
						uploadCenterList, unDoneZipFileList);
			}
		} catch (Exception e) {// 异常处理
			// Any exception, including one from the queue reads, ends this run after logging.
			log.error(e.getMessage(), e);
		}
	}
}
