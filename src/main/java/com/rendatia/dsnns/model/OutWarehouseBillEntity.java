/*
 * Stores one outbound warehouse bill as a Berkeley DB Java Edition entity keyed by billID.
 * Secondary indexes on bill number, type, receiving company, receiver order id, outbound time,
 * handler and processing status let bills be looked up by any of these. The monitoring codes
 * shipped on the bill are kept in an embedded list of MCodeInBillInfo, and addMCodeInfo appends to
 * that list. The outbound time can be set either as a Date or as text through setOperateDate,
 * which parses the text into the same outPutDate field.
 */
package com.rendatia.dsnns.model;

import com.rendatia.dsnns.util.StringUtil;
import com.sleepycat.persist.model.Entity;
import com.sleepycat.persist.model.PrimaryKey;
import com.sleepycat.persist.model.Relationship;
import com.sleepycat.persist.model.SecondaryKey;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * @ClassName: OutWarehouseBillEntity
 * @Description: 下级企业出库单
 *
 */
@Entity
public class OutWarehouseBillEntity {
	//出库单号
	@PrimaryKey
	private String billID;
	//出库单号
	@SecondaryKey(relate=Relationship.MANY_TO_ONE)
	private String billNo;
	//出库单据类别，表示为销售出库：12。销毁出库：37。
	@SecondaryKey(relate=Relationship.MANY_TO_ONE)
	private String billType;
	//本次出库对应的收货企业，即进入下一流通环节的环节入驻注册ID。可能为收货企业的无码商品编号（销售出库）、三级编号（销毁出库）
	@SecondaryKey(relate=Relationship.MANY_TO_ONE)
	private String toCorpID;
	//收货企业本次出库编号
	@SecondaryKey(relate=Relationship.MANY_TO_ONE)
	private String inCorpOrderID;
	//本次出库时间
	@SecondaryKey(relate=Relationship.MANY_TO_ONE)
	private Date outPutDate;
	//本次操作时间
	private String operateDate;
	//经手人姓名
	@SecondaryKey(relate=Relationship.MANY_TO_ONE)
	private String actor;
	//经营许可证
	private String license;
	//销毁原因，多个原因用英文逗号隔开。如果没有销毁原因，则用“无”表示
	private String returnCase;
	//销毁相关类型，多个销毁类型之间用英逗号隔开。如果没有销毁类型，则用“无”表示。 07-流入假药；08-流入劣药；09-过期；10-其他
	private String returnType;
	//备注
	private String comment;
	//文件名,销售出库无该参数 入库中给出的Comment对应下企业上传到自己平台的附件名称
	private String dataFileName;
	//处理状态 0：无需处理；1：待处理；2：已处理
	@SecondaryKey(relate=Relationship.MANY_TO_ONE)
	private String processStatus;
	//处理信息
	private String processMessage;
	//监管码
	private List<MCodeInBillInfo> mCodeInfo = new ArrayList<MCodeInBillInfo>();
	//销毁执行人
	private String destructionExecutor;
	//销毁执行人证件类型（只用于销毁）
	private String destrExecutorCID;
	//销毁监督人
	private String destructionSupervisor;
	//销毁监督人证件类型（只用于销毁）
	private String destrSupervisorCID;
	//内部交易码
	private String drugPhysicName;

	
	/**
	 * @param billID
	 * @param billNo
	 * @param upperCorpOrderID
	 * @param billType
	 * @param toCorpID
	 * @param outPutDate
	 * @param actor
	 * @param license
	 * @param returnCase
	 * @param returnType
	 * @param comment
	 * @param dataFileName
	 * @param mCodeInfo
	 * @param processStatus
	 * @param mCode
	 * @param codeLevel
	 * @param customerID
	 * @param customerIDType
	 * @param processMessage
	 */
	public OutWarehouseBillEntity(String billID,String billNo, Set<String> upperCorpOrderID,
			String billType, String toCorpID,
			Date outPutDate, String actor, String license, String returnCase,
			String returnType, String comment, String dataFileName,
			List<MCodeInBillInfo> mCodeInfo,String processStatus, String mCode,
			String codeLevel, String customerID, String customerIDType,
			String processMessage) {
		// Fields not assigned here, including inCorpOrderID, operateDate, drugPhysicName and the
		// destruction fields, stay null until their setters run. The list is kept by reference, so
		// addMCodeInfo also grows the caller's list, and a null list makes addMCodeInfo and
		// toString throw NullPointerException.
		super();
		this.billID = billID;
		this.billNo = billNo;
		this.billType = billType;
		this.toCorpID = toCorpID;
		this.outPutDate = outPutDate;
		this.actor = actor;
		this.license = license;
		this.returnCase = returnCase;
		this.returnType = returnType;
		this.comment = comment;
		this.dataFileName = dataFileName;
		this.mCodeInfo = mCodeInfo;
		this.processStatus = processStatus;
		this.processMessage = processMessage;
	}
	/**
	 * Entries are appended in call order with no duplicate check, so a code added twice appears
	 * twice on the bill.
	 */
	public void addMCodeInfo(MCodeInBillInfo mCodeInBillInfo){
		this.mCodeInfo.add(mCodeInBillInfo);
	}

	/**
	 * Required by the persistence layer to rebuild stored bills; mCodeInfo starts as an empty
	 * list.
	 */
	public OutWarehouseBillEntity() {
	}
	public String getBillNo() {
		return billNo;
	}
	public void setBillNo(String billNo) {
		this.billNo = billNo;
	}
	public String getBillType() {
		return billType;
	}
	public void setBillType(String billType) {
		this.billType = billType;
	}
	public String getToCorpID() {
		return toCorpID;
	}
	public void setToCorpID(String toCorpID) {
		this.toCorpID = toCorpID;
	}
	public String getInCorpOrderID() {
		return inCorpOrderID;
	}
	public void setInCorpOrderID(String inCorpOrderID) {
		this.inCorpOrderID = inCorpOrderID;
	}
	public Date getOutPutDate() {
		return outPutDate;
	}
	public void setOutPutDate(Date outPutDate) {
		// outPutDate is a secondary key, so a null value leaves the bill out of the outbound-time
		// index, and any other value files it under that exact time.
		this.outPutDate = outPutDate;
	}
	public String getActor() {
		return actor;
	}
	public void setActor(String actor) {
		this.actor = actor;
	}
	public String getLicense() {
		return license;
	}
	public void setLicense(String license) {
		this.license = license;
	}
	public String getReturnCase() {
		return returnCase;
	}
	public void setReturnCase(String returnCase) {
		this.returnCase = returnCase;
	}
	public String getReturnType() {
		return returnType;
	}
	public void setReturnType(String returnType) {
		this.returnType = returnType;
	}
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public String getDataFileName() {
		return dataFileName;
	}
	public void setDataFileName(String dataFileName) {
		this.dataFileName = dataFileName;
	}
	
	public String getProcessStatus() {
		return processStatus;
	}
	/**
	 * The field comment lists 0, 1 and 2, but no value is checked here; the status is indexed
	 * exactly as given, so lookups must use the same string.
	 */
	public void setProcessStatus(String processStatus) {
		this.processStatus = processStatus;
	}
	public String getProcessMessage() {
		return processMessage;
	}
	public void setProcessMessage(String processMessage) {
		this.processMessage = processMessage;
	}
	/**
	 * Returns the live list, so any changes the caller makes are stored with the bill on its next
	 * put.
	 */
	public List<MCodeInBillInfo> getmCodeInfo() {
		return mCodeInfo;
	}
	public void setmCodeInfo(List<MCodeInBillInfo> mCodeInfo) {
		this.mCodeInfo = mCodeInfo;
	}

	public String getDestructionExecutor() {
		return destructionExecutor;
	}

	public void setDestructionExecutor(String destructionExecutor) {
		this.destructionExecutor = destructionExecutor;
	}

	public String getDestrExecutorCID() {
		return destrExecutorCID;
	}

	public void setDestrExecutorCID(String destrExecutorCID) {
		this.destrExecutorCID = destrExecutorCID;
	}

	public String getDrugPhysicName() {
		return drugPhysicName;
	}

	public void setDrugPhysicName(String drugPhysicName) {
		this.drugPhysicName = drugPhysicName;
	}

	public String getDestructionSupervisor() {
		return destructionSupervisor;
	}

	public void setDestructionSupervisor(String destructionSupervisor) {
		this.destructionSupervisor = destructionSupervisor;
	}

	public String getDestrSupervisorCID() {
		return destrSupervisorCID;
	}

	public void setDestrSupervisorCID(String destrSupervisorCID) {
		this.destrSupervisorCID = destrSupervisorCID;
	}

	@Override
	public String toString(){
		StringBuffer sbf=new StringBuffer();
		sbf.append("billID= ").append(this.billID);
		sbf.append(", billNo= ").append(this.billNo);
		sbf.append(", billType= ").append(this.billType);
		sbf.append(", toCorpID= ").append(this.toCorpID);
		sbf.append(", inCorpOrderID= ").append(this.inCorpOrderID);
		sbf.append(", outPutDate= ").append(this.outPutDate);
		sbf.append(", actor= ").append(this.actor);
		sbf.append(", license= ").append(this.license);
		sbf.append(", returnCase= ").append(this.returnCase);
		sbf.append(", returnType= ").append(this.returnType);
		sbf.append(", comment= ").append(this.comment);
		sbf.append(", dataFileName= ").append(this.dataFileName);
		sbf.append(", processStatus= ").append(this.processStatus);
		sbf.append(", processMessage= ").append(this.processMessage);
		sbf.append(", mCodeInfo= ");
		// An empty list prints as none, and each entry is followed by a space, so entries a and b
		// print as "a b ".
		if(this.mCodeInfo.size() !=0){
			for(MCodeInBillInfo obj :this.mCodeInfo){
				sbf.append(obj).append(" ");
			}
		}else{
			sbf.append("none");
		}
		sbf.append(", destructionExecutor= ").append(this.destructionExecutor);
		sbf.append(", destrExecutorCID= ").append(this.destrExecutorCID);
		sbf.append(", destructionSupervisor= ").append(this.destructionSupervisor);
		sbf.append(", destrSupervisorCID= ").append(this.destrSupervisorCID);
		sbf.append(", drugPhysicName= ").append(this.drugPhysicName);
		return sbf.toString();
	}

	public void setOperateDate(String operateDate) throws ParseException {
		try {
			// Empty text clears outPutDate instead of being parsed, which takes the bill out of
			// the outbound-time index; StringUtil.isEmpty decides what counts as empty.
			if(StringUtil.isEmpty(operateDate)){
				this.outPutDate = null;
			}else{
				// A new formatter on each call means no SimpleDateFormat instance is shared
				// between threads. The text must begin with year-month-day, a space and 24-hour
				// time to the second. The formatter is lenient by default, so out-of-range fields
				// roll over instead of failing, and text after a matched prefix is ignored.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				this.outPutDate = sdf.parse(operateDate);
			}
		} catch (ParseException e) {
			// A parse failure is printed and rethrown, so the caller is told; outPutDate keeps its
			// previous value.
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
