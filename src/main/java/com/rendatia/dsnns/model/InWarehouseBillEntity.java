package com.rendatia.dsnns.model;

import com.rendatia.dsnns.util.StringUtil;
import com.sleepycat.persist.model.Entity;
import com.sleepycat.persist.model.PrimaryKey;
import com.sleepycat.persist.model.Relationship;
import com.sleepycat.persist.model.SecondaryKey;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * <p>
 * <b>上层企业入库类(入向单据)</b>
 * </p>
 * 
 */
@Entity
public class InWarehouseBillEntity {

	/**
	 * 系统唯一流水号
	 */
	@PrimaryKey
	private String billID;

	/**
	 * 单据号
	 */
	@SecondaryKey(relate = Relationship.MANY_TO_ONE)
	private String billNo;
	
	/**
	 * 上层企业出库单编号(可以多个对应一个，即一个入向单据由不同的出向单据分解而来)
	 */
	@SecondaryKey(relate = Relationship.MANY_TO_MANY)
	private Set<String> upperCorpOrderID =new HashSet<String>();

	/**
	 * 单据的类型
	 */
	@SecondaryKey(relate = Relationship.MANY_TO_ONE)
	private String billType;

	/**
	 * 供货方编码
	 */
	@SecondaryKey(relate = Relationship.MANY_TO_ONE)
	private String supplierId;

	/**
	 * 到货日期
	 */
	@SecondaryKey(relate = Relationship.MANY_TO_ONE)
	private Date inPutDate;

	/**
	 * 操作日期，String
	 */
	private String operateDate;
	
	/**
	 * 操作员
	 */
	@SecondaryKey(relate = Relationship.MANY_TO_ONE)
	private String actor;
	
	/**
	 * 操作者执照
	 */
	private String license;

	/**
	 * 退货理由
	 */
	private String returnCase;

	/**
	 * 退货类型
	 */
	private String returnType;

	/**
	 * 备注
	 */
	private String comment;
	
	/**
	 * 原始文件名称，包含路径
	 */
	private String dataFileName;
	/**
	 * 单据状态
	 */
	@SecondaryKey(relate = Relationship.MANY_TO_ONE)
	private String processStatus;
	/**
	 * 处理异常信息
	 */
	private String processMessage;
	/**
	 * 返回结果中的上层单据编号
	 */
	private String outBillNo;
	
	
	/**
	 * 物监码信息--1对多，一个入向单据对应多个物监码信息
	 **/
	private List<MCodeInBillInfo> mCodeInfo = new ArrayList<MCodeInBillInfo>();

	/**
	 * 构造函数
	 * 
	 * @param billID
	 * @param billNo
	 * @param upperCorpOrderID
	 * @param billType
	 * @param supplierId
	 * @param inPutDate
	 * @param license
	 * @param actor
	 * @param returnCase
	 * @param returnType
	 * @param comment
	 * @param dataFileName
	 * @param mCodeInfo
	 * @param processStatus
	 * @param processMessage
	 */
	public InWarehouseBillEntity(String billID, String billNo,
			Set<String> upperCorpOrderID, String billType, String supplierId,
			Date inPutDate, String license, String actor, String returnCase,
			String returnType, String comment, String dataFileName,
			List<MCodeInBillInfo> mCodeInfo, String processStatus,
			String processMessage) {
		// Both collections are stored by reference; passing null for either makes addMCodeInfo
		// throw NullPointerException.
		this.billID = billID;
		this.billNo = billNo;
		// upperCorpOrderID is not rebuilt from mCodeInfo here, so the caller must pass sets that
		// match each other.
		this.upperCorpOrderID = upperCorpOrderID;
		this.billType = billType;
		this.supplierId = supplierId;
		this.inPutDate = inPutDate;
		// operateDate is not among the parameters and stays null.
		this.actor = actor;
		this.license = license;
		this.returnCase = returnCase;
		this.returnType = returnType;
		this.comment = comment;
		this.dataFileName = dataFileName;
		this.mCodeInfo = mCodeInfo;
		this.processStatus = processStatus;
		this.processMessage = processMessage;
	}
	/**
	 * Adds the entry and also records its upper order ID in the many-to-many secondary key set, so
	 * the bill can be found by each order it came from.
	 */
	public void addMCodeInfo(MCodeInBillInfo mCodeInBillInfo){
		this.mCodeInfo.add(mCodeInBillInfo);
		// Empty or null order IDs are skipped, so they never become secondary key values.
		if(StringUtil.isNotEmpty(mCodeInBillInfo.getUpperCorpOrderID())){
			// The set keeps one copy of each order ID, so adding a second entry from the same
			// order adds nothing new.
			this.upperCorpOrderID.add(mCodeInBillInfo.getUpperCorpOrderID());
		}
	}
	

	public InWarehouseBillEntity() {

	}

	/**
	 * @return the billNo
	 */
	public String getBillNo() {
		return billNo;
	}

	/**
	 * @param billNo
	 *            the billNo to set
	 */
	public void setBillNo(String billNo) {
		this.billNo = billNo;
	}

	/**
	 * @return the upperCorpOrderID
	 */
	public Set<String> getUpperCorpOrderID() {
		// Returns the live set; changing it changes the keys under which this bill is indexed the
		// next time it is stored.
		return upperCorpOrderID;
	}

	/**
	 * @param upperCorpOrderID
	 *            the upperCorpOrderID to set
	 */
	public void setUpperCorpOrderID(Set<String> upperCorpOrderID) {
		// Replacing the set does not check it against mCodeInfo, so the two can stop matching.
		this.upperCorpOrderID = upperCorpOrderID;
	}

	/**
	 * @return the billType
	 */
	public String getBillType() {
		return billType;
	}

	/**
	 * @param billType
	 *            the billType to set
	 */
	public void setBillType(String billType) {
		this.billType = billType;
	}

	/**
	 * @return the supplierId
	 */
	public String getSupplierId() {
		return supplierId;
	}

	/**
	 * @param supplierId
	 *            the supplierId to set
	 */
	public void setSupplierId(String supplierId) {
		this.supplierId = supplierId;
	}

	/**
	 * @return the inPutDate
	 */
	public Date getInPutDate() {
		return inPutDate;
	}

	/**
	 * @param inPutDate
	 *            the inPutDate to set
	 */
	public void setInPutDate(Date inPutDate) {
		this.inPutDate = inPutDate;
	}

	

	/**
	 * @return the actor
	 */
	public String getActor() {
		return actor;
	}

	/**
	 * @param actor
	 *            the actor to set
	 */
	public void setActor(String actor) {
		this.actor = actor;
	}

	/**
	 * @return the license
	 */
	public String getLicense() {
		return license;
	}

	/**
	 * @param license
	 *            the license to set
	 */
	public void setLicense(String license) {
		this.license = license;
	}

	/**
	 * @return the returnCase
	 */
	public String getReturnCase() {
		return returnCase;
	}

	/**
	 * @param returnCase
	 *            the returnCase to set
	 */
	public void setReturnCase(String returnCase) {
		this.returnCase = returnCase;
	}

	/**
	 * @return the returnType
	 */
	public String getReturnType() {
		return returnType;
	}

	/**
	 * @param returnType
	 *            the returnType to set
	 */
	public void setReturnType(String returnType) {
		this.returnType = returnType;
	}

	/**
	 * @return the comment
	 */
	public String getComment() {
		return comment;
	}

	/**
	 * @param comment
	 *            the comment to set
	 */
	public void setComment(String comment) {
		this.comment = comment;
	}

	/**
	 * @return the dataFileName
	 */
	public String getDataFileName() {
		return dataFileName;
	}

	/**
	 * @param dataFileName
	 *            the dataFileName to set
	 */
	public void setDataFileName(String dataFileName) {
		this.dataFileName = dataFileName;
	}

	/**
	 * @return the processStatus
	 */
	public String getProcessStatus() {
		return processStatus;
	}

	/**
	 * @param processStatus
	 *            the processStatus to set
	 */
	public void setProcessStatus(String processStatus) {
		this.processStatus = processStatus;
	}
	
	
	/**
	 * @return the outBillNo
	 */
	public String getOutBillNo() {
		return outBillNo;
	}

	/**
	 * @param outBillNo the outBillNo to set
	 */
	public void setOutBillNo(String outBillNo) {
		this.outBillNo = outBillNo;
	}

	/**
	 * @return the processMessage
	 */
	public String getProcessMessage() {
		return processMessage;
	}

	/**
	 * @param processMessage
	 *            the processMessage to set
	 */
	public void setProcessMessage(String processMessage) {
		this.processMessage = processMessage;
	}

	/**
	 * @return the mCodeInfo
	 */
	public List<MCodeInBillInfo> getmCodeInfo() {
		return mCodeInfo;
	}

	/**
	 * @param mCodeInfo
	 *            the mCodeInfo to set
	 */
	public void setmCodeInfo(List<MCodeInBillInfo> mCodeInfo) {
		// Replacing the list does not update upperCorpOrderID; only addMCodeInfo keeps the two in
		// step.
		this.mCodeInfo = mCodeInfo;
	}

	@Override
	public String toString() {
		StringBuffer sbf = new StringBuffer();
		sbf.append("billID=").append(billID);
		sbf.append(", billNo=").append(billNo);
		sbf.append(", upperCorpOrderID= ").append(upperCorpOrderID);
		sbf.append(", billType= ").append(billType);
		sbf.append(", supplierId= ").append(supplierId);
		sbf.append(", inPutDate= ").append(inPutDate);
		sbf.append(", actor= ").append(actor);
		sbf.append(", license= ").append(license);
		sbf.append(", returnCase= ").append(returnCase);
		sbf.append(", returnType= ").append(returnType);
		sbf.append(", comment= ").append(comment);
		sbf.append(", dataFileName= ").append(dataFileName);

		sbf.append(", mCodeInfo= ");
		// Prints "none" for an empty list; a null list throws NullPointerException here.
		if (mCodeInfo.size() != 0) {
			for (MCodeInBillInfo obj : mCodeInfo) {
				sbf.append(obj).append(" ");
			}
		} else {
			sbf.append("none");
		}
		sbf.append(", processStatus= ").append(processStatus);
		sbf.append(", processMessage= ").append(processMessage);
		sbf.append(", outBillNo= ").append(outBillNo);
		return sbf.toString();
	}
	/**
	 * 将操作日期字符串解析后存入到货日期
	 * 
	 * @param operateDate
	 */
	public void setOperateDate(String operateDate) throws ParseException {
		// This method sets inPutDate, not the operateDate field, which this class never assigns.
		try {
			// Null or empty text clears inPutDate; other text must match "yyyy-MM-dd HH:mm:ss".
			if (StringUtil.isEmpty(operateDate)) {
				this.inPutDate = null;
			} else {
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");// 设置日期格式
				this.inPutDate = sdf.parse(operateDate);
			}
		} catch (ParseException e) {
			// The exception is printed and rethrown, so the caller is told of a bad date; inPutDate
			// keeps its prior value.
			e.printStackTrace();
			throw e;
		}
	}


	/**
	 * @return the billID
	 */
	public String getBillID() {
		return billID;
	}


	/**
	 * @param billID the billID to set
	 */
	public void setBillID(String billID) {
		this.billID = billID;
	}


}
