/*
 * Holds shared string constants and a lookup table, FILE_XML_REFLECT, which a static block fills
 * once when the class loads. The table maps each file type key to four settings. These are
 * fileCheck (a schema file name or null), fileParse (the digester rule file), fileEvent (the event
 * name handed to the page) and fileType (a display label). The three in-warehouse types share the
 * in-warehouse rule file and the StockIn event, and the nine out-warehouse types share the
 * out-warehouse rule file and StockOut. Six data types each have their own rule file and no
 * schema.
 */
package com.rendatia.dsnns.util;

import com.rendatia.dsnns.constant.PropertiesConst;

import java.util.HashMap;
import java.util.Map;

/*
 * 使用常量类，方便使用，且不易在使用过程中出现错误。避免了用字符串每次使用时均不相同的错误。
 */
public class ConstantConfig {
	//文件操作
	public static final String FILE_TYPE_SUFFIX_ZIP = ".zip";
	/**
	 * Each suffix includes the leading dot, so it can be appended directly to a base name.
	 */
	public static final String FILE_TYPE_SUFFIX_XML = ".xml";
	public static final String FILE_OPERATION_UPLOAD = "upload";
	public static final String FILE_OPERATION_SAVE = "save";
	
	//出入库单类型
	public static final String BILL_TYPE_IN = "StockIn";
	/**
	 * These two values double as the fileEvent of every bill entry below, so changing one renames
	 * the event for all bills in that direction.
	 */
	public static final String BILL_TYPE_OUT = "StockOut";
	
	/**
	 * 约定：每种文件类型和文件解析和提交的数据库事件的对应关系。
	 */
	public static final Map<String, Map<String, String>> FILE_XML_REFLECT = new HashMap<String, Map<String, String>>();
	static{
		// A fresh inner map is created before each entry because the outer map keeps the
		// reference. Reusing one instance would leave every key pointing at the last entry's
		// values.
		Map<String, String> tempObj;//存map下，每次new一个新的。
		//采购入库
		tempObj = new HashMap<String, String>();
		// Every entry uses the same four keys, and looking up a type that is absent from
		// FILE_XML_REFLECT returns null rather than an empty map.
		tempObj.put("fileCheck", "PurchaseWareHouseIn.xsd");
		tempObj.put("fileParse", "digester-wareHouseIn-rule.xml");//StockIn调用
		tempObj.put("fileEvent", ConstantConfig.BILL_TYPE_IN);//放到页面中供监听事件使用。
		tempObj.put("fileType", "采购入库");
		// The keys come from PropertiesConst, and if two of those constants share a value, the
		// later put replaces the earlier entry.
		FILE_XML_REFLECT.put(PropertiesConst.PURCHASE_WARE_HOUSE_IN, tempObj);
		
		//退货入库
		tempObj = new HashMap<String, String>();
		tempObj.put("fileCheck", "ReturnWareHouseIn.xsd");
		tempObj.put("fileParse", "digester-wareHouseIn-rule.xml");//同 采购入库
		tempObj.put("fileEvent", ConstantConfig.BILL_TYPE_IN);//放到页面中供监听事件使用。
		tempObj.put("fileType", "退货入库");
		FILE_XML_REFLECT.put(PropertiesConst.RETURN_WARE_HOUSE_IN, tempObj);
		
		//调拨入库
		tempObj = new HashMap<String, String>();
		tempObj.put("fileCheck", "AllocateWareHouseIn.xsd");
		tempObj.put("fileParse", "digester-wareHouseIn-rule.xml");//同 采购入库
		tempObj.put("fileEvent", ConstantConfig.BILL_TYPE_IN);//放到页面中供监听事件使用。
		tempObj.put("fileType", "调拨入库");
		FILE_XML_REFLECT.put(PropertiesConst.ALLOCATE_WARE_HOUSE_IN, tempObj);
		
		//零售出库
		tempObj = new HashMap<String, String>();
		// The nine out-warehouse entries differ only in schema and label, and all of them reuse
		// this rule file and the StockOut event.
		tempObj.put("fileCheck", "RetailWareHouseOut.xsd");
		tempObj.put("fileParse", "digester-wareHouseOut-rule.xml");//StockOut调用
		tempObj.put("fileEvent", ConstantConfig.BILL_TYPE_OUT);//放到页面中供监听事件使用。
		tempObj.put("fileType", "零售出库");
		FILE_XML_REFLECT.put(PropertiesConst.RETAIL_WARE_HOUSE_OUT, tempObj);
		
		//供应出库
		tempObj = new HashMap<String, String>();
		tempObj.put("fileCheck", "WholesaleWareHouseOut.xsd");
		tempObj.put("fileParse", "digester-wareHouseOut-rule.xml");//同 零售出库
		tempObj.put("fileEvent", ConstantConfig.BILL_TYPE_OUT);//放到页面中供监听事件使用。
		tempObj.put("fileType", "供应出库");
		FILE_XML_REFLECT.put(PropertiesConst.WHOLESALE_WARE_HOUSE_OUT, tempObj);
		
		//疫苗接种
		tempObj = new HashMap<String, String>();
		tempObj.put("fileCheck", "VaccineWareHouseOut.xsd");
		tempObj.put("fileParse", "digester-wareHouseOut-rule.xml");//同 零售出库
		tempObj.put("fileEvent", ConstantConfig.BILL_TYPE_OUT);//放到页面中供监听事件使用。
		tempObj.put("fileType", "疫苗接种");
		FILE_XML_REFLECT.put(PropertiesConst.VACCINE_WARE_HOUSE_OUT, tempObj);
		
		//退货出库
		tempObj = new HashMap<String, String>();
		tempObj.put("fileCheck", "ReturnWareHouseOut.xsd");
		tempObj.put("fileParse", "digester-wareHouseOut-rule.xml");//同 零售出库
		tempObj.put("fileEvent", ConstantConfig.BILL_TYPE_OUT);//放到页面中供监听事件使用。
		tempObj.put("fileType", "退货出库");
		FILE_XML_REFLECT.put(PropertiesConst.RETURN_WARE_HOUSE_OUT, tempObj);
		
		//医院内部使用
		tempObj = new HashMap<String, String>();
		tempObj.put("fileCheck", "ConsumeWareHouseOut.xsd");
		tempObj.put("fileParse", "digester-wareHouseOut-rule.xml");//同 零售出库
		tempObj.put("fileEvent", ConstantConfig.BILL_TYPE_OUT);//放到页面中供监听事件使用。
		tempObj.put("fileType", "医院内部使用");
		FILE_XML_REFLECT.put(PropertiesConst.CONSUME_WARE_HOUSE_OUT, tempObj);
		
		//调拨出库
		tempObj = new HashMap<String, String>();
		tempObj.put("fileCheck", "AllocateWareHouseOut.xsd");
		tempObj.put("fileParse", "digester-wareHouseOut-rule.xml");//同 零售出库
		tempObj.put("fileEvent", ConstantConfig.BILL_TYPE_OUT);//放到页面中供监听事件使用。
		tempObj.put("fileType", "调拨出库");
		FILE_XML_REFLECT.put(PropertiesConst.ALLOCATE_WARE_HOUSE_OUT, tempObj);
		
		//销毁出库
		tempObj = new HashMap<String, String>();
		tempObj.put("fileCheck", "DestoryWareHouseOut.xsd");
		tempObj.put("fileParse", "digester-wareHouseOut-rule.xml");//同 零售出库
		tempObj.put("fileEvent", ConstantConfig.BILL_TYPE_OUT);//放到页面中供监听事件使用。
		tempObj.put("fileType", "销毁出库");
		FILE_XML_REFLECT.put(PropertiesConst.DESTORY_WARE_HOUSE_OUT, tempObj);
		
		//抽检出库
		tempObj = new HashMap<String, String>();
		tempObj.put("fileCheck", "CheckWareHouseOut.xsd");
		tempObj.put("fileParse", "digester-wareHouseOut-rule.xml");//同 零售出库
		tempObj.put("fileEvent", ConstantConfig.BILL_TYPE_OUT);//放到页面中供监听事件使用。
		tempObj.put("fileType", "抽检出库");
		FILE_XML_REFLECT.put(PropertiesConst.CHECK_WARE_HOUSE_OUT, tempObj);
		
		//领药出库
		tempObj = new HashMap<String, String>();
		tempObj.put("fileCheck", "ReceiveWareHouseOut.xsd");
		tempObj.put("fileParse", "digester-wareHouseOut-rule.xml");//同 零售出库
		tempObj.put("fileEvent", ConstantConfig.BILL_TYPE_OUT);//放到页面中供监听事件使用。
		tempObj.put("fileType", "领药出库");
		
		FILE_XML_REFLECT.put(PropertiesConst.RECEIVE_WARE_HOUSE_OUT, tempObj);
		
		//往来单位
		tempObj = new HashMap<String, String>();
		// From here on, the data types store null for fileCheck, so reading that setting gives no
		// schema name.
		tempObj.put("fileCheck", null);
		tempObj.put("fileParse", "digester-corporations-rule.xml");
		tempObj.put("fileEvent", "Corporations");//放到页面中供监听事件使用。
		tempObj.put("fileType", "往来单位");
		
		// These keys are literal strings rather than PropertiesConst constants, and each one
		// equals its own fileEvent value.
		FILE_XML_REFLECT.put("Corporations", tempObj);
		//上游出库单
		tempObj = new HashMap<String, String>();
		tempObj.put("fileCheck", null);
		tempObj.put("fileParse", "digester-preStockOut-rule.xml");
		tempObj.put("fileEvent", "PreStockOut");//放到页面中供监听事件使用。
		tempObj.put("fileType", "上游出库单");
		
		FILE_XML_REFLECT.put("PreStockOut", tempObj);
		//药品基本信息
		tempObj = new HashMap<String, String>();
		tempObj.put("fileCheck", null);
		tempObj.put("fileParse", "digester-productsDic-rule.xml");//注意名称一致
		tempObj.put("fileEvent", "ProductsDic");//放到页面中供监听事件使用。
		tempObj.put("fileType", "药品基本信息");
		
		FILE_XML_REFLECT.put("ProductsDic", tempObj);
		//监管码
		tempObj = new HashMap<String, String>();
		tempObj.put("fileCheck", null);
		tempObj.put("fileParse", "digester-mCodeInfo-rule.xml");
		tempObj.put("fileEvent", "MCodeInfo");//放到页面中供监听事件使用。
		tempObj.put("fileType", "监管码");
		
		FILE_XML_REFLECT.put("MCodeInfo", tempObj);
		//生产信息
		tempObj = new HashMap<String, String>();
		tempObj.put("fileCheck", null);
		tempObj.put("fileParse", "digester-drugProduce-rule.xml");
		tempObj.put("fileEvent", "DrugProduce");//放到页面中供监听事件使用。
		tempObj.put("fileType", "生产信息");
		
		FILE_XML_REFLECT.put("DrugProduce", tempObj);
		//前段合计表文件，不设文件类型
		tempObj = new HashMap<String, String>();
		tempObj.put("fileCheck", null);
		tempObj.put("fileParse", "digester-preBillTotalData-rule.xml");
		tempObj.put("fileEvent", "PreBillTotalData");//放到页面中供监听事件使用。
		// Here fileType is null, so reading this entry's label returns null.
		tempObj.put("fileType", null);
		
		FILE_XML_REFLECT.put("PreBillTotalData", tempObj);

	};
}
