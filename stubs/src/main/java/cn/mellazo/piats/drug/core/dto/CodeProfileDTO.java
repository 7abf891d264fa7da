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
public class CodeProfileDTO {
	private String codeLevel;
	private Integer codeVersion;
	private String pkgRatio;
	private String resCode;

	public String getCodeLevel() {
		return codeLevel;
	}

	public void setCodeLevel(String codeLevel) {
		this.codeLevel = codeLevel;
	}

	public Integer getCodeVersion() {
		return codeVersion;
	}

	public void setCodeVersion(Integer codeVersion) {
		this.codeVersion = codeVersion;
	}

	public String getPkgRatio() {
		return pkgRatio;
	}

	public void setPkgRatio(String pkgRatio) {
		this.pkgRatio = pkgRatio;
	}

	public String getResCode() {
		return resCode;
	}

	public void setResCode(String resCode) {
		this.resCode = resCode;
	}
}
