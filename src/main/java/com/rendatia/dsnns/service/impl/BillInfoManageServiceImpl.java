/*
 * Stock-in and stock-out bills travel from parsed bill files to the database, then to a local
 * upload queue, and finally to a central server as zipped packages. insertBillInfoToDB parses a
 * file in the temp area, saves the first bill it holds, and moves the file into the file area.
 * pushBillInfoToQueue validates the stored bill and queues an entry of the form billID_fileName.
 * uploadBillInfoToCenter first resends unfinished packages queued as zipPath#partIndex, then
 * copies newly queued files into a fresh temp folder, zips it, and hands it to doUpload. doUpload
 * reads the server's JSON reply, then updates or deletes each bill record and prunes both
 * FileQueueManager queues.
 */
package com.rendatia.dsnns.service.impl;

import com.rendatia.dsnns.constant.PropertiesConst;
import com.rendatia.dsnns.exception.DSNNSException;
import com.rendatia.dsnns.exception.DSNNSRequestInterceptor;
import com.rendatia.dsnns.model.CorporationsInfoEntity;
import com.rendatia.dsnns.model.FileDataDocument;
import com.rendatia.dsnns.model.FileDataEvent;
import com.rendatia.dsnns.model.InWarehouseBillEntity;
import com.rendatia.dsnns.model.MCodeInBillInfo;
import com.rendatia.dsnns.model.OutWarehouseBillEntity;
import com.rendatia.dsnns.service.IBillInfoManageService;
import com.rendatia.dsnns.service.IClientAndCenterInteractionService;
import com.rendatia.dsnns.service.ICorporationsInfoService;
import com.rendatia.dsnns.service.IDrugInBillStatInfoService;
import com.rendatia.dsnns.service.IInWarehouseBillService;
import com.rendatia.dsnns.service.IOutWarehouseBillService;
import com.rendatia.dsnns.util.CheckIDUtil;
import com.rendatia.dsnns.util.Configure;
import com.rendatia.dsnns.util.ConstantConfig;
import com.rendatia.dsnns.util.DateUtil;
import com.rendatia.dsnns.util.FileQueueManager;
import com.rendatia.dsnns.util.FileUtil;
import com.rendatia.dsnns.util.StringUtil;
import com.rendatia.dsnns.util.UploadAndDownloadUtil;
import com.rendatia.dsnns.util.ZipUtil;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.sf.json.JSONObject;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;
import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipFile;

/**
 * All five collaborating services arrive through the setters at the end of the class and none is
 * created here, so each must be set before any method that uses it runs.
 */
public class BillInfoManageServiceImpl implements IBillInfoManageService
{
	/**
	 * Carries debug traces and stack traces for this class.
	 */
	private Logger log4j = Logger.getLogger(BillInfoManageServiceImpl.class);
	
	/**
	 * The named logger that receives the readable messages looked up through Configure, kept apart
	 * from the class's debug output.
	 */
	private Logger log4j2 = Logger.getLogger("customerLoger");
		
	/**
	 * 入库单信息处理service
	 */
	private IInWarehouseBillService inWarehouseBillService;
	
	/**
	 * 出库单信息处理service
	 */
	private IOutWarehouseBillService outWarehouseBillService;
	
	/**
	 * 疫苗入库单信息处理service
	 */
	private IDrugInBillStatInfoService drugInBillStatInfoService;
	
	/**
	 * 终端与中心交互service
	 */
	private IClientAndCenterInteractionService clientAndCenterInteractionService;
	
	/**
	 * 药企信息处理service
	 */
	private ICorporationsInfoService corporationsInfoService;
	
	/**
	 * 把单据存入数据库
	 */
	@Override
	public boolean insertBillInfoToDB(String fileName, String fileType, boolean isEncrypt)
	{
		// Starts as true, so both a parse failure and an empty event list return true without
		// touching the database.
		boolean isDelete = true;
		
		// Input files are read from the temp area and leave it only through the move at the end of
		// the method.
		String filePath = PropertiesConst.FILE_TEMP_AREA_PATH + File.separator + fileName;
		
		FileDataDocument billDoc;
		try
		{
			billDoc = FileUtil.parseBill(filePath, fileType);
		}
		catch (Exception e1)
		{
			// A file that cannot be parsed stays in the temp area, neither encrypted nor moved.
			e1.printStackTrace();
			return isDelete;
		}
		
		// A null document skips saving but still falls through to encryption and the move into the
		// file area.
		if(billDoc != null)
		{
			List<FileDataEvent> billEventList = billDoc.getEventList();
			
			// An empty event list returns early, so the file is not moved either.
			if (billEventList == null || billEventList.size() == 0)
			{
				log4j.debug("billEventList is null or billEventList size is 0");
				return isDelete;
			}
			
			// Only the first event is saved, and any later events in the same file are ignored.
			FileDataEvent billEvent = billEventList.get(0);
			// fileType must have an entry in FILE_XML_REFLECT, because the result of that lookup
			// is dereferenced without a check.
			String fileEvent = ConstantConfig.FILE_XML_REFLECT.get(fileType).get("fileEvent");
			//　不删除
			isDelete = false;
			
			// An event name other than StockIn or StockOut saves nothing, yet the file is still
			// moved.
			if("StockIn".equals(fileEvent))
			{
				InWarehouseBillEntity inBillEntity = billEvent.getInWareHouseBill();
				//保存数据文件名称
				inBillEntity.setDataFileName(fileName);				
				// The stored file name is what pushBillInfoToQueue later reads back to build the
				// queue entry.
				inBillEntity.setProcessStatus(PropertiesConst.STATUS_SAVE);

				//保存入库单到数据库						
				log4j.debug("insertBillInfoToDB StockIn saveInWarehouseBill");
				// This call passes true, while every status update elsewhere in the class passes
				// false for the same argument.
				inWarehouseBillService.saveInWarehouseBill(inBillEntity, true);				
				
			}
			else if ("StockOut".equals(fileEvent))
			{
				OutWarehouseBillEntity outBillEntity = billEvent.getOutWareHouseBill();
				//保存数据文件名称
				outBillEntity.setDataFileName(fileName);	
				outBillEntity.setProcessStatus(PropertiesConst.STATUS_SAVE);
				
				//保存出库单到数据库		
				log4j.debug("insertBillInfoToDB StockOut saveOutWarehouseBill");
				outWarehouseBillService.saveOutWarehouseBill(outBillEntity, true);
			}
			//删除
			isDelete = true;
		}
		
		// 对原始文件进行加密保存
		File srcFile = new File(filePath);
		// Encryption runs only when both the caller's flag and the global switch are on; an
		// IOException returns false and leaves the file unmoved in the temp area.
		if (isEncrypt && PropertiesConst.ENCRYPT_DECRYPT) 
		{
			try
			{
				FileUtil.sm4Encrypt(srcFile);
			}
			catch (IOException e)
			{
				log4j.error("", e);
				return false;
			}
		}
		// commons-io moveFile refuses to overwrite an existing destination, so any older file of
		// the same name is deleted first.
		File targetFile = new File(PropertiesConst.FILE_AREA_PATH + "/" + fileName);
		targetFile.delete();
		try
		{
			// A failed move is only logged and does not change the returned value.
			FileUtils.moveFile(srcFile, targetFile);
		}
		catch (IOException e)
		{
			log4j.error(this, e);
			String errMsg = Configure.getInstance().getMessage(
					"file.tempIO.err");
			log4j2.error(errMsg);
		}
		
		return isDelete;
	}

	/**
	 * 把单据上传到中心
	 */
	@Override
	public void uploadBillInfoToCenter(List<String> fileNameList, List<String> unDoneZipFileList)
	{
		// 临时文件夹名称
		String tmpFileName = StringUtil.getUuid();
		// Each call gets its own UUID-named folder under the temp area to gather copies, and that
		// folder's name also names the resulting zip.
		log4j.debug("uploadBillInfoToCenter  tmpFileName===" + tmpFileName);
		// 单据文件存放路径
		String filePath = PropertiesConst.FILE_AREA_PATH + File.separator;
		// 临时文件夹路径
		String tempFilePath = PropertiesConst.FILE_TEMP_AREA_PATH + File.separator + tmpFileName;

		// 文件处理结果
		Map<String, List<String>> billMap = null;
		// 是否有错误
		boolean hasErr = false;
		// Every exception from this method is caught by the handler at its end and only logged.
		try
		{
			
			// Unfinished packages go out before any new bills are packed; each entry is a zip
			// path, a '#', and the part index the server last reported.
			if (unDoneZipFileList != null && unDoneZipFileList.size() != 0)
			{
				for(String zipFile : unDoneZipFileList)
				{
					// Keeps only the path, dropping the part index that doUpload appended when it
					// queued the entry.
					String zipFilePath = zipFile.split("#")[0];
					
					// Each resent package gets its own map, so its reply updates only the bills it
					// contains.
					billMap = new HashMap<String, List<String>>();
					// Entry names are decoded as GBK.
					ZipFile zfile = new ZipFile(zipFilePath, "gbk");
			        // Rebuilds the bill list from the zip's entries, because the resend queue
			        // entry holds only the path.
			        Enumeration zList = zfile.getEntries();
			        ZipEntry ze = null;
			        List<String> fileList = null;
			        while(zList.hasMoreElements()){         
			            ze = (ZipEntry)zList.nextElement();
			         
			            //重新梳理放入map
			            String fileName = ze.getName();
			            // The ID is read from the text between the last underscore and the last
			            // dot, and the type from the text before the first underscore; for an
			            // entry named A_B_123.xml, id is 123 and billType is A.
			            String id = fileName.substring(fileName.lastIndexOf("_") + 1, fileName.lastIndexOf("."));
						String billType = fileName.substring(0, fileName.indexOf("_"));
						// Entries whose type has no FILE_XML_REFLECT mapping are left out of the
						// map.
						Map<String, String> billInfo = ConstantConfig.FILE_XML_REFLECT.get(billType);

						if (billInfo != null)
						{
							String fileEvent = billInfo.get("fileEvent");
							
							if (billMap.containsKey(fileEvent))
							{
								fileList = billMap.get(fileEvent);
							}
							else 
							{
								fileList = new ArrayList<String>();
							}
							
							// Prefixing the ID rebuilds the billID_fileName shape of upload queue
							// entries, which doUpload splits at the first underscore.
							fileList.add(id + "_" + fileName);
							billMap.put(fileEvent, fileList);
						}
			        }

			        // 执行上传功能
			        hasErr = doUpload(zipFilePath, billMap, zipFile);
					// Only a clean result deletes the zip and its resend entry; on error the zip
					// stays on disk, and doUpload has already dropped or re-queued the entry.
					if (!hasErr)
					{
						File zip = new File(zipFilePath);
						log4j.debug("uploadBillInfoToCenter before delete zip file [" + zip.getName() + "] from temp directory.");
						zip.delete();
						
						FileQueueManager.getInstance().deleteOneUnCompleteUpFileQueue(zipFile);
						log4j.debug("uploadBillInfoToCenter after delete unComplete file [" + zipFile + "] from file queue.");
					}
				}
			}

			// With no new queue entries the method ends after the resends.
			if (fileNameList == null || fileNameList.size() == 0)
			{
				return;
			}
			
			billMap = new HashMap<String, List<String>>();
			List<String> fileList = null;
			// Each entry has the form billID_realFileName; for 42_TYPE_x.xml, billID is 42,
			// realFileName is TYPE_x.xml and billType is TYPE.
			for (String fileName : fileNameList)
			{
				log4j.debug("uploadBillInfoToCenter queue file name===" + fileName);

				// 获取ID
				String billID = fileName.substring(0, fileName.indexOf("_"));
				// 获取文件名称
				String realFileName = fileName.substring(fileName.indexOf("_") + 1);

				// 获取单据类型
				String billType = realFileName.substring(0, realFileName.indexOf("_"));
				log4j.debug("uploadBillInfoToCenter  file name===" + realFileName + ",billID===" + billID + ",billType===" + billType);
				
				// The type prefix selects the StockIn or StockOut handling through
				// FILE_XML_REFLECT.
				Map<String, String> billInfo = ConstantConfig.FILE_XML_REFLECT.get(billType);

				if (billInfo != null)
				{
					String fileEvent = billInfo.get("fileEvent");
					
					if (billMap.containsKey(fileEvent))
					{
						fileList = billMap.get(fileEvent);
					}
					else 
					{
						fileList = new ArrayList<String>();
					}
					
					// Entries are grouped by event name, matching the keys that doUpload expects
					// in the map.
					fileList.add(fileName);
					billMap.put(fileEvent, fileList);
					
					// The source is the copy that insertBillInfoToDB moved into the file area,
					// found by its bare file name.
					File file = new File(filePath + realFileName);
					File tempFile = new File(tempFilePath + File.separator + realFileName);
						
					// commons-io copyFile creates the UUID folder on the first successful copy.
					try
					{
						// 复制文件
						FileUtils.copyFile(file, tempFile);

						log4j.debug("uploadBillInfoToCenter after copy file to temp diretory from saveFile diretory.");
					}
					catch (IOException ex)
					{
						log4j.debug(ex.getMessage());
						String errMsg = Configure.getInstance().getMessage("file.not.found");
						log4j2.error(errMsg);
						
						// 单据文件操作异常
						if("StockIn".equals(fileEvent))
						{
							// When the copy fails, the bill is marked as an upload error and its
							// entry is removed from the queue, so the next call does not retry it.
							InWarehouseBillEntity bill = inWarehouseBillService.getInWarehouseBillByKey(billID);
							if(bill != null)
							{
								bill.setProcessStatus(PropertiesConst.STATUS_UPLOAD_ERR);
								bill.setProcessMessage("单据文件操作异常：" + realFileName);
								inWarehouseBillService.saveInWarehouseBill(bill, false);
							}
						}
						else if("StockOut".equals(fileEvent))
						{
							OutWarehouseBillEntity bill = outWarehouseBillService.getOutWarehouseBillByKey(billID);
							if(bill != null)
							{
								bill.setProcessStatus(PropertiesConst.STATUS_UPLOAD_ERR);
								bill.setProcessMessage("单据文件操作异常：" + realFileName);
								outWarehouseBillService.saveOutWarehouseBill(bill, false);
							}
						}
						FileQueueManager.getInstance().deleteOneUploadFileQueue(fileName);
					}
				}
				else
				{
					// An entry whose type is unknown is logged and dropped from the queue so it
					// cannot block later calls.
					log4j.error("uploadBillInfoToCenter queue file name===" + fileName + "的类型不存在!");
					FileQueueManager.getInstance().deleteOneUploadFileQueue(fileName);
				}
			}
			
			// listFiles returns null when the folder was never created, meaning no copy succeeded,
			// and then nothing is zipped or sent.
			File[] tempFiles = new File(tempFilePath).listFiles();
			if (tempFiles != null && tempFiles.length > 0)
			{
				// zip压缩
				String zipFile = PropertiesConst.FILE_TEMP_AREA_PATH + File.separator + tmpFileName + ".zip";
				// The package is named after the folder, with a .zip suffix, and sits beside it in
				// the temp area.
				ZipUtil.zip(tempFilePath, zipFile);
				log4j.debug("uploadBillInfoToCenter after zip temp diretory [" + zipFile + "].");

				// 执行上传功能
				hasErr = doUpload(zipFile, billMap, null);
				
				// On error the zip is kept, because doUpload may have queued it as
				// zipPath#partIndex for the resend loop above.
				if (hasErr)
				{
					return;
				}

				File zip = new File(zipFile);
				zip.delete();
				log4j.debug("uploadBillInfoToCenter after delete zip temp diretory .");
			}
		}
		catch (Exception e)
		{
			log4j.error(this, e);
		}

	}
	
	/**
	 * 上传功能
	 * @param zipFile
	 * @param billMap
	 * @throws UnsupportedEncodingException
	 */
	private boolean doUpload(String zipFile, Map<String, List<String>> billMap, String unCompleteZipFile) throws UnsupportedEncodingException
	{
		//客户端检验中心返回消息
		String returnMsg;
		
		// 上传是否有错误
		boolean hasErr = false;
		
		// 单据状态
		String billState = PropertiesConst.STATUS_UPLOAD_ERR;
		// Stays empty unless a failure branch below sets it; it is stored on each bill for
		// failures other than the uploading state.
		String billStateMsg = "";
		 
		
		// The reply is JSON with an integer status and, depending on the case, subcode, detailMsg
		// and partIndex.
		log4j.debug("doUpload before call uploadCenter method.");

		// The call receives the path of the zip to send.
		returnMsg = UploadAndDownloadUtil.uploadToCenterServer(zipFile);

		//json String临时包存放
		JSONObject rtnObject = JSONObject.fromObject(returnMsg);
		log4j.debug("doUpload after call uploadCenter method===" + rtnObject);
		
		
		// 保存检验未通过单据的ID、类型和错误描述
		Map<String, String> checkErrMap = new HashMap<String, String>();
		// 判断是否返回消息不为空
		if (rtnObject != null)
		{
			//返回上传状态
			Object statusObj = rtnObject.get("status");
			//判断上传状态不为空
			if (statusObj != null)
			{
				// status must arrive as an integer, because the cast assumes it; 1 means accepted,
				// 2 carries a subcode, 3 means a file operation failure, and any other value is an
				// upload error.
				Integer status = (Integer) statusObj;
				//上传成功
				if (1 == status)
				{
					billState = PropertiesConst.STATUS_UPLOAD_SUCCESS;
				}
				//返回错误消息
				else if (2 == status)
				{
					Object codeObj = rtnObject.get("subcode");
					if (codeObj != null)
					{
						// Subcode 1 ends the package as an encryption error, subcode 2 accepts it
						// with per-bill check failures, and any other subcode, or no subcode at
						// all, treats the upload as partial.
						Integer subcode = (Integer) codeObj;
						//文件加解密错误
						if(subcode.intValue() == 1)
						{
							billState = PropertiesConst.STATUS_UPLOAD_ERR;
							billStateMsg = "文件加解密错误！";
							if (StringUtil.isNotEmpty(unCompleteZipFile))
							{
								FileQueueManager.getInstance().deleteOneUnCompleteUpFileQueue(unCompleteZipFile);
							}
						}
						//检验未通过，记录错误信息
						else if(subcode.intValue() == 2)
						{
							//获取错误消息
							String detailMsg = (String)rtnObject.get("detailMsg");					
							// detailMsg holds records separated by semicolons, with fields inside
							// each record separated by #$.
							String[] msgArr = detailMsg.split(";");
							if(msgArr != null && msgArr.length > 0)
							{
								for(String errMsg : msgArr)
								{
									// The $ is escaped because split takes a regular expression.
									String[] infoArr = errMsg.split("#\\$");
									// Records with fewer than four fields are skipped; field 0 is
									// the error code, field 2 the bill ID and field 3 the bill
									// type.
									if(infoArr != null && infoArr.length > 3)
									{
										//获取错误单据ID
										String errBillId = infoArr[2];
										//获取错误单据类型
										String errBillType = infoArr[3];
										//获取错误代码
										String errCode = infoArr[0];
										//通过错误代码获取错误描述
										String errStr = getUploadCheckErrInfo(errCode);
										//封装进map，后边update用
										checkErrMap.put(errBillId, errBillType + "#$" + errStr);
									}
								}
							}
							// For example, COMP-BILL-DAO-1019#$x#$42#$T puts T#$单号重复 under key 42,
							// and the package still counts as accepted so that bills without a
							// record can be deleted below.
							billState = PropertiesConst.STATUS_UPLOAD_SUCCESS;
						}
						else
						{
							// Partial upload: the package is re-queued under the part index
							// returned by the server.
							billState = PropertiesConst.STATUS_UPLOADING;
							//编号，方便重传时识别查找
							int partIndex = (Integer)rtnObject.get("partIndex");
							// This is the zipPath#partIndex shape that uploadBillInfoToCenter
							// splits at '#'.
							String qFile = zipFile+"#"+partIndex;
							
							// 把文件放入上传队列
							try
							{
								// The previous entry is removed before the new one is pushed, so
								// the package stays queued under its latest part index only.
								if (StringUtil.isNotEmpty(unCompleteZipFile))
								{
									FileQueueManager.getInstance().deleteOneUnCompleteUpFileQueue(unCompleteZipFile);
								}
								//重新生成非完成重传队列，队列中保存参数为+"#"+partIndex
								FileQueueManager.getInstance().pushUnCompleteUpFileQueue(qFile);
							}
							catch (Exception e)
							{
								// A queue failure turns the result into an upload error, and the
								// bills then store the queue error message.
								log4j.error(this, e);
								
								if (StringUtil.isNotEmpty(unCompleteZipFile))
								{
									FileQueueManager.getInstance().deleteOneUnCompleteUpFileQueue(unCompleteZipFile);
								}
								
								billState = PropertiesConst.STATUS_UPLOAD_ERR;
								billStateMsg = "文件上传队列发生异常！";
							}
							
						}
					}
					else
					{
						// A status of 2 with no subcode follows the same partial-upload path as an
						// unknown subcode.
						billState = PropertiesConst.STATUS_UPLOADING;
						//编号，方便重传时识别查找
						int partIndex = (Integer)rtnObject.get("partIndex");
						String qFile = zipFile+"#"+partIndex;
						
						// 把文件放入上传队列
						try
						{
							if (StringUtil.isNotEmpty(unCompleteZipFile))
							{
								FileQueueManager.getInstance().deleteOneUnCompleteUpFileQueue(unCompleteZipFile);
							}
							//重新生成非完成重传队列，队列中保存参数为+"#"+partIndex
							FileQueueManager.getInstance().pushUnCompleteUpFileQueue(qFile);
						}
						catch (Exception e)
						{
							log4j.error(this, e);
							
							if (StringUtil.isNotEmpty(unCompleteZipFile))
							{
								FileQueueManager.getInstance().deleteOneUnCompleteUpFileQueue(unCompleteZipFile);
							}
							
							billState = PropertiesConst.STATUS_UPLOAD_ERR;
							billStateMsg = "文件上传队列发生异常！";
						}
					}
					// 设置有错误
					// A package the center took with check failures (subcode 2) is done with.
					hasErr = !PropertiesConst.STATUS_UPLOAD_SUCCESS.equals(billState);
				}
				else if (3 == status)
				{
					// Status 3 ends the package as a file operation error and drops any resend
					// entry.
					hasErr = true;
					// 上传状态更新为：文件操作异常
					billState = PropertiesConst.STATUS_UPLOAD_ERR;
					billStateMsg = "文件操作异常！";
					if (StringUtil.isNotEmpty(unCompleteZipFile))
					{
						FileQueueManager.getInstance().deleteOneUnCompleteUpFileQueue(unCompleteZipFile);
					}
				}
				else
				{
					// Any other status value is treated as a general upload error.
					hasErr = true;
					// 上传状态更新为：上传异常
					billState = PropertiesConst.STATUS_UPLOAD_ERR;
					billStateMsg = "上传发生异常！";
					if (StringUtil.isNotEmpty(unCompleteZipFile))
					{
						FileQueueManager.getInstance().deleteOneUnCompleteUpFileQueue(unCompleteZipFile);
					}
				}
			}
			else
			{
				// A reply without a status key is handled the same way as a missing reply.
				hasErr = true;
				// 上传状态更新为：上传异常
				billState = PropertiesConst.STATUS_UPLOAD_ERR;
				billStateMsg = "上传结果异常！";
				if (StringUtil.isNotEmpty(unCompleteZipFile))
				{
					FileQueueManager.getInstance().deleteOneUnCompleteUpFileQueue(unCompleteZipFile);
				}
			}
		}
		else
		{
			// No parsed reply at all: every bill in the package is marked as an upload error.
			hasErr = true;
			// 上传状态更新为：上传异常
			billState = PropertiesConst.STATUS_UPLOAD_ERR;
			billStateMsg = "上传结果异常！";
			if (StringUtil.isNotEmpty(unCompleteZipFile))
			{
				FileQueueManager.getInstance().deleteOneUnCompleteUpFileQueue(unCompleteZipFile);
			}
		}

		// 更新单据状态
		if (billMap != null && billMap.size() > 0)
		{
			// Bills are updated only after the whole reply has been interpreted, so every bill in
			// the package shares one outcome, apart from per-bill check failures.
			log4j.debug("doUpload update bill ===" + billMap + ", state ===" + billState);

			// Keys are the event names StockIn and StockOut, filled in by uploadBillInfoToCenter.
			Set<String> fileEventSet = billMap.keySet();
			Iterator<String> fileEventIt = fileEventSet.iterator();

			while (fileEventIt.hasNext())
			{
				String fileEvent = fileEventIt.next();

				List<String> billInfoList = billMap.get(fileEvent);

				if ("StockIn".equals(fileEvent))
				{
					for (String billInfo : billInfoList)
					{
						// The ID is the text before the first underscore of the billID_fileName
						// entry.
						String billID = billInfo.substring(0, billInfo.indexOf("_"));

						// A bill missing from the database gets no update, but its queue entry is
						// still removed below.
						InWarehouseBillEntity bill = inWarehouseBillService.getInWarehouseBillByKey(billID);

						if (bill != null)
						{
							//成功验收
							if (billState.equals(PropertiesConst.STATUS_UPLOAD_SUCCESS))
							{
								if (checkErrMap.containsKey(billID))
								{
									// A check failure applies only when the bill types match as
									// well; if the ID matches but the type differs, the record is
									// neither changed nor deleted.
									String errBillType = checkErrMap.get(billID).split("#\\$")[0];
									// The limit of -1 keeps a trailing empty description; T#$
									// splits into T and an empty string instead of T alone, so
									// index 1 exists even for error codes with no description.
									String errStr = checkErrMap.get(billID).split("#\\$", -1)[1];
									
									//检验不通过，更改状态
									if(bill.getBillType().equals(errBillType))
									{
										bill.setProcessStatus(PropertiesConst.STATUS_UPLOAD_ERR);
										bill.setProcessMessage(errStr);
										inWarehouseBillService.saveInWarehouseBill(bill, false);
									}
								}
								//检验通过，删除
								else
								{
									inWarehouseBillService.delInWarehouseBillByKey(billID, bill.getBillType());
									log4j.debug("doUpload delete bill ===" + billID);
								}
							}
							else
							{
								// During a partial upload, the retry count is kept in the bill's
								// process message, which pushBillInfoToQueue clears when it queues
								// the bill.
								if (billState.equals(PropertiesConst.STATUS_UPLOADING))
								{
									String processMsg = bill.getProcessMessage();
									if (StringUtil.isEmpty(processMsg))
									{
										// The first partial reply for a bill writes a count of 1.
										processMsg = "已经自动重传1次";
									}
									else
									{
										int index = processMsg.indexOf("次");
										// Reads the single character before 次 and assumes the
										// message is one this branch wrote earlier.
										String retryCountStr = processMsg.substring(index-1, index);
										
										Integer retryCount = Integer.valueOf(retryCountStr);
										retryCount++;
										
										processMsg = "已经自动重传" + retryCount + "次";
										
										// For example, a stored 已经自动重传2次 becomes 3, which is more
										// than 2, so the bill is marked as an error and the
										// package's resend entries are dropped.
										if (retryCount > 2)
										{
											billState = PropertiesConst.STATUS_UPLOAD_ERR;
											processMsg = processMsg + "，请检查后再重新上传！";
											
											hasErr = true;
											if (StringUtil.isNotEmpty(unCompleteZipFile))
											{
												FileQueueManager.getInstance().deleteOneUnCompleteUpFileQueue(unCompleteZipFile);
											}
											// 解锁: drops the entry queued above under this reply's part index
											FileQueueManager.getInstance().delOneUnCompUpUnLockFileQueue(zipFile + "#" + rtnObject.get("partIndex"));
										}
									}
									
									// The incremented count is written back so the next partial
									// reply continues from it.
									bill.setProcessStatus(billState);
									bill.setProcessMessage(processMsg);
									inWarehouseBillService.saveInWarehouseBill(bill, false);
								}
								else
								{
									// Failure states store the reason chosen above; for a plain
									// upload error with no specific reason it is empty.
									bill.setProcessStatus(billState);
									bill.setProcessMessage(billStateMsg);
									inWarehouseBillService.saveInWarehouseBill(bill, false);
								}
							}
						}
						// 把文件从上传队列移除
						FileQueueManager.getInstance().deleteOneUploadFileQueue(billInfo);
						log4j.debug("doUpload delete upload bill file queue===" + billInfo);
					}
				}
				else if ("StockOut".equals(fileEvent))
				{
					// Mirrors the StockIn branch, using the out-warehouse service for lookups,
					// updates and deletes.
					for (String billInfo : billInfoList)
					{
						String billID = billInfo.substring(0, billInfo.indexOf("_"));

						OutWarehouseBillEntity bill = outWarehouseBillService.getOutWarehouseBillByKey(billID);

						if (bill != null)
						{
							//成功验收
							if (billState.equals(PropertiesConst.STATUS_UPLOAD_SUCCESS))
							{
								// The same rule applies here: a matching ID and type mark the bill
								// as failed, a bill with no record is deleted.
								if (checkErrMap.containsKey(billID))
								{
									String errBillType = checkErrMap.get(billID).split("#\\$")[0];
									String errStr = checkErrMap.get(billID).split("#\\$", -1)[1];
									
									//检验不通过，更改状态
									if(bill.getBillType().equals(errBillType))
									{
										bill.setProcessStatus(PropertiesConst.STATUS_UPLOAD_ERR);
										bill.setProcessMessage(errStr);
										outWarehouseBillService.saveOutWarehouseBill(bill, false);
									}
								}
								//检验通过，删除
								else
								{
									log4j.debug("doUpload delete bill ===" + billID);
									outWarehouseBillService.delOutWarehouseBillByKey(billID, bill.getBillType());
								}
							}
							else
							{
								if (billState.equals(PropertiesConst.STATUS_UPLOADING))
								{
									// The retry count is tracked in the process message exactly as
									// in the StockIn branch.
									String processMsg = bill.getProcessMessage();
									if (StringUtil.isEmpty(processMsg))
									{
										processMsg = "已经自动重传1次";
									}
									else
									{
										int index = processMsg.indexOf("次");
										// As above, only the one character before 次 is parsed as
										// the count.
										String retryCountStr = processMsg.substring(index-1, index);
										
										Integer retryCount = Integer.valueOf(retryCountStr);
										retryCount++;
										
										processMsg = "已经自动重传" + retryCount + "次";
										
										// The third partial reply ends the retries for outbound
										// bills as well.
										if (retryCount > 2)
										{
											billState = PropertiesConst.STATUS_UPLOAD_ERR;
											processMsg = processMsg + "，请检查后再重新上传！";
											
											hasErr = true;
											if (StringUtil.isNotEmpty(unCompleteZipFile))
											{
												FileQueueManager.getInstance().deleteOneUnCompleteUpFileQueue(unCompleteZipFile);
											}
											// 解锁: drops the entry queued above under this reply's part index
											FileQueueManager.getInstance().delOneUnCompUpUnLockFileQueue(zipFile + "#" + rtnObject.get("partIndex"));
										}
									}
									
									bill.setProcessStatus(billState);
									bill.setProcessMessage(processMsg);
									outWarehouseBillService.saveOutWarehouseBill(bill, false);
								}
								else
								{
									bill.setProcessStatus(billState);
									bill.setProcessMessage(billStateMsg);
									outWarehouseBillService.saveOutWarehouseBill(bill, false);
								}
							}
						}
						// 把文件从上传队列移除
						FileQueueManager.getInstance().deleteOneUploadFileQueue(billInfo);
						log4j.debug("doUpload delete upload bill file queue===" + billInfo);
					}
				}
			}

			// true tells uploadBillInfoToCenter to keep the zip on disk.
			return hasErr;
		}
		else 
		{
			return hasErr;
		}
	}
	
	/**
	 * 获取错误描述
	 * @param errCode
	 * @return
	 */
	private String getUploadCheckErrInfo(String errCode)
	{
		// Unknown codes give an empty description, which the caller stores as the bill's message.
		String errStr = "";
		
		// Codes are compared ignoring case, and codes not listed here fall through to the empty
		// default.
		if("COMP-BILL-SERVICE-5004".equalsIgnoreCase(errCode))
		{
			errStr = "文件名重复";
		}
		else if("COMP-BILL-SERVICE-5001".equalsIgnoreCase(errCode))
		{
			errStr = "文件保存错误";
		}
		else if("COMP-BILL-DAO-1019".equalsIgnoreCase(errCode))
		{
			errStr = "单号重复";
		}
		else if("COMP-BILL-DAO-1009".equalsIgnoreCase(errCode))
		{
			errStr = "数据库保存异常";
		}
		
		return errStr;
	}

	/**
	 * 验证单据并把单据放入上传队列
	 */
	@Override
	public String pushBillInfoToQueue(String billID, String fileName, String fileType)
	{
		// 加密存放路径　　
		String filePath;
		// 单据验证结果
		String checkRtn;
		// 返回结果
		StringBuffer resultSbf = new StringBuffer();

		try
		{
			// An unsupported fileType produces a message instead of an exception.
			Map<String, String> fileAttributeObj = ConstantConfig.FILE_XML_REFLECT.get(fileType);
			if (fileAttributeObj != null)
			{
				String fileEvent = fileAttributeObj.get("fileEvent");
				// At this stage the bill file is expected in the file area, where
				// insertBillInfoToDB moved it.
				filePath =  PropertiesConst.FILE_AREA_PATH + File.separator + fileName;

				// 入库
				if ("StockIn".equals(fileEvent))
				{
					InWarehouseBillEntity inBill = null;
					// When no ID is given, the file is parsed only to learn the ID of its first
					// bill; the database record is what gets validated.
					if(StringUtil.isEmpty(billID) && StringUtil.isNotEmpty(fileName))
					{
						FileDataDocument billDoc = FileUtil.parseBill(filePath, fileType);

						log4j.debug("pushBillInfoToQueue billDoc==" + billDoc);
						
						if (billDoc != null)
						{
							List<FileDataEvent> billEventList = billDoc.getEventList();
							
							if (billEventList == null || billEventList.size() == 0)
							{
								// An empty event list returns null instead of a message.
								return null;
							}
							
							FileDataEvent billEvent = billEventList.get(0);
							
							inBill = billEvent.getInWareHouseBill();
							
							billID = inBill.getBillID();
						}
					}
					
					// If the document was null, billID keeps its empty value and this lookup
					// decides the outcome.
					inBill = inWarehouseBillService.getInWarehouseBillByKey(billID);

					log4j.debug("pushBillInfoToQueue inBill==" + inBill);

					// 单据存在
					if (inBill != null)
					{
						// 单据内容验证
						checkRtn = checkInBill(inBill);
						
						// The stored data file name replaces the caller's, so the queue entry
						// names the file that is actually in the file area.
						fileName = inBill.getDataFileName();
						
						log4j.debug("pushBillInfoToQueue check inbill message==" + checkRtn);
						// 验证通过，把单据放入上传队列
						if (StringUtil.isEmpty(checkRtn))
						{
							// 修改单据上传状态
							inBill.setProcessStatus(PropertiesConst.STATUS_UPLOADING);
							// Clearing the message resets the retry counter that doUpload keeps in
							// it.
							inBill.setProcessMessage(null);
							
							log4j.debug("pushBillInfoToQueue pushUploadFileQueue==" + billID + "_" + fileName);
							// 把文件放入上传队列
							FileQueueManager.getInstance().pushUploadFileQueue(billID + "_" + fileName);
						}
						// 否则，直接修改状态为失败，并提示错误信息
						else
						{
							inBill.setProcessStatus(PropertiesConst.STATUS_TRANSF_ERR);
							// The check methods join lines with a literal backslash-r-backslash-n
							// text; the stored message gets real line breaks, while the returned
							// text keeps the escaped form.
							inBill.setProcessMessage(checkRtn.replace("\\r\\n", "\r\n") + "\r\n请在单据详情中修改后再上传！");
							
							// A separator is added only after existing text; the same pattern
							// appears wherever messages are appended.
							if (StringUtil.isNotEmpty(resultSbf))
							{
								resultSbf.append("\\r\\n");
							}
							resultSbf.append("-->解析失败。\\r\\n" + checkRtn);
						}

						log4j.debug("pushBillInfoToQueue saveInWarehouseBill==" + inBill);
						// 保存入库单到数据库
						inWarehouseBillService.saveInWarehouseBill(inBill, false);
					}
					// 单据不存在，直接给用户提示
					else
					{
						if (StringUtil.isNotEmpty(resultSbf))
						{
							resultSbf.append("\\r\\n");
						}
						resultSbf.append("单据ID=" + billID + "在库中没有对应的数据，请检查！");
					}
				}
				// 出库
				else if ("StockOut".equals(fileEvent))
				{
					OutWarehouseBillEntity outBill = null;
					
					if(StringUtil.isEmpty(billID) && StringUtil.isNotEmpty(fileName))
					{
						FileDataDocument billDoc = FileUtil.parseBill(filePath, fileType);

						log4j.debug("pushBillInfoToQueue  outbillDoc==" + billDoc);
						
						if (billDoc != null)
						{
							List<FileDataEvent> billEventList = billDoc.getEventList();

							if (billEventList == null || billEventList.size() == 0)
							{
								return null;
							}
							
							FileDataEvent billEvent = billEventList.get(0);
							
							outBill = billEvent.getOutWareHouseBill();
							
							billID = outBill.getBillID();
						}
					}
					
					// 根据单号，获取单据信息
					outBill = outWarehouseBillService.getOutWarehouseBillByKey(billID);

					log4j.debug("pushBillInfoToQueue  outbillDoc==" + outBill);
					
					// 单据存在
					if (outBill != null)
					{
						// 单据内容验证
						checkRtn = checkOutBill(outBill);
						
						fileName = outBill.getDataFileName();
						
						log4j.debug("pushBillInfoToQueue  check outbill message==" + checkRtn);
						// 验证通过，把单据放入上传队列
						if (StringUtil.isEmpty(checkRtn))
						{
							// 修改单据上传状态
							outBill.setProcessStatus(PropertiesConst.STATUS_UPLOADING);
							outBill.setProcessMessage(null);
							
							log4j.debug("pushBillInfoToQueue  pushUploadFileQueue==" + billID + "_" + fileName);
							// 把文件放入上传队列
							FileQueueManager.getInstance().pushUploadFileQueue(billID + "_" + fileName);
						}
						// 否则，直接修改状态为失败，并提示错误信息
						else
						{
							outBill.setProcessStatus(PropertiesConst.STATUS_TRANSF_ERR);
							// Uses the same line-break conversion and user hint as the inbound
							// branch.
							outBill.setProcessMessage(checkRtn.replace("\\r\\n", "\r\n") + "\r\n请在单据详情中修改后再上传！");
							
							if (StringUtil.isNotEmpty(resultSbf))
							{
								resultSbf.append("\\r\\n");
							}
							resultSbf.append("-->解析失败。\\r\\n" + checkRtn);
						}

						log4j.debug("pushBillInfoToQueue  saveOutWarehouseBill==" + outBill);
						// 保存出库单到数据库
						outWarehouseBillService.saveOutWarehouseBill(outBill, false);
					}
					// 不存在，直接给用户提示
					else
					{
						if (StringUtil.isNotEmpty(resultSbf))
						{
							resultSbf.append("\\r\\n");
						}
						resultSbf.append("单据ID=" + billID + "在库中没有对应的数据，请检查！");
					}
				}
				else
				{
					log4j.debug("pushBillInfoToQueue  不是入出库单据！");
					if (StringUtil.isNotEmpty(resultSbf))
					{
						resultSbf.append("\\r\\n");
					}
					resultSbf.append("不是入出库单据！");
				}
				
			}
			else
			{
				log4j.debug("pushBillInfoToQueue  文档类型" + fileType + "不存在,不是系统支持的类型！");
				if (StringUtil.isNotEmpty(resultSbf))
				{
					resultSbf.append("\\r\\n");
				}
				resultSbf.append("文档类型" + fileType + "不存在,不是系统支持的类型！");
			}
		}
		catch (DSNNSException e)
		{
			// Application exceptions return their own message; any other exception returns the
			// configured file.save.err text, and in both cases no status is saved.
			resultSbf.append(e.getMessage());
		}
		catch (Exception e)
		{
			log4j.error(this, e);

			String errMsg = Configure.getInstance().getMessage(
					"file.save.err");
			log4j2.error(errMsg);
			
			resultSbf.append(errMsg);
		}
		
		log4j.debug("pushBillInfoToQueue result message===" + resultSbf.toString());

		// An empty string means every processed bill was queued.
		return resultSbf.toString();
	}

	/**
	 * 对出库单内容验证
	 * @param outBill
	 * @return
	 * @throws Exception 
	 */
	private String checkOutBill(OutWarehouseBillEntity outBill) throws Exception
	{
		StringBuffer msgSbf = new StringBuffer();

		// 出库日期
		Date putDate = outBill.getOutPutDate();
		// 入出库信息明细
		List<MCodeInBillInfo> mCodeInfos = outBill.getmCodeInfo();
		// 文件名称
		String fileName = outBill.getDataFileName();
		// 退货类型
		String returnType = outBill.getReturnType();
		// 退货原因
		String returnCase = outBill.getReturnCase();
		// 单据类型
		String billType = outBill.getBillType();
		// 药企机构ID
		String companyId = outBill.getToCorpID();
		// billNo
		String billNo = outBill.getBillNo();
		
		// The checks shared with inbound bills run first, and the outbound rules below add to the
		// same message.
		msgSbf.append(checkBill(billType, fileName, putDate, mCodeInfos, 
				returnType, returnCase, companyId, billNo));
		
		List<MCodeInBillInfo> mCodeInfoList = outBill.getmCodeInfo();
		String customerId = null;
		String customerIdType = null;
		
		// Customer ID and ID type come only from the first detail line.
		if (mCodeInfoList != null && mCodeInfoList.size() > 0)
		{
			customerId = mCodeInfoList.get(0).getCustomerID();
			customerIdType = mCodeInfoList.get(0).getCustomerIDType();
		}
		
		// 以下出库类型，顾客证件号码和顾客证件类型不能为空
		if ((PropertiesConst.RETAIL_WARE_HOUSE_OUT.equals(billType) 
				|| PropertiesConst.RECEIVE_WARE_HOUSE_OUT.equals(billType)
				|| PropertiesConst.VACCINE_WARE_HOUSE_OUT.equals(billType))
				&& (StringUtil.isEmpty(customerId) 
						|| StringUtil.isEmpty(customerIdType)))
		{
			if (StringUtil.isNotEmpty(msgSbf))
			{
				msgSbf.append("\\r\\n");
			}
			msgSbf.append("证件信息不能为空！");
		}
		// 配送出库、退货出库，收货单位必填
		if ((PropertiesConst.WHOLESALE_WARE_HOUSE_OUT.equals(billType)|| PropertiesConst.RETURN_WARE_HOUSE_OUT.equals(billType))
				&& StringUtil.isEmpty(companyId))
		{
			if (StringUtil.isNotEmpty(msgSbf))
			{
				msgSbf.append("\\r\\n");
			}
			msgSbf.append("收货单位不能为空！");
		}
		
		// 销毁出库，销毁执行人、销毁监督人不能为空
		if (PropertiesConst.DESTORY_WARE_HOUSE_OUT.equals(billType) 
				&& (StringUtil.isEmpty(outBill.getDestrExecutorCID())
						|| StringUtil.isEmpty(outBill.getDestrSupervisorCID())
						|| StringUtil.isEmpty(outBill.getDestructionExecutor())
						|| StringUtil.isEmpty(outBill.getDestructionSupervisor())))
		{
			if (StringUtil.isNotEmpty(msgSbf))
			{
				msgSbf.append("\\r\\n");
			}
			msgSbf.append("销毁执行人、销毁监督人信息不完整！");
			
		}
		
		// For ID type "1", CheckIDUtil returns a non-empty message when the number is rejected,
		// and that message is appended as is.
		if (StringUtil.isNotEmpty(customerIdType) && "1".equals(customerIdType))
		{
			// 证件合法性校验
			String checkMsg = CheckIDUtil.IDCardValidate(customerId);
			if (StringUtil.isNotEmpty(checkMsg))
			{
				if (StringUtil.isNotEmpty(msgSbf))
				{
					msgSbf.append("\\r\\n");
				}
				msgSbf.append(checkMsg);
			}
		}
		
		// ID type "4" requires exactly 12 characters; a null ID fails this check as well.
		if ("4".equals(customerIdType))
		{
			if (customerId == null || customerId.length()!=12)
			{
				if (StringUtil.isNotEmpty(msgSbf))
				{
					msgSbf.append("\\r\\n");
				}
				msgSbf.append("医保卡的长度应该为12位！");
			}
		}
		
		// 疫苗接种出库单中监管码只能是最小包装码(追销码)
        if (PropertiesConst.VACCINE_WARE_HOUSE_OUT.equals(billType)
        		&& mCodeInfoList != null && mCodeInfoList.size() > 0)
        {
        	// Only the first detail line's code level is checked, and it must be "1".
        	String codeLevel = mCodeInfoList.get(0).getCodeLevel();
        	if (!"1".equals(codeLevel))
        	{
        		if (StringUtil.isNotEmpty(msgSbf))
        		{
        			msgSbf.append("\\r\\n");
        		}
        		msgSbf.append("疫苗接种中的监管码只能是最小包装码！");
        	}
        }
        // A non-empty result is prefixed with the file name; an empty result means the bill
        // passed.
        if (StringUtil.isNotEmpty(msgSbf))
		{
			return "单据文件[" + fileName +"]中，" + msgSbf.toString();
		}
		else
		{
			return msgSbf.toString();
		}
	}
	
	/**
	 * 对入库单内容验证
	 * @param inBill
	 * @return
	 * @throws Exception 
	 */
	private String checkInBill(InWarehouseBillEntity inBill) throws Exception
	{
		StringBuffer msgSbf = new StringBuffer();
		// 入库日期
		Date putDate = inBill.getInPutDate();
		// 入出库信息明细
		List<MCodeInBillInfo> mCodeInfos = inBill.getmCodeInfo();
		// 退货类型
		String returnType = inBill.getReturnType();
		
		// 文件名称
		String fileName = inBill.getDataFileName();
		
		// 退货原因
		String returnCase = inBill.getReturnCase();
		// 单据类型
		String billType = inBill.getBillType();
		// 供货机构ID
		String companyId = inBill.getSupplierId();
		// 单据号
		String billNo = inBill.getBillNo();
		
		// Shared checks run first, using the supplier ID as the company ID.
		msgSbf.append(checkBill(billType, fileName, putDate, mCodeInfos, 
				returnType, returnCase, companyId, billNo));
		
        // 采购单据，供应商名称不能为空
        if (PropertiesConst.PURCHASE_WARE_HOUSE_IN.equals(billType)
                && StringUtil.isEmpty(companyId))
        {
        	if (StringUtil.isNotEmpty(msgSbf))
    		{
    			msgSbf.append("\\r\\n");
    		}
        	msgSbf.append("供应商名称不能为空！");
        }
        
        List<MCodeInBillInfo> mCodeInfoList = inBill.getmCodeInfo();
        String customerId = null;
        String customerIdType = null;
        
        // As for outbound bills, only the first detail line provides the customer fields.
        if (mCodeInfoList != null && mCodeInfoList.size() > 0)
		{
			customerId = mCodeInfoList.get(0).getCustomerID();
			customerIdType = mCodeInfoList.get(0).getCustomerIDType();
		}
        
        // 退货入库
        if (PropertiesConst.RETURN_WARE_HOUSE_IN.equals(billType) 
        		&& ((StringUtil.isEmpty(customerId) || StringUtil.isEmpty(customerIdType))
        				&& StringUtil.isEmpty(companyId)))
        {
        	if (StringUtil.isNotEmpty(msgSbf))
    		{
    			msgSbf.append("\\r\\n");
    		}
        	msgSbf.append("购买人证件信息和客户名称需至少填一项！");
        }
        
      
        // ID type checks match the outbound rules, so "1" is validated by CheckIDUtil and "4" must
        // have 12 characters.
        if (StringUtil.isNotEmpty(customerIdType) && "1".equals(customerIdType))
		{
			// 证件合法性校验
			String checkMsg = CheckIDUtil.IDCardValidate(customerId);
			if (StringUtil.isNotEmpty(checkMsg))
			{
				if (StringUtil.isNotEmpty(msgSbf))
				{
					msgSbf.append("\\r\\n");
				}
				msgSbf.append(checkMsg);
			}
		}
        
        if ("4".equals(customerIdType))
		{
			if (customerId == null || customerId.length()!=12)
			{
				if (StringUtil.isNotEmpty(msgSbf))
				{
					msgSbf.append("\\r\\n");
				}
				msgSbf.append("医保卡的长度应该为12位！");
			}
		}
        
        // As with outbound bills, an empty return means the bill passed validation.
        if (StringUtil.isNotEmpty(msgSbf))
		{
			return "单据文件[" + fileName +"]中，" + msgSbf.toString();
		}
		else
		{
			return msgSbf.toString();
		}
	}
	
	/**
	 * 针对出入库单据公共的数据内容验证
	 * @param billType
	 * @param fileName
	 * @param putDate
	 * @param mCodeInfos
	 * @param returnType
	 * @param returnCase
	 * @param companyId
	 * @param billNo
	 * @return
	 * @throws Exception
	 */
	public String checkBill(String billType, String fileName, 
			Date putDate, List<MCodeInBillInfo> mCodeInfos,
			String returnType, String returnCase, String companyId, String billNo) throws Exception
	{
		// Collects every failure instead of stopping at the first one, and returns an empty string
		// when nothing fails.
		StringBuffer result = new StringBuffer();
		
		try
		{
			// 单据号码不为空
			if (StringUtil.isEmpty(billNo))
			{
				if (StringUtil.isNotEmpty(result))
				{
					result.append("\\r\\n");
				}
				result.append("入出库单号不能为空！");
			}
			
			 // 入(出)库日期不能晚于今天
			Date put = DateUtil.string2Date(DateUtil.date2String(putDate, "yyyy-MM-dd"), "yyyy-MM-dd");
			// Today comes from the interaction service's clock, not from the local machine.
			Date today = DateUtil.string2Date(DateUtil.date2String(clientAndCenterInteractionService.getCurrentTime(), "yyyy-MM-dd"), "yyyy-MM-dd");
			if (put.compareTo(today) > 0)
			{ 
				if (StringUtil.isNotEmpty(result))
				{
					result.append("\\r\\n");
				}
				result.append("入（出）库日期晚于今天，不支持上传！");
			}
			
			// 判断是否有单据的监管码重复
			if (mCodeInfos != null && mCodeInfos.size() > 0)
			{
				// Each repeat is reported, so codes A, B, A, A produce two messages for A.
				List<String> mCodeList = new ArrayList<String>();
				
				for (MCodeInBillInfo mCodeInfo : mCodeInfos)
				{
					String mCode = mCodeInfo.getMonitoringCode();
					
					if (mCodeList.contains(mCode))
					{
						if (StringUtil.isNotEmpty(result))
						{
							result.append("\\r\\n");
						}
						result.append("监管码[" + mCode + "]与文件中其他监管码重复！");
					}
					else
					{
						mCodeList.add(mCode);
					}
				}
			}
			
			// Reason checks apply only when a return or destruction type is set.
			if (StringUtil.isNotEmpty(returnType))
			{
				// 销毁出库单据销毁原因判断
		        if ( PropertiesConst.DESTORY_WARE_HOUSE_OUT.equals(billType) 
		        		&& PropertiesConst.DESTORY_TYPE_OTHER.equals(returnType)
		        		&& StringUtil.isEmpty(returnCase))
		        {
		        	if (StringUtil.isNotEmpty(result))
		    		{
		    			result.append("\\r\\n");
		    		}
		        	result.append("销毁类型是[其他]，但是销毁原因为空！");
		        }
				
				// 退货出库和退货入库的
				if ((PropertiesConst.RETURN_WARE_HOUSE_OUT.equals(billType) || PropertiesConst.RETURN_WARE_HOUSE_IN.equals(billType))
						&& PropertiesConst.RETURN_TYPE_OTHER.equals(returnType)
						&& StringUtil.isEmpty(returnCase))
		        {
					if (StringUtil.isNotEmpty(result))
		    		{
		    			result.append("\\r\\n");
		    		}
					result.append("退货类型是[其他]，但是退货原因为空！");
		        }
			}
			
			// 收货单位不能是本单位   销毁单据，收货单位在不填的进行下一步 退货入库不传收货单位
			if (StringUtil.isNotEmpty(companyId)
					&& !PropertiesConst.DESTORY_WARE_HOUSE_OUT.equals(billType)
					&& !PropertiesConst.RETURN_WARE_HOUSE_IN.equals(billType))
			{
				// The company's own ID is read from DSNNSRequestInterceptor.COMPANY_ID.
				if (companyId.equals(DSNNSRequestInterceptor.COMPANY_ID))
				{
					if (StringUtil.isNotEmpty(result))
					{
						result.append("\\r\\n");
					}
					result.append("收/发货单位不能是本单位！");
				}
			}
			
			
			  // 供货机构是否存在判断
			if (StringUtil.isNotEmpty(companyId))
			{
				// Any non-empty company ID must also exist through the corporations service,
				// including for the bill types skipped by the check above.
				CorporationsInfoEntity entity = corporationsInfoService.getCorporationsInfoById(companyId);

				if (entity == null)
				{
					if (StringUtil.isNotEmpty(result))
					{
						result.append("\\r\\n");
					}
					result.append("往来单位不存在！");
				}
			}
		}
		catch (Exception e)
		{
			log4j.debug(e.getMessage());
			// The exception is rethrown after logging, reaching pushBillInfoToQueue through
			// checkInBill or checkOutBill.
			throw e;
		}
		
		return result.toString();
	}

	public IInWarehouseBillService getInWarehouseBillService()
	{
		return inWarehouseBillService;
	}

	public void setInWarehouseBillService(
			IInWarehouseBillService inWarehouseBillService)
	{
		this.inWarehouseBillService = inWarehouseBillService;
	}

	public IOutWarehouseBillService getOutWarehouseBillService()
	{
		return outWarehouseBillService;
	}

	public void setOutWarehouseBillService(
			IOutWarehouseBillService outWarehouseBillService)
	{
		this.outWarehouseBillService = outWarehouseBillService;
	}

	public IDrugInBillStatInfoService getDrugInBillStatInfoService()
	{
		return drugInBillStatInfoService;
	}

	public void setDrugInBillStatInfoService(
			IDrugInBillStatInfoService drugInBillStatInfoService)
	{
		this.drugInBillStatInfoService = drugInBillStatInfoService;
	}

	public IClientAndCenterInteractionService getClientAndCenterInteractionService()
	{
		return clientAndCenterInteractionService;
	}

	public void setClientAndCenterInteractionService(
			IClientAndCenterInteractionService clientAndCenterInteractionService)
	{
		this.clientAndCenterInteractionService = clientAndCenterInteractionService;
	}

	public ICorporationsInfoService getCorporationsInfoService() {
		return corporationsInfoService;
	}

	public void setCorporationsInfoService(
			ICorporationsInfoService corporationsInfoService) {
		this.corporationsInfoService = corporationsInfoService;
	}
	
	
}
