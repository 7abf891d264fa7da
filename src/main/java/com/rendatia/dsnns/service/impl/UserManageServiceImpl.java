/*
 * User-management service that passes deletion, lookup by user ID and name, and registration or
 * update of users to the injected IUserManageDao with no checks of its own; the DAO must be set
 * before any call.
 */
package com.rendatia.dsnns.service.impl;

import com.rendatia.dsnns.dao.IUserManageDao;
import com.rendatia.dsnns.exception.DSNNSException;
import com.rendatia.dsnns.service.IUserManageService;

import java.util.List;
import java.util.Map;

/**
 * @Description 用户信息管理服务层对象
 */
public class UserManageServiceImpl implements IUserManageService {
	private IUserManageDao userManageDao;
	public IUserManageDao getUserManageDao() {
		return userManageDao;
	}
	public void setUserManageDao(IUserManageDao userManageDao) {
		this.userManageDao = userManageDao;
	}
	
	public String delUserByID(String userId) throws DSNNSException {
		return userManageDao.delUserByID(userId);
	}

	public List<Map<String, String>> getUserByParam(String userId,String userName) throws DSNNSException {
		return userManageDao.getUserByParam(userId,userName);
	}
	/**
	 * Whether the user is inserted or updated is decided by the DAO from the map's contents.
	 */
	public void registOrUpdateUser(Map<String, String> userDataMap) throws DSNNSException {
		userManageDao.registOrUpdateUser(userDataMap);
	}
}
