/*
 * Carries one bill's id, number, type, status and a date, plus display names for the type and
 * status, as a JAXB root element bound directly through its fields.
 */
package com.rendatia.dsnns.dto;

import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class BillStatusDTO {
	
	/**
	 * Leaves billTypeNm and statusNm null; callers fill those names later through their setters.
	 */
	public BillStatusDTO(String billID, String billNo, String billType,
			String status, Date date) {
		super();
		this.billID = billID;
		this.billNo = billNo;
		this.billType = billType;
		this.status = status;
		this.date = date;
	}
	@Override
	public String toString() {
		// Prints the type and status next to their Nm names, and unset fields come out as the text
		// null.
		StringBuffer sbf = new StringBuffer();
		sbf.append("billID= ").append(this.billID);
		sbf.append("billNo= ").append(this.billNo);
		sbf.append(",billType= ").append(this.billType);
		sbf.append(",billTypeNm= ").append(this.billTypeNm);
		sbf.append(",status= ").append(this.status);
		sbf.append(",statusNm= ").append(this.statusNm);
		sbf.append(",date= ").append(this.date);
		return sbf.toString();
	}
	/**
	 * JAXB needs this no-argument constructor to create an instance while unmarshalling; it then
	 * assigns the fields directly.
	 */
	public BillStatusDTO() {}
	
	public String getBillNo() {
		return this.billNo;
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
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	
	private String billID;
	private String billNo;// 单证号
	private String billType;// 单证类型
	private String billTypeNm;
	private String status;// 单证状态
	private String statusNm;
	
	/**
	 * With field access, JAXB writes this java.util.Date as an xsd:dateTime value.
	 */
	private Date date;

	public String getBillTypeNm() {
		return billTypeNm;
	}

	public void setBillTypeNm(String billTypeNm) {
		this.billTypeNm = billTypeNm;
	}

	public String getStatusNm() {
		return statusNm;
	}

	public void setStatusNm(String statusNm) {
		this.statusNm = statusNm;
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
