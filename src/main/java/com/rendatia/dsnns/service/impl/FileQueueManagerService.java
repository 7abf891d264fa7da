/*
 * Collects file names in process-wide static lists shared by all callers. Once the ordinary list
 * reaches PropertiesConst.FILE_QUEUE_SIZE, it is handed to the workflow manager for an upload
 * synchronization. Each method returns null for null or empty input and "success" otherwise.
 */
package com.rendatia.dsnns.service.impl;

import com.rendatia.dsnns.constant.PropertiesConst;
import com.rendatia.dsnns.util.SystemServiceLocator;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FileQueueManagerService{
	//文件队列
	private static List<String> fileQueue = new ArrayList<String>();
	
	//优先文件队列
	private static List<String> fileQueuePriority = new ArrayList<String>();
	
    private final static Log log = LogFactory.getLog(FileQueueManagerService.class);
	
	public static String enFileQueue(List<String> fileList) throws Exception{

			if(fileList == null || fileList.size() == 0){
				log.debug("fileList == null || fileList.size() == 0");
				return null;
			}

			int size = fileList.size();
			// Below the threshold, names accumulate across calls. With a threshold of 10, two
			// calls of 6 names each flush all 12 names on the second call.
			for(int i = 0 ; i < size ; i++){
				String fileName = fileList.get(i);
				
				fileQueue.add(fileName);
				
				log.info("File enFileQueue:" + fileName);
			}
			
			//文件数量达到FILE_QUEUE_SIZE个时触发同步
			if(fileQueue.size() >= PropertiesConst.FILE_QUEUE_SIZE){
				
				// The manager is looked up by name on every flush. If the lookup or the
				// synchronization fails, the error is logged and rethrown before the clears, so
				// the queued names remain for the next call.
				try {
					WorkFlowManager workFlowManager = ((WorkFlowManager) SystemServiceLocator.getInstance().getService("workFlowManager"));
			    	workFlowManager.autoSynchronize("UPLOAD", fileQueue);
				} catch (Exception e) {
					log.error(e);
					throw e;
				}
				
				// The names now synchronized leave the static queue, and the caller's list is cleared.
				fileQueue.clear();
				fileList.clear();

			}
			
			return "success";

	}
	
	/**
	 * 优先队列
	 * @param fileList
	 * @return
	 */
	public static String enFileQueuePriority(List<String> fileList){
		
		if(fileList == null || fileList.size() == 0){
			return null;
		}

		int size = fileList.size();
		for(int i = 0 ; i < size ; i++){
			String fileName = fileList.get(i);
			
			fileQueuePriority.add(fileName);
			log.info("File enFileQueuePriority:" + fileName);
		}

		fileQueuePriority.clear();

		return "success";

	}
}
