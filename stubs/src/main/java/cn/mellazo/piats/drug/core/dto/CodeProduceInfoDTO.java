/*
 * Stand-in for a class of the center's client library (not available): a transfer object of the
 * center's REST services, with only the properties the client uses.
 */
package cn.mellazo.piats.drug.core.dto;

import java.util.Date;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class CodeProduceInfoDTO {
	private String authorizedNo;
	private String drugId;
	private int drugNum;
	private String drugPhysicName;
	private String ean;
	private String entId;
	private String entName;
	private String exprieDate;
	private String physicCode;
	private Integer physicDetailType;
	private String physicType;
	private Integer pkgNum;
	private String pkgSpec;
	private String pkgSpecUnit;
	private String prepnSpec;
	private String prepnType;
	private String prepnUnit;
	private String produceInfoId;
	private String productBatchNo;
	private String productCode;
	private Date productDate;
	private String productName;
	private List<CodeProfileDTO> resCodeInfo;

	public String getAuthorizedNo() {
		return authorizedNo;
	}

	public void setAuthorizedNo(String authorizedNo) {
		this.authorizedNo = authorizedNo;
	}

	public String getDrugId() {
		return drugId;
	}

	public void setDrugId(String drugId) {
		this.drugId = drugId;
	}

	public int getDrugNum() {
		return drugNum;
	}

	public void setDrugNum(int drugNum) {
		this.drugNum = drugNum;
	}

	public String getDrugPhysicName() {
		return drugPhysicName;
	}

	public void setDrugPhysicName(String drugPhysicName) {
		this.drugPhysicName = drugPhysicName;
	}

	public String getEan() {
		return ean;
	}

	public void setEan(String ean) {
		this.ean = ean;
	}

	public String getEntId() {
		return entId;
	}

	public void setEntId(String entId) {
		this.entId = entId;
	}

	public String getEntName() {
		return entName;
	}

	public void setEntName(String entName) {
		this.entName = entName;
	}

	public String getExprieDate() {
		return exprieDate;
	}

	public void setExprieDate(String exprieDate) {
		this.exprieDate = exprieDate;
	}

	public String getPhysicCode() {
		return physicCode;
	}

	public void setPhysicCode(String physicCode) {
		this.physicCode = physicCode;
	}

	public Integer getPhysicDetailType() {
		return physicDetailType;
	}

	public void setPhysicDetailType(Integer physicDetailType) {
		this.physicDetailType = physicDetailType;
	}

	public String getPhysicType() {
		return physicType;
	}

	public void setPhysicType(String physicType) {
		this.physicType = physicType;
	}

	public Integer getPkgNum() {
		return pkgNum;
	}

	public void setPkgNum(Integer pkgNum) {
		this.pkgNum = pkgNum;
	}

	public String getPkgSpec() {
		return pkgSpec;
	}

	public void setPkgSpec(String pkgSpec) {
		this.pkgSpec = pkgSpec;
	}

	public String getPkgSpecUnit() {
		return pkgSpecUnit;
	}

	public void setPkgSpecUnit(String pkgSpecUnit) {
		this.pkgSpecUnit = pkgSpecUnit;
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

	public String getPrepnUnit() {
		return prepnUnit;
	}

	public void setPrepnUnit(String prepnUnit) {
		this.prepnUnit = prepnUnit;
	}

	public String getProduceInfoId() {
		return produceInfoId;
	}

	public void setProduceInfoId(String produceInfoId) {
		this.produceInfoId = produceInfoId;
	}

	public String getProductBatchNo() {
		return productBatchNo;
	}

	public void setProductBatchNo(String productBatchNo) {
		this.productBatchNo = productBatchNo;
	}

	public String getProductCode() {
		return productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public Date getProductDate() {
		return productDate;
	}

	public void setProductDate(Date productDate) {
		this.productDate = productDate;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public List<CodeProfileDTO> getResCodeInfo() {
		return resCodeInfo;
	}

	public void setResCodeInfo(List<CodeProfileDTO> resCodeInfo) {
		this.resCodeInfo = resCodeInfo;
	}
}
