package com.rendatia.dsnns.model;

import com.sleepycat.persist.model.Persistent;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * <b>药品单品信息类</b>
 * </p>
 * 
 */
@Persistent
public class DrugPhysicInfo {
    /**
     * 单品编码(药品代码)
     */
    private String physicCode;
    /**
     * 通用名称(药品名称)
     */
    private String drugPhysicName;
    /**
     * 剂型代码
     */
    private String prepnType;
    /**
     * 规格
     */
    private String prepnSpec;
    /**
     * 市场类型
     */
    private String physicType;
    /**
     * 单品类型
     */
    private String physicDetailType;
    /**
     * 生产厂商名称
     */
    private String companyName;
    /**
     * 生产厂商编号
     */
    private String companyID;
    /**
     * 批准文号
     */
    private String authorizedNo;
    
    /**
     * 药品基本信息列表
     */
    private List<DrugBaseInfoEntity> drugBaseInfoList = new ArrayList<DrugBaseInfoEntity>();

    /**
     * 构造方法
     * 
     * @param physicCode
     * @param drugPhysicName
     * @param prepnType
     * @param companyName
     * @param companyID
     * @param authorizedNo
     * @param drugBaseInfoList
     */
    public DrugPhysicInfo(String physicCode, String drugPhysicName,
            String prepnType, String companyName, String companyID, String authorizedNo,
            List<DrugBaseInfoEntity> drugBaseInfoList) {
        // Stores the caller's list reference as is, so later changes made through either reference
        // are seen by both; prepnSpec, physicType and physicDetailType are not set here and stay
        // null.
        this.physicCode = physicCode;
        this.drugPhysicName = drugPhysicName;
        this.prepnType = prepnType;
        this.companyName = companyName;
        this.companyID = companyID;
        this.authorizedNo = authorizedNo;
        // Passing null here replaces the default empty list, and addDrugBaseInfo then throws
        // NullPointerException.
        this.drugBaseInfoList = drugBaseInfoList;
    }
    /**
     * No-argument constructor, used by the persistence layer when it rebuilds the object; the drug
     * base info list starts empty, not null.
     */
    public DrugPhysicInfo(){
        
    }
    @Override
    public String toString() {
        StringBuffer sbf = new StringBuffer();
        // prepnType is printed twice and there is no separator after the first "=" but there is
        // one after the others; code that parses this text must allow for both.
        sbf.append("physicCode=").append(physicCode);
        sbf.append(",drugPhysicName= ").append(drugPhysicName);
        sbf.append(",prepnType= ").append(prepnType);
        sbf.append(",physicType= ").append(physicType);
        sbf.append(",physicDetailType= ").append(physicDetailType);
        sbf.append(",prepnSpec= ").append(prepnSpec);
        sbf.append(",prepnType= ").append(prepnType);
        sbf.append(",companyName= ").append(companyName);
        sbf.append(",companyID= ").append(companyID);
        sbf.append(",authorizedNo= ").append(authorizedNo);
        // The list is printed through its own toString, which calls toString on each
        // DrugBaseInfoEntity in turn.
        sbf.append(",drugBaseInfoList= ").append(drugBaseInfoList);
        return sbf.toString();
    }
    /**
     * @return the physicCode
     */
    public String getPhysicCode() {
        return physicCode;
    }
    /**
     * @param physicCode the physicCode to set
     */
    public void setPhysicCode(String physicCode) {
        this.physicCode = physicCode;
    }
    /**
     * @return the drugPhysicName
     */
    public String getDrugPhysicName() {
        return drugPhysicName;
    }
    /**
     * @param drugPhysicName the drugPhysicName to set
     */
    public void setDrugPhysicName(String drugPhysicName) {
        this.drugPhysicName = drugPhysicName;
    }
    /**
     * @return the prepnType
     */
    public String getPrepnType() {
        return prepnType;
    }
    /**
     * @param prepnType the prepnType to set
     */
    public void setPrepnType(String prepnType) {
        this.prepnType = prepnType;
    }
    /**
     * @return the prepnSpec
     */
    public String getPrepnSpec() {
        return prepnSpec;
    }
    /**
     * @param prepnSpec the prepnSpec to set
     */
    public void setPrepnSpec(String prepnSpec) {
        this.prepnSpec = prepnSpec;
    }
    /**
     * @return the physicType
     */
    public String getPhysicType() {
        return physicType;
    }
    /**
     * @param physicType the physicType to set
     */
    public void setPhysicType(String physicType) {
        this.physicType = physicType;
    }
    /**
     * @return the physicDetailType
     */
    public String getPhysicDetailType() {
        return physicDetailType;
    }
    /**
     * @param physicDetailType the physicDetailType to set
     */
    public void setPhysicDetailType(String physicDetailType) {
        this.physicDetailType = physicDetailType;
    }
    /**
     * @return the authorizedNo
     */
    public String getAuthorizedNo() {
        return authorizedNo;
    }
    /**
     * @param authorizedNo the authorizedNo to set
     */
    public void setAuthorizedNo(String authorizedNo) {
        this.authorizedNo = authorizedNo;
    }
    /**
     * @return the companyName
     */
    public String getCompanyName() {
        return companyName;
    }
    /**
     * @param companyName the companyName to set
     */
    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }
    /**
     * @return the companyID
     */
    public String getCompanyID() {
        return companyID;
    }
    /**
     * @param companyID the companyID to set
     */
    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }
    /**
     * @return the drugBaseInfoList
     */
    public List<DrugBaseInfoEntity> getDrugBaseInfoList() {
        // Returns the live list, not a copy, so a caller that edits it changes this object.
        return drugBaseInfoList;
    }
    /**
     * @param drugBaseInfoList the drugBaseInfoList to set
     */
    public void setDrugBaseInfoList(List<DrugBaseInfoEntity> drugBaseInfoList) {
        // Accepts null, after which addDrugBaseInfo fails with NullPointerException.
        this.drugBaseInfoList = drugBaseInfoList;
    }
    
    
    /**
     * Appends without checking for duplicates or null, so the same entity can appear more than
     * once.
     */
    public void addDrugBaseInfo(DrugBaseInfoEntity entity){
        drugBaseInfoList.add(entity);
    }
}
