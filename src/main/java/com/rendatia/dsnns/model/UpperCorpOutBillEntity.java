/*
 * Records an outbound bill received from an upstream company as a Berkeley DB Java Edition entity,
 * keyed by billID and indexed by the upstream order id, company id and date. Drug lines are kept
 * in an embedded list, and the monitoring codes inside them are gathered into a set that the store
 * indexes against MCodeInfoEntity. addDrugInfoList keeps the two in step by appending a drug line
 * and copying that line's codes into the set.
 */
package com.rendatia.dsnns.model;

import com.rendatia.dsnns.util.StringUtil;
import com.sleepycat.persist.model.DeleteAction;
import com.sleepycat.persist.model.Entity;
import com.sleepycat.persist.model.PrimaryKey;
import com.sleepycat.persist.model.Relationship;
import com.sleepycat.persist.model.SecondaryKey;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 上级企业出库Entity
 *
 */
@Entity
public class UpperCorpOutBillEntity {	
	//原上级企业单号
	@PrimaryKey
	private String billID;
	//原上级企业单号
	@SecondaryKey(relate=Relationship.MANY_TO_ONE)
	private String corpOrderID;
	//上级企业名称
	private String companyName;
	//上级企业ID(可能是社会信求代码或组织机构代码)
	@SecondaryKey(relate=Relationship.MANY_TO_ONE)
	private String companyID;
	//上次出库的时间
	@SecondaryKey(relate=Relationship.MANY_TO_ONE)
	private Date date;
	private String dateStr;
	//包含的药品
	private List<DrugInUpperOutBillInfo> drugInfoList = new ArrayList<DrugInUpperOutBillInfo>();
	//包含的监管码
	@SecondaryKey(relate = Relationship.ONE_TO_MANY, relatedEntity = MCodeInfoEntity.class, onRelatedEntityDelete = DeleteAction.NULLIFY)
	private Set<String> monitoringCode = new HashSet<String>();
	

	/**
	 * @param billID
	 * @param corpOrderID
	 * @param companyName
	 * @param companyID
	 * @param date
	 * @param drugInfoList
	 * @param monitoringCode
	 */
	public UpperCorpOutBillEntity(String billID,String corpOrderID, String companyName,String companyID,
			Date date, List<DrugInUpperOutBillInfo> drugInfoList,Set<String> monitoringCode) {
		// Both collections are stored by reference, and the code set is taken as given rather than
		// derived from drugInfoList. Each code must already exist as an MCodeInfoEntity key, and
		// because the index is one-to-many, one code may belong to only one stored bill; the store
		// rejects a put that breaks either rule.
		this.billID = billID;
		this.corpOrderID = corpOrderID;
		this.companyName = companyName;
		this.companyID = companyID;
		this.date = date;
		this.drugInfoList = drugInfoList;
		this.monitoringCode = monitoringCode;
	}


	/**
	 * 添加药品，并收集其中的监管码
	 * @param drugInUpperOutBillInfo
	 */
	public void addDrugInfoList(DrugInUpperOutBillInfo drugInUpperOutBillInfo){
		// A drug line is appended even when it carries no codes, and the set is then left as it
		// was. Because codes go into a set, lines with codes A, B and then B, C add two list
		// entries but leave the set as {A, B, C}.
		this.drugInfoList.add(drugInUpperOutBillInfo);
		List<MCodeInBillInfo> mCodeInBillList = drugInUpperOutBillInfo.getmCodeInfo();
		if(mCodeInBillList==null || mCodeInBillList.size() == 0){
			return;
		}
		for(MCodeInBillInfo mCodeInBill :mCodeInBillList){
			monitoringCode.add(mCodeInBill.getMonitoringCode());
		}
	}
	
	@Override
	public String toString(){
		StringBuffer sbf = new StringBuffer();
		sbf.append("billID= ").append(this.billID);
		sbf.append(",corpOrderID= ").append(this.corpOrderID);
		sbf.append(",companyName= ").append(this.companyName);
		sbf.append(",companyID= ").append(this.companyID);
		sbf.append(",date= ").append(this.date);
		sbf.append(",drugInfoList= ");
		// An empty drug list prints as none, and a null list throws NullPointerException here.
		if(this.drugInfoList.size() !=0){
			for(DrugInUpperOutBillInfo obj :this.drugInfoList){
				sbf.append(obj).append(" ");
			}
		}else{
			sbf.append("none");
		}
		sbf.append(",monitoringCode= ");
		// Codes come out in HashSet order, which need not match the order in which they were
		// added.
		if(this.monitoringCode.size() !=0){
			for(String mCode :this.monitoringCode){
				sbf.append(mCode).append(" ");
			}
		}else{
			sbf.append("none");
		}
		
		return sbf.toString();
	}
	public UpperCorpOutBillEntity() {
	}
	
	public String getCorpOrderID() {
		return corpOrderID;
	}
	public void setCorpOrderID(String corpOrderID) {
		this.corpOrderID = corpOrderID;
	}
	public String getCompanyName() {
		return companyName;
	}
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
	public String getCompanyID() {
		return companyID;
	}
	public void setCompanyID(String companyID) {
		this.companyID = companyID;
	}
	public Date getDate() {
		return date;
	}
	public void setDate(Date date) {
		this.date = date;
	}

	public List<DrugInUpperOutBillInfo> getDrugInfoList() {
		return drugInfoList;
	}

	/**
	 * Replacing the drug list does not rebuild the code set, so the two differ until
	 * setMonitoringCode is also called.
	 */
	public void setDrugInfoList(List<DrugInUpperOutBillInfo> drugInfoList) {
		this.drugInfoList = drugInfoList;
	}

	public Set<String> getMonitoringCode() {
		return monitoringCode;
	}

	public void setMonitoringCode(Set<String> monitoringCode) {
		this.monitoringCode = monitoringCode;
	}
	public void setDateStr(String dateStr) throws ParseException {
		try {
			// Empty text sets date to null, which drops the bill from the date index. Otherwise a
			// fresh formatter parses the text as year-month-day and 24-hour time to the second.
			if(StringUtil.isEmpty(dateStr)){
				this.date = null;
			}else{
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				this.date = sdf.parse(dateStr);
			}
		} catch (ParseException e) {
			// As in OutWarehouseBillEntity.setOperateDate, the parse error is rethrown after
			// printing, so the caller sees it and date keeps its prior value.
			e.printStackTrace();
			throw e;
		}
	}
	public String getBillID() {
		return billID;
	}
	public void setBillID(String billID) {
		this.billID = billID;
	}
	
}
