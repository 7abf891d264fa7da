/*
 * Holds one pre-outbound record pairing a bill ID with a corp order ID and the name and code of
 * its company, plus the date it was added, for XML transfer through JAXB field access. It is built
 * either by the five-argument constructor or by the no-argument one followed by setters, and
 * toString prints all five fields on one line.
 */
package com.rendatia.dsnns.dto;

import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * 预出库单：mcode和物流码对照表
 * 
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class PreOutBillDTO {
	
	/**
	 * Set only by the constructor or setBillID; no other field is derived from it.
	 */
	private String billID;
	
	/**物流码*/
	private String corpOrderID;
	
	/**公司名称*/
	private String companyName;
	
	/**公司代码*/
	private String companyID;
	
	/**添加日期*/
	private Date date;
	
	public PreOutBillDTO(String billID, String corpOrderID,
							  String companyName, String companyID, Date date) {
		this.billID = billID;
		this.corpOrderID = corpOrderID;
		this.companyName = companyName;
		this.companyID = companyID;
		this.date = date;
	}

	@Override
	public String toString() {
		StringBuffer sbf  = new StringBuffer();
		sbf.append("billID= ").append(this.billID);
		sbf.append(", corpOrderID= ").append(this.corpOrderID);
		// Separators after the first have no space after the comma, so output reads like "billID=
		// x, corpOrderID= y,companyName= z".
		sbf.append(",companyName= ").append(this.companyName);
		sbf.append(",companyID= ").append(this.companyID);
		sbf.append(",date= ").append(this.date);
		return sbf.toString();
	}
	
	/**
	 * JAXB uses this constructor to create the object before filling its fields during
	 * unmarshalling.
	 */
	public PreOutBillDTO() {
		super();
	}
	
	public String getCorpOrderID() {
		return corpOrderID;
	}
	public void setCorpOrderID(String corpOrderID) {
		this.corpOrderID = corpOrderID;
	}
	public String getCompanyName() {
		return companyName;
	}
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
	public String getCompanyID() {
		return companyID;
	}
	public void setCompanyID(String companyID) {
		this.companyID = companyID;
	}

	public Date getDate() {
		return date;
	}
	public void setDate(Date date) {
		this.date = date;
	}

	public String getBillID() {
		return billID;
	}
	public void setBillID(String billID) {
		this.billID = billID;
	}
	
	
}
