package com.rendatia.dsnns.dao;

import com.rendatia.dsnns.exception.DSNNSException;

import java.util.List;
import java.util.Map;

/****************************************************************************
 * 类说明:注册用户信息管理
 ****************************************************************************/
public interface IUserManageDao {

	/**
	 * One call either creates a user or updates an existing one.
	 */
	public void registOrUpdateUser(Map<String, String> userInfoMap)
			throws DSNNSException;

	/**
	 * Finds the user with this id, or every user when it is empty; a given userName must match too.
	 */
	public List<Map<String, String>> getUserByParam(String userId,
			String userName) throws DSNNSException;

	public String delUserByID(String userId) throws DSNNSException;

}
