/*
 * Holds one record per monitoring code for the Berkeley DB Java Edition direct persistence layer.
 * The record is keyed by the code itself and indexed by its parent code and by the production-info
 * ids it refers to. Production info is kept in two parallel structures: an id set that the store
 * indexes and links to DrugProduceInfoEntity, and a map from the same ids to quantity strings.
 * addProduceInfo fills both together, while every other field is a plain value set through the
 * constructor or a setter.
 */
package com.rendatia.dsnns.model;

import com.sleepycat.persist.model.DeleteAction;
import com.sleepycat.persist.model.Entity;
import com.sleepycat.persist.model.PrimaryKey;
import com.sleepycat.persist.model.Relationship;
import com.sleepycat.persist.model.SecondaryKey;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 监管码表
 *
 */
@Entity
public class MCodeInfoEntity {
	

	
	// 监管码
	@PrimaryKey
	private String monitoringCode;
	/**
	 * 父编码，可能的值分为两种：
	 * 1. 若该码所属的级别为二级码，则父编码就是一级码；
	 * 2. 若该码所属的级别为三级码，则若被旋转过，则父编码为二级码，若没被旋转过，则父编码为一级码；
	 */
	@SecondaryKey(relate = Relationship.MANY_TO_ONE)
	private String parentCode;
	// 系统级别：一级；二级；三级。
	private String codeLevel;
	// 系统状态：存在，旋转，转出。 。。（要确定有哪些状态）
	private String status;
	// 最小单元数量(箱->盒->瓶)3级时，最小单元数量=实际箱/盒/瓶的总数量  若是1、2级，则为1
	private String minUnit;
	// 下级监管码数量  没有下级则为1，一级下级为三级，二级下级为一级，三级下级为二级（也有可能为三级）
	private int unitCount;
	/**
	 * 药品生产信息Id
	 * 三级码都是同一个药品生产信息
	 * 二级码指向的就是这一级所指的三级码的产品信息
	 * 一级码因为包含多个产品，所以有多个id
	 */
	@SecondaryKey(relate = Relationship.MANY_TO_MANY, relatedEntity = DrugProduceInfoEntity.class, onRelatedEntityDelete = DeleteAction.NULLIFY)
    private Set<String> produceInfoIdSet = new HashSet<String>();

	/**
	 * 药品生产信息集合
	 * 一级码：有多个产品，包含多个produceInfoId，而一种药品的数量不会超过10万，所以该码一定小于10万 可以表示为（produceInfoId的String值,该药品数量）
	 * 二级码：只有一种药品存在，produceInfoId就是这一种药品的信息，该码的产品数量一定是1 表示为：（produceInfoId的String值，1）
	 * 三级码：只有一种药品存在，produceInfoId就是这一种药品的信息，该码的产品数量一定是1 表示为：（produceInfoId的String值，1）
	 */
	private Map<String, String> produceInfoMap = new HashMap<String, String>();
	/**
	 * 使用标识
	 * Y：表示某个下级码对应的上级码发生了旋转，比如三级码的上级是二级码，而二级码被旋转了；
	 * N：表示某个下级码对应的上级码没发生旋转。比如三级码的上级是二级码，而二级码没被旋转；
	 * 记录时，上级码是旋转码时，下级码取Y，上级码非旋转码时，下级码取N
	 */
	private String flag;
	
	/**
	 * @param monitoringCode
	 * @param parentCode
	 * @param codeLevel
	 * @param status
	 * @param minUnit
	 * @param unitCount
	 * @param produceInfoIdSet
	 * @param productInfoIdSet 未使用
	 */
	public MCodeInfoEntity(String monitoringCode, String parentCode, String codeLevel, String status, String minUnit,int unitCount, 
			Set<String> produceInfoIdSet,Set<String> productInfoIdSet) {
		// The given set is stored by reference, so later addProduceInfo calls also change the
		// caller's set, and a null set makes addProduceInfo throw NullPointerException.
		// produceInfoMap and flag are not set here, so the map starts empty and flag starts null.
		this.monitoringCode = monitoringCode;
		this.parentCode = parentCode;
		this.codeLevel = codeLevel;
		this.status = status;
		this.minUnit = minUnit;
		this.unitCount = unitCount;
		this.produceInfoIdSet = produceInfoIdSet;
	}
	/**
	 * The persistence layer needs a no-argument constructor to rebuild stored records; the field
	 * initialisers supply empty collections.
	 */
	public MCodeInfoEntity() {
	}
	public void addProduceInfo(BeanForTransfer bean){
		// attr1 is both the set element and the map key, and attr2 is the map value, which keeps
		// the ids in both structures the same. A repeated id leaves the set unchanged but replaces
		// the map value: adding (P1, 3) then (P1, 5) leaves {P1} and {P1=5}.
		this.produceInfoIdSet.add(bean.getAttr1());
		this.produceInfoMap.put(bean.getAttr1(), bean.getAttr2());
	}
	public void addDrugInfo(BeanForTransfer bean){
		
	}
	
	public String getMonitoringCode() {
		return monitoringCode;
	}
	public void setMonitoringCode(String monitoringCode) {
		this.monitoringCode = monitoringCode;
	}
	public String getCodeLevel() {
		return codeLevel;
	}
	public void setCodeLevel(String codeLevel) {
		this.codeLevel = codeLevel;
	}
	public String getMinUnit() {
		return minUnit;
	}
	public void setMinUnit(String minUnit) {
		this.minUnit = minUnit;
	}

	public int getUnitCount() {
		return unitCount;
	}
	public void setUnitCount(int unitCount) {
		this.unitCount = unitCount;
	}
	public Set<String> getProduceInfoIdSet() {
		return produceInfoIdSet;
	}
	/**
	 * Replacing the set does not touch produceInfoMap, so the two stop matching if only one of the
	 * setters is used.
	 */
	public void setProduceInfoIdSet(Set<String> produceInfoIdSet) {
		this.produceInfoIdSet = produceInfoIdSet;
	}
	public String getParentCode() {
		return parentCode;
	}
	public void setParentCode(String parentCode) {
		this.parentCode = parentCode;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public Map<String, String> getProduceInfoMap() {
		return produceInfoMap;
	}
	public void setProduceInfoMap(Map<String, String> produceInfoMap) {
		this.produceInfoMap = produceInfoMap;
	}
	public String getFlag() {
		return flag;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	@Override
	public String toString(){
		// Collections are appended through their own toString, so an empty set prints as [] and an
		// unset field prints as null.
		StringBuffer sbf = new StringBuffer();
		sbf.append("monitoringCode= ").append(this.monitoringCode);
		sbf.append(",parentCode= ").append(this.parentCode);
		sbf.append(",codeLevel= ").append(this.codeLevel);
		sbf.append(",status= ").append(this.status);
		sbf.append(",minUnit= ").append(this.minUnit);
		sbf.append(",unitCount= ").append(this.unitCount);
		sbf.append(",produceInfoIds= ").append(this.produceInfoIdSet);
		sbf.append(",produceInfoMap= ").append(this.produceInfoMap);
        sbf.append(",flag= ").append(this.flag);
		return sbf.toString();
	}
	
}
