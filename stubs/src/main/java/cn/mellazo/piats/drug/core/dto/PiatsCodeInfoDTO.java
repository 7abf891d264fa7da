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
public class PiatsCodeInfoDTO {
	private int flag;
	private int packageLevel;
	private PiatsCodeBaseInfoDTO piatsCodeBaseInfo;
	private List<PiatsCodeProduceInfoDTO> piatsCodeProduceInfoList;
	private PiatsCodeStatusInfoDTO piatsCodeStatusInfo;

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public int getPackageLevel() {
		return packageLevel;
	}

	public void setPackageLevel(int packageLevel) {
		this.packageLevel = packageLevel;
	}

	public PiatsCodeBaseInfoDTO getPiatsCodeBaseInfo() {
		return piatsCodeBaseInfo;
	}

	public void setPiatsCodeBaseInfo(PiatsCodeBaseInfoDTO piatsCodeBaseInfo) {
		this.piatsCodeBaseInfo = piatsCodeBaseInfo;
	}

	public List<PiatsCodeProduceInfoDTO> getPiatsCodeProduceInfoList() {
		return piatsCodeProduceInfoList;
	}

	public void setPiatsCodeProduceInfoList(List<PiatsCodeProduceInfoDTO> piatsCodeProduceInfoList) {
		this.piatsCodeProduceInfoList = piatsCodeProduceInfoList;
	}

	public PiatsCodeStatusInfoDTO getPiatsCodeStatusInfo() {
		return piatsCodeStatusInfo;
	}

	public void setPiatsCodeStatusInfo(PiatsCodeStatusInfoDTO piatsCodeStatusInfo) {
		this.piatsCodeStatusInfo = piatsCodeStatusInfo;
	}
}
