/*
 * A Direct Persistence Layer entity for one drug line of an inbound bill, used for real-time
 * queries. It is stored under a long relaId drawn from a sequence. Most descriptive fields carry
 * MANY_TO_ONE secondary indexes, so records can be found by bill, bill type, drug, names,
 * preparation type or spec, production info, batch, company, or made and expiry dates. The
 * monitoringCode and customerID sets are MANY_TO_MANY indexes. drugId is also a foreign key into
 * the DrugBaseInfoEntity store. The mCodeInfo list is stored with the record but not indexed, and
 * this class does not tie monitoringCode to its contents.
 */
package com.rendatia.dsnns.model;

import com.sleepycat.persist.model.DeleteAction;
import com.sleepycat.persist.model.Entity;
import com.sleepycat.persist.model.PrimaryKey;
import com.sleepycat.persist.model.Relationship;
import com.sleepycat.persist.model.SecondaryKey;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 入库单实时查询对应的实体类
 * 
 *
 */
@Entity
public class DrugInBillStatInfoEntity {
	
	/**
	 * While relaId is 0, its default, storing the record takes the next value from the sequence
	 * named DrugInBillRelaId and writes it back into the field. No constructor sets it.
	 */
	@PrimaryKey(sequence="DrugInBillRelaId")
	private long relaId ;
	@SecondaryKey(relate=Relationship.MANY_TO_ONE)
	private String billID ;
	@SecondaryKey(relate=Relationship.MANY_TO_ONE)
	private String billType ;
	/**
	 * A non-null drugId must already exist as a primary key in the DrugBaseInfoEntity store, or
	 * the write is rejected. Deleting that drug sets drugId to null in records that refer to it.
	 */
	@SecondaryKey(relate=Relationship.MANY_TO_ONE,
			relatedEntity=DrugBaseInfoEntity.class, onRelatedEntityDelete=DeleteAction.NULLIFY)
	private String drugId ;
	@SecondaryKey(relate=Relationship.MANY_TO_ONE)
	private String drugPhysicName ;
	@SecondaryKey(relate=Relationship.MANY_TO_ONE)
	private String productName ;
	@SecondaryKey(relate=Relationship.MANY_TO_ONE)
	private String prepnType ;
	private String prepnUnit ;
	@SecondaryKey(relate=Relationship.MANY_TO_ONE)
	private String prepnSpec ;
	private String pkgSpec ;
	private String drugCountUnit ;
	/**
	 * A primitive int, so it defaults to 0 and cannot be null. It is not indexed.
	 */
	private int drugNum ;
	@SecondaryKey(relate=Relationship.MANY_TO_ONE)
	private String produceInfoId ;
	@SecondaryKey(relate=Relationship.MANY_TO_ONE)
	private String batchNo ;
	@SecondaryKey(relate=Relationship.MANY_TO_ONE)
	private String companyID ;
	private String companyName ;
	/**
	 * Date fields can serve as secondary keys, so records can be looked up by made date, and
	 * likewise by expiry date below.
	 */
	@SecondaryKey(relate=Relationship.MANY_TO_ONE)
	private java.util.Date madeDate ;
	@SecondaryKey(relate=Relationship.MANY_TO_ONE)
	private java.util.Date exprieDate ;
	/**
	 * Not initialized, so it stays null after the no-argument constructor until setmCodeInfo is
	 * called.
	 */
	private List<MCodeInBillInfo> mCodeInfo ;
	@SecondaryKey(relate=Relationship.MANY_TO_MANY)
	private Set<String> monitoringCode = new HashSet<String>() ;

	@SecondaryKey(relate=Relationship.MANY_TO_MANY)
	private Set<String> customerID= new HashSet<String>() ;


	/**
	 * Stores the given list and sets as they are, without copying them, and leaves relaId at 0 so
	 * a sequence value is assigned on the first store.
	 */
	public DrugInBillStatInfoEntity(String billID, String billType, String drugId,
                                    String drugPhysicName, String productName, String prepnType, String prepnUnit,
                                    String prepnSpec, String pkgSpec, String drugCountUnit, int drugNum,
                                    String produceInfoId, String batchNo, String companyID, String companyName, Date madeDate, Date exprieDate,
                                    List<MCodeInBillInfo> mCodeInfo, Set<String> monitoringCode,
                                    Set<String> customerID) {
		super();
		this.billID = billID;
		this.billType = billType;
		this.drugId = drugId;
		this.drugPhysicName = drugPhysicName;
		this.productName = productName;
		this.prepnType = prepnType;
		this.prepnUnit = prepnUnit;
		this.prepnSpec = prepnSpec;
		this.pkgSpec = pkgSpec;
		this.drugCountUnit = drugCountUnit;
		this.drugNum = drugNum;
		this.produceInfoId = produceInfoId;
		this.batchNo = batchNo;
		this.companyID = companyID;
		this.companyName = companyName;
		this.madeDate = madeDate;
		this.exprieDate = exprieDate;
		this.mCodeInfo = mCodeInfo;
		this.monitoringCode = monitoringCode;
		this.customerID = customerID;
	}
	
	/**
	 * No-argument constructor used by the persistence layer when reading records.
	 */
	public DrugInBillStatInfoEntity(){}

	public long getRelaId() {
		return relaId;
	}

	/**
	 * Setting a non-zero value before the first store uses it as the key instead of a sequence
	 * value.
	 */
	public void setRelaId(long relaId) {
		this.relaId = relaId;
	}
	
	public String getBillType() {
		return billType;
	}

	public void setBillType(String billType) {
		this.billType = billType;
	}	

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


	public String getPkgSpec() {
		return pkgSpec;
	}


	public void setPkgSpec(String pkgSpec) {
		this.pkgSpec = pkgSpec;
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


	public String getProduceInfoId() {
		return produceInfoId;
	}


	public void setProduceInfoId(String produceInfoId) {
		this.produceInfoId = produceInfoId;
	}


	public String getBatchNo() {
		return batchNo;
	}


	public void setBatchNo(String batchNo) {
		this.batchNo = batchNo;
	}


	public String getCompanyID() {
		return companyID;
	}


	public void setCompanyID(String companyID) {
		this.companyID = companyID;
	}


	public String getCompanyName() {
		return companyName;
	}


	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public Set<String> getMonitoringCode() {
		return monitoringCode;
	}

	/**
	 * Replaces the whole set, and with it this record's monitoring-code index keys, the next time
	 * the record is stored.
	 */
	public void setMonitoringCode(Set<String> monitoringCode) {
		this.monitoringCode = monitoringCode;
	}
	public java.util.Date getMadeDate() {
		return madeDate;
	}

	public void setMadeDate(java.util.Date madeDate) {
		this.madeDate = madeDate;
	}

	public java.util.Date getExprieDate() {
		return exprieDate;
	}

	public void setExprieDate(java.util.Date exprieDate) {
		this.exprieDate = exprieDate;
	}

	public List<MCodeInBillInfo> getmCodeInfo() {
		return mCodeInfo;
	}

	public void setmCodeInfo(List<MCodeInBillInfo> mCodeInfo) {
		this.mCodeInfo = mCodeInfo;
	}

	public Set<String> getCustomerID() {
		return customerID;
	}

	public void setCustomerID(Set<String> customerID) {
		this.customerID = customerID;
	}
	
	@Override
	public String toString(){
		StringBuffer sbf = new StringBuffer() ;
		sbf.append("relaId=").append(this.relaId) ;
		sbf.append(",billID=").append(this.billID) ;
		sbf.append(",billType=").append(this.billType) ;
		sbf.append(",drugId=").append(this.drugId) ;
		sbf.append(",productName=").append(this.productName) ; 
		sbf.append(",prepnType=").append(this.prepnType) ; 
		sbf.append(",prepnUnit=").append(this.prepnUnit) ; 
		sbf.append(",prepnSpec=").append(this.prepnSpec) ; 
		sbf.append(",pkgSpec=").append(this.pkgSpec) ; 
		sbf.append(",drugCountUnit=").append(this.drugCountUnit) ; 
		sbf.append(",drugNum=").append(this.drugNum) ; 
		sbf.append(",produceInfoId=").append(this.produceInfoId) ; 
		sbf.append(",batchNo=").append(this.batchNo) ; 
		sbf.append(",companyID=").append(this.companyID) ; 
		sbf.append(",companyName=").append(this.companyName) ;
		sbf.append(",madeDate=").append(this.madeDate) ;
		sbf.append(",exprieDate=").append(this.exprieDate) ;
		sbf.append(",mCodeInfo=").append(this.mCodeInfo) ;
		sbf.append(",monitoringCode=").append(this.monitoringCode) ;
		sbf.append(",customerID=").append(this.customerID) ;

		return sbf.toString() ;
	}

	/**
	 * billID is the secondary key that groups all drug lines of one bill.
	 */
	public String getBillID() {
		return billID;
	}

	public void setBillID(String billID) {
		this.billID = billID;
	}
	
}
