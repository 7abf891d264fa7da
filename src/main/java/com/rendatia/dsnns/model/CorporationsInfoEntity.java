/*
 * A Berkeley DB JE Direct Persistence Layer entity for a corporation record, stored under corpId.
 * It has three secondary indexes, on name, short code and partner id, so records can be looked up
 * by any of them.
 */
package com.rendatia.dsnns.model;

import com.sleepycat.persist.model.Entity;
import com.sleepycat.persist.model.PrimaryKey;
import com.sleepycat.persist.model.Relationship;
import com.sleepycat.persist.model.SecondaryKey;

/**
 * version=1 is the class version the persistence layer checks when this entity's stored format
 * changes.
 */
@Entity(version=1)
public class CorporationsInfoEntity {

	@PrimaryKey
	private String corpId ;
	
	/**
	 * MANY_TO_ONE lets many corporations share one value. Each annotated field gets its own
	 * secondary index.
	 */
	@SecondaryKey(relate=Relationship.MANY_TO_ONE)
	private String corpName ;
	
	@SecondaryKey(relate=Relationship.MANY_TO_ONE)
	private String shortCode ;
	
	@SecondaryKey(relate=Relationship.MANY_TO_ONE)
	private String partnerId ;

	public CorporationsInfoEntity(String corpId,String corpName,String shortCode,String partnerId){
		this.corpId = corpId ;
		this.corpName = corpName ;
		this.shortCode = shortCode ;
		this.partnerId = partnerId ;
	}
	
	/**
	 * The persistence layer needs a no-argument constructor to build instances when it reads
	 * records.
	 */
	public CorporationsInfoEntity(){
		
	}
	
	public String getCorpId() {
		return corpId;
	}

	public void setCorpId(String corpId) {
		this.corpId = corpId;
	}

	public String getCorpName() {
		return corpName;
	}

	public void setCorpName(String corpName) {
		this.corpName = corpName;
	}

	public String getShortCode() {
		return shortCode;
	}

	public void setShortCode(String shortCode) {
		this.shortCode = shortCode;
	}

	public String getPartnerId() {
		return partnerId;
	}

	public void setPartnerId(String partnerId) {
		this.partnerId = partnerId;
	}

	@Override
	public String toString(){
		StringBuffer sbf = new StringBuffer() ;
		sbf.append("corpId=").append(this.corpId) ;
		sbf.append(",corpName= ").append(this.corpName) ;
		sbf.append(",shortCode= ").append(this.shortCode) ;
		sbf.append(",partnerId= ").append(this.partnerId) ;
		
		return sbf.toString() ;
	}
}
