/*
 * Holds one monitoring code with its level, an upperCorpOrderID and a customer id and id type,
 * plus display names for the level and id type. InWarehouseBillDTO keeps a list of these, and
 * DrugBaseInfoDTO keeps one as codeList. JAXB binds it by field, and it is Serializable.
 */
package com.rendatia.dsnns.dto;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class MCodeInBillInfoDTO implements Serializable{
	
	private String monitoringCode;
	private String codeLevel;
	private String codeLevelNm;
	/**
	 * One id per code entry, whereas InWarehouseBillDTO keeps a Set of them for the whole bill.
	 */
	private String upperCorpOrderID;
	private String customerID;
	private String customerIDType;
	private String customerIDTypeNm;

	public String getMonitoringCode() {
		return monitoringCode;
	}

	public void setMonitoringCode(String monitoringCode) {
		this.monitoringCode = monitoringCode;
	}

	public String getCodeLevel() {
		return codeLevel;
	}
	
	public void setCodeLevel(String codeLevel) {
		this.codeLevel = codeLevel;
	}
	
	public String getCodeLevelNm() {
		return codeLevelNm;
	}
	public void setCodeLevelNm(String codeLevelNm) {
		this.codeLevelNm = codeLevelNm;
	}
	public String getCustomerIDTypeNm() {
		return customerIDTypeNm;
	}
	public void setCustomerIDTypeNm(String customerIDTypeNm) {
		this.customerIDTypeNm = customerIDTypeNm;
	}
	
	public String getUpperCorpOrderID() {
		return upperCorpOrderID;
	}

	public void setUpperCorpOrderID(String upperCorpOrderID) {
		this.upperCorpOrderID = upperCorpOrderID;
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

	/**
	 * Sets five fields; codeLevelNm and customerIDTypeNm stay null until their setters are called.
	 */
	public MCodeInBillInfoDTO(String monitoringCode, String codeLevel,
			String upperCorpOrderID, String customerID, String customerIDType) {
		super();
		this.monitoringCode = monitoringCode;
		this.codeLevel = codeLevel;
		this.upperCorpOrderID = upperCorpOrderID;
		this.customerID = customerID;
		this.customerIDType = customerIDType;
	}

	@Override
	public String toString() {
		// Null fields print as the text null, so an entry from the five-argument constructor shows
		// codeLevelNm= null and customerIDTypeNm= null.
		StringBuffer sbf = new StringBuffer();
		sbf.append("monitoringCode= ").append(this.monitoringCode);
		sbf.append(", codeLevel= ").append(this.codeLevel);
		sbf.append(", codeLevelNm= ").append(this.codeLevelNm);
		sbf.append(", upperCorpOrderID= ").append(this.upperCorpOrderID);
		sbf.append(", customerID= ").append(this.customerID);
		sbf.append(", customerIDType= ").append(this.customerIDType);
		sbf.append(", customerIDTypeNm= ").append(this.customerIDTypeNm);
		return sbf.toString();
	}
	
	/**
	 * No-argument constructor that JAXB needs when unmarshalling.
	 */
	public MCodeInBillInfoDTO(){}

}
