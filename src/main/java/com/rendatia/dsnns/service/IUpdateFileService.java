/*
 * Declares a lookup of update information for a device type and version, plus two ways to download
 * update files: from a map of file descriptors, or by one file name.
 */
package com.rendatia.dsnns.service;

import cn.mellazo.piats.drug.file.dto.FileInfoDTO;
import cn.mellazo.piats.drug.file.dto.UpdateInfoDTO;

import java.util.Map;

/**
 * 更新文件下载
 *
 *
 */
public interface IUpdateFileService {
	
	public UpdateInfoDTO getUpdateFileInfo(String deviceType, String deviceVersion);
	
	public String downloadUpdateFile(Map<String, FileInfoDTO> updateFileInfo);
	
	public String downloadUpdateFile(String fileName);

}
