package com.rendatia.dsnns.dao;

import java.io.UnsupportedEncodingException;
import java.util.List;

/****************************************************************************
 * 文件缓存队列操作接口
****************************************************************************/
public interface IFileQueueManageDao {
	/**
	 * 创建文件缓存队列
	 * @param queueName 队列名称
	 * @param filePathName 文件的绝对路径
	 * @throws Exception
	 */
	public void insertIntoFileQueue(String queueName,String filePathName) throws Exception;

	/**
	 * 删除已加锁文件缓存队列
	 * @param queueName 队列名称
	 * @throws UnsupportedEncodingException
	 */
	public void deleteFileQueue(String queueName) throws UnsupportedEncodingException;

	/**
	 * 计算文件缓存队列的数目
	 * @param queueName 队列名称
	 * @return int
	 * @throws UnsupportedEncodingException
	 */
	public int countFileQueue(String queueName) throws UnsupportedEncodingException;

	/**
	 * 获取所有文件缓存队列
	 * @param queueName 队列名称
	 * @return 文件缓存队列的list
	 * @throws UnsupportedEncodingException
	 */
	public List<String> getFileQueue(String queueName)
			throws UnsupportedEncodingException;

	/**
	 * 获取缓存队列
	 * @param queueName 队列名称
	 * @param count 获取的数据量
	 * @return 文件缓存队列的list
	 * @throws UnsupportedEncodingException
	 */
	public List<String> getFileQueue(String queueName, int count)
			throws UnsupportedEncodingException;


	/**
	 * 删除单项已加锁缓存队列
	 * @param queueName 队列名称
	 * @param fileName 文件名称
	 * @throws UnsupportedEncodingException
	 */
	public void deleteOneFileQueue(String queueName,String fileName) throws UnsupportedEncodingException;

	/**
	 * 删除单项未被加锁缓存队列
	 * @param queueName 队列名称
	 * @param fileName 文件名称
	 * @throws UnsupportedEncodingException
	 */
	public void deleteOneUnLockFileQueue(String queueName,String fileName) throws UnsupportedEncodingException;

	/**
	 * 清除文件缓存队列
	 * @param queueName 队列名称
	 * @throws UnsupportedEncodingException
	 */
	public void clearFileQueueLock(String... queueName) throws UnsupportedEncodingException;
	
	/**
	 * 清除单项文件缓存队列
	 * @param queueName 队列名称
	 * @param fileName 文件名称
	 * @throws UnsupportedEncodingException
	 */
	public void clearOneFileQueueLock(String queueName,String fileName) throws UnsupportedEncodingException;
	
	
}
