package com.rendatia.dsnns.service;

import java.util.List;

/**
 * 所有操作单据的接口的统一类，对于所有单据级别的统一操作接口，统一在此类中实现
 * 
 *
 */
public interface IBillInfoManageService {
	
	/**
	 * 将票据的内容以XML的形式存储的DB中
	 * 
	 * @param fileName
	 * @param fileType
	 * @param isEncrypt
	 * @return 是否保存成功
	 */
	public boolean insertBillInfoToDB(String fileName, String fileType, boolean isEncrypt);
	
	/**
	 * 将票据插入到对应的队列(文件存储队列或内存Map队列)中去
	 * 
	 * @param billID
	 * @param fileName
	 * @param fileType
	 * @return 生成的文件名,文件名在外层使用完毕之后，外层需要调用FileUtil.getProperFileName方法将文件名进行还原
	 */
	public String pushBillInfoToQueue(String billID, String fileName, String fileType);
		
	/**
	 * 上传票据文件到中心服务器
	 * 
	 * @param fileNameList
	 * @param unDoneZipFileList
	 */
	public void uploadBillInfoToCenter(List<String> fileNameList, List<String> unDoneZipFileList);
	
}
