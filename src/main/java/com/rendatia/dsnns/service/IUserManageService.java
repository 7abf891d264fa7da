package com.rendatia.dsnns.service;

import com.rendatia.dsnns.exception.DSNNSException;

import java.util.List;
import java.util.Map;

/**
 * <p>Title: UserManageService</p>
 * <p>Description: 用户相关管理操作</p>
 *
 */
public interface IUserManageService {
	
	/**
	 * <p>注册或更新用户</p>
	 * 
	 * @param userInfo 用户信息
	 * @throws DSNNSException
	 */
	public void registOrUpdateUser(Map<String, String> userInfo) throws DSNNSException;
	
	/**
	 * <p>根据参数查询用户信息</p>
	 * 
	 * @param userId 用户ID
	 * @param userName 用户名
	 * @return 
	 * @throws DSNNSException
	 */
	public List<Map<String, String>> getUserByParam(String userId, String userName) throws DSNNSException;
	
	/**
	 * <p>根据用户ID删除用户</p>
	 * 
	 * @param userId 用户ID
	 * @return 删除的用户信息
	 * @throws DSNNSException
	 */
	public String delUserByID(String userId) throws DSNNSException;
	
}
