/*
 * Stand-in for a class of the center's client library (not available): a transfer object of the
 * center's REST services, with only the properties the client uses.
 */
package cn.mellazo.piats.drug.core.dto;

import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class CodeInfoToClientDTO {
	private String code;
	private List<CodeProduceInfoDTO> codeProduceInfo;
	private Integer packageLevel;
	private String parentCode;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public List<CodeProduceInfoDTO> getCodeProduceInfo() {
		return codeProduceInfo;
	}

	public void setCodeProduceInfo(List<CodeProduceInfoDTO> codeProduceInfo) {
		this.codeProduceInfo = codeProduceInfo;
	}

	public Integer getPackageLevel() {
		return packageLevel;
	}

	public void setPackageLevel(Integer packageLevel) {
		this.packageLevel = packageLevel;
	}

	public String getParentCode() {
		return parentCode;
	}

	public void setParentCode(String parentCode) {
		this.parentCode = parentCode;
	}
}
