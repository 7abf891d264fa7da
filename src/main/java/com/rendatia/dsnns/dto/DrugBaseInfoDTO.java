/*
 * Describes one drug product and a production batch: names, preparation and packaging specs,
 * manufacturer, batch number, and production and expiry dates. It also carries quantity and
 * monitoring-code fields. JAXB binds every non-static field directly, and Java serialization can
 * write it. The constructor fills the descriptive and batch fields, and setters fill the quantity,
 * code and relation fields.
 */
package com.rendatia.dsnns.dto;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure, and adding or
 * removing members changes it for serialized records.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class DrugBaseInfoDTO  implements Serializable{
	
	/**
	 * Sets eleven fields. prepnType, produceInfoId, drugCountUnit, mCode, codeList, mCodeLevel and
	 * mCodeLevelNm stay null, and relaId and drugNum stay 0 until set.
	 */
	public DrugBaseInfoDTO(String drugId, String drugPhysicName,
			String productName, String prepnUnit, String prepnSpec,
			String pkgSpec, String pkgSpecUnit, String entName,
			String productBatchNo, Date productDate, Date exprieDate) {
		super();
		this.drugId = drugId;
		this.drugPhysicName = drugPhysicName;
		this.productName = productName;
		this.prepnUnit = prepnUnit;
		this.prepnSpec = prepnSpec;
		this.pkgSpec = pkgSpec;
		this.pkgSpecUnit = pkgSpecUnit;
		this.entName = entName;
		this.productBatchNo = productBatchNo;
		this.productDate = productDate;
		this.exprieDate = exprieDate;
	}
	@Override
	public String toString() {
		// Prints every field except codeList, with null references shown as the text null. A
		// record from the eleven-argument constructor therefore shows relaId= 0 and drugNum= 0.
		StringBuffer sbf = new StringBuffer();
		sbf.append("drugId= ").append(this.drugId);
		sbf.append(",drugPhysicName= ").append(this.drugPhysicName);
		sbf.append(",productName= ").append(this.productName);
		sbf.append(",prepnType= ").append(this.prepnType);
		sbf.append(",prepnUnit= ").append(this.prepnUnit);
		sbf.append(",prepnSpec= ").append(this.prepnSpec);
		sbf.append(",pkgSpec= ").append(this.pkgSpec);
		sbf.append(",pkgSpecUnit= ").append(this.pkgSpecUnit);
		sbf.append(",entName= ").append(this.entName);
		sbf.append(",produceInfoId= ").append(this.produceInfoId);
		sbf.append(",productBatchNo= ").append(this.productBatchNo);
		sbf.append(",productDate= ").append(this.productDate);
		sbf.append(",exprieDate= ").append(this.exprieDate);
		sbf.append(",relaId= ").append(this.relaId);
		sbf.append(",drugCountUnit= ").append(this.drugCountUnit);
		sbf.append(",drugNum= ").append(this.drugNum);
		sbf.append(",mCode= ").append(this.mCode);
		sbf.append(",mCodeLevel= ").append(this.mCodeLevel);
		sbf.append(",mCodeLevelNm= ").append(this.mCodeLevelNm);
		return sbf.toString();
	}

	/**
	 * Required by JAXB, which creates an empty instance and then assigns fields directly.
	 */
	public DrugBaseInfoDTO(){}

	private String drugId;// 药品编号
	private String drugPhysicName;// 药品名称
	private String productName;// 产品通用名称
	private String prepnUnit;// 制剂单位
	private String prepnType;// 制剂分类
	private String prepnSpec;// 制剂规格
	private String pkgSpec;// 包装规格
	private String pkgSpecUnit;// 包装单位
	private String entName;// 生产企业
	
	private String produceInfoId;//生产信息编号
	
	private String productBatchNo;// 生产批号
	private Date productDate;// 生产日期
	private Date exprieDate;// 失效日期
	
	/**
	 * Primitive, so an unset value reads as 0 and cannot be told apart from a real 0.
	 */
	private long relaId;
	private String drugCountUnit;
	/**
	 * Primitive int like relaId, so it starts at 0 rather than null.
	 */
	private int drugNum;
	private String mCode;
	/**
	 * Has no access modifier, yet JAXB still binds it, because field access covers all non-static,
	 * non-transient fields regardless of visibility.
	 */
	List<MCodeInBillInfoDTO> codeList;
	private String mCodeLevel;
	private String mCodeLevelNm;
	
	public String getDrugId() {
		return drugId;
	}

	public void setDrugId(String drugId) {
		this.drugId = drugId;
	}

	public String getDrugPhysicName() {
		return drugPhysicName;
	}

	public void setDrugPhysicName(String drugPhysicName) {
		this.drugPhysicName = drugPhysicName;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getPrepnUnit() {
		return prepnUnit;
	}

	public void setPrepnUnit(String prepnUnit) {
		this.prepnUnit = prepnUnit;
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

	public String getPrepnType() {
		return prepnType;
	}

	public void setPrepnType(String prepnType) {
		this.prepnType = prepnType;
	}

	public String getPrepnSpec() {
		return prepnSpec;
	}

	public void setPrepnSpec(String prepnSpec) {
		this.prepnSpec = prepnSpec;
	}

	public void setPkgSpecUnit(String pkgSpecUnit) {
		this.pkgSpecUnit = pkgSpecUnit;
	}

	public String getEntName() {
		return entName;
	}

	public void setEntName(String entName) {
		this.entName = entName;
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

	public Date getProductDate() {
		return productDate;
	}

	public void setProductDate(Date productDate) {
		this.productDate = productDate;
	}

	public Date getExprieDate() {
		return exprieDate;
	}

	public void setExprieDate(Date exprieDate) {
		this.exprieDate = exprieDate;
	}

	public long getRelaId() {
		return relaId;
	}

	public void setRelaId(long relaId) {
		this.relaId = relaId;
	}

	public String getDrugCountUnit() {
		return drugCountUnit;
	}

	public void setDrugCountUnit(String drugCountUnit) {
		this.drugCountUnit = drugCountUnit;
	}

	public int getDrugNum() {
		return drugNum;
	}

	public void setDrugNum(int drugNum) {
		this.drugNum = drugNum;
	}

	/**
	 * JAXB takes the element name from the field mCode, not from this getter, because access is by
	 * field.
	 */
	public String getmCode() {
		return mCode;
	}

	public void setmCode(String mCode) {
		this.mCode = mCode;
	}

	/**
	 * Returns the stored list itself, so changes made through it change this record.
	 */
	public List<MCodeInBillInfoDTO> getCodeList() {
		return codeList;
	}

	/**
	 * Stores the caller's list without copying, so later edits by the caller show up here.
	 */
	public void setCodeList(List<MCodeInBillInfoDTO> codeList) {
		this.codeList = codeList;
	}

	public String getmCodeLevel() {
		return mCodeLevel;
	}

	public void setmCodeLevel(String mCodeLevel) {
		this.mCodeLevel = mCodeLevel;
	}

	public String getmCodeLevelNm() {
		return mCodeLevelNm;
	}

	public void setmCodeLevelNm(String mCodeLevelNm) {
		this.mCodeLevelNm = mCodeLevelNm;
	}

}
