/*
 * Holds one row of the center's bill status list, with bill type and status as display text rather
 * than codes; JAXB binds it field by field, so the fields are written without getters.
 */
package com.rendatia.dsnns.dto;

import java.io.Serializable;
import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * 中心端单据状态：单据类型和状态为字典中的名称
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class ServerBillStatusDTO implements Serializable {
	private static final long serialVersionUID = -4520712880334406611L;
	private String billId;
	private String billNo;// 单证号
	private String billType;// 单证类型
	private String status;// 处理状态
	/**
	 * A java.util.Date, which JAXB writes as an XML dateTime.
	 */
	private Date date;// 单据日期

	public void setBillId(String billId) {
		this.billId = billId;
	}
	public void setBillNo(String billNo) {
		this.billNo = billNo;
	}
	public void setBillType(String billType) {
		this.billType = billType;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setDate(Date date) {
		this.date = date;
	}
}
