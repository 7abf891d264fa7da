/*
 * Carries one inbound warehouse bill: identity, type, supplier, date, actor, return details,
 * processing status and message, and customer identity. It also holds a set of upperCorpOrderID
 * values and a list of MCodeInBillInfoDTO code entries. JAXB binds it by field as a root element,
 * and because it is Serializable, each entry in mCodeInfo is written with it. The ten-argument
 * constructor takes the core bill data and both collections, while status, names, license, file
 * name and customer fields come through setters. toString is the only method with logic.
 */
package com.rendatia.dsnns.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class InWarehouseBillDTO  implements Serializable{

	/**
	 * Fixed stream id; changing it stops bills serialized with the old value from deserializing.
	 */
	private static final long serialVersionUID = 456092540607959116L;

	
	/**
	 * Replaces the empty defaults from the field initializers, which run before this body, with
	 * the given Set and List, so passing null leaves that field null. billTypeNm, supplierNm,
	 * returnType, processStatus and the other name, license and customer fields stay null.
	 */
	public InWarehouseBillDTO(String billID, String billNo,
			Set<String> upperCorpOrderID, String billType, 
			 String supplierId, Date inPutDate,
			String actor, String returnCase, String comment,
			List<MCodeInBillInfoDTO> mCodeInfo) {
		super();
		this.billID = billID;
		this.billNo = billNo;
		this.upperCorpOrderID = upperCorpOrderID;
		this.billType = billType;
		this.supplierId = supplierId;
		this.inPutDate = inPutDate;
		this.actor = actor;
		this.returnCase = returnCase;
		this.comment = comment;
		this.mCodeInfo = mCodeInfo;
	}
	@Override
	public String toString() {
		// Lists the scalar fields, then each code entry followed by one space, or the word none
		// for an empty list; upperCorpOrderID, supplierNm and dataFileName are not printed. With
		// two entries the text ends "mCodeInfo= " + first + " " + second + " ", with a trailing
		// space.
		StringBuffer sbf = new StringBuffer();
		sbf.append("billID= ").append(this.billID);
		sbf.append(", billNo= ").append(this.billNo);
		sbf.append(", billType= ").append(this.billType);
		sbf.append(", billTypeNm= ").append(this.billTypeNm);
		sbf.append(", supplierId= ").append(this.supplierId);
		sbf.append(", inPutDate= ").append(this.inPutDate);
		sbf.append(", actor= ").append(this.actor);
		sbf.append(", license= ").append(this.license);
		sbf.append(", returnCase= ").append(this.returnCase);
		sbf.append(", returnType= ").append(this.returnType);
		sbf.append(", returnTypeNm= ").append(this.returnTypeNm);
		sbf.append(", comment= ").append(this.comment);
		sbf.append(", processStatus= ").append(this.processStatus);
		sbf.append(", processStatusNm= ").append(this.processStatusNm);
		sbf.append(", processMessage= ").append(this.processMessage);
		sbf.append(", customerID= ").append(this.customerID);
		sbf.append(", customerIDType= ").append(this.customerIDType);
		sbf.append(", customerIDTypeNm= ").append(this.customerIDTypeNm);
		sbf.append(", mCodeInfo= ");
		// Calls size() on the list, so mCodeInfo must be non-null here, as it is after the
		// no-argument constructor.
		if(this.mCodeInfo.size()!=0){
			for(MCodeInBillInfoDTO obj:this.mCodeInfo){
				sbf.append(obj).append(" ");
			}
		}else{
			sbf.append("none");
		}
		return sbf.toString();
	}

	/**
	 * Keeps the empty HashSet and ArrayList from the initializers, so a bill built this way starts
	 * with empty collections rather than null ones.
	 */
	public InWarehouseBillDTO(){}
	
	private String billID;                       
	private String billNo;                        
	/**
	 * A Set, so an id added twice is kept once, and a HashSet gives no iteration order.
	 */
	private Set<String> upperCorpOrderID = new HashSet<String>();  
	private String billType;                      
	private String billTypeNm;
	private String supplierId;                    
	private String supplierNm;
	private Date inPutDate;                     
	private String actor;                         
	private String returnCase;                    
	private String returnType; 
	private String returnTypeNm;                  
	private String comment;                       
	/**
	 * Starts empty, and getmCodeInfo hands out this same list, so entries can be added through the
	 * getter.
	 */
	private List<MCodeInBillInfoDTO> mCodeInfo =  new ArrayList<MCodeInBillInfoDTO>();
	private String processStatus;
	private String processStatusNm;
	
	private String processMessage;
	
	private String license;
	/**
	 * Neither constructor sets it and toString does not print it; only its getter and setter touch
	 * it in this class.
	 */
	private String dataFileName;
	
	
	
	private String customerID;
	private String customerIDType;
	private String customerIDTypeNm;
	
	public String getBillNo() {
		return billNo;
	}

	public void setBillNo(String billNo) {
		this.billNo = billNo;
	}

	/**
	 * Returns the live set, not a copy.
	 */
	public Set<String> getUpperCorpOrderID() {
		return upperCorpOrderID;
	}

	public void setUpperCorpOrderID(Set<String> upperCorpOrderID) {
		this.upperCorpOrderID = upperCorpOrderID;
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

	public String getReturnTypeNm() {
		return returnTypeNm;
	}

	public void setReturnTypeNm(String returnTypeNm) {
		this.returnTypeNm = returnTypeNm;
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

	public String getSupplierId() {
		return supplierId;
	}

	public void setSupplierId(String supplierId) {
		this.supplierId = supplierId;
	}

	public String getSupplierNm() {
		return supplierNm;
	}

	public void setSupplierNm(String supplierNm) {
		this.supplierNm = supplierNm;
	}

	public Date getInPutDate() {
		return inPutDate;
	}

	public void setInPutDate(Date inPutDate) {
		this.inPutDate = inPutDate;
	}

	public String getActor() {
		return actor;
	}

	public void setActor(String actor) {
		this.actor = actor;
	}

	public String getReturnCase() {
		return returnCase;
	}

	public void setReturnCase(String returnCase) {
		this.returnCase = returnCase;
	}

	public String getReturnType() {
		return returnType;
	}

	public void setReturnType(String returnType) {
		this.returnType = returnType;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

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

	public String getLicense() {
		return license;
	}

	public void setLicense(String license) {
		this.license = license;
	}

	public String getDataFileName() {
		return dataFileName;
	}

	public void setDataFileName(String dataFileName) {
		this.dataFileName = dataFileName;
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

}
