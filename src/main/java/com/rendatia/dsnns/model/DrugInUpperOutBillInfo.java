/*
 * Marked @Persistent, so the persistence layer stores it inside an owning entity rather than as a
 * record of its own, and it has no primary key. It holds one drug's line in an inbound bill with
 * its monitoring-code entries. madeDate can be set directly or parsed from text by setMadeDateStr.
 */
package com.rendatia.dsnns.model;

import com.sleepycat.persist.model.Persistent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 入库单中一种药品的信息
 * 
 *
 */
@Persistent
public class DrugInUpperOutBillInfo {
	private String drugId ;
	private String productName ;
	private String drugCountUnit ;
	private int drugNum ;
	private String batchNo ;
	private java.util.Date madeDate ;
	private String madeDateStr;

	/**
	 * Starts as an empty list, so addMCodeInfo works after the no-argument constructor. The
	 * seven-argument constructor replaces it with the caller's list object.
	 */
	private List<MCodeInBillInfo> mCodeInfo = new ArrayList<MCodeInBillInfo>() ;
	
	public DrugInUpperOutBillInfo(){
		
	}
	
	public DrugInUpperOutBillInfo(String drugId,String productName,String drugCountUnit,
			int drugNum, String batchNo,java.util.Date madeDate,List<MCodeInBillInfo> mCodeInfo){
		this.drugId = drugId ;
		this.productName = productName ;
		this.drugCountUnit = drugCountUnit ;
		this.drugNum = drugNum ;
		this.batchNo = batchNo ;
		this.madeDate = madeDate ;
		this.mCodeInfo = mCodeInfo ;
	}
	
	
	
	/**
	 * Appends to whichever list is current. After the seven-argument constructor, that is the
	 * caller's list, so the caller sees the addition too.
	 */
	public void addMCodeInfo(MCodeInBillInfo mCodeInBillInfo){
		this.mCodeInfo.add(mCodeInBillInfo) ;
	}
	
	@Override
	public String toString(){
		StringBuffer sbf = new StringBuffer() ;
		sbf.append(" drugId= ").append(this.drugId) ;
		sbf.append(",productName= ").append(this.productName) ;
		sbf.append(",drugCountUnit= ").append(this.drugCountUnit) ;
		sbf.append(",drugNum= ").append(this.drugNum) ;
		sbf.append(",batchNo= ").append(this.batchNo) ;
		sbf.append(",madeDate= ").append(this.madeDate) ;
		sbf.append(",mCodeInfo= ").append(this.mCodeInfo) ;
		return sbf.toString() ;
	}

	public String getDrugId() {
		return drugId;
	}

	public void setDrugId(String drugId) {
		this.drugId = drugId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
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

	public String getBatchNo() {
		return batchNo;
	}

	public void setBatchNo(String batchNo) {
		this.batchNo = batchNo;
	}

	public java.util.Date getMadeDate() {
		return madeDate;
	}

	public void setMadeDate(java.util.Date madeDate) {
		this.madeDate = madeDate;
	}
	/**
	 * 按 yyyy-MM-dd HH:mm:ss 格式解析并设置生产日期
	 */
	public void setMadeDateStr(String dateStr) throws ParseException{
		// A new formatter is made on each call, so no formatter instance is shared between
		// threads. Text without the time part, such as only "yyyy-MM-dd", fails to parse.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			this.madeDate = sdf.parse(dateStr) ;
		} catch (ParseException e) {
			// Prints the trace, then rethrows the same exception, so madeDate keeps its previous
			// value when parsing fails.
			e.printStackTrace();
			throw e;
		}
	}

	public List<MCodeInBillInfo> getmCodeInfo() {
		return mCodeInfo;
	}

	public void setmCodeInfo(List<MCodeInBillInfo> mCodeInfo) {
		this.mCodeInfo = mCodeInfo;
	}

}
