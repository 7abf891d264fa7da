/*
 * Declares one call that saves downloaded files from an MD5 file name and a file path.
 */
package com.rendatia.dsnns.service;

public interface IBaseInfoManageService {
	
	public boolean saveDownloadFiles(String md5FileName, String md5FilePath) throws Exception;
	
}
