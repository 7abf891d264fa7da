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
public class PiatsCodeQueryResultDTO {
	private String errCode;
	private String piatsCode;
	private PiatsCodeInfoDTO piatsCodeInfo;
	private String successFlag;

	public String getErrCode() {
		return errCode;
	}

	public void setErrCode(String errCode) {
		this.errCode = errCode;
	}

	public String getPiatsCode() {
		return piatsCode;
	}

	public void setPiatsCode(String piatsCode) {
		this.piatsCode = piatsCode;
	}

	public PiatsCodeInfoDTO getPiatsCodeInfo() {
		return piatsCodeInfo;
	}

	public void setPiatsCodeInfo(PiatsCodeInfoDTO piatsCodeInfo) {
		this.piatsCodeInfo = piatsCodeInfo;
	}

	public String getSuccessFlag() {
		return successFlag;
	}

	public void setSuccessFlag(String successFlag) {
		this.successFlag = successFlag;
	}
}
