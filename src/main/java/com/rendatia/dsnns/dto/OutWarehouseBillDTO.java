/*
 * Carries one outbound warehouse bill between layers and over XML: header data, return and destory
 * details, processing status and message, destruction and customer data, and a list of
 * MCodeInBillInfoDTO entries. With FIELD access, JAXB reads and writes the private fields
 * directly, so the getters and setters do not shape the XML. Callers either use the
 * eleven-argument constructor for the core fields and fill the rest through setters, or start from
 * the no-argument constructor that JAXB also uses. toString renders the fields on one line for
 * logging.
 */
package com.rendatia.dsnns.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * 
 * 出库单（反应出库单总体信息）
 * 
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class OutWarehouseBillDTO implements Serializable{
	
	/**
	 * Kept apart from billNo; it is set by the constructor or setBillID and is the first value
	 * toString prints.
	 */
	private String billID;
	
	/**
	 * 出库单号--NN单据号
	 */
	private String billNo;
	
	/**
	 * 出库类型(系统字典)
	 */
	private String billType;
	
	/**出货类型描述*/
	private String billTypeNm;

	/**
	 * 下级接收方ID
	 */
	private String toCorpID;
	
	/**下级接收方名称*/
	private String toCorpIDNm;
	
	/**销售订单号（销售订单或其它出库操作时的订单号）--NN订单号*/
	private String inCorpOrderID;
	
	/**
	 * 出库日期
	 */
	private Date outPutDate;
	
	/**执行人*/
	private String actor;
	
	/**相关单据*/
	private String license;
	
	/**退货说明*/
	private String returnCase;
	
	/**退货类型*/
	private String returnType;
	
	/**退货类型描述*/
	private String returnTypeNm;
	
	/**
	 * destoryCase, destoryType and destoryTypeNm follow the same case, type and description
	 * pattern as the return fields above, but the constructor never sets them, so they stay null
	 * until their setters run.
	 */
	private String destoryCase;
	
	private String destoryType;
	
	private String destoryTypeNm;
	
	/**
	 * Free-text remark taken by the constructor; toString prints it just before the processing
	 * status.
	 */
	private String comment;

	/**文件名*/
	private String dataFileName;
	
	/**处理状态*/
	private String processStatus;
	
	/**处理状态描述*/
	private String processStatusNm;
	
	/**处理结果描述*/
	private String processMessage;
	
	/**mcode集合*/
	private List<MCodeInBillInfoDTO> mCodeInfo  = new ArrayList<MCodeInBillInfoDTO>();
	
	/**
	 * The destruction and customer fields below are filled only through setters and are printed
	 * last by toString, after the mCodeInfo entries.
	 */
	private String destructionExecutor;
	private String destrExecutorCID;
	private String destructionSupervisor;
	private String destrSupervisorCID;
	private String customerID;
	private String customerIDType;
	private String customerIDTypeNm;
	private String drugPhysicName;
	
	
	/**
	 * Sets only the core fields; every *Nm description, inCorpOrderID, returnType, the destory,
	 * processing, destruction and customer fields stay null until their setters are called.
	 */
	public OutWarehouseBillDTO(String billID,
							   String billNo, Set<String> upperCorpOrderID, 
							   String billType, String toCorpID, 
							   Date outPutDate, String actor, 
							   String license, String returnCase, 
							   String comment, List<MCodeInBillInfoDTO> mCodeInfo ) {
		this.billID = billID;
		this.billNo = billNo;
		this.billType = billType;
		this.toCorpID = toCorpID;
		this.outPutDate = outPutDate;
		this.actor = actor;
		this.license = license;
		this.returnCase = returnCase;
		this.comment = comment;
		// Stores the caller's list reference itself, so later changes through either reference
		// show up in this bill; passing null replaces the default empty list with null.
		this.mCodeInfo = mCodeInfo;
	}
	

	/**
	 * Builds the text with a StringBuffer in a fixed order; a null field prints as the word null,
	 * and outPutDate prints in the default Date.toString form.
	 */
	@Override
	public String toString() {
		StringBuffer sbf  = new StringBuffer();
		sbf.append("billID= ").append(this.billID);
		sbf.append(", billNo= ").append(this.billNo);
		sbf.append(", billType= ").append(this.billType);
		sbf.append(", billTypeNm= ").append(this.billTypeNm);
		sbf.append(", toCorpID= ").append(this.toCorpID);
		sbf.append(", toCorpIDNm= ").append(this.toCorpIDNm);
		sbf.append(", inCorpOrderID= ").append(this.inCorpOrderID);
		sbf.append(", outPutDate= ").append(this.outPutDate);
		sbf.append(", actor= ").append(this.actor);
		sbf.append(", license= ").append(this.license);
		sbf.append(", returnCase= ").append(this.returnCase);
		sbf.append(", returnType= ").append(this.returnType);
		sbf.append(", returnTypeNm= ").append(this.returnTypeNm);
		sbf.append(", destoryCase= ").append(this.destoryCase);
		sbf.append(", destoryType= ").append(this.destoryType);
		sbf.append(", destoryTypeNm= ").append(this.destoryTypeNm);
		sbf.append(", comment= ").append(this.comment);
		sbf.append(", processStatus= ").append(this.processStatus);
		sbf.append(", processStatusNm= ").append(this.processStatusNm);		
		sbf.append(", processMessage= ").append(this.processMessage);
		sbf.append(", mCodeInfo= ");
		// A null list and an empty list both print as none, so the two cases look the same in the
		// log.
		if(mCodeInfo == null || mCodeInfo.size() == 0){
			sbf.append("none");
		}else{
			for (MCodeInBillInfoDTO obj : mCodeInfo) {
				// Each entry is rendered by its own toString followed by a space, so entries a and
				// b give "mCodeInfo= a b , destructionExecutor= ..."; a null element prints as
				// null.
				sbf.append(obj).append(" ");  
			}
		}
		sbf.append(", destructionExecutor= ").append(this.destructionExecutor);
		sbf.append(", destrExecutorCID= ").append(this.destrExecutorCID);
		sbf.append(", destructionSupervisor= ").append(this.destructionSupervisor);
		sbf.append(", destrSupervisorCID= ").append(this.destrSupervisorCID);
		sbf.append(", customerID= ").append(this.customerID);
		sbf.append(", customerIDType= ").append(this.customerIDType);
		sbf.append(", customerIDTypeNm= ").append(this.customerIDTypeNm);
		sbf.append(", drugPhysicName= ").append(this.drugPhysicName);
		return sbf.toString();
	}	
	
	/**
	 * JAXB needs this no-argument constructor to create the object before filling fields during
	 * unmarshalling; mCodeInfo starts as an empty ArrayList here.
	 */
	public OutWarehouseBillDTO() {
		super();
	}
	
	
	public String getBillNo() {
		return billNo;
	}
	public void setBillNo(String billNo) {
		this.billNo = billNo;
	}
	public String getBillType() {
		return billType;
	}
	public void setBillType(String billType) {
		this.billType = billType;
	}
	public String getBillTypeNm() {
		return billTypeNm;
	}
	public void setBillTypeNm(String billTypeNm) {
		this.billTypeNm = billTypeNm;
	}
	public String getToCorpID() {
		return toCorpID;
	}
	public void setToCorpID(String toCorpID) {
		this.toCorpID = toCorpID;
	}
	public Date getOutPutDate() {
		return outPutDate;
	}
	public void setOutPutDate(Date outPutDate) {
		this.outPutDate = outPutDate;
	}
	public String getActor() {
		return actor;
	}
	public void setActor(String actor) {
		this.actor = actor;
	}
	public String getLicense() {
		return license;
	}
	public void setLicense(String license) {
		this.license = license;
	}
	public String getReturnCase() {
		return returnCase;
	}
	public void setReturnCase(String returnCase) {
		this.returnCase = returnCase;
	}
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	/**
	 * Returns the live list, so callers that add entries change this bill directly; it is null if
	 * setmCodeInfo(null) ran or the constructor received null.
	 */
	public List<MCodeInBillInfoDTO> getmCodeInfo() {
		return mCodeInfo;
	}
	public void setmCodeInfo(List<MCodeInBillInfoDTO> mCodeInfo) {
		this.mCodeInfo = mCodeInfo;
	}
	public String getProcessStatus() {
		return processStatus;
	}
	public void setProcessStatus(String processStatus) {
		this.processStatus = processStatus;
	}
	public String getProcessMessage() {
		return processMessage;
	}
	public void setProcessMessage(String processMessage) {
		this.processMessage = processMessage;
	}

	/**
	 * The matching setter, setReturnType, sits further down after the destory accessors.
	 */
	public String getReturnType() {
		return returnType;
	}
	public String getToCorpIDNm() {
		return toCorpIDNm;
	}
	public void setToCorpIDNm(String toCorpIDNm) {
		this.toCorpIDNm = toCorpIDNm;
	}
	public String getInCorpOrderID() {
		return inCorpOrderID;
	}
	public void setInCorpOrderID(String inCorpOrderID) {
		this.inCorpOrderID = inCorpOrderID;
	}
	public String getReturnTypeNm() {
		return returnTypeNm;
	}
	public void setReturnTypeNm(String returnTypeNm) {
		this.returnTypeNm = returnTypeNm;
	}
	public String getDestoryTypeNm() {
		return destoryTypeNm;
	}
	public void setDestoryTypeNm(String destoryTypeNm) {
		this.destoryTypeNm = destoryTypeNm;
	}
	public String getProcessStatusNm() {
		return processStatusNm;
	}
	public void setProcessStatusNm(String processStatusNm) {
		this.processStatusNm = processStatusNm;
	}
	public String getCustomerIDTypeNm() {
		return customerIDTypeNm;
	}
	public void setCustomerIDTypeNm(String customerIDTypeNm) {
		this.customerIDTypeNm = customerIDTypeNm;
	}
	
	public String getDestoryCase() {
		return destoryCase;
	}
	public void setDestoryCase(String destoryCase) {
		this.destoryCase = destoryCase;
	}
	public String getDestoryType() {
		return destoryType;
	}
	public void setDestoryType(String destoryType) {
		this.destoryType = destoryType;
	}
	public void setReturnType(String returnType) {
		this.returnType = returnType;
	}
	
	/**
	 * 文件名
	 */
	public String getDataFileName() {
		return dataFileName;
	}
	public void setDataFileName(String dataFileName) {
		this.dataFileName = dataFileName;
	}
	
	public String getDestructionExecutor() {
		return destructionExecutor;
	}
	public void setDestructionExecutor(String destructionExecutor) {
		this.destructionExecutor = destructionExecutor;
	}
	
	public String getDestrExecutorCID() {
		return destrExecutorCID;
	}
	public void setDestrExecutorCID(String destrExecutorCID) {
		this.destrExecutorCID = destrExecutorCID;
	}
	
	public String getDestructionSupervisor() {
		return destructionSupervisor;
	}
	public void setDestructionSupervisor(String destructionSupervisor) {
		this.destructionSupervisor = destructionSupervisor;
	}
	
	public String getDestrSupervisorCID() {
		return destrSupervisorCID;
	}
	public void setDestrSupervisorCID(String destrSupervisorCID) {
		this.destrSupervisorCID = destrSupervisorCID;
	}
	
	public String getCustomerID() {
		return customerID;
	}
	public void setCustomerID(String customerID) {
		this.customerID = customerID;
	}
	
	public String getCustomerIDType() {
		return customerIDType;
	}
	public void setCustomerIDType(String customerIDType) {
		this.customerIDType = customerIDType;
	}

	public String getBillID() {
		return billID;
	}
	public void setBillID(String billID) {
		this.billID = billID;
	}

	public String getDrugPhysicName() {
		return drugPhysicName;
	}
	public void setDrugPhysicName(String drugPhysicName) {
		this.drugPhysicName = drugPhysicName;
	}
	
	
	
}
