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
public class DrugSumDTO {
	private String batChNo;
	private List<CodeDTO> codes;
	private String drugEntId;
	private String drugPhName;
	private String drugProName;
	private String endDate;
	private String packUnit;
	private String packUnitNum;
	private String packageSpecs;
	private String proDate;
	private String proEntName;
	private String produceId;
	private String spec;
	private String type;

	public String getBatChNo() {
		return batChNo;
	}

	public void setBatChNo(String batChNo) {
		this.batChNo = batChNo;
	}

	public List<CodeDTO> getCodes() {
		return codes;
	}

	public void setCodes(List<CodeDTO> codes) {
		this.codes = codes;
	}

	public String getDrugEntId() {
		return drugEntId;
	}

	public void setDrugEntId(String drugEntId) {
		this.drugEntId = drugEntId;
	}

	public String getDrugPhName() {
		return drugPhName;
	}

	public void setDrugPhName(String drugPhName) {
		this.drugPhName = drugPhName;
	}

	public String getDrugProName() {
		return drugProName;
	}

	public void setDrugProName(String drugProName) {
		this.drugProName = drugProName;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getPackUnit() {
		return packUnit;
	}

	public void setPackUnit(String packUnit) {
		this.packUnit = packUnit;
	}

	public String getPackUnitNum() {
		return packUnitNum;
	}

	public void setPackUnitNum(String packUnitNum) {
		this.packUnitNum = packUnitNum;
	}

	public String getPackageSpecs() {
		return packageSpecs;
	}

	public void setPackageSpecs(String packageSpecs) {
		this.packageSpecs = packageSpecs;
	}

	public String getProDate() {
		return proDate;
	}

	public void setProDate(String proDate) {
		this.proDate = proDate;
	}

	public String getProEntName() {
		return proEntName;
	}

	public void setProEntName(String proEntName) {
		this.proEntName = proEntName;
	}

	public String getProduceId() {
		return produceId;
	}

	public void setProduceId(String produceId) {
		this.produceId = produceId;
	}

	public String getSpec() {
		return spec;
	}

	public void setSpec(String spec) {
		this.spec = spec;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
