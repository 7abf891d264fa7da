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
public class CodeDTO {
	private String code;
	private Integer packageLevel;
	private String upperCorpOrderID;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public Integer getPackageLevel() {
		return packageLevel;
	}

	public void setPackageLevel(Integer packageLevel) {
		this.packageLevel = packageLevel;
	}

	public String getUpperCorpOrderID() {
		return upperCorpOrderID;
	}

	public void setUpperCorpOrderID(String upperCorpOrderID) {
		this.upperCorpOrderID = upperCorpOrderID;
	}
}
