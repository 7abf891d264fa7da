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
public class PiatsCodeBaseInfoDTO {
	private String approveNo;
	private String drugEntBaseInfoId;
	private String isMedicareDrug;
	private String medicareDrugId;
	private String packageSpec;
	private String physicName;
	private String prepnSpec;
	private String prepnType;
	private String produceEntSeqNo;

	public String getApproveNo() {
		return approveNo;
	}

	public void setApproveNo(String approveNo) {
		this.approveNo = approveNo;
	}

	public String getDrugEntBaseInfoId() {
		return drugEntBaseInfoId;
	}

	public void setDrugEntBaseInfoId(String drugEntBaseInfoId) {
		this.drugEntBaseInfoId = drugEntBaseInfoId;
	}

	public String getIsMedicareDrug() {
		return isMedicareDrug;
	}

	public void setIsMedicareDrug(String isMedicareDrug) {
		this.isMedicareDrug = isMedicareDrug;
	}

	public String getMedicareDrugId() {
		return medicareDrugId;
	}

	public void setMedicareDrugId(String medicareDrugId) {
		this.medicareDrugId = medicareDrugId;
	}

	public String getPackageSpec() {
		return packageSpec;
	}

	public void setPackageSpec(String packageSpec) {
		this.packageSpec = packageSpec;
	}

	public String getPhysicName() {
		return physicName;
	}

	public void setPhysicName(String physicName) {
		this.physicName = physicName;
	}

	public String getPrepnSpec() {
		return prepnSpec;
	}

	public void setPrepnSpec(String prepnSpec) {
		this.prepnSpec = prepnSpec;
	}

	public String getPrepnType() {
		return prepnType;
	}

	public void setPrepnType(String prepnType) {
		this.prepnType = prepnType;
	}

	public String getProduceEntSeqNo() {
		return produceEntSeqNo;
	}

	public void setProduceEntSeqNo(String produceEntSeqNo) {
		this.produceEntSeqNo = produceEntSeqNo;
	}
}
