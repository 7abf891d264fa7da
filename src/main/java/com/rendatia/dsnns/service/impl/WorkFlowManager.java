/*
 * Runs a synchronisation chosen by type, matched ignoring case. For "SYNC_RES" it saves three
 * fixed resource files through the base-info service into the temporary file area. "UPLOAD" with a
 * non-empty file queue and "DOWNLOAD" do no work and return "success".
 */
package com.rendatia.dsnns.service.impl;

import com.rendatia.dsnns.constant.PropertiesConst;
import com.rendatia.dsnns.service.IBaseInfoManageService;
import com.rendatia.dsnns.util.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WorkFlowManager {
	private IBaseInfoManageService baseInfoManageService;
	
	/**
	 * 自动同步方法
	 * @param syncType 同步类型  1、上传 UPLOAD    2、下载 DOWNLOAD   3、SYNC_RES 同步基础资源
	 * @param fileQueue 文件路径
	 * @throws Exception
	 */
	public String autoSynchronize(String syncType,List<String> fileQueue) throws Exception{
		// An empty type returns null; a type that matches none of the branches falls through to
		// "success".
		if(StringUtil.isEmpty(syncType)) return null;
		
		//上传类型
		if("UPLOAD".equalsIgnoreCase(syncType)){
			// UPLOAD with a null or empty queue returns null.
			if(fileQueue == null || fileQueue.size() == 0) return null;
			
			boolean uploadStatus = true;
			
           if(uploadStatus){
        	   boolean downloadStatus =true;
        	   
        	   if(downloadStatus){
        		   
         	   }
           } 
			
		}else if("DOWNLOAD".equalsIgnoreCase(syncType)){
			//下载类型暂无处理
		}else if("SYNC_RES".equalsIgnoreCase(syncType)){
			//待同步的基础资源文件
			List<String> fileList = new ArrayList<String>();
			fileList.add("files/Corporations.xml");
			fileList.add("files/ProductsDic.xml");
			fileList.add("files/PreBillTotalData_SampleCorp_300345.xml");
			
			for(String fileName : fileList){
				//保存文件到临时区
				String filePath = PropertiesConst.FILE_TEMP_AREA_PATH + File.separator;
				// An exception from any save stops the loop and propagates, so the files after it
				// are not saved.
				baseInfoManageService.saveDownloadFiles(fileName, filePath);
			}
			return "success";
		}
		
		return "success";
	}
	
	public IBaseInfoManageService getBaseInfoManageService() {
		return baseInfoManageService;
	}
	public void setBaseInfoManageService(IBaseInfoManageService baseInfoManageService) {
		this.baseInfoManageService = baseInfoManageService;
	}
}
