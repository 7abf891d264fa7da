package com.rendatia.dsnns.service;

import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * A queue manage interface to support operate file queue in some business(like relogin or synchronized task manage)
 *
 */
public interface IFileQueueManageService {	
			
	/**
	 * Insert fileName into file queue
	 * 
	 * @param queueName a specific queue name, like used_
	 * @param fileName 
	 * @throws Exception
	 */
    public void insertIntoFileQueue(String queueName, String fileName) throws Exception;
	 
     /**
     * Delete all files in the queue	   
     * 
     * @param queueName
     * @throws UnsupportedEncodingException
     */
    public void deleteFileQueue(String queueName) throws UnsupportedEncodingException;
	   
    /**
     * Delete a specific file in the queue
     * 
     * @param queueName
     * @param fileName the fileName in the queue
     * @throws UnsupportedEncodingException
     */
    public void deleteOneFileQueue(String queueName,String fileName) throws UnsupportedEncodingException;
    
    /**
     * Delete a specific file in the un-locked queue
     * 
     * @param queueName
     * @param fileName the fileName in the queue
     * @throws UnsupportedEncodingException
     */
    public void deleteOneUnLockFileQueue(String queueName,String fileName) throws UnsupportedEncodingException;
	
    /**
     * Count file in a file queue
     * 
     * @param queueName
     * @return
     * @throws UnsupportedEncodingException
     */
	public int countFileQueue(String queueName) throws UnsupportedEncodingException;
	
    /**
     * Get all file in a file queue
     * 
     * @param queueName
     * @return
     * @throws UnsupportedEncodingException
     */
	public List<String> getFileQueue(String queueName) throws UnsupportedEncodingException;
	
	/**
     * Get specific number of files in a file queue
     * 
     * @param queueName
     * @param count count of records you need,and if count <= 0, it means you need all of the records in the queue
     * @return
     * @throws UnsupportedEncodingException
     */
	public List<String> getFileQueue(String queueName, int count) throws UnsupportedEncodingException; 
	
	/**
     * Clear the locked file in a file queue
     * 
     * @param queueNames
	 * @throws UnsupportedEncodingException 
     */
	public void clearFileQueueLock(String ... queueNames) throws UnsupportedEncodingException;
	
	/**
     * Clear the specific locked file in a file queue
     * 
	 * @param queueName
	 * @param fileName
	 * @throws UnsupportedEncodingException  
     */
	public void clearOneFileQueueLock(String queueName, String fileName) throws UnsupportedEncodingException; 
	
}
