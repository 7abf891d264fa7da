/*
 * Stand-in for a class of the center's client library (not available): a transfer object of the
 * center's REST services, with only the properties the client uses.
 */
package cn.mellazo.piats.drug.core.dto;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class PiatsCodeProduceInfoDTO {
	private String batchNo;
	private String codeCount;
	private String expireDate;
	private String prepnCount;
	private String produceDate;
	private String produceEntName;

	public String getBatchNo() {
		return batchNo;
	}

	public void setBatchNo(String batchNo) {
		this.batchNo = batchNo;
	}

	public String getCodeCount() {
		return codeCount;
	}

	public void setCodeCount(String codeCount) {
		this.codeCount = codeCount;
	}

	public String getExpireDate() {
		return expireDate;
	}

	public void setExpireDate(String expireDate) {
		this.expireDate = expireDate;
	}

	public String getPrepnCount() {
		return prepnCount;
	}

	public void setPrepnCount(String prepnCount) {
		this.prepnCount = prepnCount;
	}

	public String getProduceDate() {
		return produceDate;
	}

	public void setProduceDate(String produceDate) {
		this.produceDate = produceDate;
	}

	public String getProduceEntName() {
		return produceEntName;
	}

	public void setProduceEntName(String produceEntName) {
		this.produceEntName = produceEntName;
	}
}
