package com.rendatia.dsnns.service;

/**
 * Returns the exception log file's contents as a String array.
 */
public interface ILogService {
	
	/**
	 * 读取错误信息文件内容
	 * 
	 * @return 错误信息内容
	 */
	public String[] queryExceptionLog();

}
