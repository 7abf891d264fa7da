/*
 * Client-side service that exchanges data with the central server through injected web-service
 * proxies and stores the results through local DAOs. Downloaded resource files go through a
 * per-call temporary folder, are unzipped and optionally decrypted, and are handed to
 * baseInfoManageService; the download queue in FileQueueManager is then either cleared or
 * refilled. Code lookups turn each CodeInfoToClientDTO into drug, produce-info and code entities
 * through makeEntityList4Save, then save them in up to three DAO calls. Bill status pages, bill
 * details and dictionary refreshes map server DTOs to client DTOs, taking display names from
 * DimDataUtil lookups. All collaborators arrive through setters and none is created here, so each
 * must be set before a method that uses it runs.
 */
package com.rendatia.dsnns.service.impl;

import cn.mellazo.piats.drug.bill.dto.BillStatusDTO;
import cn.mellazo.piats.drug.bill.dto.BillStatusPage;
import cn.mellazo.piats.drug.bill.dto.PartBillInfoDTO;
import cn.mellazo.piats.drug.bill.webservice.BillWebService;
import cn.mellazo.piats.drug.core.dto.BillDTO;
import cn.mellazo.piats.drug.core.dto.BillErrInfoDTO;
import cn.mellazo.piats.drug.core.dto.BillInDTO;
import cn.mellazo.piats.drug.core.dto.BillInSpecInfoDTO;
import cn.mellazo.piats.drug.core.dto.BillOutDTO;
import cn.mellazo.piats.drug.core.dto.BillOutSpecInfoDTO;
import cn.mellazo.piats.drug.core.dto.BillRetailOutDTO;
import cn.mellazo.piats.drug.core.dto.BillRetailUserDTO;
import cn.mellazo.piats.drug.core.dto.BillUploadErrDTO;
import cn.mellazo.piats.drug.core.dto.CodeDTO;
import cn.mellazo.piats.drug.core.dto.CodeInfoToClientDTO;
import cn.mellazo.piats.drug.core.dto.CodeInfoToClientListDTO;
import cn.mellazo.piats.drug.core.dto.CodeProduceInfoDTO;
import cn.mellazo.piats.drug.core.dto.CodeProfileDTO;
import cn.mellazo.piats.drug.core.dto.DrugSumDTO;
import cn.mellazo.piats.drug.core.dto.PiatsCodeQueryResponseDTO;
import cn.mellazo.piats.drug.core.dto.UploadBillDTO;
import cn.mellazo.piats.drug.core.webservice.BillUploadErrWebService;
import cn.mellazo.piats.drug.core.webservice.CodeChildsService;
import cn.mellazo.piats.drug.core.webservice.CodeInfoWebService;
import cn.mellazo.piats.drug.core.webservice.CommonInfoService;
import cn.mellazo.piats.drug.core.webservice.FindUploadedBillService;
import cn.mellazo.piats.drug.core.webservice.LogCurrUserWebService;

import com.rendatia.dsnns.constant.PropertiesConst;
import com.rendatia.dsnns.dao.IDimDataInfoDao;
import com.rendatia.dsnns.dao.IDrugBaseInfoDao;
import com.rendatia.dsnns.dao.IDrugProduceInfoDao;
import com.rendatia.dsnns.dao.IMCodeInfoDao;
import com.rendatia.dsnns.dto.BillDetailDTO;
import com.rendatia.dsnns.dto.DrugBaseInfoDTO;
import com.rendatia.dsnns.dto.InWarehouseBillDTO;
import com.rendatia.dsnns.dto.MCodeInBillInfoDTO;
import com.rendatia.dsnns.dto.OutWarehouseBillDTO;
import com.rendatia.dsnns.dto.ServerBillStatusDTO;
import com.rendatia.dsnns.dto.ServerBillStatusPagerDTO;
import com.rendatia.dsnns.exception.DSNNSException;
import com.rendatia.dsnns.model.DrugBaseInfoEntity;
import com.rendatia.dsnns.model.DrugProduceInfoEntity;
import com.rendatia.dsnns.model.DrugResCodeInfo;
import com.rendatia.dsnns.model.MCodeInfoEntity;
import com.rendatia.dsnns.service.IBaseInfoManageService;
import com.rendatia.dsnns.service.IClientAndCenterInteractionService;
import com.rendatia.dsnns.util.Configure;
import com.rendatia.dsnns.util.DateUtil;
import com.rendatia.dsnns.util.DimDataUtil;
import com.rendatia.dsnns.util.FileQueueManager;
import com.rendatia.dsnns.util.FileUtil;
import com.rendatia.dsnns.util.KpiBaseUtil;
import com.rendatia.dsnns.util.StringUtil;
import com.rendatia.dsnns.util.UploadAndDownloadUtil;
import com.rendatia.dsnns.util.ZipUtil;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import net.sf.json.JSONObject;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;

/**
 * 
 * Title: ClientAndCenterInteractionServiceImpl<p>
 * Description: 实现一物一码客户端与中心的交互
 *
 */
public class ClientAndCenterInteractionServiceImpl implements IClientAndCenterInteractionService{
	
	/**
	 * Two loggers: log4j carries debug traces and stack traces for this class, while log4j2, the
	 * named "customerLoger" logger, receives only the short user-facing messages read from
	 * Configure, such as network errors or bill query failures.
	 */
	private Logger log4j = Logger.getLogger(ClientAndCenterInteractionServiceImpl.class);
	private static final Logger log4j2 = Logger.getLogger("customerLoger");
	
	/**
	 * Parses and stores downloaded resource files; downloadResource depends on it to report, file
	 * by file, whether the parsed data was saved.
	 */
	private IBaseInfoManageService baseInfoManageService;
	
	/**
	 * Used only by queryNextMCodeByMCode to ask the center for the child codes of a code.
	 */
	private CodeChildsService mCodeInfoProxy;	
	/**
	 * Code-information proxy shared by queryDrugByMCode, queryMCodeFullInfoList and
	 * queryPiatsCodeList.
	 */
	private CodeInfoWebService drugInfoProxy;	
	/**
	 * Supplies the server clock for getCurrentTime and the dictionary JSON for getDimData.
	 */
	private CommonInfoService commonInfoService;
	/**
	 * Serves the paged bill-status query and the list of bills that contain a code.
	 */
	private BillWebService billWebService;
	/**
	 * Returns the full uploaded bill that queryBillDetailInServer breaks down by bill type.
	 */
	private FindUploadedBillService findUploadedBillService;	
	/**
	 * Receives each dictionary category that getDimData saves, one call per category name.
	 */
	private IDimDataInfoDao dimDataInfoDao;	
	/**
	 * getDimData calls initData on it once the dictionary categories have been saved.
	 */
	private CommonService commonService;
	private LogCurrUserWebService logCurrUserWebService;
	/**
	 * Only getErrorBillCountInServer uses it, to read the number of error bills for this company.
	 */
	private BillUploadErrWebService handleErrBillProxy;	
	/**
	 * These three DAOs take the entity lists built by makeEntityList4Save, one batch save each.
	 */
	private IMCodeInfoDao mCodeInfoDao;
	private IDrugBaseInfoDao drugBaseInfoDao;
	private IDrugProduceInfoDao drugProduceInfoDao;
	

	/**
	 * The center sends its time as a string of epoch milliseconds, so "1289646108000" becomes that
	 * exact Date. An empty reply logs a connection error and returns null. Any RuntimeException
	 * logs a timeout message and also returns null, so callers must be ready for a null Date.
	 */
	@Override
	public Date getCurrentTime(){
		log4j.debug("get currentTime from center.");
		Date nowDate=null;
		try{
			String timeStr = commonInfoService.getDate();
			if( StringUtil.isNotEmpty(timeStr) ) {
				// A non-numeric reply makes parseLong throw NumberFormatException; that is a
				// RuntimeException, so it ends in the timeout branch below.
				Long time = Long.parseLong(timeStr);
				nowDate = new Date(time);
				log4j.debug("getCurrentTime nowDate==="+nowDate);
				
			 }else {
				 log4j2.error(Configure.getInstance().getMessage("network.connection.error"));
				 return null;
			 }	
		}catch(RuntimeException runEx) {
			log4j.error(runEx.getMessage());
			log4j2.error(Configure.getInstance().getMessage("network.connection.outtime"));
			return null;
		}
		
		return nowDate;
		
	}

	
	/**
	 * Fetches one file for fileType from the center into its own temporary folder and stores its
	 * contents. It returns false on status "3" or on any failure while unzipping, saving or
	 * dequeuing. It returns true on full success and on any status other than "1" or "3". The
	 * temporary folder is removed at the end on every path.
	 */
	@Override
	public boolean downloadResource(String fileType, String oldFileName) {
		
		// The folder name is the current time to the second plus a serial number, for example
		// "20101113190148" followed by whatever getSeriNum returns.
		String currentTime = DateUtil.date2String(new Date(), "yyyyMMddHHmmss");
		currentTime = currentTime+KpiBaseUtil.getSeriNum();
		boolean  rtnFlag = true;
		//download rootPath = PropertiesConst.FILE_TEMP_AREA_PATH
		String rootPath = PropertiesConst.FILE_TEMP_AREA_PATH+File.separator
		                    +currentTime+File.separator;
		log4j.debug("downloadResource : ---"+currentTime+ "--- rootPath===" + rootPath);
		boolean isZipFile = false;
		
		log4j.debug("downloadResource : ---"+currentTime+ "--- before call downloadFromCenter "
				+"fileType==" + fileType +",oldFileName==" + oldFileName);
		
		// The reply is a JSON string with status, msg and fileName. It is parsed again for each
		// field. With status "1", the code below expects the file at rootPath plus fileName.
		String downInfo = UploadAndDownloadUtil.downloadFromCenter( 
				PropertiesConst.COMPANY_ID,fileType, oldFileName, currentTime);		
		String status = JSONObject.fromObject(downInfo).get("status").toString();
		String msg = (String)JSONObject.fromObject(downInfo).get("msg");
		String srcFileName = (String)JSONObject.fromObject(downInfo).get("fileName");
		log4j.debug("downloadResource : ---"+currentTime +"--- downInfo=" + downInfo);
		
		//downInfo={"status": "1", "msg": "测试数据！！！", "fileName": "药品基本信息20101113190148.zip"}
		if("1".equals(status)){
			
			// The suffix runs from the first dot. "药品基本信息20101113190148.zip" gives ".zip", but
			// "a.b.xml" gives ".b.xml", which matches neither branch, so no file is processed and
			// the call still counts as a success.
			String fileSuffix=srcFileName.substring(srcFileName.indexOf("."));
			List<File> fileList = new ArrayList<File>();
			if(".xml".equals(fileSuffix)){
				
				fileList.add(new File(rootPath+srcFileName));
				
			}else if(".zip".equals(fileSuffix)){
				
				isZipFile = true;
				String zipFilePath = rootPath+srcFileName;
				File resourceFile = new File(rootPath);
				
				try {
					
					// The archive is unpacked into the same folder that holds it, so the listing
					// also contains the zip. The ".xml" filter keeps only top-level XML files and
					// does not look into subfolders.
					ZipUtil.unZip(zipFilePath, resourceFile,false);			          
					File files[]=resourceFile.listFiles();
			   		if( files!=null && files.length>0 ) {
			   			for (int i = 0; i < files.length; i++) {
			   				
					         String name=files[i].getName();
					         if(StringUtil.isNotEmpty(name)
					        		 && name.endsWith(".xml")){
					        	 fileList.add(files[i]);
					         }					         
					    }							
					}
			   		
			   		log4j.debug("downloadResource : ---"+currentTime+ "--- unzip");  
			   				
				} catch (DSNNSException e) {
					
					// If unZip fails, fileList stays empty, nothing is saved, and rtnFlag false
					// keeps the queue entry so the file can be fetched again.
					rtnFlag = false;
					log4j.error(this, e);
					e.printStackTrace();
					
				} catch (IOException e) {
					
					rtnFlag = false;
					log4j.error(this, e);
				    e.printStackTrace();
				}
			}
			
			if(fileList!=null && fileList.size()>0){
				
				try {
					
					for(File file:fileList){
				
						// With encryption on, the file returned by sm4Decrypt replaces the loop
						// variable, so its name, not the downloaded name, is what
						// saveDownloadFiles and the copy below use.
						if(PropertiesConst.ENCRYPT_DECRYPT){				
							file = FileUtil.sm4Decrypt(file);
						}						
						String fileName = file.getName();
						log4j.debug("downloadResource : ---"+currentTime+ "--- before parse and insert into BDB!");
						// A false result means the file was parsed but not stored. A copy is kept
						// in FILE_UPPER_OUT_BILL_UNSAVE, but rtnFlag stays true, so the queue
						// entry is still removed.
						boolean isSaveSuccess = baseInfoManageService.saveDownloadFiles(fileName, rootPath);
						
						if(!isSaveSuccess){
							log4j.debug("downloadResource : ---"+currentTime+ "--- parse success but not insert into BDB!");
							String upperFilePath = PropertiesConst.FILE_UPPER_OUT_BILL_UNSAVE+File.separator;
							//flag:true parse success but no save into BDB 
							FileUtils.copyFile(file, new File(upperFilePath+fileName));
						}
					}
					
				}catch (Exception e) {

					log4j.error(this, e);
					e.printStackTrace();
					rtnFlag = false;
				}
				
			}
			
			File rootDir = new File(rootPath);
			// The queue entry is removed only on status "1", only when a name was given, and only
			// when the file was stored; a failed one stays queued to be fetched again.
			if( rtnFlag && StringUtil.isNotEmpty(oldFileName) ) {	
				
				try {					
					log4j.debug("downloadResource : ---"+currentTime+ "--- deleteOneDownloadFileQueue "
							+"fileType==" + fileType +",oldFileName==" + oldFileName);
					FileQueueManager.getInstance().deleteOneDownloadFileQueue(fileType, oldFileName);

				} catch (UnsupportedEncodingException e) {

					rtnFlag = false;
					log4j.error(this, e);
					e.printStackTrace();
				}
			}
			
		}else if( "3".equals(status) ){
			
			// For status "3", the downloaded file is moved out of the temporary folder before that
			// folder is deleted below. It is then put back on the download queue under srcFileName
			// rather than oldFileName. Errors in either step are only logged, and the result is
			// false whatever happens.
			if(StringUtil.isNotEmpty(srcFileName)){
				
				File srcFile = new File(rootPath+srcFileName);
				
				//将已下载的文件移动到临时区
		   		File destFile = new File(PropertiesConst.FILE_TEMP_AREA_PATH);
		   		try {					
		   			FileUtils.moveFile(srcFile, destFile);
					
		   		} catch (IOException e) {
		   			
					log4j.error(this, e);
					e.printStackTrace();
				}
		   		
		   		//重新放入到下载队列
				try {
					log4j.debug("downloadResource : ---"+currentTime+ "--- pushDownloadFileQueue "
							+"fileType==" + fileType +",srcFileName==" + srcFileName);
					FileQueueManager.getInstance().pushDownloadFileQueue(srcFileName,fileType);
					
				} catch (Exception e) {

					log4j.error(this, e);
					e.printStackTrace();
				}
			}

			rtnFlag = false;
			
		}else{
			
			// Any other status only logs the center's message and returns true. The queue entry is
			// not removed on this path.
			log4j.debug(msg);
			rtnFlag = true;
		}
		
		try {
			
			// Runs on every status, so anything that should survive, such as the file moved in the
			// "3" branch, must leave rootPath before this point.
			FileUtils.deleteDirectory(new File(rootPath));
			log4j.debug("downloadResource : ---"+currentTime+ "--- delete directory===" + rootPath);
			
		} catch (IOException e) {
			
			log4j.error(this, e);
			e.printStackTrace();
		}
		
		return rtnFlag;
	}

	
	public IBaseInfoManageService getBaseInfoManageService() {
		return baseInfoManageService;
	}

	public void setBaseInfoManageService(
			IBaseInfoManageService baseInfoManageService) {
		this.baseInfoManageService = baseInfoManageService;
	}	
    
	/**
	 * Returns the center's child-code string as received, without parsing it.
	 */
	@Override
	public String queryNextMCodeByMCode(String mCode) {
		
		String result = mCodeInfoProxy.findChildCodes(mCode);
		log4j.debug("queryNextMCodeByMCode result===" + result);
		
		return result;
	}

	/**
	 * Looks up one code on the center, stores the drug, produce-info and code entities locally,
	 * and returns one DrugBaseInfoDTO per produce-info entry. It returns an empty list when the
	 * code has no produce info and null when the center returns nothing.
	 */
	@Override
	public List<DrugBaseInfoDTO> queryDrugByMCode(String mCode) throws DSNNSException {
		
		CodeInfoToClientDTO codeFullInfo = drugInfoProxy.getCodeInfo(mCode);
		
		if(codeFullInfo != null){
			
			List<DrugBaseInfoDTO> result = new ArrayList<DrugBaseInfoDTO>();
			
			List<DrugBaseInfoEntity> drugInfoEntityList = new ArrayList<DrugBaseInfoEntity>();
			List<DrugProduceInfoEntity> drugProduceEntityList = new ArrayList<DrugProduceInfoEntity>();
			List<MCodeInfoEntity> mCodeInfoEntityList = new ArrayList<MCodeInfoEntity>();
			
			makeEntityList4Save(codeFullInfo,drugInfoEntityList,drugProduceEntityList,mCodeInfoEntityList,result,mCode);
			
			// The drug and produce lists are empty when the code has no produce info, so those
			// saves are skipped. The code list always holds one entity after makeEntityList4Save.
			if(drugInfoEntityList.size()!=0){
				drugBaseInfoDao.saveDrugBaseInfoList(drugInfoEntityList);
			}
			
			if(drugProduceEntityList.size()!=0){
				
				drugProduceInfoDao.saveDrugProduceInfoList(drugProduceEntityList);
			}
			
			if(mCodeInfoEntityList.size()!=0){
				mCodeInfoDao.saveMCodeList(mCodeInfoEntityList);
			}
			
			return result;
			
		}else{
			log4j.debug("drugInfo:"+codeFullInfo);
		}
		
		return null;
	}


	/**
	 * Appends to the four caller-owned lists; nothing is cleared, so a caller can reuse the same
	 * lists over several codes. For each produce-info entry it adds one DTO, one drug entity and
	 * one produce entity. It then adds exactly one code entity whose unit count is the sum of
	 * drugNum. Example: entries p1 with 10 and p2 with 5 give two DTOs, the map {p1:"10", p2:"5"}
	 * and a count of 15.
	 */
	public void makeEntityList4Save(CodeInfoToClientDTO codeFullInfo,
			List<DrugBaseInfoEntity> drugInfoEntityList,
			List<DrugProduceInfoEntity> drugProduceEntityList,
			List<MCodeInfoEntity> mCodeInfoEntityList,
			List<DrugBaseInfoDTO> result,String mCode) {
		
		String parentMCode = codeFullInfo.getParentCode();
		String mCodeLevel = String.valueOf(codeFullInfo.getPackageLevel());
		List<CodeProduceInfoDTO> produceInfo = codeFullInfo.getCodeProduceInfo();
		Set<String> produceInfoIdSet = new HashSet<String>();
		Map<String,String> produceInfoMap = new HashMap<String, String>();
		int drugNumCount = 0;
			
		if( produceInfo != null && produceInfo.size() > 0 ){

			for(CodeProduceInfoDTO info : produceInfo){

				DrugBaseInfoDTO drugDto = new DrugBaseInfoDTO();
				drugDto.setmCode(mCode);
				drugDto.setmCodeLevel(mCodeLevel);	
				
				if( StringUtil.isNotEmpty(mCodeLevel) ) {
					
					drugDto.setmCodeLevelNm(DimDataUtil.mCodeLevelMap.get(mCodeLevel));
				}
				
				DrugBaseInfoEntity drugEntity = new DrugBaseInfoEntity();
				
				String drugId = info.getDrugId();
				drugEntity.setDrugId(drugId);
				drugDto.setDrugId(drugId);
				
				String pkgSpecUnit = info.getPkgSpecUnit();
				drugDto.setDrugCountUnit(pkgSpecUnit);
				drugEntity.setPkgSpecUnit(pkgSpecUnit);
				
				String drugPhysicName = info.getDrugPhysicName();
				drugEntity.setDrugPhysicName(drugPhysicName);
				drugDto.setDrugPhysicName(drugPhysicName);
				
				String productName = info.getProductName();
				drugEntity.setProductName(productName);
				drugDto.setProductName(productName);
				
				String prepnType = info.getPrepnType();
				drugEntity.setPrepnType(prepnType);
				drugDto.setPrepnType(prepnType);
				
				String prepnSpec = info.getPrepnSpec();				
				drugEntity.setPrepnSpec(prepnSpec);
				drugDto.setPrepnSpec(prepnSpec);
                
				String pkgSpec = info.getPkgSpec();               
				drugEntity.setPkgSpec(pkgSpec);
				drugDto.setPkgSpec(pkgSpec);
				
				String entName = info.getEntName();
				drugEntity.setEntName(entName);
				drugDto.setEntName(entName);
				
				//下面的参数只保存不再返回
				drugEntity.setPrepnUnit(info.getPrepnUnit());
				drugEntity.setAuthorizedNo(info.getAuthorizedNo());
				drugEntity.setEan(info.getEan());
				drugEntity.setEntId(info.getEntId());
				drugEntity.setPhysicCode(info.getPhysicCode());
				drugEntity.setPhysicDetailType(String.valueOf(info.getPhysicDetailType()));
				drugEntity.setPhysicType(info.getPhysicType());
				drugEntity.setPkgNum(String.valueOf(info.getPkgNum()));
				drugEntity.setProductCode(info.getProductCode());			

				List<DrugResCodeInfo> rescodeInfoList = drugEntity.getResCodeInfoList();
				// Each CodeProfileDTO becomes a DrugResCodeInfo. getCodeVersion().intValue()
				// requires a non-null version.
				List<CodeProfileDTO > codeProfileList =  info.getResCodeInfo();
				if(codeProfileList!=null && codeProfileList.size()!=0){
					DrugResCodeInfo drugResCodeInfo;
					for(CodeProfileDTO dto : codeProfileList){
						
						drugResCodeInfo = new DrugResCodeInfo();
						drugResCodeInfo.setCodeLevel(dto.getCodeLevel());
						drugResCodeInfo.setCodeVersion(String.valueOf(dto.getCodeVersion().intValue()));
						drugResCodeInfo.setPkgRatio(dto.getPkgRatio());
						drugResCodeInfo.setResCode(dto.getResCode());
						
						rescodeInfoList.add(drugResCodeInfo);
						drugEntity.addResCodeInfo(drugResCodeInfo);
					}
				}
				
				DrugProduceInfoEntity produceInfoEntity = new DrugProduceInfoEntity();
				produceInfoEntity.setDrugId(drugId);
				
				// The total counts every entry, even one that repeats a produceInfoId. Two entries
				// with the same id and 10 and 5 give a count of 15, but the map keeps only "5" and
				// the set keeps one id.
				int drugNum = info.getDrugNum();
				drugDto.setDrugNum(drugNum);
				drugNumCount += drugNum;
				
				String productBatchNo = info.getProductBatchNo();
				produceInfoEntity.setProductBatchNo(productBatchNo);
				drugDto.setProductBatchNo(productBatchNo);
				
				Date productDate = info.getProductDate();
				produceInfoEntity.setProductDate(productDate);
				drugDto.setProductDate(productDate);
				
				// The expiry arrives as a yyyyMMdd string such as "20121231", while the production
				// date already arrives as a Date.
				Date exprieDate = DateUtil.string2Date(info.getExprieDate(), "yyyyMMdd");
				produceInfoEntity.setExprieDate(exprieDate);
				drugDto.setExprieDate(exprieDate);
				
				String produceInfoId = info.getProduceInfoId();
				produceInfoEntity.setProduceInfoId(produceInfoId);
				drugDto.setProduceInfoId(produceInfoId);
				
				produceInfoIdSet.add(produceInfoId);
				produceInfoMap.put(produceInfoId, String.valueOf(info.getDrugNum()));				
				
				result.add(drugDto);
				
				drugInfoEntityList.add(drugEntity);
				drugProduceEntityList.add(produceInfoEntity);
				
			}
			
		}
		
		// Built even when there is no produce info; in that case it has an empty id set, an empty
		// map and a unit count of 0.
		MCodeInfoEntity mCodeInfoEntity = new MCodeInfoEntity();
		mCodeInfoEntity.setMonitoringCode(mCode);
		mCodeInfoEntity.setCodeLevel(mCodeLevel);
		mCodeInfoEntity.setParentCode(parentMCode);
		mCodeInfoEntity.setProduceInfoIdSet(produceInfoIdSet);
		mCodeInfoEntity.setProduceInfoMap(produceInfoMap);
		mCodeInfoEntity.setUnitCount(drugNumCount);
		
		mCodeInfoEntityList.add(mCodeInfoEntity);
		
	}

	public CodeChildsService getmCodeInfoProxy() {
		return mCodeInfoProxy;
	}

	public void setmCodeInfoProxy(CodeChildsService mCodeInfoProxy) {
		this.mCodeInfoProxy = mCodeInfoProxy;
	}

	public CodeInfoWebService getDrugInfoProxy() {
		return drugInfoProxy;
	}

	public void setDrugInfoProxy(CodeInfoWebService drugInfoProxy) {
		this.drugInfoProxy = drugInfoProxy;
	}


	public CommonInfoService getCommonInfoService() {
		return commonInfoService;
	}


	public void setCommonInfoService(CommonInfoService commonInfoService) {
		this.commonInfoService = commonInfoService;
	}


	public IMCodeInfoDao getmCodeInfoDao() {
		return mCodeInfoDao;
	}


	public void setmCodeInfoDao(IMCodeInfoDao mCodeInfoDao) {
		this.mCodeInfoDao = mCodeInfoDao;
	}


	public IDrugBaseInfoDao getDrugBaseInfoDao() {
		return drugBaseInfoDao;
	}


	public void setDrugBaseInfoDao(IDrugBaseInfoDao drugBaseInfoDao) {
		this.drugBaseInfoDao = drugBaseInfoDao;
	}


	public IDrugProduceInfoDao getDrugProduceInfoDao() {
		return drugProduceInfoDao;
	}


	public void setDrugProduceInfoDao(IDrugProduceInfoDao drugProduceInfoDao) {
		this.drugProduceInfoDao = drugProduceInfoDao;
	}


	public CommonService getCommonService() {
		return commonService;
	}


	public void setCommonService(CommonService commonService) {
		this.commonService = commonService;
	}


	public IDimDataInfoDao getDimDataInfoDao() {
		return dimDataInfoDao;
	}


	public void setDimDataInfoDao(IDimDataInfoDao dimDataInfoDao) {
		this.dimDataInfoDao = dimDataInfoDao;
	}


	/**
	 * Passes the filters and paging values to the center unchanged, as strings, and returns null
	 * when the center returns no page. The page numbers shown to the client are worked out here
	 * from the count and page size the center reports.
	 */
	@Override
	public ServerBillStatusPagerDTO queryServerBillStatus(String dateFrom,
			String dateTo, String status, String pageNum, String pageSize,String totalNum,String entId)
	throws DSNNSException{
		
		StringBuffer paramSbf = new StringBuffer();
		paramSbf.append("params===dateForm:").append(dateFrom)
		         .append(",dateTo:").append(dateTo).append(",status:").append(status)
		         .append(",pageNum:").append(pageNum).append(",pageSize:").append(pageSize)
		         .append(",totalNum:").append(totalNum).append(",endtId:").append(entId);	
		log4j.debug(paramSbf.toString());
		
		ServerBillStatusPagerDTO serverBillStatusPagerDTO=null;
		
		BillStatusPage billStatusPage=billWebService.getBillStatusPageByParam(dateFrom,dateTo,
				status,entId,pageNum, pageSize ,totalNum);
		
		if(billStatusPage!=null){
			
			serverBillStatusPagerDTO = new ServerBillStatusPagerDTO();
			
			int currentPage=billStatusPage.getIndexPage();// 当前页数
			
			// If the center leaves the page size out, PAGE_RECORDERS is used instead.
			int perPageCount=billStatusPage.getPerPageCount()==null?PropertiesConst.PAGE_RECORDERS:billStatusPage.getPerPageCount().intValue();// 每页显示条数
			serverBillStatusPagerDTO.setCurrentPage(currentPage);
			
			int totalCount=billStatusPage.getCount().intValue();// 总数

			// Ceiling division: 25 rows at 10 per page give 3 pages, and 30 rows give exactly 3.
			// On page 3 of 3 hasNextPage is false, and on page 1 hasPreviousPage is false.
			int totalPage=(totalCount%perPageCount==0)?(totalCount/perPageCount):(totalCount/perPageCount+1);//总页数

			serverBillStatusPagerDTO.setTotalRows(totalCount);
			
			//总页数=当前页也表示有没有下一页(最后一页)
			serverBillStatusPagerDTO.setHasNextPage(!(currentPage==totalPage));
			 
			//当前页等于1表示有没有上一页(第一页)
			serverBillStatusPagerDTO.setHasPreviousPage(!(currentPage==1));
			
			//每页显示条数
			serverBillStatusPagerDTO.setPageRecorders(perPageCount);
			//总页数
			serverBillStatusPagerDTO.setTotalPages(totalPage);
			
			// Stays null, not empty, when the center sends no status list, and it is stored that
			// way.
			List<ServerBillStatusDTO> serverBillStatusDTOList=null;
			List<BillStatusDTO> billStatusDTOList=billStatusPage.getBillStatusDTO();
			
			if(billStatusDTOList!=null){
				
				serverBillStatusDTOList=new ArrayList<ServerBillStatusDTO>();
				
				ServerBillStatusDTO serverBillStatusDTO;
				
				for (BillStatusDTO billStatusDTO: billStatusDTOList) {
					
					serverBillStatusDTO= new ServerBillStatusDTO();
					
					serverBillStatusDTO.setBillId(billStatusDTO.getBillId());
					
					serverBillStatusDTO.setBillNo(billStatusDTO.getBillCode());
					// The numeric bill type is turned into its string form and looked up as a type
					// name, while resultType is looked up as a status name.
					serverBillStatusDTO.setBillType(convert(String.valueOf(billStatusDTO.getBillType()),
							0));
					serverBillStatusDTO.setDate(billStatusDTO.getBillTime());
					serverBillStatusDTO.setStatus(convert(billStatusDTO.getResultType(),1));
					
					serverBillStatusDTOList.add(serverBillStatusDTO);
					
				}
				
			}
			
			serverBillStatusPagerDTO.setServerBillStatus(serverBillStatusDTOList);
			log4j.debug("serverBillStatusPagerDTO:"+serverBillStatusPagerDTO.getServerBillStatus());
			
		}else{
			log4j.debug("serverBillStatusPagerDTO:null");
		}
		
		return serverBillStatusPagerDTO;
		
	}
	
	// type 0: bill type name, type 1: bill status name
	private String convert(String key, int type){
		
		// A key with no entry gives null, and any type other than 0 or 1 also gives null.
		if(type == 0){
			return DimDataUtil.billTypeMap.get(key);
		}else if(1 == type){
			return DimDataUtil.billStatusMap.get(key);
		}else{
			return null;
		}
	}

	
	/**
	 * Any failure is rethrown as a DSNNSException carrying the "bill.select.err" message and code
	 * "500". The original exception goes only to log4j. A null list from the center is returned as
	 * is.
	 */
	@Override
	public List<PartBillInfoDTO> queryBillListByMCode(String mCode) throws DSNNSException{
		
		List<PartBillInfoDTO> billList = null;
		
		try {
			log4j.debug("queryBillListByMCode call server queryBillListByMCode("+mCode
					+","+PropertiesConst.COMPANY_ID+")");

			billList = billWebService.getBillsByCodeAndEnt(mCode,PropertiesConst.COMPANY_ID);
		} catch (Exception e) {
			log4j.error(this, e);
			String errStr = Configure.getInstance().getMessage("bill.select.err");			
			log4j2.error(errStr);
			throw new DSNNSException(errStr,"500");
		}
		
		return billList;
	}
	
	public BillWebService getBillWebService() {
		return billWebService;
	}

	public void setBillWebService(BillWebService billWebService) {
		this.billWebService = billWebService;
	}

	public FindUploadedBillService getFindUploadedBillService() {
		return findUploadedBillService;
	}


	public void setFindUploadedBillService(
			FindUploadedBillService findUploadedBillService) {
		this.findUploadedBillService = findUploadedBillService;
	}


	/**
	 * Downloads every dictionary as one JSON object. Each of the ten known keys that is present is
	 * copied into a sorted map and saved under its local name. It always returns null. Any
	 * exception is logged and swallowed, so categories saved before the failure stay saved and the
	 * later ones, including initData, are skipped.
	 */
	@Override
	public Map getDimData() {
		
		try {
			
			String dimDataJson = commonInfoService.getAllDicInfo();
			JSONObject dimDataObj = JSONObject.fromObject(dimDataJson);
				
			if(dimDataObj!=null){
				
				//billType
				Map billType = (Map)dimDataObj.get("BILL_TYPE");
				if(billType!=null){
					// TreeMap orders the keys by their natural order, so string codes sort as
					// text: "10" comes before "2".
					SortedMap billTypeMap = new TreeMap();
					billTypeMap.putAll(billType);
					dimDataInfoDao.saveDimData(billTypeMap,"billType");
				}

				//cIDType
				Map cIdType = (Map)dimDataObj.get("PERSON_CERT_TYPE");
				if(cIdType!=null){
					SortedMap cIdTypeMap = new TreeMap();
					cIdTypeMap.putAll(cIdType);
					dimDataInfoDao.saveDimData(cIdTypeMap,"cIDType");
				}
				
				//mCodeLevel
				Map mCodeType = (Map)dimDataObj.get("MEDICAL_LEVEL");
				if(mCodeType!=null){
					SortedMap mCodeTypeMap = new TreeMap();
					mCodeTypeMap.putAll(mCodeType);
					dimDataInfoDao.saveDimData(mCodeTypeMap,"mCodeLevel");
				}
				
				//本地用户可判断的billStatus-接收时使用
				Map billStatusLocal = (Map)dimDataObj.get("BILL_STATUS_LOCAL");
				if(billStatusLocal!=null){
					SortedMap billStatusLocalMap = new TreeMap();
					billStatusLocalMap.putAll(billStatusLocal);
					dimDataInfoDao.saveDimData(billStatusLocalMap,"billStatusLocal");
				}
				
				//所有状态码对应的状态名—接收时缓存使用
				Map billStatus = (Map)dimDataObj.get("BILL_STATUS");
				if(billStatus!=null){
					SortedMap billStatusMap = new TreeMap();
					billStatusMap.putAll(billStatus);
					dimDataInfoDao.saveDimData(billStatusMap,"billStatusAll");
				}
				
				//服务器状态应答对应的状态名
				Map billStatusServer = (Map)dimDataObj.get("BILL_STATUS_CENTER");
				if(billStatusServer!=null){
					SortedMap billStatusServerMap = new TreeMap();
					billStatusServerMap.putAll(billStatusServer);
					dimDataInfoDao.saveDimData(billStatusServerMap,"billStatusServer");
				}
				
				//destoryType
				Map destoryType = (Map)dimDataObj.get("DESTORY_TYPE");
				if(destoryType!=null){
					SortedMap destoryTypeMap = new TreeMap();
					destoryTypeMap.putAll(destoryType);
					dimDataInfoDao.saveDimData(destoryTypeMap,"destoryType");
				}
				
				//returnType
				Map returnType = (Map)dimDataObj.get("RETRUN_TYPE");
				if(returnType!=null){
					SortedMap returnTypeMap = new TreeMap();
					returnTypeMap.putAll(returnType);
					dimDataInfoDao.saveDimData(returnTypeMap,"returnType");
				}
				
				//deviceCorpMenu
				Map deviceCorpMenu = (Map)dimDataObj.get("DEVICE_MANU");
				if(deviceCorpMenu!=null){
					SortedMap deviceCorpMenuMap = new TreeMap();
					deviceCorpMenuMap.putAll(deviceCorpMenu);
					dimDataInfoDao.saveDimData(deviceCorpMenuMap,"deviceCorpMenu");
				}	
				
				//deviceType
				Map deviceType = (Map)dimDataObj.get("DEVICE_TYPE");
				if(deviceType!=null){
					SortedMap deviceTypeMap = new TreeMap();
					deviceTypeMap.putAll(deviceType);
					dimDataInfoDao.saveDimData(deviceTypeMap,"deviceType");
				}
				
				// Runs only when every save above completed without throwing.
				commonService.initData();
				
			} 
			
		} catch (Exception e) {
			log4j.error(this, e);
		}
		
		return null;
	}

	
	/**
	 * billType decides which part of the uploaded bill is read. The three warehouse-in types use
	 * BillIn; the retail, receive and vaccine out types use BillRtail; any other value, including
	 * null, uses BillOut. It returns null when the bill or the chosen part is missing. Otherwise
	 * it builds the code list, the drug list and the error text, then fills either the in view or
	 * the out view using the same type test.
	 */
	@Override
	public BillDetailDTO queryBillDetailInServer(String billID, String billType,String billStatus) throws DSNNSException {

		StringBuffer paramSbf = new StringBuffer();
		paramSbf.append("param==[billID:").append(billID).append("billType:")
		         .append(billType).append("billStatus:").append(billStatus).append("]");		
		log4j.debug(paramSbf.toString());		
		Integer type = null;
		
		// A non-empty billType must be numeric, or Integer.valueOf throws NumberFormatException.
		if(StringUtil.isNotEmpty(billType)){
			type = Integer.valueOf(billType);
		}
		
		UploadBillDTO billTotalDTO= findUploadedBillService.findUploadedBill(
				billID, type,billStatus);
		
		log4j.debug("queryBillDetailInServer UploadBillDTO===" + billTotalDTO);
		
        if(billTotalDTO == null){
			
			return null;
		}

		BillInDTO billInDto = null;
		BillOutDTO billOutDto = null;
		BillRetailOutDTO billRetailOutDto = null;
		List<CodeDTO> codeDtoList = null;
		BillRetailOutDTO retailDto = billTotalDTO.getBillRtail();
		log4j.debug("queryBillDetailInServer BillRetailOutDTO===" + retailDto);
		
		if( PropertiesConst.PURCHASE_WARE_HOUSE_IN.equalsIgnoreCase(billType) 
				|| PropertiesConst.RETURN_WARE_HOUSE_IN.equalsIgnoreCase(billType) 
				|| PropertiesConst.ALLOCATE_WARE_HOUSE_IN.equalsIgnoreCase(billType) ){
			//billInDto
			billInDto = billTotalDTO.getBillIn();

            log4j.debug("queryBillDetailInServer BillInDTO===" + billInDto);
			
			if(billInDto == null){				
				return null;				
			} 
			
			codeDtoList = billInDto.getCodeListDTO();
			log4j.debug("queryBillDetailInServer BillInDTO List<CodeDTO>===" + codeDtoList);
			
		}else if(PropertiesConst.RETAIL_WARE_HOUSE_OUT.equalsIgnoreCase(billType) 
				|| PropertiesConst.RECEIVE_WARE_HOUSE_OUT.equalsIgnoreCase(billType) 
				|| PropertiesConst.VACCINE_WARE_HOUSE_OUT.equalsIgnoreCase(billType)){
			
			billRetailOutDto = billTotalDTO.getBillRtail();
			
			log4j.debug("queryBillDetailInServer billRetailOutDto ===" + billRetailOutDto);
			
			if(billRetailOutDto == null){
				
				return null;				
			}else{

				codeDtoList = billRetailOutDto.getCodeListDTO();
				log4j.debug("queryBillDetailInServer billRetailOutDto List<CodeDTO>===" + codeDtoList);
			}
			
		}else{
			//billOutDto
			billOutDto = billTotalDTO.getBillOut();
			log4j.debug("queryBillDetailInServer BillOutDTO ===" + billOutDto);
			
			if(billOutDto == null){
				
				return null;				
			}else{
				
				codeDtoList = billOutDto.getCodeListDTO();
				log4j.debug("queryBillDetailInServer BillOutDTO List<CodeDTO>===" + codeDtoList);
			}
		
		}
		
		BillDetailDTO billDetailDto = new BillDetailDTO();
		InWarehouseBillDTO inBillDto = new InWarehouseBillDTO();
		OutWarehouseBillDTO outBillDto = new OutWarehouseBillDTO();
		
		//药品信息
		List<DrugBaseInfoDTO> drugInfoDTOList = new ArrayList<DrugBaseInfoDTO>();
		
		//监管码信息
		List<MCodeInBillInfoDTO> mCodeInBillList = null;
		
		//拆零
		Set<String> upperCorpOrderIDs = null;
		
		// Both stay null when the bill has no codes. The set removes repeated order IDs, so codes
		// with orders A, A and B give {A, B}.
		if(codeDtoList != null && codeDtoList.size() != 0){
			
			mCodeInBillList = new ArrayList<MCodeInBillInfoDTO>();
			upperCorpOrderIDs = new HashSet<String>();
			
			for(CodeDTO codeDto : codeDtoList){
				
				MCodeInBillInfoDTO mCodeInBillDto = new MCodeInBillInfoDTO();
				
				mCodeInBillDto.setMonitoringCode(codeDto.getCode());
				
				String codeLevel = String.valueOf(codeDto.getPackageLevel()); 
				mCodeInBillDto.setCodeLevel(codeLevel);
				mCodeInBillDto.setCodeLevelNm(DimDataUtil.mCodeLevelMap.get(codeLevel));
				
				log4j.debug("mCodeInBillDto.setCodeLevelNm(DimDataUtil.mCodeLevelMap.get(codeLevel)) == "
						+ DimDataUtil.mCodeLevelMap.get(codeLevel));
				
				mCodeInBillDto.setUpperCorpOrderID(codeDto.getUpperCorpOrderID());
				
				upperCorpOrderIDs.add(codeDto.getUpperCorpOrderID());
				mCodeInBillList.add(mCodeInBillDto);
			}
			
		} 
		
		//billDrugDto
		List<DrugSumDTO> drugInfoList = billTotalDTO.getDsds();
		
		if(drugInfoList != null && drugInfoList.size() != 0){
			
			for(DrugSumDTO drugDto : drugInfoList){
				
				drugInfoDTOList.add(convertDrugSum2DrugBaseDto(drugDto));
			}
		}
		
		billDetailDto.setDrugInfoDTOList(drugInfoDTOList);
		
		//errinfo
		StringBuffer errMsgSbf = new StringBuffer();
		BillUploadErrDTO errDto = billTotalDTO.getBue();
		
		if(errDto != null && errDto.getBillErrInfo() != null){
			
			List<BillErrInfoDTO> errInfoList = errDto.getBillErrInfo();
			BillErrInfoDTO errInfoDto;
			int size = errInfoList.size();
			
			for(int i=0;i<size;i++){
				
				errInfoDto = errInfoList.get(i);
				
				if(i!=0){
					errMsgSbf.append(";\r\n");
				}
				
				errMsgSbf.append((i+1) + "、" + errInfoDto.getProcessDes());
			}
			
		}
		
		// The same type test as above is repeated, so billInDto is known to be non-null here; a
		// null value already returned.
		if( PropertiesConst.PURCHASE_WARE_HOUSE_IN.equalsIgnoreCase(billType) 
				|| PropertiesConst.RETURN_WARE_HOUSE_IN.equalsIgnoreCase(billType) 
				|| PropertiesConst.ALLOCATE_WARE_HOUSE_IN.equalsIgnoreCase(billType) ){
			
			inBillDto.setBillID(billInDto.getBillSerial());
			inBillDto.setBillNo(billInDto.getBillCode());
			
			String status = billInDto.getStatus();			
			inBillDto.setProcessStatus(status);
			
			if(StringUtil.isNotEmpty(status)){
				
				inBillDto.setProcessStatusNm(DimDataUtil.billStatusMap.get(status));
			}
			
			inBillDto.setInPutDate(billInDto.getBillTime());
			
			String inBillType = String.valueOf(billInDto.getBillType()); 
			inBillDto.setBillType(inBillType);
			inBillDto.setBillTypeNm(DimDataUtil.billTypeMap.get(inBillType));
			
			inBillDto.setComment(billInDto.getRemarks());
			
			inBillDto.setmCodeInfo(mCodeInBillList);
			
			inBillDto.setCustomerID(billInDto.getCustomerID());
			
			String cIdType = billInDto.getCustomerIDType();
			inBillDto.setCustomerIDType(cIdType);
			
			if(StringUtil.isNotEmpty(cIdType)){
				
				inBillDto.setCustomerIDTypeNm(DimDataUtil.cIDTypeMap.get(cIdType));
			}
			
			inBillDto.setProcessMessage(errMsgSbf.toString());
			
			
			BillInSpecInfoDTO inSpecInfo = billInDto.getBillInSpecInfo();
			
			if(inSpecInfo != null){
				
				inBillDto.setReturnCase(inSpecInfo.getReturnReason());
				
				String returnType = String.valueOf(inSpecInfo.getReturnType());
				inBillDto.setReturnType(returnType);
				
				if(StringUtil.isNotEmpty(returnType)){
					
					inBillDto.setReturnTypeNm(DimDataUtil.returnTypeMap.get(returnType));
				}
			}
			
			String fromUserId = billInDto.getFromUserId();
			inBillDto.setSupplierId(fromUserId);
			
			if(StringUtil.isNotEmpty(fromUserId)){
				
				inBillDto.setSupplierNm(DimDataUtil.corpMap.get(fromUserId));
			}
			
			inBillDto.setUpperCorpOrderID(upperCorpOrderIDs);
			
			billDetailDto.setInWareHouseBillDTO(inBillDto);
			
		}else if(PropertiesConst.RETAIL_WARE_HOUSE_OUT.equalsIgnoreCase(billType) 
				|| PropertiesConst.RECEIVE_WARE_HOUSE_OUT.equalsIgnoreCase(billType) 
				|| PropertiesConst.VACCINE_WARE_HOUSE_OUT.equalsIgnoreCase(billType)){
			
			// Only the first retail user's ID and ID type are copied; any further users are
			// ignored.
			outBillDto = makeOutBillDto(billRetailOutDto);
			outBillDto.setmCodeInfo(mCodeInBillList);
			
			//零售
			List<BillRetailUserDTO> userDtoList = billRetailOutDto.getRetailUsers();
			
			if(userDtoList != null && userDtoList.size() != 0){
				
				BillRetailUserDTO userDto = userDtoList.get(0);
				
				outBillDto.setCustomerID(userDto.getCustomerID());
				String cIdType = userDto.getCustomerIDType();
				outBillDto.setCustomerIDType(cIdType);
				
				if(StringUtil.isNotEmpty(cIdType)){
					
					outBillDto.setCustomerIDTypeNm(DimDataUtil.cIDTypeMap.get(cIdType));					
				}
			}
			
			outBillDto.setProcessMessage(errMsgSbf.toString());
			
			billDetailDto.setOutWareHouseBillDTO(outBillDto);
			
		}else{
			
			outBillDto = makeOutBillDto(billOutDto);
			outBillDto.setmCodeInfo(mCodeInBillList);
			outBillDto.setProcessMessage(errMsgSbf.toString());
			
			//输出单信息
			BillOutSpecInfoDTO outSpecInfo = billOutDto.getBillOutSpecInfo();
			// A bill with no destroy or return details may come without them.
			if(outSpecInfo == null){
				outSpecInfo = new BillOutSpecInfoDTO();
			}
			
			outBillDto.setDestoryCase(outSpecInfo.getDestroyReason());
			
			String destoryType = String.valueOf(outSpecInfo.getDestroyType());
			outBillDto.setDestoryType(destoryType);
			
			if(StringUtil.isNotEmpty(destoryType)){
				
				outBillDto.setDestoryTypeNm(DimDataUtil.destoryTypeMap.get(destoryType));
			}
			
			outBillDto.setDestrExecutorCID(outSpecInfo.getDestroyActorCert());
			outBillDto.setDestructionExecutor(outSpecInfo.getDestroyActor());
			outBillDto.setDestrSupervisorCID(outSpecInfo.getDestroyCheckerCert());
			outBillDto.setDestructionSupervisor(outSpecInfo.getDestroyChecker());
			// In the general out branch the drug name is always left blank.
			outBillDto.setDrugPhysicName("");
			outBillDto.setReturnCase(outSpecInfo.getReturnReason());
			
			String returnType = String.valueOf(outSpecInfo.getReturnType());
			outBillDto.setReturnType(returnType);
			
			if(StringUtil.isNotEmpty(returnType)){
				
				outBillDto.setReturnTypeNm(DimDataUtil.returnTypeMap.get(returnType));
			}
			
			billDetailDto.setOutWareHouseBillDTO(outBillDto);
			
		}
		
		log4j.debug("queryBillDetailInServer result===" + billDetailDto);
		
		return billDetailDto;
	}

    /**
     * Fills the header fields shared by out bills from the common BillDTO base, so it serves both
     * retail and ordinary out bills. Display names are looked up only when the status or target
     * company is non-empty.
     */
    private OutWarehouseBillDTO makeOutBillDto(BillDTO dtoObj) {
		
    	OutWarehouseBillDTO outBillDto = new OutWarehouseBillDTO();
    	
    	outBillDto.setBillID(dtoObj.getBillSerial());
		
		outBillDto.setBillNo(dtoObj.getBillCode());
		
		String billType = String.valueOf(dtoObj.getBillType()); 
		outBillDto.setBillType(billType);
		outBillDto.setBillTypeNm(DimDataUtil.billTypeMap.get(billType));

		outBillDto.setComment(dtoObj.getRemarks());
		outBillDto.setBillNo(dtoObj.getBillCode());
		
		String status = dtoObj.getStatus();
		outBillDto.setProcessStatus(status);
		
		if(StringUtil.isNotEmpty(status)){
			
			outBillDto.setProcessStatusNm(DimDataUtil.billStatusMap.get(status));
		}
		
		outBillDto.setOutPutDate(dtoObj.getBillTime());
		
		String toCorpId = dtoObj.getToUserId();
		outBillDto.setToCorpID(toCorpId);
		
		if(StringUtil.isNotEmpty(toCorpId)){
			
			outBillDto.setToCorpIDNm(DimDataUtil.corpMap.get(toCorpId));
		}
		
		return outBillDto;
		
	}
	
	/**
	 * Maps one drug summary line to a DrugBaseInfoDTO with its codes. Both the count unit and the
	 * package spec unit come from packUnit.
	 */
	private DrugBaseInfoDTO convertDrugSum2DrugBaseDto(DrugSumDTO drugDto){
		
		DrugBaseInfoDTO drugBaseInfoDto = new DrugBaseInfoDTO();
		
		drugBaseInfoDto.setDrugId(drugDto.getDrugEntId());
		
		String drugNum = drugDto.getPackUnitNum();
		
		// An empty count becomes 0. Otherwise it must be numeric: "12" becomes 12, and a
		// non-numeric value throws NumberFormatException.
		if(StringUtil.isEmpty(drugNum)){
			drugBaseInfoDto.setDrugNum(0);
		}else{
			drugBaseInfoDto.setDrugNum(Integer.valueOf(drugNum));
		}
		
		drugBaseInfoDto.setDrugPhysicName(drugDto.getDrugPhName());
		drugBaseInfoDto.setEntName(drugDto.getProEntName());
		drugBaseInfoDto.setProduceInfoId(drugDto.getProduceId());
		drugBaseInfoDto.setProductBatchNo(drugDto.getBatChNo());
		drugBaseInfoDto.setExprieDate((DateUtil.string2Date(drugDto.getEndDate())));
		drugBaseInfoDto.setPkgSpec(drugDto.getPackageSpecs());
		drugBaseInfoDto.setPkgSpecUnit(drugDto.getPackUnit());
		drugBaseInfoDto.setPrepnSpec(drugDto.getSpec());
		drugBaseInfoDto.setPrepnType(drugDto.getType());
		drugBaseInfoDto.setProductDate((DateUtil.string2Date(drugDto.getProDate())));
		drugBaseInfoDto.setProductName(drugDto.getDrugProName());
		drugBaseInfoDto.setDrugCountUnit(drugDto.getPackUnit());
		
		List<CodeDTO> codeList =  drugDto.getCodes();
		List<MCodeInBillInfoDTO> drugCodeList = new ArrayList<MCodeInBillInfoDTO>();
		
		MCodeInBillInfoDTO drugCodeInfoDTO;
		
		// getCodes() is iterated without a null check, so each summary line must carry a code
		// list, even an empty one.
		for(CodeDTO codeDto : codeList ){			
			drugCodeInfoDTO = new MCodeInBillInfoDTO();
			
			String codeLevel = String.valueOf(codeDto.getPackageLevel());
		
			drugCodeInfoDTO.setCodeLevel(codeLevel);
			drugCodeInfoDTO.setCodeLevelNm(DimDataUtil.mCodeLevelMap.get(codeLevel));
			drugCodeInfoDTO.setMonitoringCode(codeDto.getCode());
			
			drugCodeList.add(drugCodeInfoDTO);
			
			log4j.debug("drug code : codeLevel=" + codeLevel + " code=" + codeDto.getCode());
		}
		
		drugBaseInfoDto.setCodeList(drugCodeList);
		
		log4j.debug("drugBaseInfoDto.setDrugCountUnit(drugDto.getPackUnit())"
				+ drugDto.getPackUnit());
		
		return drugBaseInfoDto;
		
	}

	/**
	 * True only when the center answers exactly "1"; null or any other answer gives false.
	 */
	@Override
	public boolean isPermitedCertificationId(String certificationId) throws DSNNSException {
		String result = logCurrUserWebService.validateStatus(certificationId);
		if(result != null && result.equals("1"))
			return true;
		else 
			return false;
	}


	public LogCurrUserWebService getLogCurrUserWebService() {
		return logCurrUserWebService;
	}


	public void setLogCurrUserWebService(LogCurrUserWebService logCurrUserWebService) {
		this.logCurrUserWebService = logCurrUserWebService;
	}


	public BillUploadErrWebService getHandleErrBillProxy() {
		return handleErrBillProxy;
	}


	public void setHandleErrBillProxy(BillUploadErrWebService handleErrBillProxy) {
		this.handleErrBillProxy = handleErrBillProxy;
	}


	/**
	 * The center returns the count as a string. Empty gives 0, "7" gives 7, and a non-numeric
	 * value is logged and also gives 0.
	 */
	@Override
	public int getErrorBillCountInServer() {

		String count = handleErrBillProxy.getBillUploadErrByEntId(PropertiesConst.COMPANY_ID);
		int size = 0;
		if(StringUtil.isNotEmpty(count)){
			
			try {
				size = new Integer(count);
			} catch (NumberFormatException e) {
				log4j.error(this, e);
			}
		}
		
		return size;
	}
	
	/**
	 * Resolves many codes with one server call and stores the results in up to three batch saves,
	 * returning nothing. A null or empty list returns before any call. Exceptions are rethrown
	 * unchanged.
	 */
	@Override
	public void queryMCodeFullInfoList(List<String> mCodeList) throws Exception{
		
		log4j.debug("queryMCodeFullInfoList mCodeList:"+mCodeList);
		if(mCodeList==null || mCodeList.isEmpty()) return;
		
		try{
			
			StringBuilder mCodeStb = new StringBuilder();
			for (String mCode : mCodeList) {
				mCodeStb.append(mCode).append(",");
			}
			// The list is non-empty here, so there is always a trailing comma to drop: ["A","B"]
			// becomes "A,B".
			String mCodeStr = mCodeStb.substring(0,mCodeStb.length()-1);
			
			CodeInfoToClientListDTO listDto = drugInfoProxy.getCodeInfoList(mCodeStr, ",");
			
			List<CodeInfoToClientDTO> codeFullInfoList = null;
			
			if( listDto != null ) {
				
				codeFullInfoList = listDto.getList();
				
			} 
			
			if(codeFullInfoList != null){
				
				List<DrugBaseInfoDTO> result = new ArrayList<DrugBaseInfoDTO>();				
				List<DrugBaseInfoEntity> drugInfoEntityList = new ArrayList<DrugBaseInfoEntity>();
				List<DrugProduceInfoEntity> drugProduceEntityList = new ArrayList<DrugProduceInfoEntity>();
				List<MCodeInfoEntity> mCodeInfoEntityList = new ArrayList<MCodeInfoEntity>();
								
				for (CodeInfoToClientDTO codeFullInfo : codeFullInfoList) {
					
					// Each returned record supplies its own code, because one call returns the
					// results for many codes.
					makeEntityList4Save(codeFullInfo,drugInfoEntityList,drugProduceEntityList,mCodeInfoEntityList,result,codeFullInfo.getCode());
				}
				
				if(drugInfoEntityList.size()!=0){
					drugBaseInfoDao.saveDrugBaseInfoList(drugInfoEntityList);
				}			
				
				if(drugProduceEntityList.size()!=0){	
				
					drugProduceInfoDao.saveDrugProduceInfoList(drugProduceEntityList);
				}			
				
				if(mCodeInfoEntityList.size()!=0){
					mCodeInfoDao.saveMCodeList(mCodeInfoEntityList);
				}
				
			}else{
				log4j.debug("queryMCodeFullInfoList result:"+codeFullInfoList);
			}
			
			
		}catch(Exception e){
			
			throw e;
		}		
		
	}

	/**
	 * Joins the codes with commas and returns the center's answer unchanged. A null or empty list
	 * still makes the call, with an empty string.
	 */
	@Override
	public PiatsCodeQueryResponseDTO queryPiatsCodeList(String entId, String cardNo,
			List<String> mCodeList) throws Exception {
		
		StringBuffer codeListSbf = new StringBuffer();
		
		if(mCodeList != null){
			for (String mCode : mCodeList) {
				codeListSbf.append(mCode + ",");
			}			
		}
		
		// Removes the single trailing comma, so "A,B," becomes "A,B".
		if(codeListSbf.length() > 0){
			codeListSbf.deleteCharAt(codeListSbf.lastIndexOf(","));
		}
		PiatsCodeQueryResponseDTO rtnDto = drugInfoProxy.piatsCodeQuery(entId, cardNo, codeListSbf.toString());	
		
		return rtnDto;
	}
	

}
