package com.rendatia.dsnns.util;

import com.rendatia.dsnns.service.IFileQueueManageService;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * 文件队列集中管理器
 */
public class FileQueueManager {
	/**
	 * Single access point for the persistent file queues. Each queue is named by a fixed string,
	 * and every public operation passes that name on to the service bean.
	 */
	private Logger log = Logger.getLogger(FileQueueManager.class);
	private static FileQueueManager fileQueueManager = null;
	
	private static IFileQueueManageService fileQueueManageService;
	
	private FileQueueManager(){
		try{
			// When this lookup fails, the error is logged and the service stays null; getInstance
			// then builds the instance again, so the lookup is repeated on the next call.
			fileQueueManageService=(IFileQueueManageService)(SystemServiceLocator.getInstance()).getService("fileQueueManageService");
		}catch(Exception e){
			log.error("spring管理的bean名称为fileQueueManageService的对象获取异常！",e);
		}
	}
	
	/**
	 * 获取当前客户端唯一的文件队列管理器实例
	 * @return FileQueueManager 文件队列管理器实例
	 */
	public static synchronized FileQueueManager getInstance(){
		// The check and the construction run inside a synchronized method, so once the service is
		// found only one instance is ever built, even under concurrent first calls.
		if(fileQueueManager==null || fileQueueManageService==null){
			fileQueueManager = new FileQueueManager();
		}
		return fileQueueManager;
	}
	
	/**
	 * 向上传未完成队列插入一条记录
	 * @param fileName
	 * @throws Exception 
	 */
	public synchronized void pushUnCompleteUpFileQueue(String fileName) throws Exception{
		// Uses the same queue name as the delete and lock-clear methods below. Changing the
		// literal in only one place would leave records that can no longer be reached.
		fileQueueManageService.insertIntoFileQueue("unCompleteUp", fileName);
	}	
	
	/**
	 * 清空上传未完成队列
	 * @throws UnsupportedEncodingException 
	 */
	public synchronized void deleteUnCompleteUpFileQueue() throws UnsupportedEncodingException{
		fileQueueManageService.deleteFileQueue("unCompleteUp");
	}
	
	/**
	 * 清空上传未完成队列的一条记录
	 * @param fileName
	 * @throws UnsupportedEncodingException 
	 */
	public synchronized void deleteOneUnCompleteUpFileQueue(String fileName) throws UnsupportedEncodingException{
		fileQueueManageService.deleteOneFileQueue("unCompleteUp",fileName);
	}
	
	/**
	 * 清空上传未完成队列的一条未锁定的记录
	 * @param fileName
	 * @throws UnsupportedEncodingException 
	 */
	public synchronized void delOneUnCompUpUnLockFileQueue(String fileName) throws UnsupportedEncodingException{
		// Unlike deleteOneUnCompleteUpFileQueue, this removes the record only when it holds no
		// lock flag.
		fileQueueManageService.deleteOneUnLockFileQueue("unCompleteUp",fileName);
	}
	
	/**
	 * 向数据入库队列插入一条记录
	 * @param fileName
	 * @throws Exception 
	 */
	public synchronized void pushDBFileQueue(String fileName) throws Exception{
		fileQueueManageService.insertIntoFileQueue("insertDB", fileName);
	}
	
	/**
	 * 向上传队列插入一条记录
	 * @param fileName
	 * @throws Exception 
	 */
	public synchronized void pushUploadFileQueue(String fileName) throws Exception{
		fileQueueManageService.insertIntoFileQueue("uploadCenter", fileName);
	}
		
	/**
	 * 清空数据入库队列
	 * @throws UnsupportedEncodingException 
	 */
	public synchronized void deleteDBFileQueue() throws UnsupportedEncodingException{
		fileQueueManageService.deleteFileQueue("insertDB");
	}
	
	/**
	 * 清空数据入库队列的一条记录
	 * @param fileName
	 * @throws UnsupportedEncodingException 
	 */
	public synchronized void deleteOneDBFileQueue(String fileName) throws UnsupportedEncodingException{
		fileQueueManageService.deleteOneFileQueue("insertDB",fileName);
	}
	
	/**
	 * 清空数据上传文件中心队列
	 * @throws UnsupportedEncodingException 
	 */
	public synchronized void deleteUploadFileQueue() throws UnsupportedEncodingException{
		fileQueueManageService.deleteFileQueue("uploadCenter");
	}
	
	/**
	 * 删除数据上传文件中心队列的一条记录
	 * @param fileName
	 * @throws UnsupportedEncodingException 
	 */
	public synchronized void deleteOneUploadFileQueue(String fileName) throws UnsupportedEncodingException{
		fileQueueManageService.deleteOneFileQueue("uploadCenter",fileName);
	}
	
	/**
	 * 获取入口物理文件队列内的文件列表
	 * @param queueType 队列类型
	 * @throws UnsupportedEncodingException 
	 */
	public synchronized List<String> getFileQueue(String queueType) throws UnsupportedEncodingException{
		return fileQueueManageService.getFileQueue(queueType);
	}
	
	/**
	 * 获取入口物理文件队列内指定数量的文件列表
	 * @param queueType 队列类型
	 * @param size 指定返回数量
	 * @return List<String> 查询出的文件名列表
	 * @throws UnsupportedEncodingException 
	 */
	public synchronized List<String> getFileQueue(String queueType,int size) throws UnsupportedEncodingException{
		// The size argument is passed through unchecked. What zero or a negative value returns
		// depends on the service.
		return fileQueueManageService.getFileQueue(queueType,size);
	}
	
	/**
	 * 添加各类下载文件队列记录
	 * @param fileName
	 * @param fileType
	 * @throws Exception 
	 */
	public synchronized void pushDownloadFileQueue(String fileName,String fileType) throws Exception{
		// The queue name is built as fileType plus "Download", so a fileType of "cert" addresses
		// "certDownload". The push and both delete methods must receive the same fileType for this
		// to match.
		fileQueueManageService.insertIntoFileQueue(fileType+"Download", fileName);
	}

	
	/**
	 * 清空所有待下载队列
	 */
	public synchronized void deleteDownloadFileQueue(String fileType) throws UnsupportedEncodingException{
		fileQueueManageService.deleteFileQueue(fileType+"Download");
	}
	
	
	/**
	 * 删除待下载队列中的某条记录
	 * @param fileType 
	 */
	public synchronized void deleteOneDownloadFileQueue(String fileType,String fileName) throws UnsupportedEncodingException{
		fileQueueManageService.deleteOneFileQueue(fileType+"Download",fileName);
	}
	
	/**
	 * 清除指定队列上的lock标记
	 */
	public void clearFileQueueLock(String... queueType) throws UnsupportedEncodingException{
		// This is the only queue operation that is not synchronized. It can therefore run at the
		// same time as other calls on this manager. Passing no arguments hands the service an
		// empty array.
		fileQueueManageService.clearFileQueueLock(queueType);
	}
	
	/**
	 * 清除入库文件队列的lock标记
	 */
	public synchronized void clearInsertBDBFileQueueLock(String fileName) throws UnsupportedEncodingException{
		// Clears the lock on one entry in the "insertDB" queue, leaving its other entries and
		// other queues untouched.
		fileQueueManageService.clearOneFileQueueLock("insertDB", fileName);
	}
	
	/**
	 * 清除一条上传队列上的lock标记
	 */
	public synchronized void clearOneUploadFileQueueLock(String fileName) throws UnsupportedEncodingException{
		fileQueueManageService.clearOneFileQueueLock("uploadCenter", fileName);
	}
	
	/**
	 * 清除一条上传失败队列上的lock标记
	 */
	public synchronized void clearOneUncompleteUploadFileQueueLock(String fileName) throws UnsupportedEncodingException{
		fileQueueManageService.clearOneFileQueueLock("unCompleteUp", fileName);
	}
}
