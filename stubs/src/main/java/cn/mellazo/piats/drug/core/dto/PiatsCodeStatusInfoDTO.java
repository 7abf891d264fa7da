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
public class PiatsCodeStatusInfoDTO {
	private String inEntName;
	private String saledEntName;
	private String saledTime;
	private String status;
	private String toEntName;

	public String getInEntName() {
		return inEntName;
	}

	public void setInEntName(String inEntName) {
		this.inEntName = inEntName;
	}

	public String getSaledEntName() {
		return saledEntName;
	}

	public void setSaledEntName(String saledEntName) {
		this.saledEntName = saledEntName;
	}

	public String getSaledTime() {
		return saledTime;
	}

	public void setSaledTime(String saledTime) {
		this.saledTime = saledTime;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getToEntName() {
		return toEntName;
	}

	public void setToEntName(String toEntName) {
		this.toEntName = toEntName;
	}
}
