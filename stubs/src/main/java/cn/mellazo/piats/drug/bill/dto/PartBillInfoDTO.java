/*
 * Stand-in for a class of the center's client library (not available): a transfer object of the
 * center's REST services, with only the properties the client uses.
 */
package cn.mellazo.piats.drug.bill.dto;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class PartBillInfoDTO {
	private String billCode;
	private String billId;
	private String billState;
	private String billTime;
	private String billType;
	private String friendEntId;

	public String getBillCode() {
		return billCode;
	}

	public void setBillCode(String billCode) {
		this.billCode = billCode;
	}

	public String getBillId() {
		return billId;
	}

	public void setBillId(String billId) {
		this.billId = billId;
	}

	public String getBillState() {
		return billState;
	}

	public void setBillState(String billState) {
		this.billState = billState;
	}

	public String getBillTime() {
		return billTime;
	}

	public void setBillTime(String billTime) {
		this.billTime = billTime;
	}

	public String getBillType() {
		return billType;
	}

	public void setBillType(String billType) {
		this.billType = billType;
	}

	public String getFriendEntId() {
		return friendEntId;
	}

	public void setFriendEntId(String friendEntId) {
		this.friendEntId = friendEntId;
	}
}
