/*
 * A Direct Persistence Layer entity holding a drug's base record, stored under drugId, with
 * secondary indexes on physic name, product name, entId and resource codes. resCodeInfoList keeps
 * the DrugResCodeInfo objects. resCodeSet keeps, for each of them, its code version joined to its
 * resource code, and the MANY_TO_MANY index is built from that set. setResCodeInfoList,
 * addResCodeInfo and the full constructor keep the list and the set in step. setResCodeSet, and
 * changes made straight to the list returned by getResCodeInfoList, do not.
 */
package com.rendatia.dsnns.model;

import com.sleepycat.persist.model.Entity;
import com.sleepycat.persist.model.PrimaryKey;
import com.sleepycat.persist.model.Relationship;
import com.sleepycat.persist.model.SecondaryKey;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 药品基础信息实体类，用于与Berkeley DB JE的数据表映射
 * 
 *
 */
@Entity
public class DrugBaseInfoEntity {
	/**
	 * Primary key that the record is stored and fetched by. No sequence is declared, so the caller
	 * must supply it.
	 */
	@PrimaryKey
	private String drugId ;
	private String physicCode ;
	/**
	 * Secondary index. A lookup by one name returns every drug that shares it.
	 */
	@SecondaryKey(relate=Relationship.MANY_TO_ONE)
	private String drugPhysicName ;
    private String physicType ;
    @SecondaryKey(relate=Relationship.MANY_TO_ONE)
	private String productName ;
    private String productCode ;
	private String prepnType ;
    private String prepnUnit ;
    private String prepnSpec ;
    private String pkgSpec ;
    private String pkgSpecUnit ;
    private String pkgNum ;
    @SecondaryKey(relate=Relationship.MANY_TO_ONE)
	private String entId ;
    private String entName ;
    private String authorizedNo ;
    private String ean ;
    private String physicDetailType ;
    /**
     * Starts as an empty list, so addResCodeInfo works on an instance made with the no-argument
     * constructor.
     */
    private List<DrugResCodeInfo> resCodeInfoList = new ArrayList<DrugResCodeInfo>() ;

    /**
     * Each string in this set becomes its own index key pointing to this drug, and one key may
     * point to many drugs.
     */
    @SecondaryKey(relate=Relationship.MANY_TO_MANY)
    private Set<String> resCodeSet = new HashSet<String>() ;


    /**
     * The parameter order differs from the field order (entName comes before entId, and physicType
     * and pkgNum come last), so callers must match positions carefully.
     */
    public DrugBaseInfoEntity(String drugId, String drugPhysicName, String productCode, String productName,
			String prepnUnit, String prepnType, String prepnSpec, String pkgSpec, String pkgSpecUnit,
			String entName, String entId, String authorizedNo,
			List<DrugResCodeInfo> resCodeInfoList, String physicCode, String ean, String physicDetailType,
			String physicType, String pkgNum) {
		super();
		this.drugId = drugId;
		this.drugPhysicName = drugPhysicName;
		this.productCode = productCode;
		this.productName = productName;
		this.physicType = physicType;
		this.pkgNum = pkgNum;
		this.prepnUnit = prepnUnit;
		this.prepnType = prepnType;
		this.prepnSpec = prepnSpec;
		this.pkgSpec = pkgSpec;
		this.pkgSpecUnit = pkgSpecUnit;
		this.entName = entName;
		this.entId = entId;
		this.authorizedNo = authorizedNo;
		// Goes through the setter rather than a plain assignment, so resCodeSet is filled at
		// construction and the caller's list is copied into a new one.
		setResCodeInfoList(resCodeInfoList);
		this.physicCode = physicCode;
		this.ean = ean;
		this.physicDetailType = physicDetailType;
		
	}
	
	/**
	 * No-argument constructor used by the persistence layer when reading records.
	 */
	public DrugBaseInfoEntity(){}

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
	
	public String getPhysicType() {
		return physicType;
	}

	public void setPhysicType(String physicType) {
		this.physicType = physicType;
	}
	
	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}
	
	public String getProductCode() {
		return productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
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

	public String getAuthorizedNo() {
		return authorizedNo;
	}

	public void setAuthorizedNo(String authorizedNo) {
		this.authorizedNo = authorizedNo;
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

	public void setPkgSpecUnit(String pkgSpecUnit) {
		this.pkgSpecUnit = pkgSpecUnit;
	}
	
	public String getPkgNum() {
		return pkgNum;
	}

	public void setPkgNum(String pkgNum) {
		this.pkgNum = pkgNum;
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
	

	/**
	 * Returns the stored list itself. Adding to it directly leaves resCodeSet, and so the index,
	 * without the new code.
	 */
	public List<DrugResCodeInfo> getResCodeInfoList() {
		return resCodeInfoList;
	}

	/**
	 * Adds each code through addResCodeInfo, so resCodeSet, the secondary key of the resource
	 * codes, is rebuilt with the list.
	 */
	public void setResCodeInfoList(List<DrugResCodeInfo> resCodeInfoList) {
		// Both collections are replaced before refilling, so codes from the previous list do not
		// stay in the index set. A null argument leaves both empty.
		this.resCodeInfoList = new ArrayList<DrugResCodeInfo>();
		this.resCodeSet = new HashSet<String>();
		if (resCodeInfoList != null) {
			for (DrugResCodeInfo resCodeInfo : resCodeInfoList) {
				addResCodeInfo(resCodeInfo);
			}
		}
	}
	/**
	 * Appends to the list and adds the derived key to the set. A duplicate entry appears twice in
	 * the list but only once in the set.
	 */
	public void addResCodeInfo(DrugResCodeInfo resCodeInfo){
		this.resCodeInfoList.add(resCodeInfo) ;
		
		// The two values are joined with no separator. For example, version "V1" with code "23"
		// and version "V12" with code "3" both give the key "V123".
		String resCodeStr = resCodeInfo.getCodeVersion() + resCodeInfo.getResCode();
		this.resCodeSet.add(resCodeStr) ;
	}
	
	public String getPhysicCode() {
		return physicCode;
	}

	public void setPhysicCode(String physicCode) {
		this.physicCode = physicCode;
	}

	public String getEan() {
		return ean;
	}

	public void setEan(String ean) {
		this.ean = ean;
	}

	public String getPhysicDetailType() {
		return physicDetailType;
	}

	public void setPhysicDetailType(String physicDetailType) {
		this.physicDetailType = physicDetailType;
	}

	public Set<String> getResCodeSet() {
		return resCodeSet;
	}

	/**
	 * Replaces the index set without touching resCodeInfoList, so the two can stop matching.
	 */
	public void setResCodeSet(Set<String> resCodeSet) {
		this.resCodeSet = resCodeSet;
	}
	
	@Override
	public String toString(){
		StringBuffer sbf = new StringBuffer() ;
		sbf.append("drugId=").append(drugId) ;
		sbf.append(",physicCode= ").append(physicCode) ;
		sbf.append(",drugPhysicName= ").append(drugPhysicName) ;
		sbf.append(",physicType= ").append(physicType) ;
		sbf.append(",pkgNum= ").append(pkgNum) ;
		sbf.append(",productCode= ").append(productCode) ;
		sbf.append(",productName= ").append(productName) ;
		sbf.append(",prepnUnit= ").append(prepnUnit) ;
		sbf.append(",prepnType= ").append(prepnType) ;
		sbf.append(",prepnSpec= ").append(prepnSpec) ;
		sbf.append(",pkgSpec= ").append(pkgSpec) ;
		sbf.append(",pkgSpecUnit= ").append(pkgSpecUnit) ;
		sbf.append(",entId= ").append(entId) ;
		sbf.append(",entName= ").append(entName) ;
		sbf.append(",authorizedNo= ").append(authorizedNo) ;
		sbf.append(",resCodeInfoList= ").append(resCodeInfoList) ;
		sbf.append(",ean= ").append(ean) ;
		sbf.append(",physicDetailType= ").append(physicDetailType) ;
		
		return sbf.toString() ;
	}
 }
