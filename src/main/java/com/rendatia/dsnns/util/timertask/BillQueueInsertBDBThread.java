/*
 * Takes one batch of up to DSNNSConst.QUEUE_SIZE names from the FileQueueManager queue called
 * insertDB. Each name is imported through insertBillInfoToDB, using the part before its first
 * underscore as the file type. After each file, run either deletes the name from the queue or
 * calls clearInsertBDBFileQueueLock for it.
 */
package com.rendatia.dsnns.util.timertask;

import com.rendatia.dsnns.constant.DSNNSConst;
import com.rendatia.dsnns.service.IBillInfoManageService;
import com.rendatia.dsnns.util.Configure;
import com.rendatia.dsnns.util.FileQueueManager;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 *  
 *           功能描述：解析入库处理
 */
public class BillQueueInsertBDBThread implements Runnable {

    /** 日志对象 */
    private Logger log = Logger.getLogger(BillQueueInsertBDBThread.class);
    
    private Logger log4j2 = Logger.getLogger("customerLoger");
    
    private IBillInfoManageService billInfoManage;
    public BillQueueInsertBDBThread(IBillInfoManageService billInfoManage) {
    	this.billInfoManage = billInfoManage;
    }
    
    /**
     * 执行函数
     * 1.获取待入库的单据文件名
     * 2.逐个解析入库
     * 3.成功或出错时从队列删除，否则释放队列锁
     */
	public void run() {
        FileQueueManager fileQueue = FileQueueManager.getInstance();
        List<String> insertDBList = new ArrayList<String>();
        try {
            // If the queue read fails on encoding, the list stays empty and the run does nothing.
            insertDBList = fileQueue.getFileQueue("insertDB", DSNNSConst.QUEUE_SIZE); // 获取待入库文件列表
        } catch (UnsupportedEncodingException e2) {
            log.error(this, e2);
        }
        log.debug("run : FileQueueManager.getInsertDBList===" + insertDBList);
        if (insertDBList != null && insertDBList.size() > 0){
        	long startTime = System.currentTimeMillis();
        	log.debug("run : before insertBillInfoToDB insertDBList.size===" + insertDBList.size() + "*************");
        	  for(String fileName : insertDBList) {
        		  boolean isDelete = false;
        		  // For ABC_001.xml the type is ABC; a name without an underscore makes indexOf
        		  // return -1 and substring throw, which is outside the try and ends the run for
        		  // the rest of the list.
        		  String fileType = fileName.substring(0,fileName.indexOf("_"));
        		  try {
        			  isDelete = billInfoManage.insertBillInfoToDB(fileName,fileType, true);
        		  } catch(Exception e){      
      	                log.error(this,e);
      	                String errMsg = Configure.getInstance().getMessage("bill.save.err");
      	                errMsg = errMsg + "单据文件：" + fileName;
      	                log4j2.error(errMsg);
      	                // Setting isDelete here means an import that throws is removed from the
      	                // queue just like a successful one; only a false return reaches the lock
      	                // release.
      	                isDelete = true;
        		  } finally {
        			  if(isDelete) {
        				  try {
          	                fileQueue.deleteOneDBFileQueue(fileName);
         	              } catch (UnsupportedEncodingException e) {
          	                 log.error(this, e);
          	              }
        			  } else {
        				  try {
          	                fileQueue.clearInsertBDBFileQueueLock(fileName);
         	              } catch (UnsupportedEncodingException e) {
          	                 log.error(this, e);
          	              }
        			  }
        		  }
        	  }
        	  long endTime = System.currentTimeMillis();
        	  log.debug("run : after insertBillInfoToDB " + (endTime-startTime) + "*************");
        } 
    }
}
