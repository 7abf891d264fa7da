package com.rendatia.dsnns.model;

import com.sleepycat.persist.model.Persistent;

/**
 * <p><b>入向单据上-物监码信息</b></p>
 * 
 * 与入向单据的关系是为一对多
 */
@Persistent
public class MCodeInBillInfo {
	
	/**
	 * 物监码
	 */
	private String monitoringCode;
	
	/**
	 * 物监码级别
	 */
	private String codeLevel ;
	
	/**
	 * 上层企业出库单编号
	 */
	private String upperCorpOrderID;
	
	/**
	 * 上层企业唯一标识码
	 */
	private String customerID;
	
	/**
	 * 上层企业标识码类型
	 */
	private String customerIDType;
	
	/**
	 * @return the monitoringCode
	 */
	public String getMonitoringCode() {
		return monitoringCode;
	}

	/**
	 * @param monitoringCode the monitoringCode to set
	 */
	public void setMonitoringCode(String monitoringCode) {
		this.monitoringCode = monitoringCode;
	}

	/**
	 * @return the codeLevel
	 */
	public String getCodeLevel() {
		return codeLevel;
	}

	/**
	 * @param codeLevel the codeLevel to set
	 */
	public void setCodeLevel(String codeLevel) {
		this.codeLevel = codeLevel;
	}

	/**
	 * @return the upperCorpOrderID
	 */
	public String getUpperCorpOrderID() {
		// This value is collected into InWarehouseBillEntity.upperCorpOrderID by addMCodeInfo when
		// it is not empty.
		return upperCorpOrderID;
	}

	/**
	 * @param upperCorpOrderID the upperCorpOrderID to set
	 */
	public void setUpperCorpOrderID(String upperCorpOrderID) {
		this.upperCorpOrderID = upperCorpOrderID;
	}


	/**
	 * @return the customerID
	 */
	public String getCustomerID() {
		return customerID;
	}

	/**
	 * @param customerID the customerID to set
	 */
	public void setCustomerID(String customerID) {
		this.customerID = customerID;
	}

	/**
	 * @return the customerIDType
	 */
	public String getCustomerIDType() {
		return customerIDType;
	}

	/**
	 * @param customerIDType the customerIDType to set
	 */
	public void setCustomerIDType(String customerIDType) {
		this.customerIDType = customerIDType;
	}

	/**
	 * All fields are stored as given, with no checks.
	 */
	public MCodeInBillInfo(String monitoringCode, String codeLevel,
			String upperCorpOrderID, String customerID,
			String customerIDType) {
		this.monitoringCode = monitoringCode;
		this.codeLevel = codeLevel;
		this.upperCorpOrderID = upperCorpOrderID;
		this.customerID = customerID;
		this.customerIDType = customerIDType;
	}
	/**
	 * No-argument constructor for the persistence layer; every field starts null.
	 */
	public MCodeInBillInfo(){
		
	}
    @Override
    public String toString() {
        StringBuffer sbf = new StringBuffer();
        sbf.append("monitoringCode= ").append(monitoringCode) ;
        sbf.append(",codeLevel= ").append(codeLevel) ;
        sbf.append(",upperCorpOrderID= ").append(upperCorpOrderID);
        sbf.append(",customerID= ").append(customerID) ;
        sbf.append(",customerIDType= ").append(customerIDType);
        return sbf.toString();
    }

}
