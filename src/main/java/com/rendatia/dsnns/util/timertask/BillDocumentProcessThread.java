/*
 * Imports a batch of bill files given in fileNameMap, where each key is a file name and each value
 * is its path. FileUtil.checkFile validates each existing file against the type taken from its
 * name. A valid file is copied to the temp area, renamed to .bak and passed to insertBillInfoToDB;
 * the .bak is then moved to the success or error directory under the original name. An invalid
 * file goes straight to the error directory, and every name is removed from billInDocumentMap
 * afterwards.
 */
package com.rendatia.dsnns.util.timertask;

import com.rendatia.dsnns.constant.PropertiesConst;
import com.rendatia.dsnns.service.IBillInfoManageService;
import com.rendatia.dsnns.util.Configure;
import com.rendatia.dsnns.util.FileCheckErrorHandler;
import com.rendatia.dsnns.util.FileUtil;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;

/**
 *  
           功能描述：处理单据文件导入
 */
public class BillDocumentProcessThread implements Runnable {

    /** 日志对象 */
    private Logger log = Logger.getLogger(BillDocumentProcessThread.class);
    
    /**
     * Logger looked up by the name customerLoger rather than by class; it receives only the
     * configured file.io.err message, while the class logger gets the stack trace.
     */
    private Logger log4j2 = Logger.getLogger("customerLoger");
    
    // 待处理的文件路径
    private Map<String,String> fileNameMap = null;
    /**
     * Only written to: each name is removed from it after its turn in run, so this passed-in map
     * shrinks as the batch is processed.
     */
    private Map<String,String> billInDocumentMap = null;
    
    private IBillInfoManageService billInfoManage;
    
    /**
     * 构造函数
     * 
     */
    public BillDocumentProcessThread(Map<String,String> fileNameMap,Map<String,String> billInDocumentMap,
            IBillInfoManageService billInfoManage) {
        this.fileNameMap = fileNameMap;
        this.billInDocumentMap = billInDocumentMap;
        this.billInfoManage = billInfoManage;
    }
    
    public void run(){
        // Both target directories are created before the loop if missing, and mkdirs also creates
        // any missing parents.
        File errorDocumentPath = new File(PropertiesConst.ERROR_BILL_DOCUMENT_PATH);
        if (!errorDocumentPath.exists()) {
            errorDocumentPath.mkdirs();
        }
        File successDocumentPath = new File(PropertiesConst.SUCCESS_BILL_DOCUMENT_PATH);
        if (!successDocumentPath.exists()) {
        	successDocumentPath.mkdirs();
        }
        for (String fileName : fileNameMap.keySet()) {
            String filePath = fileNameMap.get(fileName);
            log.debug("BillDocumentProcessThread fileName" + fileName);
            log.debug("BillDocumentProcessThread filePath" + filePath);
            try {
                File billFile = new File(filePath);
                if (billFile.exists()) {
                    FileCheckErrorHandler errorhandler = (FileCheckErrorHandler) FileUtil.checkFile(filePath,
                            fileName.split("_")[0]);
                    if (errorhandler == null) {
                        // 如果文件合法拷贝单据到临时区
                        File srcFile = new File(PropertiesConst.FILE_TEMP_AREA_PATH + File.separator + fileName);
                        // Any older copy of the same name in the temp area is removed first; the
                        // temp copy is removed again only when the import fails, so a successful
                        // import leaves it in place.
                        srcFile.delete();
                        FileUtils.copyFile(billFile, srcFile);
                        //备份文件
                        File bakFile = new File(billFile.getAbsolutePath() + ".bak");
                        // The source is renamed to ".bak" before the import starts, so the same
                        // path is not found and picked up again while it is being imported. A
                        // failed rename stops here, before the import, and the file is taken again
                        // on a later pass.
                        if (!billFile.renameTo(bakFile)) {
                            throw new IOException("rename to " + bakFile + " failed");
                        }
                        //导入文件
                            boolean isInsert = false;
                            try {
                            	isInsert = billInfoManage.insertBillInfoToDB(fileName, fileName.split("_")[0],
                    					true);
                            } catch (Exception e) {
                            	 // An exception from the import is logged and leaves isInsert
                            	 // false, so it is handled exactly like a reported failure.
                            	 log.error(e);
                            }
                            if (!isInsert) {//导入失败
                                srcFile.delete();
                                // commons-io moveFile throws if the target name already exists;
                                // that exception reaches the outer catch and the .bak file stays
                                // where it is.
                                FileUtils.moveFile(bakFile, new File(errorDocumentPath + File.separator + fileName));
                            } else {
                                // 如果导入成功 移动到成功目录
                                FileUtils.moveFile(bakFile, new File(successDocumentPath + File.separator + fileName));
                            }
                    } else {// 如果文件异常 备分异常文件
                        try {
                            // The third argument lets commons-io create the error directory if
                            // missing; a failed move is only logged and the file stays in place.
                            FileUtils.moveFileToDirectory(billFile, errorDocumentPath, true);
                        } catch (IOException e) {
                            e.printStackTrace();
                            log.error("", e);
                        }
                    }
                }
            } catch (Exception e) {
                log.error(this, e);
                String errMsg = Configure.getInstance().getMessage("file.io.err");
                log4j2.error(errMsg);
            }
            // Runs for every entry, including files that no longer exist and entries whose
            // processing threw.
            billInDocumentMap.remove(fileName);
        }
    
    }
    
   
}
