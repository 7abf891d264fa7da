package com.rendatia.dsnns.model;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * <b>从一个文件中取得的信息</b>
 * </p>
 * 
 */
public class FileDataEvent {
    /**
     * Not persisted: this class has no persistence annotation and is only a holder for what was
     * read from one file.
     */
    private String id;
    /**
     * 此文件对应的注释，主要包含错误信息和文件的路径
     */
    private String comment;
    /**
     * 对应的出库单据信息
     */
    private OutWarehouseBillEntity outWareHouseBill;
    
    /**
     * 对应的入库单据信息
     */
    private InWarehouseBillEntity inWareHouseBill;
    /**
     * 对应的供货企业信息
     */
    private List<CorporationsInfoEntity> corporationsInfoList = new ArrayList<CorporationsInfoEntity>();

    /**
     * 对应的上层企业出库信息
     */
    private UpperCorpOutBillEntity upperCorpOutBill;
    
    /**
     * 对应的药品物理信息
     */
    private List<DrugPhysicInfo> drugList = new ArrayList<DrugPhysicInfo>();
    /**
     * 对应的物监码信息
     */
    private List<MCodeInfoEntity> mCodeInfoList = new ArrayList<MCodeInfoEntity>();
    /**
     * 对应的药品生产信息
     */
    private List<DrugProduceInfoEntity> drugProduceList= new ArrayList<DrugProduceInfoEntity>() ;
   
    /**
     * @return the id
     */
    public String getId() {
        return id;
    }
    /**
     * @param id the id to set
     */
    public void setId(String id) {
        this.id = id;
    }
    /**
     * @return the comment
     */
    public String getComment() {
        return comment;
    }

    /**
     * @param comment
     *            the comment to set
     */
    public void setComment(String comment) {
        this.comment = comment;
    }
    
    /**
     * Every list starts empty, not null, so the add methods work until a setter replaces a list
     * with null.
     */
    public FileDataEvent() {

    }
    /**
     * @return the outWareHouseBill
     */
    public OutWarehouseBillEntity getOutWareHouseBill() {
        return outWareHouseBill;
    }

    /**
     * @param outWareHouseBill the outWareHouseBill to set
     */
    public void setOutWareHouseBill(OutWarehouseBillEntity outWareHouseBill) {
        this.outWareHouseBill = outWareHouseBill;
    }

    /**
     * @return the corporationsInfoList
     */
    public List<CorporationsInfoEntity> getCorporationsInfoList() {
        // Returns the live list; changes made through it affect this event.
        return corporationsInfoList;
    }

    /**
     * @param corporationsInfoList the corporationsInfoList to set
     */
    public void setCorporationsInfoList(List<CorporationsInfoEntity> corporationsInfoList) {
        this.corporationsInfoList = corporationsInfoList;
    }
    
    /**
     * 添加一个
     * @param entity
     */
    public void addCorporationsInfo(CorporationsInfoEntity entity){
        // Appends without checking for duplicates or null.
        corporationsInfoList.add(entity);
    }

    /**
     * @return the inWareHouseBill
     */
    public InWarehouseBillEntity getInWareHouseBill() {
        return inWareHouseBill;
    }

    /**
     * @param inWareHouseBill the inWareHouseBill to set
     */
    public void setInWareHouseBill(InWarehouseBillEntity inWareHouseBill) {
        this.inWareHouseBill = inWareHouseBill;
    }
     
    
    /**
     * @return the drugList
     */
    public List<DrugPhysicInfo> getDrugList() {
        // Returns the live list; callers share it with this event.
        return drugList;
    }

    /**
     * @param drugList the drugList to set
     */
    public void setDrugList(List<DrugPhysicInfo> drugList) {
        this.drugList = drugList;
    }
    /**
     * 添加一个
     * @param drugInfo
     */
    public void addDrugInfo(DrugPhysicInfo drugInfo){
        // Appends without checking for duplicates or null.
        drugList.add(drugInfo);
    }

    /**
     * @return the upperCorpOutBill
     */
    public UpperCorpOutBillEntity getUpperCorpOutBill() {
        return upperCorpOutBill;
    }

    /**
     * @param upperCorpOutBill the upperCorpOutBill to set
     */
    public void setUpperCorpOutBill(UpperCorpOutBillEntity upperCorpOutBill) {
        this.upperCorpOutBill = upperCorpOutBill;
    }
    /**
     * @return the mCodeInfoList
     */
    public List<MCodeInfoEntity> getmCodeInfoList() {
        // The getter is named with a lowercase "m" after "get" so that it matches the field
        // mCodeInfoList.
        return mCodeInfoList;
    }
    /**
     * @param mCodeInfoList the mCodeInfoList to set
     */
    public void setmCodeInfoList(List<MCodeInfoEntity> mCodeInfoList) {
        this.mCodeInfoList = mCodeInfoList;
    }
    /**
     * 添加一个 MCodeInfo
     * @param entity
     */
    public void addMCodeInfo(MCodeInfoEntity entity){
        // Fails with NullPointerException if setmCodeInfoList was given null.
        this.mCodeInfoList.add(entity);
    }
    /**
     * @return the drugProduceList
     */
    public List<DrugProduceInfoEntity> getDrugProduceList() {
        return drugProduceList;
    }
    /**
     * @param drugProduceList the drugProduceList to set
     */
    public void setDrugProduceList(List<DrugProduceInfoEntity> drugProduceList) {
        this.drugProduceList = drugProduceList;
    }
    /**
     * 添加一个 drug产品生产信息
     * @param entity
     */
    public void addDrugProduce(DrugProduceInfoEntity entity){
        // Fails with NullPointerException if setDrugProduceList was given null.
        this.drugProduceList.add(entity);
    }
}
