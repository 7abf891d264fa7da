/*
 * Seeds the drug-tracking store with fixed sample data through four DAO objects and refreshes the
 * in-memory lookup tables held in static maps of DimDataUtil. makeTestData looks up the workflow
 * manager from SystemServiceLocator, starts its "SYNC_RES" synchronisation and then runs
 * syncDimData. syncDimData writes each code-to-label table through the dimension DAO, copies it
 * into the matching DimDataUtil map and prints what the DAO returns for every type. saveDrugInfo,
 * saveProduceInfo and saveMCodeInfo build a chain of records: drug ids are referenced by produce
 * records, and produce ids are referenced by monitoring codes. saveTrInfo writes its own
 * drug-produce and code hierarchy with fixed identifiers.
 */
package com.rendatia.dsnns.service.impl;

import com.rendatia.dsnns.dao.IDimDataInfoDao;
import com.rendatia.dsnns.dao.IDrugBaseInfoDao;
import com.rendatia.dsnns.dao.IDrugProduceInfoDao;
import com.rendatia.dsnns.dao.IMCodeInfoDao;
import com.rendatia.dsnns.model.DrugBaseInfoEntity;
import com.rendatia.dsnns.model.DrugProduceInfoEntity;
import com.rendatia.dsnns.model.MCodeInfoEntity;
import com.rendatia.dsnns.util.DateUtil;
import com.rendatia.dsnns.util.DimDataUtil;
import com.rendatia.dsnns.util.SystemServiceLocator;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

public class TestService {
	/**
	 * The four DAOs are filled only through the setters below and are never null-checked, so each
	 * must be set before any method that uses it runs, or that call throws a NullPointerException.
	 */
	private IDrugBaseInfoDao drugBaseInfoDao;
	private IDrugProduceInfoDao drugProduceInfoDao;
	private IMCodeInfoDao mCodeInfoDao;
	private IDimDataInfoDao dimDataInfoDao;
	/**
	 * The dimension DAO is used only by syncDimData, which both writes through it and reads each
	 * type back through it for the console output.
	 */
	public IDimDataInfoDao getDimDataInfoDao() {
		return dimDataInfoDao;
	}
	public void setDimDataInfoDao(IDimDataInfoDao dimDataInfoDao) {
		this.dimDataInfoDao = dimDataInfoDao;
	}

	
	public IDrugBaseInfoDao getDrugBaseInfoDao() {
		return drugBaseInfoDao;
	}
	public void setDrugBaseInfoDao(IDrugBaseInfoDao drugBaseInfoDao) {
		this.drugBaseInfoDao = drugBaseInfoDao;
	}
	public IDrugProduceInfoDao getDrugProduceInfoDao() {
		return drugProduceInfoDao;
	}
	public void setDrugProduceInfoDao(IDrugProduceInfoDao drugProduceInfoDao) {
		this.drugProduceInfoDao = drugProduceInfoDao;
	}
	public IMCodeInfoDao getmCodeInfoDao() {
		return mCodeInfoDao;
	}
	public void setmCodeInfoDao(IMCodeInfoDao mCodeInfoDao) {
		this.mCodeInfoDao = mCodeInfoDao;
	}
	
	/**
	 * The size argument is not read on this path; the method prints two timestamps, triggers the
	 * workflow synchronisation and then rebuilds the dimension tables.
	 */
	public void makeTestData(int size) throws Exception
	{
		// Both dates are taken back to back, so the printed start and end values differ only by
		// the time between the two constructor calls.
		Date start=new Date();
		Date end=new Date();
		
		System.out.println("start:"+DateUtil.date2String(start, "yyyy-MM-dd HH:mm:ss-ssssss"));
		System.out.println("end:"+DateUtil.date2String(end, "yyyy-MM-dd HH:mm:ss-ssssss"));
		
		// The locator returns the service registered under "workFlowManager", and the cast throws
		// a ClassCastException if that service is not a WorkFlowManager.
		WorkFlowManager workFlowManager=(WorkFlowManager) SystemServiceLocator.getInstance().getService("workFlowManager");
		// The second argument is passed as null. If this call throws, the exception leaves the
		// method through the throws clause and syncDimData is not reached.
		workFlowManager.autoSynchronize("SYNC_RES",null);
		// Runs after the synchronisation call, so the dimension tables and their DimDataUtil
		// caches are rewritten last.
		syncDimData();
	}
	/**
	 * Writes three produce records, each followed by the monitoring codes that point at it. Within
	 * a group, a level-2 code is saved before the level-1 codes whose parentCode names it. In
	 * every code, produceInfoMap holds the same single produce id as produceInfoIdSet, with the
	 * unit count as a string.
	 */
	private void saveTrInfo()
	{
		// Produce record for the first group; its id is the key in every produce set and map of
		// the six codes that follow.
		DrugProduceInfoEntity drugProduceTr=new DrugProduceInfoEntity();
		drugProduceTr.setProduceInfoId("C1B0F610B0AE06A2E04011ACE4157A6C");
		drugProduceTr.setDrugId("00000000000000211015");
		drugProduceTr.setExprieDate(DateUtil.string2Date("2014-01-31"));
		drugProduceTr.setProductDate(DateUtil.string2Date("2012-02-06"));
		drugProduceTr.setProductBatchNo("120201");
		drugProduceInfoDao.saveDrugProduceInfo(drugProduceTr);
		// Level-2 code at the top of the first group. Its monitoring code is the parentCode of the
		// five level-1 codes saved after it.
		MCodeInfoEntity mCodepTr=new MCodeInfoEntity();
		mCodepTr.setMonitoringCode("88015490001335858728");
		mCodepTr.setCodeLevel("2");
		mCodepTr.setParentCode("88015480000039008188");
		mCodepTr.setMinUnit("盒");
		Set<String> produceSetTr= new HashSet<String>();
		produceSetTr.add("C1B0F610B0AE06A2E04011ACE4157A6C");

		mCodepTr.setProduceInfoIdSet(produceSetTr);
		Map<String,String> produceInfoMapTr=new HashMap<String,String>();
		// The map value "5" equals the unitCount set below: one produce id contributing five
		// units.
		produceInfoMapTr.put("C1B0F610B0AE06A2E04011ACE4157A6C", "5");
		mCodepTr.setProduceInfoMap(produceInfoMapTr);
		
		
		// Five units here correspond to the five level-1 children saved next, each with unitCount
		// 1.
		mCodepTr.setUnitCount(5);
		mCodeInfoDao.saveMCode(mCodepTr);
		
		
		
		// First of the five level-1 children. Each repeats the same produce id and a count of 1,
		// and differs from the others only in its monitoring code.
		MCodeInfoEntity mCodepTr1=new MCodeInfoEntity();
		mCodepTr1.setMonitoringCode("81018160006068345028");
		mCodepTr1.setCodeLevel("1");
		mCodepTr1.setParentCode("88015490001335858728");
		mCodepTr1.setMinUnit("盒");
		Set<String> produceSetTr1= new HashSet<String>();
		produceSetTr1.add("C1B0F610B0AE06A2E04011ACE4157A6C");

		mCodepTr1.setProduceInfoIdSet(produceSetTr1);
		Map<String,String> produceInfoMapTr1=new HashMap<String,String>();
		produceInfoMapTr1.put("C1B0F610B0AE06A2E04011ACE4157A6C", "1");
		mCodepTr1.setProduceInfoMap(produceInfoMapTr1);
		
		
		mCodepTr1.setUnitCount(1);
		mCodeInfoDao.saveMCode(mCodepTr1);
		
		
		
		MCodeInfoEntity mCodepTr2=new MCodeInfoEntity();
		mCodepTr2.setMonitoringCode("81018160006800887533");
		mCodepTr2.setCodeLevel("1");
		mCodepTr2.setParentCode("88015490001335858728");
		mCodepTr2.setMinUnit("盒");
		Set<String> produceSetTr2= new HashSet<String>();
		produceSetTr2.add("C1B0F610B0AE06A2E04011ACE4157A6C");

		mCodepTr2.setProduceInfoIdSet(produceSetTr2);
		Map<String,String> produceInfoMapTr2=new HashMap<String,String>();
		produceInfoMapTr2.put("C1B0F610B0AE06A2E04011ACE4157A6C", "1");
		mCodepTr2.setProduceInfoMap(produceInfoMapTr2);
		
		
		mCodepTr2.setUnitCount(1);
		mCodeInfoDao.saveMCode(mCodepTr2);
		
		
		
		MCodeInfoEntity mCodepTr3=new MCodeInfoEntity();
		mCodepTr3.setMonitoringCode("81018160006800943090");
		mCodepTr3.setCodeLevel("1");
		mCodepTr3.setParentCode("88015490001335858728");
		mCodepTr3.setMinUnit("盒");
		Set<String> produceSetTr3= new HashSet<String>();
		produceSetTr3.add("C1B0F610B0AE06A2E04011ACE4157A6C");

		mCodepTr3.setProduceInfoIdSet(produceSetTr3);
		Map<String,String> produceInfoMapTr3=new HashMap<String,String>();
		produceInfoMapTr3.put("C1B0F610B0AE06A2E04011ACE4157A6C", "1");
		mCodepTr3.setProduceInfoMap(produceInfoMapTr3);
		
		
		mCodepTr3.setUnitCount(1);
		mCodeInfoDao.saveMCode(mCodepTr3);
		
		
		MCodeInfoEntity mCodepTr4=new MCodeInfoEntity();
		mCodepTr4.setMonitoringCode("81018160006801007995");
		mCodepTr4.setCodeLevel("1");
		mCodepTr4.setParentCode("88015490001335858728");
		mCodepTr4.setMinUnit("盒");
		Set<String> produceSetTr4= new HashSet<String>();
		produceSetTr4.add("C1B0F610B0AE06A2E04011ACE4157A6C");

		mCodepTr4.setProduceInfoIdSet(produceSetTr4);
		Map<String,String> produceInfoMapTr4=new HashMap<String,String>();
		produceInfoMapTr4.put("C1B0F610B0AE06A2E04011ACE4157A6C", "1");
		mCodepTr4.setProduceInfoMap(produceInfoMapTr4);
		
		
		mCodepTr4.setUnitCount(1);
		mCodeInfoDao.saveMCode(mCodepTr4);
		
		
		
		MCodeInfoEntity mCodepTr5=new MCodeInfoEntity();
		mCodepTr5.setMonitoringCode("81018160006068284544");
		mCodepTr5.setCodeLevel("1");
		mCodepTr5.setParentCode("88015490001335858728");
		mCodepTr5.setMinUnit("盒");
		Set<String> produceSetTr5= new HashSet<String>();
		produceSetTr5.add("C1B0F610B0AE06A2E04011ACE4157A6C");

		mCodepTr5.setProduceInfoIdSet(produceSetTr5);
		Map<String,String> produceInfoMapTr5=new HashMap<String,String>();
		produceInfoMapTr5.put("C1B0F610B0AE06A2E04011ACE4157A6C", "1");
		mCodepTr5.setProduceInfoMap(produceInfoMapTr5);
		
		
		mCodepTr5.setUnitCount(1);
		mCodeInfoDao.saveMCode(mCodepTr5);
		
		
		// Second produce record, referenced by the two level-1 codes that follow.
		DrugProduceInfoEntity drugProduceTr_2=new DrugProduceInfoEntity();
		drugProduceTr_2.setProduceInfoId("C1B0F61233D806A2E04011ACE4157A6C");
		drugProduceTr_2.setDrugId("00000000000000454001");
		drugProduceTr_2.setExprieDate(DateUtil.string2Date("2013-05"));
		drugProduceTr_2.setProductDate(DateUtil.string2Date("2011-06-21"));
		drugProduceTr_2.setProductBatchNo("1106211N");
		drugProduceInfoDao.saveDrugProduceInfo(drugProduceTr_2);
		MCodeInfoEntity mCodepTr_21=new MCodeInfoEntity();
		mCodepTr_21.setMonitoringCode("81021860263094470859");
		mCodepTr_21.setCodeLevel("1");
		// An empty parentCode is used here, so these level-1 codes are not linked to any level-2
		// code.
		mCodepTr_21.setParentCode("");
		mCodepTr_21.setMinUnit("盒");
		Set<String> produceSetTr_21= new HashSet<String>();
		produceSetTr_21.add("C1B0F61233D806A2E04011ACE4157A6C");

		mCodepTr_21.setProduceInfoIdSet(produceSetTr_21);
		Map<String,String> produceInfoMapTr_21=new HashMap<String,String>();
		produceInfoMapTr_21.put("C1B0F61233D806A2E04011ACE4157A6C", "1");
		mCodepTr_21.setProduceInfoMap(produceInfoMapTr_21);
		
		
		mCodepTr_21.setUnitCount(1);
		mCodeInfoDao.saveMCode(mCodepTr_21);
		MCodeInfoEntity mCodepTr_22=new MCodeInfoEntity();
		mCodepTr_22.setMonitoringCode("81021860277070646113");
		mCodepTr_22.setCodeLevel("1");
		mCodepTr_22.setParentCode("");
		mCodepTr_22.setMinUnit("盒");
		Set<String> produceSetTr_22= new HashSet<String>();
		produceSetTr_22.add("C1B0F61233D806A2E04011ACE4157A6C");

		mCodepTr_22.setProduceInfoIdSet(produceSetTr_22);
		Map<String,String> produceInfoMapTr_22=new HashMap<String,String>();
		produceInfoMapTr_22.put("C1B0F61233D806A2E04011ACE4157A6C", "1");
		mCodepTr_22.setProduceInfoMap(produceInfoMapTr_22);
		
		
		mCodepTr_22.setUnitCount(1);
		mCodeInfoDao.saveMCode(mCodepTr_22);
		
		// Third produce record, referenced by one level-2 code and its ten level-1 children.
		DrugProduceInfoEntity drugProduceTr_1=new DrugProduceInfoEntity();
		drugProduceTr_1.setProduceInfoId("C1B0F618037006A2E04011ACE4157A6C");
		drugProduceTr_1.setDrugId("00000000000000785550");
		drugProduceTr_1.setExprieDate(DateUtil.string2Date("2015-01"));
		drugProduceTr_1.setProductDate(DateUtil.string2Date("2012-02-207"));
		drugProduceTr_1.setProductBatchNo("ZT103277");
		drugProduceInfoDao.saveDrugProduceInfo(drugProduceTr_1);
		// Level-2 code with unitCount 10. This matches the ten children saved below (suffixes _11
		// to _19 and _110), each with a count of 1.
		MCodeInfoEntity mCodepTr_1=new MCodeInfoEntity();
		mCodepTr_1.setMonitoringCode("88060070001644007430");
		mCodepTr_1.setCodeLevel("2");
		// Like the second group, this top code uses an empty parentCode.
		mCodepTr_1.setParentCode("");
		mCodepTr_1.setMinUnit("盒");
		Set<String> produceSetTr_1= new HashSet<String>();
		produceSetTr_1.add("C1B0F618037006A2E04011ACE4157A6C");

		mCodepTr_1.setProduceInfoIdSet(produceSetTr_1);
		Map<String,String> produceInfoMapTr_1=new HashMap<String,String>();
		produceInfoMapTr_1.put("C1B0F618037006A2E04011ACE4157A6C", "10");
		mCodepTr_1.setProduceInfoMap(produceInfoMapTr_1);
		
		
		mCodepTr_1.setUnitCount(10);
		mCodeInfoDao.saveMCode(mCodepTr_1);
		
		
		
		// The ten children all point at the level-2 code above and all carry the third produce id
		// with a count of "1".
		MCodeInfoEntity mCodepTr_11=new MCodeInfoEntity();
		mCodepTr_11.setMonitoringCode("81062380022697402621");
		mCodepTr_11.setCodeLevel("1");
		mCodepTr_11.setParentCode("88060070001644007430");
		mCodepTr_11.setMinUnit("盒");
		Set<String> produceSetTr_11= new HashSet<String>();
		produceSetTr_11.add("C1B0F618037006A2E04011ACE4157A6C");

		mCodepTr_11.setProduceInfoIdSet(produceSetTr_11);
		Map<String,String> produceInfoMapTr_11=new HashMap<String,String>();
		produceInfoMapTr_11.put("C1B0F618037006A2E04011ACE4157A6C", "1");
		mCodepTr_11.setProduceInfoMap(produceInfoMapTr_11);
		
		
		mCodepTr_11.setUnitCount(1);
		mCodeInfoDao.saveMCode(mCodepTr_11);
		
		MCodeInfoEntity mCodepTr_12=new MCodeInfoEntity();
		mCodepTr_12.setMonitoringCode("81062380022697254772");
		mCodepTr_12.setCodeLevel("1");
		mCodepTr_12.setParentCode("88060070001644007430");
		mCodepTr_12.setMinUnit("盒");
		Set<String> produceSetTr_12= new HashSet<String>();
		produceSetTr_12.add("C1B0F618037006A2E04011ACE4157A6C");

		mCodepTr_12.setProduceInfoIdSet(produceSetTr_12);
		Map<String,String> produceInfoMapTr_12=new HashMap<String,String>();
		produceInfoMapTr_12.put("C1B0F618037006A2E04011ACE4157A6C", "1");
		mCodepTr_12.setProduceInfoMap(produceInfoMapTr_12);
		
		
		mCodepTr_12.setUnitCount(1);
		mCodeInfoDao.saveMCode(mCodepTr_12);
		
		MCodeInfoEntity mCodepTr_13=new MCodeInfoEntity();
		mCodepTr_13.setMonitoringCode("81062380023033454067");
		mCodepTr_13.setCodeLevel("1");
		mCodepTr_13.setParentCode("88060070001644007430");
		mCodepTr_13.setMinUnit("盒");
		Set<String> produceSetTr_13= new HashSet<String>();
		produceSetTr_13.add("C1B0F618037006A2E04011ACE4157A6C");

		mCodepTr_13.setProduceInfoIdSet(produceSetTr_13);
		Map<String,String> produceInfoMapTr_13=new HashMap<String,String>();
		produceInfoMapTr_13.put("C1B0F618037006A2E04011ACE4157A6C", "1");
		mCodepTr_13.setProduceInfoMap(produceInfoMapTr_13);
		
		
		mCodepTr_13.setUnitCount(1);
		mCodeInfoDao.saveMCode(mCodepTr_13);
		
		MCodeInfoEntity mCodepTr_14=new MCodeInfoEntity();
		mCodepTr_14.setMonitoringCode("81062380023033403127");
		mCodepTr_14.setCodeLevel("1");
		mCodepTr_14.setParentCode("88060070001644007430");
		mCodepTr_14.setMinUnit("盒");
		Set<String> produceSetTr_14= new HashSet<String>();
		produceSetTr_14.add("C1B0F618037006A2E04011ACE4157A6C");

		mCodepTr_14.setProduceInfoIdSet(produceSetTr_14);
		Map<String,String> produceInfoMapTr_14=new HashMap<String,String>();
		produceInfoMapTr_14.put("C1B0F618037006A2E04011ACE4157A6C", "1");
		mCodepTr_14.setProduceInfoMap(produceInfoMapTr_14);
		
		
		mCodepTr_14.setUnitCount(1);
		mCodeInfoDao.saveMCode(mCodepTr_14);
		
		MCodeInfoEntity mCodepTr_15=new MCodeInfoEntity();
		mCodepTr_15.setMonitoringCode("81062380023033152399");
		mCodepTr_15.setCodeLevel("1");
		mCodepTr_15.setParentCode("88060070001644007430");
		mCodepTr_15.setMinUnit("盒");
		Set<String> produceSetTr_15= new HashSet<String>();
		produceSetTr_15.add("C1B0F618037006A2E04011ACE4157A6C");

		mCodepTr_15.setProduceInfoIdSet(produceSetTr_15);
		Map<String,String> produceInfoMapTr_15=new HashMap<String,String>();
		produceInfoMapTr_15.put("C1B0F618037006A2E04011ACE4157A6C", "1");
		mCodepTr_15.setProduceInfoMap(produceInfoMapTr_15);
		
		
		mCodepTr_15.setUnitCount(1);
		mCodeInfoDao.saveMCode(mCodepTr_15);
		
		MCodeInfoEntity mCodepTr_16=new MCodeInfoEntity();
		mCodepTr_16.setMonitoringCode("81062380023032404441");
		mCodepTr_16.setCodeLevel("1");
		mCodepTr_16.setParentCode("88060070001644007430");
		mCodepTr_16.setMinUnit("盒");
		Set<String> produceSetTr_16= new HashSet<String>();
		produceSetTr_16.add("C1B0F618037006A2E04011ACE4157A6C");

		mCodepTr_16.setProduceInfoIdSet(produceSetTr_16);
		Map<String,String> produceInfoMapTr_16=new HashMap<String,String>();
		produceInfoMapTr_16.put("C1B0F618037006A2E04011ACE4157A6C", "1");
		mCodepTr_16.setProduceInfoMap(produceInfoMapTr_16);
		
		
		mCodepTr_16.setUnitCount(1);
		mCodeInfoDao.saveMCode(mCodepTr_16);
		
		MCodeInfoEntity mCodepTr_17=new MCodeInfoEntity();
		mCodepTr_17.setMonitoringCode("81062380023032250057");
		mCodepTr_17.setCodeLevel("1");
		mCodepTr_17.setParentCode("88060070001644007430");
		mCodepTr_17.setMinUnit("盒");
		Set<String> produceSetTr_17= new HashSet<String>();
		produceSetTr_17.add("C1B0F618037006A2E04011ACE4157A6C");

		mCodepTr_17.setProduceInfoIdSet(produceSetTr_17);
		Map<String,String> produceInfoMapTr_17=new HashMap<String,String>();
		produceInfoMapTr_17.put("C1B0F618037006A2E04011ACE4157A6C", "1");
		mCodepTr_17.setProduceInfoMap(produceInfoMapTr_17);
		
		
		mCodepTr_17.setUnitCount(1);
		mCodeInfoDao.saveMCode(mCodepTr_17);
		
		MCodeInfoEntity mCodepTr_18=new MCodeInfoEntity();
		mCodepTr_18.setMonitoringCode("81062380022505193096");
		mCodepTr_18.setCodeLevel("1");
		mCodepTr_18.setParentCode("88060070001644007430");
		mCodepTr_18.setMinUnit("盒");
		Set<String> produceSetTr_18= new HashSet<String>();
		produceSetTr_18.add("C1B0F618037006A2E04011ACE4157A6C");

		mCodepTr_18.setProduceInfoIdSet(produceSetTr_18);
		Map<String,String> produceInfoMapTr_18=new HashMap<String,String>();
		produceInfoMapTr_18.put("C1B0F618037006A2E04011ACE4157A6C", "1");
		mCodepTr_18.setProduceInfoMap(produceInfoMapTr_18);
		
		
		mCodepTr_18.setUnitCount(1);
		mCodeInfoDao.saveMCode(mCodepTr_18);
		
		MCodeInfoEntity mCodepTr_19=new MCodeInfoEntity();
		mCodepTr_19.setMonitoringCode("81062380022459774084");
		mCodepTr_19.setCodeLevel("1");
		mCodepTr_19.setParentCode("88060070001644007430");
		mCodepTr_19.setMinUnit("盒");
		Set<String> produceSetTr_19= new HashSet<String>();
		produceSetTr_19.add("C1B0F618037006A2E04011ACE4157A6C");

		mCodepTr_19.setProduceInfoIdSet(produceSetTr_19);
		Map<String,String> produceInfoMapTr_19=new HashMap<String,String>();
		produceInfoMapTr_19.put("C1B0F618037006A2E04011ACE4157A6C", "1");
		mCodepTr_19.setProduceInfoMap(produceInfoMapTr_19);
		
		
		mCodepTr_19.setUnitCount(1);
		mCodeInfoDao.saveMCode(mCodepTr_19);
		
		MCodeInfoEntity mCodepTr_110=new MCodeInfoEntity();
		mCodepTr_110.setMonitoringCode("81062380022459620241");
		mCodepTr_110.setCodeLevel("1");
		mCodepTr_110.setParentCode("88060070001644007430");
		mCodepTr_110.setMinUnit("盒");
		Set<String> produceSetTr_110= new HashSet<String>();
		produceSetTr_110.add("C1B0F618037006A2E04011ACE4157A6C");

		mCodepTr_110.setProduceInfoIdSet(produceSetTr_110);
		Map<String,String> produceInfoMapTr_110=new HashMap<String,String>();
		produceInfoMapTr_110.put("C1B0F618037006A2E04011ACE4157A6C", "1");
		mCodepTr_110.setProduceInfoMap(produceInfoMapTr_110);
		
		
		mCodepTr_110.setUnitCount(1);
		mCodeInfoDao.saveMCode(mCodepTr_110);
	}
	/**
	 * For each dimension type it repeats three steps: build a sorted code-to-label map, store it
	 * through saveDimData under a type key, then replace the contents of the matching static
	 * DimDataUtil map. The ten read-backs at the end show what the DAO holds, not the static
	 * caches.
	 */
	private void syncDimData(){
		// TreeMap keeps String keys in lexicographic order. All keys in this table are three
		// digits long, so that order matches numeric order: 102 < 103 < 202 < … < 323.
		SortedMap<String,String> dimDataMap1=new TreeMap<String,String>();
		
		dimDataMap1.put("102", "采购入库");
		dimDataMap1.put("103", "退货入库");
		dimDataMap1.put("202", "退货出库");
		dimDataMap1.put("205", "销毁出库");
		dimDataMap1.put("206", "抽检出库");
		dimDataMap1.put("209", "供应出库");
		dimDataMap1.put("321", "零售出库");
		dimDataMap1.put("322", "疫苗接种");
		dimDataMap1.put("323", "领药出库");
		// The second argument is the type key under which the DAO stores this table. The same key
		// is used in the getDimDataByType read-back at the end of the method.
		dimDataInfoDao.saveDimData(dimDataMap1, "billType");
		// A non-empty existing map is cleared in place, so code still holding that map object sees
		// the new entries after putAll. A null or empty map is replaced by a fresh TreeMap
		// instead. All ten tables follow the same pattern.
		if(DimDataUtil.billTypeMap!=null&&DimDataUtil.billTypeMap.size()>0)
		{
			DimDataUtil.billTypeMap.clear();
		}else{
			DimDataUtil.billTypeMap=new TreeMap<String,String>();
		}
		DimDataUtil.billTypeMap.putAll(dimDataMap1);
		
		SortedMap<String,String> dimDataMap2=new TreeMap<String,String>();
		// Server-side statuses use codes 4 to 6. They continue the local codes 0 to 3 written in
		// the next table, so the two ranges never overlap.
		dimDataMap2.put("4", "上传成功");
		dimDataMap2.put("5", "处理失败");
		dimDataMap2.put("6", "处理成功");
		dimDataInfoDao.saveDimData(dimDataMap2, "billStatusServer");
		if(DimDataUtil.billStatusServerMap!=null&&DimDataUtil.billStatusServerMap.size()>0)
		{
			DimDataUtil.billStatusServerMap.clear();
		}else{
			DimDataUtil.billStatusServerMap=new TreeMap<String,String>();
		}
		DimDataUtil.billStatusServerMap.putAll(dimDataMap2);
		
		SortedMap<String,String> dimDataMap3=new TreeMap<String,String>();
		// Local statuses use codes 0 to 3, below the server range above.
		dimDataMap3.put("0", "未上传");
		dimDataMap3.put("1", "解析失败");
		dimDataMap3.put("2", "上传中");
		dimDataMap3.put("3", "上传失败");
		dimDataInfoDao.saveDimData(dimDataMap3, "billStatusLocal");
		if(DimDataUtil.billStatusLocalMap!=null&&DimDataUtil.billStatusLocalMap.size()>0)
		{
			DimDataUtil.billStatusLocalMap.clear();
		}else{
			DimDataUtil.billStatusLocalMap=new TreeMap<String,String>();
		}
		DimDataUtil.billStatusLocalMap.putAll(dimDataMap3);
		
		
		// The combined table is the union of the two previous maps: codes 0 to 3 and 4 to 6 with
		// identical labels. A label change in either table must be repeated here.
		SortedMap<String,String> dimDataMap4=new TreeMap<String,String>();
		dimDataMap4.put("0", "未上传");
		dimDataMap4.put("1", "解析失败");
		dimDataMap4.put("2", "上传中");
		dimDataMap4.put("3", "上传失败");
		dimDataMap4.put("4", "上传成功");
		dimDataMap4.put("5", "处理失败");
		dimDataMap4.put("6", "处理成功");
		// The stored type key "billStatusAll" and the cache field billStatusMap have different
		// names. The read-back label "billStatusAll" uses the DAO key.
		dimDataInfoDao.saveDimData(dimDataMap4, "billStatusAll");
		if(DimDataUtil.billStatusMap!=null&&DimDataUtil.billStatusMap.size()>0)
		{
			DimDataUtil.billStatusMap.clear();
		}else{
			DimDataUtil.billStatusMap=new TreeMap<String,String>();
		}
		DimDataUtil.billStatusMap.putAll(dimDataMap4);

	
		// Codes 1 to 3 are the keys for mCodeLevel. The setCodeLevel values used elsewhere in this
		// class, "1" and "2", are both among them.
		SortedMap<String,String> dimDataMap5=new TreeMap<String,String>();
		dimDataMap5.put("1", "一级码");
		dimDataMap5.put("2", "二级码");
		dimDataMap5.put("3", "三级码");
		dimDataInfoDao.saveDimData(dimDataMap5, "mCodeLevel");
		if(DimDataUtil.mCodeLevelMap!=null&&DimDataUtil.mCodeLevelMap.size()>0)
		{
			DimDataUtil.mCodeLevelMap.clear();
		}else{
			DimDataUtil.mCodeLevelMap=new TreeMap<String,String>();
		}
		DimDataUtil.mCodeLevelMap.putAll(dimDataMap5);
	
		// Keys are inserted out of order (1, 4, 3, 2, …), but TreeMap stores and iterates them as
		// 1, 2, 3, 4, 5, 6, 9. Code 7 and code 8 are absent.
		SortedMap<String,String> dimDataMap6=new TreeMap<String,String>();
		dimDataMap6.put("1", "身份证");
		dimDataMap6.put("4", "医保卡");
		dimDataMap6.put("3", "军官证");
		dimDataMap6.put("2", "护照");
		dimDataMap6.put("5", "接种卡");
		dimDataMap6.put("6", "学生证");
		dimDataMap6.put("9", "其他");
		dimDataInfoDao.saveDimData(dimDataMap6, "cIDType");
		if(DimDataUtil.cIDTypeMap!=null&&DimDataUtil.cIDTypeMap.size()>0)
		{
			DimDataUtil.cIDTypeMap.clear();
		}else{
			DimDataUtil.cIDTypeMap=new TreeMap<String,String>();
		}
		DimDataUtil.cIDTypeMap.putAll(dimDataMap6);
	
		// The return-reason table and the destruction-reason table below share some labels under
		// different codes. For example, the label at code 4 here sits at code 3 in the next table,
		// so codes must not be compared across the two types.
		SortedMap<String,String> dimDataMap7=new TreeMap<String,String>();
		dimDataMap7.put("1", "破损");
		dimDataMap7.put("2", "价格");
		dimDataMap7.put("3", "滞销");
		dimDataMap7.put("4", "过期失效");
		dimDataMap7.put("5", "近效期");
		dimDataMap7.put("6", "其他");
		dimDataInfoDao.saveDimData(dimDataMap7, "returnType");
		if(DimDataUtil.returnTypeMap!=null&&DimDataUtil.returnTypeMap.size()>0)
		{
			DimDataUtil.returnTypeMap.clear();
		}else{
			DimDataUtil.returnTypeMap=new TreeMap<String,String>();
		}
		DimDataUtil.returnTypeMap.putAll(dimDataMap7);
	
		SortedMap<String,String> dimDataMap8=new TreeMap<String,String>();
		dimDataMap8.put("1", "破损");
		dimDataMap8.put("2", "霉变");
		dimDataMap8.put("3", "过期失效");
		dimDataMap8.put("4", "其他");
		// The type key is spelled "destoryType", and the read-back at the end uses the same
		// spelling. A lookup with any other spelling would address a different type key.
		dimDataInfoDao.saveDimData(dimDataMap8, "destoryType");
		if(DimDataUtil.destoryTypeMap!=null&&DimDataUtil.destoryTypeMap.size()>0)
		{
			DimDataUtil.destoryTypeMap.clear();
		}else{
			DimDataUtil.destoryTypeMap=new TreeMap<String,String>();
		}
		DimDataUtil.destoryTypeMap.putAll(dimDataMap8);	
	
		//设备厂商
		SortedMap<String,String> dimDataMap9=new TreeMap<String,String>();
		// Stored under the type key "deviceCorpMenu" but cached in DimDataUtil.deviceCorpMap; only
		// the DAO key appears in the read-back.
		dimDataMap9.put("1", "高立开元");
		dimDataMap9.put("2", "摩托罗拉");
		dimDataInfoDao.saveDimData(dimDataMap9, "deviceCorpMenu");
		if(DimDataUtil.deviceCorpMap!=null&&DimDataUtil.deviceCorpMap.size()>0)
		{
			DimDataUtil.deviceCorpMap.clear();
		}else{
			DimDataUtil.deviceCorpMap=new TreeMap<String,String>();
		}
		DimDataUtil.deviceCorpMap.putAll(dimDataMap9);
		
		//设备种类
		SortedMap<String,String> dimDataMap10=new TreeMap<String,String>();
		// Device types start at code 0, unlike the manufacturer table above, which starts at 1.
		dimDataMap10.put("0", "无线扫描枪");
		dimDataMap10.put("1", "批处理扫描枪");
		dimDataInfoDao.saveDimData(dimDataMap10, "deviceType");
		if(DimDataUtil.deviceTypeMap!=null&&DimDataUtil.deviceTypeMap.size()>0)
		{
			DimDataUtil.deviceTypeMap.clear();
		}else{
			DimDataUtil.deviceTypeMap=new TreeMap<String,String>();
		}
		DimDataUtil.deviceTypeMap.putAll(dimDataMap10);
		// Each line prints what getDimDataByType returns for a type key. The label before the
		// colon is only console text and, from MCODE_LEVEL on, differs from the key it queries.
		System.out.println("billType:"+dimDataInfoDao.getDimDataByType("billType"));
		System.out.println("billStatusLocal:"+dimDataInfoDao.getDimDataByType("billStatusLocal"));
		System.out.println("billStatusServer:"+dimDataInfoDao.getDimDataByType("billStatusServer"));
		System.out.println("billStatusAll:"+dimDataInfoDao.getDimDataByType("billStatusAll"));
		System.out.println("MCODE_LEVEL:"+dimDataInfoDao.getDimDataByType("mCodeLevel"));
		System.out.println("CID_TYPE:"+dimDataInfoDao.getDimDataByType("cIDType"));
		System.out.println("RETURN_TYPE:"+dimDataInfoDao.getDimDataByType("returnType"));
		System.out.println("DESTORY_TYPE:"+dimDataInfoDao.getDimDataByType("destoryType"));
		System.out.println("DEVICE_TYPE:"+dimDataInfoDao.getDimDataByType("deviceType"));
		System.out.println("DEVICE_CORP_MENU:"+dimDataInfoDao.getDimDataByType("deviceCorpMenu"));

	}
	/**
	 * Saves two drug base records. Their drug ids are the ones saveProduceInfo attaches its
	 * produce records to, so running this first keeps those references pointing at existing drugs.
	 */
	public void saveDrugInfo() throws Exception
	{
		DrugBaseInfoEntity drugBaseInfo=new DrugBaseInfoEntity();
		drugBaseInfo.setDrugId("86901403000256");
		drugBaseInfo.setDrugPhysicName("氨麻苯美片");
		drugBaseInfo.setProductName("白加黑");
		drugBaseInfo.setEntId("beyy");
		drugBaseInfo.setEntName("拜耳医药保健有限公司启东分公司");
		drugBaseInfo.setAuthorizedNo("国药准字H10940251");
		drugBaseInfo.setPkgSpec("盒12片");
		drugBaseInfo.setPkgSpecUnit("盒");
		drugBaseInfo.setPrepnSpec("对乙酰氨基酚325mg，盐酸伪麻黄碱30mg，无水氢溴酸右美沙芬15mg，盐酸苯海拉明25mg");
		drugBaseInfo.setPrepnUnit("片");
		drugBaseInfo.setPrepnType("片剂");
		// Each entity is saved right after it is filled; an exception from the first save stops
		// the method before the second drug is written.
		drugBaseInfoDao.saveDrugBaseInfo(drugBaseInfo);
		
		DrugBaseInfoEntity drugBaseInfo2=new DrugBaseInfoEntity();
		drugBaseInfo2.setDrugId("86900969000113");
		drugBaseInfo2.setDrugPhysicName("布洛伪麻缓释胶囊");
		drugBaseInfo2.setProductName("康泰克清");
		drugBaseInfo2.setEntId("zmsktj");
		drugBaseInfo2.setEntName("中美天津史克制药有限公司");
		drugBaseInfo2.setAuthorizedNo("国药准字H20051079");
		drugBaseInfo2.setPkgSpec("盒12粒");
		drugBaseInfo2.setPkgSpecUnit("盒");
		drugBaseInfo2.setPrepnSpec("每粒胶囊含布洛芬300mg与盐酸伪麻黄碱45mg");
		drugBaseInfo2.setPrepnUnit("粒");
		drugBaseInfo2.setPrepnType("缓释胶囊剂");
		drugBaseInfoDao.saveDrugBaseInfo(drugBaseInfo2);
	}
	
	
	/**
	 * Saves four produce records, two per drug id from saveDrugInfo: 900100100 and 900100150 for
	 * the first drug, 900100101 and 900100151 for the second. These four ids are hard-coded into
	 * every code that saveMCodeInfo writes.
	 */
	public void saveProduceInfo() throws Exception
	{
		
		DrugProduceInfoEntity drugProduce=new DrugProduceInfoEntity();
		drugProduce.setProduceInfoId("900100100");
		drugProduce.setDrugId("86901403000256");
		// DateUtil.string2Date parses the same "yyyy-MM-dd" text form used for all four records.
		drugProduce.setExprieDate(DateUtil.string2Date("2015-01-01"));
		drugProduce.setProductDate(DateUtil.string2Date("2012-01-01"));
		drugProduce.setProductBatchNo("20120101-01");
		drugProduceInfoDao.saveDrugProduceInfo(drugProduce);
		
		DrugProduceInfoEntity drugProduceT=new DrugProduceInfoEntity();
		drugProduceT.setProduceInfoId("900100150");
		drugProduceT.setDrugId("86901403000256");
		drugProduceT.setExprieDate(DateUtil.string2Date("2015-05-01"));
		drugProduceT.setProductDate(DateUtil.string2Date("2012-05-01"));
		drugProduceT.setProductBatchNo("20120501-01");
		drugProduceInfoDao.saveDrugProduceInfo(drugProduceT);
		
		
		DrugProduceInfoEntity drugProduce2=new DrugProduceInfoEntity();
		drugProduce2.setProduceInfoId("900100101");
		drugProduce2.setDrugId("86900969000113");
		drugProduce2.setExprieDate(DateUtil.string2Date("2015-01-01"));
		drugProduce2.setProductDate(DateUtil.string2Date("2012-01-01"));
		drugProduce2.setProductBatchNo("20120501-02");
		drugProduceInfoDao.saveDrugProduceInfo(drugProduce2);
		
		DrugProduceInfoEntity drugProduce2T=new DrugProduceInfoEntity();
		drugProduce2T.setProduceInfoId("900100151");
		drugProduce2T.setDrugId("86900969000113");
		drugProduce2T.setExprieDate(DateUtil.string2Date("2015-05-01"));
		drugProduce2T.setProductDate(DateUtil.string2Date("2012-05-01"));
		drugProduce2T.setProductBatchNo("20120501-02");
		drugProduceInfoDao.saveDrugProduceInfo(drugProduce2T);
	}
	
	/**
	 * Writes 6 × size monitoring codes: in each pass one level-2 code and five level-1 children
	 * that name it as parent. For size 3 that is 18 saves. With size 0 or below, the loop body
	 * never runs and only the two timestamps are printed.
	 */
	public void saveMCodeInfo(int size) throws Exception
	{
		System.out.println("start save MCode:"+new Date());
		// Each pass uses i to make the codes unique, so running the method twice with overlapping
		// ranges produces the same monitoring codes again.
		for(int i=0;i<size;i++)
		{
			MCodeInfoEntity mCodep=new MCodeInfoEntity();
			// The parentheses force long addition before string concatenation. For i = 7 the
			// result is "963431" + 40000000000007 = "96343140000000000007", 20 characters. Without
			// the parentheses, i would be appended as text, giving "96343140000000000000" + "7",
			// 21 characters. Even for i = Integer.MAX_VALUE the sum, 40002147483647, keeps 14
			// digits, so codes stay 20 characters. The l suffix is required because 40000000000000
			// does not fit in an int literal.
			mCodep.setMonitoringCode("963431"+(40000000000000l+i));
			mCodep.setCodeLevel("2");
			mCodep.setParentCode("");
			mCodep.setMinUnit("盒");
			Set<String> produceSetp= new HashSet<String>();
			produceSetp.add("900100100");
			produceSetp.add("900100150");
			produceSetp.add("900100101");
			produceSetp.add("900100151");
			// The level-2 code references all four produce ids created by saveProduceInfo.
			mCodep.setProduceInfoIdSet(produceSetp);
			Map<String,String> produceInfoMapP=new HashMap<String,String>();
			produceInfoMapP.put("900100100", "10");
			produceInfoMapP.put("900100150", "10");
			produceInfoMapP.put("900100101", "10");
			produceInfoMapP.put("900100151", "10");
			// Four ids at "10" each give 4 × 10 = 40, the unitCount set next.
			mCodep.setProduceInfoMap(produceInfoMapP);
			
			
			mCodep.setUnitCount(40);
			mCodeInfoDao.saveMCode(mCodep);
			
			// Each of the five children uses its own six-character prefix (653431 to 693431) and
			// the same numeric suffix as the parent. Codes therefore stay distinct across children
			// and across passes of the loop.
			MCodeInfoEntity mCode=new MCodeInfoEntity();
			mCode.setMonitoringCode("653431"+(40000000000000l+i));
			mCode.setCodeLevel("1");
			// The parent code is rebuilt with exactly the expression used for the level-2 code
			// above. Both expressions must change together, or the children will point at a code
			// that was never saved.
			mCode.setParentCode("963431"+(40000000000000l+i));
			mCode.setMinUnit("盒");
			Set<String> produceSet= new HashSet<String>();
			// This child and the next one both reference 900100100. The remaining three children
			// reference 900100150, 900100101 and 900100151 in turn.
			produceSet.add("900100100");
			mCode.setProduceInfoIdSet(produceSet);
			Map<String,String> produceInfoMap=new HashMap<String,String>();
			produceInfoMap.put("900100100", "10");
			mCode.setProduceInfoMap(produceInfoMap);
			
			
			mCode.setUnitCount(10);
			mCodeInfoDao.saveMCode(mCode);
			// Only the last pass prints, and it prints the five children, not the level-2 code.
			// This keeps the console output to five entities whatever the size is.
			if(i==size-1)
				System.out.println(mCode);
			MCodeInfoEntity mCode1=new MCodeInfoEntity();
			mCode1.setMonitoringCode("663431"+(40000000000000l+i));
			mCode1.setCodeLevel("1");
			mCode1.setParentCode("963431"+(40000000000000l+i));
			mCode1.setMinUnit("盒");
			Set<String> produceSet1= new HashSet<String>();
			produceSet1.add("900100100");
			mCode1.setProduceInfoIdSet(produceSet1);
			Map<String,String> produceInfoMap1=new HashMap<String,String>();
			produceInfoMap1.put("900100100", "10");
			mCode1.setProduceInfoMap(produceInfoMap1);
			
			
			mCode1.setUnitCount(10);
			mCodeInfoDao.saveMCode(mCode1);
			if(i==size-1)
				System.out.println(mCode1);
			MCodeInfoEntity mCode2=new MCodeInfoEntity();
			mCode2.setMonitoringCode("673431"+(40000000000000l+i));
			mCode2.setCodeLevel("1");
			mCode2.setParentCode("963431"+(40000000000000l+i));
			mCode2.setMinUnit("盒");
			Set<String> produceSet2= new HashSet<String>();
			produceSet2.add("900100150");
			mCode2.setProduceInfoIdSet(produceSet2);
			Map<String,String> produceInfoMap2=new HashMap<String,String>();
			produceInfoMap2.put("900100150", "10");
			mCode2.setProduceInfoMap(produceInfoMap2);
			
			
			mCode2.setUnitCount(10);
			mCodeInfoDao.saveMCode(mCode2);
			if(i==size-1)
				System.out.println(mCode2);
			MCodeInfoEntity mCode3=new MCodeInfoEntity();
			mCode3.setMonitoringCode("683431"+(40000000000000l+i));
			mCode3.setCodeLevel("1");
			mCode3.setParentCode("963431"+(40000000000000l+i));
			mCode3.setMinUnit("盒");
			Set<String> produceSet3= new HashSet<String>();
			produceSet3.add("900100101");
			mCode3.setProduceInfoIdSet(produceSet3);
			Map<String,String> produceInfoMap3=new HashMap<String,String>();
			produceInfoMap3.put("900100101", "10");
			mCode3.setProduceInfoMap(produceInfoMap3);
			
			
			mCode3.setUnitCount(10);
			mCodeInfoDao.saveMCode(mCode3);
			if(i==size-1)
				System.out.println(mCode3);
			MCodeInfoEntity mCode4=new MCodeInfoEntity();
			mCode4.setMonitoringCode("693431"+(40000000000000l+i));
			mCode4.setCodeLevel("1");
			mCode4.setParentCode("963431"+(40000000000000l+i));
			mCode4.setMinUnit("盒");
			Set<String> produceSet4= new HashSet<String>();
			produceSet4.add("900100151");
			mCode4.setProduceInfoIdSet(produceSet4);
			Map<String,String> produceInfoMap4=new HashMap<String,String>();
			produceInfoMap4.put("900100151", "10");
			mCode4.setProduceInfoMap(produceInfoMap4);
			
			
			mCode4.setUnitCount(10);
			mCodeInfoDao.saveMCode(mCode4);
			if(i==size-1)
				System.out.println(mCode4);
		}
		// The start and end timestamps bracket every save in the loop, so their difference is the
		// total time of the 6 × size saves.
		System.out.println("end save MCode:"+new Date());
	}

}
