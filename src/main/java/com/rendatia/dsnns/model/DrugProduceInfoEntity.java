package com.rendatia.dsnns.model;

import com.rendatia.dsnns.util.StringUtil;
import com.sleepycat.persist.model.DeleteAction;
import com.sleepycat.persist.model.Entity;
import com.sleepycat.persist.model.PrimaryKey;
import com.sleepycat.persist.model.Relationship;
import com.sleepycat.persist.model.SecondaryKey;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * <p>
 * <b>药品生产信息</b>
 * </p>
 * 
 */
@Entity
public class DrugProduceInfoEntity {
	/**
	 * 药品产品信息Id流水号
	 */
	@PrimaryKey
	private String produceInfoId;
	/**
     * 生产批号
     */
    @SecondaryKey(relate = Relationship.MANY_TO_ONE)
    private String productBatchNo;
    /**
     * 生产日期
     */
    @SecondaryKey(relate = Relationship.MANY_TO_ONE)
    private Date productDate;  
    /**
     * Not annotated and never read or written in this class; setProductDateStr parses into
     * productDate instead of storing the text here.
     */
    private String productDateStr;
    /**
     * 失效日期
     */
    @SecondaryKey(relate = Relationship.MANY_TO_ONE)
    private Date exprieDate;
    /**
     * Not annotated and never read or written in this class; setExprieDateStr parses into
     * exprieDate instead of storing the text here.
     */
    private String exprieDateStr;
    /**
     * 药品基本信息Id--唯一
     */
    @SecondaryKey(relate = Relationship.MANY_TO_ONE, relatedEntity = DrugBaseInfoEntity.class,  onRelatedEntityDelete = DeleteAction.NULLIFY)
    private String drugId;



    /**
     * 构造函数
     * 
     * @param produceInfoId
     * @param productBatchNo
     * @param productDate
     * @param exprieDate
     * @param drugId
     */
    public DrugProduceInfoEntity(String produceInfoId, String productBatchNo, Date productDate,
            Date exprieDate, String drugId) {
        // The primary key is taken as given, with no check; a null key cannot be stored.
        this.produceInfoId =produceInfoId;
        this.productBatchNo = productBatchNo;
        this.productDate = productDate;
        this.exprieDate = exprieDate;
        // drugId points to a DrugBaseInfoEntity; when that entity is deleted, the store sets this
        // field to null rather than deleting this record.
        this.drugId = drugId;
    }
    /**
     * 构造函数
     */
    public DrugProduceInfoEntity() {
       
    }
    
    @Override
    public String toString() {
        StringBuffer sbf = new StringBuffer();
        sbf.append("produceInfoId= ").append(produceInfoId);
        sbf.append(",productBatchNo= ").append(productBatchNo);
        sbf.append(",productDate= ").append(productDate);
        sbf.append(",exprieDate= ").append(exprieDate);
        // drugId is printed under the label "productCode", so look for that label when reading
        // logs.
        sbf.append(",productCode= ").append(drugId);
        return sbf.toString();
    }
    /**
     * @return the drugId
     */
    public String getDrugId() {
        return drugId;
    }
    /**
     * @param drugId the drugId to set
     */
    public void setDrugId(String drugId) {
        this.drugId = drugId;
    }

    /**
     * @return the produceInfoId
     */
    public String getProduceInfoId() {
        return produceInfoId;
    }
    /**
     * @param produceInfoId the produceInfoId to set
     */
    public void setProduceInfoId(String produceInfoId) {
        this.produceInfoId = produceInfoId;
    }
    /**
     * @return the productBatchNo
     */
    public String getProductBatchNo() {
        return productBatchNo;
    }
    /**
     * @param productBatchNo the productBatchNo to set
     */
    public void setProductBatchNo(String productBatchNo) {
        this.productBatchNo = productBatchNo;
    }
    /**
     * @return the productDate
     */
    public Date getProductDate() {
        return productDate;
    }
    /**
     * @param productDate the productDate to set
     */
    public void setProductDate(Date productDate) {
        this.productDate = productDate;
    }
    /**
     * @param productDateStr the productDate to set
     * @throws ParseException 
     */
    public void setProductDateStr(String productDateStr) throws ParseException {
    	// A null or empty string clears productDate; any other text must match "yyyy-MM-dd
    	// HH:mm:ss", for example "2020-01-31 08:00:00".
    	try {
	    	if(StringUtil.isEmpty(productDateStr)){
	    		this.productDate = null;
	    	}else{
	    		// A new formatter is made on each call because SimpleDateFormat is not
	    		// thread-safe, and parsing uses the JVM's default time zone.
	    		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 设置日期格式
	    		this.productDate = sdf.parse(productDateStr);
	    	}
    	}catch (ParseException e) {
			e.printStackTrace();
			// The exception is printed and then rethrown, so on a parse error productDate keeps
			// its old value and the caller must handle the failure.
			throw e;
		}
    }
    /**
     * @param exprieDateStr the exprieDate to set
     * @throws ParseException 
     */
    public void setExprieDateStr(String exprieDateStr) throws ParseException {
    	try {
	    	// Same rules as setProductDateStr: empty text clears exprieDate, other text must be
	    	// "yyyy-MM-dd HH:mm:ss".
	    	if(StringUtil.isEmpty(exprieDateStr)){
	    		this.exprieDate = null;
	    	}else{
	    		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 设置日期格式
	    		this.exprieDate = sdf.parse(exprieDateStr);
	    	}
    	}catch (ParseException e) {
			e.printStackTrace();
			// Rethrown after printing, so exprieDate is unchanged when parsing fails.
			throw e;
		}
    }
    /**
     * @return the exprieDate
     */
    public Date getExprieDate() {
        return exprieDate;
    }
    /**
     * @param exprieDate the exprieDate to set
     */
    public void setExprieDate(Date exprieDate) {
        this.exprieDate = exprieDate;
    }

    
    
}
