/*
 * Implements the file queue service by forwarding every call, with the same arguments, to an
 * injected IFileQueueManageDao. Queue storage, locking and encoding errors therefore all come from
 * that DAO. The DAO has to be set through setFileQueueManageDao before any queue method runs.
 * Queues are addressed by name, and single entries by file path.
 */
package com.rendatia.dsnns.service.impl;

import com.rendatia.dsnns.dao.IFileQueueManageDao;
import com.rendatia.dsnns.service.IFileQueueManageService;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class FileQueueManageServiceImpl  implements IFileQueueManageService{
	private IFileQueueManageDao fileQueueManageDao;
	@Override
	public int countFileQueue(String fileQueueName)
			throws UnsupportedEncodingException {
		return fileQueueManageDao.countFileQueue(fileQueueName);
	}

	@Override
	public void deleteFileQueue(String fileQueueName)
			throws UnsupportedEncodingException {
		fileQueueManageDao.deleteFileQueue(fileQueueName);
	}

	@Override
	public void insertIntoFileQueue(String fileQueueName, String filePath)
			throws Exception {
		fileQueueManageDao.insertIntoFileQueue(fileQueueName, filePath);
	}

	@Override
	public List<String> getFileQueue(String fileQueueName)
			throws UnsupportedEncodingException {
		return fileQueueManageDao.getFileQueue(fileQueueName);
	}
	
	/**
	 * The size argument goes to the DAO's sized variant, which decides how many paths come back.
	 */
	@Override
	public List<String> getFileQueue(String fileQueueName,int size)
			throws UnsupportedEncodingException {
		return fileQueueManageDao.getFileQueue(fileQueueName,size);
	}

	public IFileQueueManageDao getFileQueueManageDao() {
		return fileQueueManageDao;
	}

	public void setFileQueueManageDao(IFileQueueManageDao fileQueueManageDao) {
		this.fileQueueManageDao = fileQueueManageDao;
	}

	@Override
	public void deleteOneFileQueue(String fileQueueName, String filePath)
			throws UnsupportedEncodingException {
		fileQueueManageDao.deleteOneFileQueue(fileQueueName,filePath);
	}

	/**
	 * This method and deleteOneFileQueue reach different DAO methods; which lock states each one
	 * removes is decided by the DAO.
	 */
	@Override
	public void deleteOneUnLockFileQueue(String fileQueueName, String filePath)
			throws UnsupportedEncodingException {
		fileQueueManageDao.deleteOneUnLockFileQueue(fileQueueName, filePath);
		
	}
	
	/**
	 * The varargs array is forwarded whole, so the locks of several queues are cleared in one DAO
	 * call.
	 */
	@Override
	public void clearFileQueueLock(String... fileQueueNames)
			throws UnsupportedEncodingException {
		fileQueueManageDao.clearFileQueueLock( fileQueueNames);
		
	}

	@Override
	public void clearOneFileQueueLock(String fileQueueName, String filePath)
			throws UnsupportedEncodingException {
		fileQueueManageDao.clearOneFileQueueLock(fileQueueName, filePath);
		
	}
}
