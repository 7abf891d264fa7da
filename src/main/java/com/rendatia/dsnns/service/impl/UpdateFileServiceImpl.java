/*
 * Client update support: getUpdateFileInfo asks the injected ClientUpdateService for update
 * information by software type and version. The two download methods pass work on to
 * UploadAndDownloadUtil.downloadUpdateFile, giving it either a JSON array of save paths or a
 * single file name, with the other argument null.
 */
package com.rendatia.dsnns.service.impl;

import cn.mellazo.piats.drug.file.dto.FileInfoDTO;
import cn.mellazo.piats.drug.file.dto.UpdateInfoDTO;
import cn.mellazo.piats.drug.file.webservice.ClientUpdateService;

import com.rendatia.dsnns.service.IUpdateFileService;
import com.rendatia.dsnns.util.UploadAndDownloadUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;

import org.apache.log4j.Logger;

/**
 * @Description 客户端升级信息查询和升级文件下载
 */
public class UpdateFileServiceImpl implements IUpdateFileService {
	private Logger log4j = Logger.getLogger(OutWarehouseBillServiceImpl.class);
	
	private ClientUpdateService clientUpdateService;

	public ClientUpdateService getClientUpdateService() {
		return clientUpdateService;
	}

	public void setClientUpdateService(ClientUpdateService clientUpdateService) {
		this.clientUpdateService = clientUpdateService;
	}
	
	public static void main(String[] args) {
	}	
	@Override
	public UpdateInfoDTO getUpdateFileInfo(String softType,String softVersion) {
		
		return clientUpdateService.getUpdateInfo(softType,softVersion);
	}

	@Override
	public String downloadUpdateFile(Map<String, FileInfoDTO> addFile) {
		// A null or empty map returns null without any download.
		if(addFile==null||addFile.size()==0){
			return null;
		}
		List<String> list=new ArrayList<String>();
		// The keys are ignored and only each entry's save path is used; two entries with paths a
		// and b become ["a","b"], in map iteration order.
		for (String key : addFile.keySet()) {
			FileInfoDTO fileInfoDTO=addFile.get(key);
			list.add(fileInfoDTO.getFileSavePath());
		}
		String str = JSONArray.fromObject(list).toString();
		return UploadAndDownloadUtil.downloadUpdateFile(str,null);
		  
	}

	@Override
	public String downloadUpdateFile(String fileName) {
		// Only null is rejected; an empty name is still passed on.
		if(fileName==null){
			log4j.debug("fileName:"+fileName);
			return null;
		}
		return UploadAndDownloadUtil.downloadUpdateFile(null,fileName);
		
	}


}
