/*
 * Exports reference data and pre-outbound bills as downloadable files, and accepts bill files that
 * clients upload. A download queries an injected service, turns the results into XML (zipping the
 * pre-outbound set) and streams the file from a client-supplied byte offset. An upload copies the
 * request body into the temporary area. handleUploadedFile then validates an XML file and stores
 * it through the bill manager, or unpacks a zip and queues each file that passes validation.
 * Results return as JSON-like status strings, and the services must be set through the setters
 * before any endpoint that uses them is called.
 */
package com.rendatia.dsnns.webservice.impl;

import com.rendatia.dsnns.constant.PropertiesConst;
import com.rendatia.dsnns.exception.DSNNSException;
import com.rendatia.dsnns.model.CorporationsInfoEntity;
import com.rendatia.dsnns.model.DrugBaseInfoEntity;
import com.rendatia.dsnns.model.PagnationInfo;
import com.rendatia.dsnns.model.UpperCorpOutBillEntity;
import com.rendatia.dsnns.service.IBillInfoManageService;
import com.rendatia.dsnns.service.ICorporationsInfoService;
import com.rendatia.dsnns.service.IDrugBaseInfoService;
import com.rendatia.dsnns.service.IInWarehouseBillService;
import com.rendatia.dsnns.service.IOutWarehouseBillService;
import com.rendatia.dsnns.service.IUpperCorpOutBillService;
import com.rendatia.dsnns.service.impl.TestService;
import com.rendatia.dsnns.util.Configure;
import com.rendatia.dsnns.util.ConstantConfig;
import com.rendatia.dsnns.util.FileCheckErrorHandler;
import com.rendatia.dsnns.util.FileQueueManager;
import com.rendatia.dsnns.util.FileUtil;
import com.rendatia.dsnns.util.JavaBeanToXml;
import com.rendatia.dsnns.util.StringUtil;
import com.rendatia.dsnns.util.SystemServiceLocator;
import com.rendatia.dsnns.util.ZipUtil;
import com.rendatia.dsnns.webservice.IUploadAndDownload;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.ResponseBuilder;
import javax.ws.rs.core.Response.Status;

import net.sf.json.JSONObject;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.ParameterParser;
import org.apache.commons.fileupload.RequestContext;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.apache.commons.fileupload.servlet.ServletRequestContext;
import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;

public class  UploadAndDownloadImpl implements IUploadAndDownload {
    /**
     * log records messages with stack traces; log4j2 is the logger named customerLoger and, in
     * each error path, gets only the short configured message text.
     */
    private Logger log = Logger.getLogger(UploadAndDownloadImpl.class);
    private Logger log4j2 = Logger.getLogger("customerLoger");

    /**
     * Bill manager used to store a validated XML bill and to push bills onto the upload queue; it
     * stays null until its setter is called.
     */
    private IBillInfoManageService billInfoManage;

    /**
     * Services used for downloads (upper-corp out bills, corporations, drug base info) and deletes
     * (in and out warehouse bills); each starts null and gets a value only through its setter
     * below.
     */
    private IInWarehouseBillService inWarehouseBillService = null;
    private IOutWarehouseBillService outWarehouseBillService = null;
    private IUpperCorpOutBillService upperCorpOutBillService = null;
    private ICorporationsInfoService corporationsInfoService = null;
    private IDrugBaseInfoService drugBaseInfoService = null;
    
    /**
     * Builds the export for fileType (matched case-insensitively), then streams it from byte
     * finishedLength so a client can resume a partial download. Every generator call gets the same
     * random UUID as its name stem. Any failure returns 404 with a status string whose code shows
     * the failing branch: 10 pre-outbound, 20 corporations, 30 drug dictionary, 40 dim data, 50
     * unknown type. DSNNSException messages are passed through unchanged.
     */
    @Override
    public Response downloadFile(String fileType, String dateFrom, String dateTo, long finishedLength) {
        
        String filePath = "";
        String tmp = UUID.randomUUID().toString();
        boolean hasErr = false;
        StringBuffer errMsg = new StringBuffer();
        if ("PreStockOut".equalsIgnoreCase(fileType)) {
            Map<String,String> paramMap = new HashMap<String, String>();
            paramMap.put("preOutDateFrom", dateFrom);
            paramMap.put("preOutDateTo", dateTo);
            paramMap.put("gotoPageNum", "1");
            // Requests page 1 with Integer.MAX_VALUE rows per page, so the whole date range comes
            // back in a single page.
            paramMap.put("pageRecorders", Integer.MAX_VALUE+"");
            
            // 查询接口查询
            List<UpperCorpOutBillEntity> list = null;
            try {
                PagnationInfo pageInfo = upperCorpOutBillService.getUpperCorpOutBillByMap(paramMap);
                if (pageInfo != null) {
                    list = (List<UpperCorpOutBillEntity>) pageInfo.getData();
                    if (list != null) {
                        // Each call writes one XML file for one entity; filePath keeps only the
                        // last returned path, which is used below just to locate the shared output
                        // directory.
                        for (UpperCorpOutBillEntity entity : list) {
                            // 生成XML文件
                            filePath = JavaBeanToXml.generatedPreStockOutXml(entity, tmp);
                        }
                        // 生成压缩包
                        if (list.size() > 0) {
                            // Zips the directory holding the generated XML files into a sibling
                            // archive named after the UUID. Example: last path /out/u/x.xml gives
                            // directory /out/u, and the zip becomes /out/<uuid>.zip. The returned
                            // path must use / as its separator for this split. An empty list skips
                            // this and leaves filePath empty.
                            File file = new File(filePath.substring(0, filePath.lastIndexOf("/")));
                            filePath = file.getParent() + "/" + tmp + ".zip";
                            ZipUtil.zip(file.getAbsolutePath(), filePath);
                        }
                    }
                }
            } catch (DSNNSException e) {
                hasErr = true;
                errMsg.append(e.getMessage());
            } catch (Exception e) {
                hasErr = true;
                // Unexpected errors are logged in full, but the client only gets the configured
                // message for this branch with status 10.
                String msg = Configure.getInstance().getMessage("makefile.preBill.err");
                log.error(msg, e);
                log4j2.error(msg);
                errMsg.append("{status:10, errmsg:'").append(msg).append("'}");
            }
        } else if ("Corporations".equalsIgnoreCase(fileType)) {
            // 查询企业信息
            List<CorporationsInfoEntity> corporationsInfoList = null;
            try {
                // A null list skips generation, so filePath stays empty and the caller gets an
                // empty 200 response instead of an error.
                corporationsInfoList = corporationsInfoService.getAll();
                if (corporationsInfoList != null) {
                    // 生成XML文件
                    filePath = JavaBeanToXml.generatedCorporationsXml(corporationsInfoList, tmp);
                }
            } catch(DSNNSException e) {
                hasErr = true;
                errMsg.append(e.getMessage());
            } catch (Exception e) {
                hasErr = true;
                String msg = Configure.getInstance().getMessage("makefile.corporation.err");
                log.error(msg, e);
                log4j2.error(msg);
                errMsg.append("{status:20, errmsg:'").append(msg).append("'}");
            }
        } else if ("ProductsDic".equalsIgnoreCase(fileType)) {
            // 查询药品信息
            List<DrugBaseInfoEntity> drugBaseInfoList = null;
            try {
                drugBaseInfoList = drugBaseInfoService.getAllDrugBaseInfo();
                if (drugBaseInfoList != null) {
                 // 生成XML文件
                    filePath = JavaBeanToXml.generatedProductsDicXml(drugBaseInfoList, tmp);
                }
            } catch (DSNNSException e) {
                hasErr = true;
                errMsg.append(e.getMessage());
            } catch (Exception e) {
                hasErr = true;
                String msg = Configure.getInstance().getMessage("makefile.drugInfo.err");
                log.error(msg, e);
                log4j2.error(msg);
                errMsg.append("{status:30, errmsg:'").append(msg).append("'}");
            }
        } else if ("DimData".equalsIgnoreCase(fileType)) {
            // 生成XML文件
            try {
                // Dim data needs no query; the generator is given only the UUID stem.
                filePath = JavaBeanToXml.generatedDimDataXml(tmp);
            } catch (DSNNSException e) {
                hasErr = true;
                errMsg.append(e.getMessage());
            } catch (Exception e) {
                hasErr = true;
                String msg = Configure.getInstance().getMessage("makefile.dimData.err");
                log.error(msg, e);
                log4j2.error(msg);
                errMsg.append("{status:40, errmsg:'").append(msg).append("'}");
            }
        } else {
            // Any fileType outside the four accepted names gets status 50 and is answered with
            // 404, like the generation failures.
            hasErr = true;
            String msg = Configure.getInstance().getMessage("makefile.type.err");
            log.error(msg);
            log4j2.error(msg);
            errMsg.append("{status:50, errmsg:'").append(msg).append("'}");
        }
        
        if (hasErr) {
            return Response.status(Status.NOT_FOUND).entity(errMsg.toString()).build();
        } else {
            FileStreamingOutput fo = null;
            try {
                // No error but no file (nothing queried or generated) is answered with 200 and
                // Content-Length 0, not 404.
                if (StringUtil.isEmpty(filePath)) {
                    return Response.ok().header("Content-Length", 0).build();
                }
                // The streaming output is built from the path and the resume offset, and
                // Content-Length covers only the remaining part. Example: a 1000-byte file with
                // finishedLength 400 sends Content-Length 600. The attachment name is URL-encoded
                // as UTF-8, so non-ASCII names fit in the header.
                fo = new FileStreamingOutput(filePath, finishedLength);
                long unfinishedlength = fo.getFileSize() - finishedLength;
                return Response.ok(fo).header("Content-Length", unfinishedlength).header("Content-Disposition", "attachment;filename=" + URLEncoder.encode(new File(filePath).getName(), "UTF-8")).build();
            } catch (IOException e) {
                log.error(this, e);
                if (fo != null) {
                    try {
                        fo.close();
                    } catch (IOException e1) {
                        log.error(this, e1);
                    }
                }
            }
        }
        return Response.status(Status.NOT_FOUND).build();
        
    }
    
    /**
     * Receives one raw file in the request body under fileName, processes it through
     * handleUploadedFile and answers HTTP 200 in the normal paths. Success or failure is carried
     * in the statuscode field of the body. The temporary copy is removed in the finally block
     * after processing.
     */
    @Override
    public Response saveOrUploadOneBillFile(String fileName, String operationType, long finishedLength, HttpServletRequest request) {
        
        File file = null;
        FileOutputStream fileOutputStream = null;
        ServletInputStream stream = null;
        StringBuffer msgInfo = new StringBuffer();
        try {
            
            // fileName is joined to the temporary area path, so a name like ../x.xml would resolve
            // outside it; isInTempArea compares canonical paths, and any name that leaves the area
            // is reported as file not found before anything is written.
            file = new File(PropertiesConst.FILE_TEMP_AREA_PATH + "/" + fileName);
            if (!isInTempArea(file)) {
                throw new FileNotFoundException(file.getPath());
            }
            fileOutputStream = new FileOutputStream(file);

            stream = request.getInputStream();
            int read = 0;
            byte[] b = new byte[8192];
            long hasRead = 0; 
            // Copies the body in 8192-byte chunks until read returns -1, flushing after each
            // write.
            while (-1 != (read = stream.read(b))) {
                log.debug("--------------"+ b.length);
                fileOutputStream.write(b, 0, read);
                hasRead += read;
                b = new byte[8192];
                fileOutputStream.flush();
            }
            // Both streams are closed before processing so the file on disk is complete when
            // handleUploadedFile reads it; the finally block closes them again for paths that
            // throw before this point.
            fileOutputStream.close();
            stream.close();
            log.debug("file :" + file.length() + ", contentsize:" + request.getContentLength());
            // handleUploadedFile returns the status string, which becomes the entity of the 200
            // response.
            msgInfo.append(handleUploadedFile(file, fileName, operationType));
            ResponseBuilder builder = Response.status(HttpURLConnection.HTTP_OK);
            log.debug(msgInfo.toString());
            builder.entity(msgInfo.toString());
            return builder.build(); 
        }catch (FileNotFoundException e) {
            log.error(this, e);
            String errMsg = Configure.getInstance().getMessage("file.not.found");
            log4j2.error(errMsg);
            msgInfo.append("{statuscode:100,errmsg:'").append(errMsg).append(" 文件名:").append(file.getName()).append("'}");
            ResponseBuilder builder = Response.status(HttpURLConnection.HTTP_OK);
            log.debug(msgInfo.toString());
            builder.entity(msgInfo.toString());
            return builder.build();
        } catch (IOException e) {
            log.error(this, e);
            String errMsg = Configure.getInstance().getMessage("file.io.err");
            log4j2.error(errMsg);
            msgInfo.append("{statuscode:100,errmsg:'").append(errMsg).append(" 文件名:").append(file.getName()).append("'}");
            ResponseBuilder builder = Response.status(HttpURLConnection.HTTP_OK);
            log.debug(msgInfo.toString());
            builder.entity(msgInfo.toString());
            return builder.build();
        } finally {
            // Runs after handleUploadedFile, so an XML upload is deleted only after it has been
            // stored; for a zip the file is already gone and delete simply returns false. The area
            // check keeps this delete inside the temporary area.
            if (isInTempArea(file)) {
                file.delete();
            }
            // If closing fails here, the return inside finally replaces whatever the try or catch
            // returned with a 200 response carrying the I/O error.
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    log.error(this,e);
                    String errMsg = Configure.getInstance().getMessage("file.io.err");
                    log4j2.error(errMsg);
                    msgInfo.append("{statuscode:100,errmsg:'").append(errMsg).append(" 文件名:").append(file.getName()).append("'}");
                    log.debug(msgInfo.toString());
                    return Response.ok(msgInfo.toString()).build();
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    log.error(this,e);
                    String errMsg = Configure.getInstance().getMessage("file.io.err");
                    log4j2.error(errMsg);
                    msgInfo.append("{statuscode:100,errmsg:'").append(errMsg).append(" 文件名:").append(file.getName()).append("'}");
                    log.debug(msgInfo.toString());
                    return Response.ok(msgInfo.toString()).build();
                }
            }
        }
        
    }
    
    /**
     * <pre>
     * 处理上传的单票xml文件或zip文件
     * xml文件：校验后入库，operationType为upload时再放入上传队列并按配置加密
     * zip文件：解压后逐个校验，校验通过的放入数据库文件队列
     * </pre>
    * @param fileTmp 上传的临时文件
    * @param fileName 文件名
    * @param operationType 操作类型
    * @return 处理结果消息
    */
    private String handleUploadedFile(File fileTmp,String fileName,String operationType) {

        StringBuffer stringbuf = new StringBuffer();
        // The extension test ignores case, so A.XML and b.Zip are both accepted.
        if (fileName.toLowerCase().endsWith(".xml")) {
            // The text before the first underscore is the bill type used for checking the file.
            String fileType = getFileType(fileName);

            log.debug("fileLength:" + fileTmp.length());
            FileCheckErrorHandler errorhandler = (FileCheckErrorHandler) FileUtil.checkFile(fileTmp.getAbsolutePath(),fileType);

            // checkFile returns null when the file passes; otherwise the handler carries the error
            // text reported below.
            if (errorhandler == null) {
                try {
                    // isEncrypt ends true for every operationType except upload (any case); the
                    // prefix before the first underscore is passed as the bill type.
                    boolean isEncrypt = true;//本系统上传加密
                    if("upload".equalsIgnoreCase(operationType)){//外部系统上传不加密
                        isEncrypt = false;
                    }
                    billInfoManage.insertBillInfoToDB(fileName, fileName.split("_")[0], isEncrypt);
                } catch (DSNNSException e) {
                    String errMsg = e.getMessage();
                    // The exception message is read as a JSON object with an errmsg key; only that
                    // text is kept and re-wrapped with the file name.
                    String msg = JSONObject.fromObject(errMsg).getString("errmsg");
                    stringbuf.append("{statuscode:100,errmsg:'").append(msg).append(" 文件名:").append(fileName).append("'}");
                    return stringbuf.toString();
                } catch (Exception e) {
                    log.error(this, e);
                    String errMsg = Configure.getInstance().getMessage("file.save.err");
                    log4j2.error(errMsg);
                    stringbuf.append("{statuscode:100,errmsg:'").append(errMsg).append(" 文件名:").append(fileName).append("'}");
                    return stringbuf.toString();
                }
                
                if("upload".equalsIgnoreCase(operationType)){
                    // 直接入队列上传
                    log.debug("handleUploadedFile upload bill");
                    // The bill is handed over by file name with a null ID. A non-empty return is a
                    // content problem and yields statuscode 100; an empty one means the bill was
                    // queued.
                    String checkContentMsg = billInfoManage.pushBillInfoToQueue(null, fileName, fileName.split("_")[0]);
                    if (StringUtil.isNotEmpty(checkContentMsg)) {
                        stringbuf.append("{statuscode:100,errmsg:'").append(checkContentMsg).append("'}");
                        log.error(checkContentMsg);
                    }else{
                        stringbuf.append("{statuscode:0,errmsg:''}");
                    }
                    //加密这个文件
                    File srcFile = new File(PropertiesConst.FILE_AREA_PATH + "/" + fileName);
                    if (PropertiesConst.ENCRYPT_DECRYPT) {
                        try {
                            FileUtil.sm4Encrypt(srcFile);
                        } catch (IOException e1) {
                            log.error("",e1);
                        }
                    }
                    
                }else{
                    stringbuf.append("{statuscode:0,errmsg:''}");
                }
                
            } else {
                String errMsg = Configure.getInstance().getMessage("file.check.err");
                log4j2.error(errMsg);
                stringbuf.append("{statuscode:100,errmsg:\"").append(errMsg).append(" 文件名:").append(
                                fileName).append(" 错误信息:").append(errorhandler.getMessage()).append("\"}");
            }
        } else if (fileName.toLowerCase().endsWith(".zip")) {
            File unzipFolder = null;
            try {

                // Unpacks into a sibling directory named after the zip without its four-character
                // .zip suffix. Example: batch01.zip in the temporary area unpacks to
                // <temp>/batch01.
                unzipFolder = new File(fileTmp.getParentFile().getAbsoluteFile() + "/"
                                + fileName.substring(0, fileName.length() - 4));
                ZipUtil.unZip(fileTmp.getAbsolutePath(), unzipFolder,false);

                // 每个文件校验后放入数据库文件队列
                File[] subfiles = unzipFolder.listFiles();
                String fileType = "";

                List<String> listErrFileName = new ArrayList<String>();
                long startTime = System.currentTimeMillis();
                log.debug("handleUploadedFile zip fileName===" + fileName + ",size===" + subfiles.length);
                // Files are handled one at a time, so a bad file is recorded and the rest are
                // still processed.
                for (File subfile : subfiles) {
                    // 验证文件内容
                    fileType = getFileType(subfile.getName());
                    try {

                        FileCheckErrorHandler errorhandler = (FileCheckErrorHandler) FileUtil
                                        .checkFile(subfile.getAbsolutePath(), fileType);

                        if (errorhandler == null) {

                            // 入队列
                            FileQueueManager.getInstance().pushDBFileQueue(subfile.getName());

                            // After its name is queued, any same-named file already in the
                            // temporary area is deleted, because moveFile refuses an existing
                            // target; the unpacked file is then moved there.
                            File srcFile = new File(PropertiesConst.FILE_TEMP_AREA_PATH + File.separator + subfile.getName());
                            srcFile.delete();

                            FileUtils.moveFile(subfile, srcFile);
                        } else {
                            // Failures are kept as name:message entries.
                            listErrFileName.add(subfile.getName() + ":" + errorhandler.getMessage());
                        }
                    } catch (Exception e) {
                        log.error(this, e);
                        String errMsg = Configure.getInstance().getMessage("file.io.err");
                        log4j2.error(errMsg);
                        listErrFileName.add(subfile.getName() + ":" + errMsg);
                    }

                }
                long endTime = System.currentTimeMillis();
                log.debug("handleUploadedFile zip fileName===" + fileName + ",size===" + subfiles.length + ",pushDBFileQueue time==="+ (endTime - startTime));
                StringBuffer errFileMsg = new StringBuffer();
                // Any failed entry turns the whole batch into statuscode 200, with the entries
                // joined by semicolons. Example: a.xml and b.xml failing give
                // a.xml:<msg>;b.xml:<msg>;.
                if (listErrFileName.size() != 0) {
                    for (String errFileName : listErrFileName) {
                        errFileMsg.append(errFileName).append(";");
                    }
                    String errMsg = Configure.getInstance().getMessage("file.batch.err");
                    log4j2.error(errMsg);
                    stringbuf.append("{statuscode:200,errmsg:'").append(errMsg).append(" 错误信息:")
                    .append(errFileMsg.toString()).append("'}");
                }else{
                    stringbuf.append("{statuscode:0,errmsg:''}");
                }

            } catch (DSNNSException e) {
                log.error(this,e);
                // DSNNSException messages are appended unchanged as the result.
                stringbuf.append(e.getMessage());
            } catch (IOException e) {
                log.error(this,e);
                String errMsg = Configure.getInstance().getMessage("file.unzip.err");
                log4j2.error(errMsg);
                stringbuf.append("{statuscode:200,errmsg:'").append(errMsg).append("'}");
            }
            // Reached after either catch, so the unpacked directory and the uploaded zip are
            // removed whether the batch succeeded or not.
            if (unzipFolder != null) {
                ZipUtil.deleteDir(unzipFolder.getAbsolutePath());
            }
            fileTmp.delete();
        } else {
            // 非xml或zip文件，后缀名称错误
            fileTmp.delete();
            // Any other extension is rejected with statuscode 200 after the upload is deleted.
            String errMsg = Configure.getInstance().getMessage("file.batch.invalid.err");
            log4j2.error(errMsg);
            log.error(errMsg);
            stringbuf.append("{statuscode:200,errmsg:'").append(errMsg).append("'}");
        }
        return stringbuf.toString();

    }

    /**
     * Returns the text before the first underscore. Example: ABC_001.xml gives ABC; a name with no
     * underscore is returned whole.
     */
    private String getFileType(String fileName) {
        return fileName.split("_")[0];
    }

    /**
     * Tells whether a file lies somewhere below the temporary area. Both paths are made canonical,
     * which resolves .. and links, and then the file's ancestors are walked up to the root looking
     * for the area. Example: with area /data/tmp, /data/tmp/../x.xml becomes /data/x.xml, whose
     * ancestors /data and / never match, so the result is false. The area directory itself does
     * not count as inside, and an IOException while resolving also gives false.
     */
    private boolean isInTempArea(File file) {
        try {
            File base = new File(PropertiesConst.FILE_TEMP_AREA_PATH + "/").getCanonicalFile();
            File parent = file.getCanonicalFile().getParentFile();
            while (parent != null) {
                if (parent.equals(base)) {
                    return true;
                }
                parent = parent.getParentFile();
            }
        } catch (IOException e) {
            log.error(this, e);
        }
        return false;
    }
    
  /* 解析多部份表单请求，把上传的文件写到本地目录
  */
   public Response upLoadOtherImpl( String filename, long finishedlength, HttpServletRequest request) throws UnsupportedEncodingException {
       //处理中文乱码
       request.setCharacterEncoding("UTF-8");
	   
       // Only multipart requests are parsed. Any other request, or a multipart one holding only
       // form fields or empty files, still gets 200 with success. Uploaded parts sit in a fixed
       // repository directory during parsing.
       RequestContext requestContext = new ServletRequestContext(request);
       if(ServletFileUpload.isMultipartContent(requestContext)){
           //如果是多部份表单选DiskFileItemFactory
           DiskFileItemFactory factory = new DiskFileItemFactory();
           //设置临时文件的存放位置
           factory.setRepository(new File("c:/tmp/"));
           ServletFileUpload upload = new ServletFileUpload(factory);
           //定义要读取的item集合
           List items = new ArrayList();
           try {
            // A parse failure is answered with a 500 whose body carries the parser's message.
            items = upload.parseRequest(request);
           } catch (FileUploadException e1) {
            System.out.println("文件上传发生错误" + e1.getMessage());
            return Response.serverError().entity("文件上传发生错误" + e1.getMessage()).build();
           }
           Iterator<Object> it = items.iterator();
           while(it.hasNext()){
               FileItem fileItem = (FileItem) it.next();
               //如果是普通表单域
               if(fileItem.isFormField()){
                   //得到输入域的名称
                   System.out.println(fileItem.getFieldName()+"   "+fileItem.getName()+"   "+fileItem.getString("UTF-8")+"   "+getCharSet(fileItem.getContentType()));

               }else{
                   System.out.println(fileItem.getFieldName()+"   "+fileItem.getName()+"   "+fileItem.isInMemory() + "    " + fileItem.getContentType() + "   " + fileItem.getSize()+"   "+getCharSet(fileItem.getContentType()));
                   // Parts with no file name or no bytes are skipped, not rejected.
                   if(fileItem.getName() == null || fileItem.getSize() == 0){
                       System.out.println("文件没有选择 或 文件内容为空");
                       continue;
                   }
                   // getName drops the directory part the client sent, so dir/a.xml is written as
                   // a.xml in the fixed target directory.
                   File fullFile = new File(fileItem.getName());
                   File newFile = new File("c:/temp/" + fullFile.getName());
                   
                   try {
                   // The first part that fails to write stops the loop with a 500 and the
                   // configured save-error message; parts already written stay on disk.
                   fileItem.write(newFile);
                   } catch (Exception e) {
                	   log.error(this, e);
                	   return Response.serverError().entity(Configure.getInstance().getMessage("file.save.err")).build();
                   }
                

               }
           }

       }
       return Response.ok("success").build();
   }
   
   /**
    * 获取字符集
    */
    public String getCharSet(String contentType){
        // Lower-cases parameter names so Charset= and charset= both match. Example: text/xml;
        // charset=UTF-8 gives UTF-8; a content type with no charset gives null.
        ParameterParser parser = new ParameterParser();
        parser.setLowerCaseNames(true);
        Map params = parser.parse(contentType, ';');
        return (String)(params.get("charset"));
    }

    public static void main(String[] args) throws IOException {
    }

    /**
     * billID and billType are parallel semicolon-separated lists; both must be non-empty and have
     * the same number of items, and each pair is pushed to the upload queue. Example: billID 11;12
     * with billType A;B queues (11,A) and then (12,B). Here success is statuscode 200, and any
     * message the manager returns produces statuscode 100.
     */
    @Override
    public String uploadBills(String billID, String billType) {

        StringBuffer rtnMsg = new StringBuffer();
        StringBuffer msgSbf = new StringBuffer();
        try {
            if (StringUtil.isNotEmpty(billType) && StringUtil.isNotEmpty(billID)
                            && billType.split(";").length == billID.split(";").length) {
                // A single ID without a semicolon takes the direct path. split drops trailing
                // empty items, so 11; and A each count as one item and pass the length check.
                if (billID.contains(";")) {
                    String[] billTypes = billType.split(";");
                    String[] billIDs = billID.split(";");
                    for (int i = 0; i < billTypes.length; i++) {
                        // Messages are separated by the four characters \r\n written as escape
                        // text, not by real line breaks.
                        if (StringUtil.isNotEmpty(msgSbf)) {
                            msgSbf.append("\\r\\n");
                        }
                        msgSbf.append(billInfoManage.pushBillInfoToQueue(billIDs[i], null, billTypes[i]));
                    }
                } else {
                    msgSbf.append(billInfoManage.pushBillInfoToQueue(billID, null, billType));
                }
                if (StringUtil.isNotEmpty(msgSbf.toString())) {
                    rtnMsg.append("{statuscode:100,errmsg:\"").append(msgSbf.toString() + "\\r\\n请在单据详情中修改后再上传！")
                                    .append("\"}");
                } else {
                    log.debug("uploadBills success!");
                    rtnMsg.append("{statuscode:200,errmsg:'uploadBills success!'}");
                }
            } else {
                String errMsg = Configure.getInstance().getMessage("bill.submit.param.err");
                log4j2.error(errMsg);
                log.error(errMsg);
                rtnMsg.append("{statuscode:100,errmsg:'").append(errMsg).append("'}");
            }
            
        } catch (Exception e) {
            // Any exception from the queue pushes is reported as statuscode 100 with the
            // configured submit-error message.
            log.error(this, e);
            String errMsg = Configure.getInstance().getMessage("bill.submit.err");
            log4j2.error(errMsg);
            rtnMsg.append("{statuscode:100,errmsg:'").append(errMsg).append("'}");
        }
        return rtnMsg.toString();
    }

    /**
     * Deletes one bill by key and picks the in- or out-warehouse service from the fileEvent entry
     * configured for billType. Example: a type whose fileEvent is StockOut calls
     * delOutWarehouseBillByKey. A fileEvent matching neither name deletes nothing but still
     * returns success. Service errors come back as their DSNNSException message, and other
     * failures as statuscode 200 with the configured delete-error message.
     */
    @Override
    public String deleteFolder(String billID, String billType) {

        StringBuffer msgSbf = new StringBuffer();
        if (StringUtil.isNotEmpty(billID) && StringUtil.isNotEmpty(billType)) {
            try {
                String type = ConstantConfig.FILE_XML_REFLECT.get(billType).get("fileEvent");
                if ("StockIn".equalsIgnoreCase(type)) {
                    inWarehouseBillService.delInWarehouseBillByKey(billID, billType);
                }
                if ("StockOut".equalsIgnoreCase(type)) {
                    outWarehouseBillService.delOutWarehouseBillByKey(billID, billType);

                }
                msgSbf.append("{statuscode:0,errmsg:'success'}");
            } catch (DSNNSException e) {
                log.error(e.getMessage());
                msgSbf.append(e.getMessage());
            } catch (Exception e) {
                log.error(this, e);
                String errMsg = Configure.getInstance().getMessage("file.del.err");
                log4j2.error(errMsg);
                msgSbf.append("{statuscode:200,errmsg:'").append(errMsg).append("'}");
            }
        } else {
            // A missing billID or billType yields a message that names both received values.
            msgSbf.append("statuscode:200,errmsg:'单据主键billID=" + billID + ",单据类型billType=" + billType + "必须传值！'");
        }

        return msgSbf.toString();
    }
    
    /**
     * The setters below are the only places the private service fields get values, so each one
     * must be called before the endpoints that use that service.
     */
    public IBillInfoManageService getBillInfoManage() {
        return billInfoManage;
    }

    public void setBillInfoManage(IBillInfoManageService billInfoManage) {
        this.billInfoManage = billInfoManage;
    }

    public IInWarehouseBillService getInWarehouseBillService() {
        return inWarehouseBillService;
    }

    public void setInWarehouseBillService(IInWarehouseBillService inWarehouseBillService) {
        this.inWarehouseBillService = inWarehouseBillService;
    }

    public IOutWarehouseBillService getOutWarehouseBillService() {
        return outWarehouseBillService;
    }

    public void setOutWarehouseBillService(IOutWarehouseBillService outWarehouseBillService) {
        this.outWarehouseBillService = outWarehouseBillService;
    }

    public IUpperCorpOutBillService getUpperCorpOutBillService() {
        return upperCorpOutBillService;
    }

    public void setUpperCorpOutBillService(IUpperCorpOutBillService upperCorpOutBillService) {
        this.upperCorpOutBillService = upperCorpOutBillService;
    }

    public ICorporationsInfoService getCorporationsInfoService() {
        return corporationsInfoService;
    }

    public void setCorporationsInfoService(ICorporationsInfoService corporationsInfoService) {
        this.corporationsInfoService = corporationsInfoService;
    }

    public IDrugBaseInfoService getDrugBaseInfoService() {
        return drugBaseInfoService;
    }

    public void setDrugBaseInfoService(IDrugBaseInfoService drugBaseInfoService) {
        this.drugBaseInfoService = drugBaseInfoService;
    }

    /**
     * Looks up the service registered as testService, casts it to TestService and calls its
     * makeTestData with size; any failure goes to the caller, because the method declares
     * Exception.
     */
    @Override
    public Response makeTestData(int size) throws Exception {
        ((TestService) SystemServiceLocator.getInstance().getService("testService")).makeTestData(size);
        return Response.ok("makeTestData success").build();
    }

    
    
    
    
}
