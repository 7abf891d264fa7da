/*
 * Runs once per pushed task for one file type. It first retries saving every file left in
 * FILE_UPPER_OUT_BILL_UNSAVE through saveDownloadFiles, deleting each one that saves. It then
 * downloads from the center: getDimData for the DimData type, otherwise downloadResource for each
 * name in the type's download queue, or once with a null name when that queue is empty.
 */
package com.rendatia.dsnns.util.timertask;

import com.rendatia.dsnns.constant.DSNNSConst;
import com.rendatia.dsnns.constant.PropertiesConst;
import com.rendatia.dsnns.exception.DSNNSException;
import com.rendatia.dsnns.service.IBaseInfoManageService;
import com.rendatia.dsnns.service.IClientAndCenterInteractionService;
import com.rendatia.dsnns.util.FileQueueManager;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.log4j.Logger;

/**
 *  
 *           功能描述：中心资源下载处理
 */
public class ResourceCenterDownloadThread implements Runnable {

    /** 日志对象 */
    private Logger log = Logger.getLogger(ResourceCenterDownloadThread.class);
    
    private IClientAndCenterInteractionService clientAndCenterInteractionService;
    
    
    // 定义产品或基础资料管理接口
    private IBaseInfoManageService baseInfoManageService;
    
    /** 定义下载文件类型 */
    private String fileType;
    
    /**
     * 构造函数
     * @param clientAndCenterInteractionService 数据接口层
     * @param baseInfoManageService 基础资料管理接口
     * @param fileType 文件类型
     */
    public ResourceCenterDownloadThread(IClientAndCenterInteractionService clientAndCenterInteractionService,
    		IBaseInfoManageService baseInfoManageService, String fileType) {
        this.clientAndCenterInteractionService = clientAndCenterInteractionService;
        this.baseInfoManageService = baseInfoManageService;
        this.fileType = fileType;
    }

    public void run() {
        try {
        	
        	//先处理未入库的上级单据文件，以确保文件取过来后立即解析入库。
        	String rootPath = PropertiesConst.FILE_UPPER_OUT_BILL_UNSAVE;
        	// listFiles returns null when the directory is missing or is not a directory, and that
        	// case skips the retry loop.
        	File[] upperBillFiles = new File(rootPath).listFiles();
        	String fileName;
        	boolean isSaveSuccess;
        	if(upperBillFiles != null && upperBillFiles.length > 0) {
        		for(File upperBillFile:upperBillFiles) {
        			fileName = upperBillFile.getName();
        			log.debug("run :downloadResource before parse and insert into BDB!");
        			try {
        			   isSaveSuccess = baseInfoManageService.saveDownloadFiles(fileName, rootPath + File.separator);
        			   if (isSaveSuccess) {// 插入数据库成功 清除文件 
        				   log.debug("run :downloadResource parse success but not insert into BDB!");
        				   // A file whose save returns false or throws stays in the directory, so
        				   // the next run lists and retries it.
        				   new File(rootPath + File.separator + fileName).delete();
        			   }
        			} catch (Exception e) {
        				e.printStackTrace();
        			}
        	  	}
        	}
        	
            // Matched without regard to case, so dimdata or DIMDATA also take this branch.
            if ("DimData".equalsIgnoreCase(fileType)) {
                clientAndCenterInteractionService.getDimData();// 下载维度数据
            } else {
                // The queue name is the type plus Download: for type X it reads the queue
                // XDownload.
                List<String> goOnDownloadList = FileQueueManager.getInstance().getFileQueue(fileType + "Download",
                        DSNNSConst.QUEUE_SIZE);
                if (goOnDownloadList != null && goOnDownloadList.size() > 0) {
                    for (String tempFileName : goOnDownloadList) {
                        clientAndCenterInteractionService.downloadResource(fileType, tempFileName);
                    }
                } else
                    clientAndCenterInteractionService.downloadResource(fileType, null);   
            }
        } catch (DSNNSException e) {
            // A DSNNSException or encoding error from any step ends the run after printing; other
            // runtime exceptions are not caught here.
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
