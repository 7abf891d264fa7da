/*
 * Holds shared keys: sync directions, download file types, dictionary data type names, device
 * types, an error return code and cache catalog names. Most fields are final constants.
 * OPEN_ALL_DRUG_INFO, UKEY_PASSWORD, UKEY_CER, ENCCERT and QUEUE_SIZE are non-final statics, so
 * any code can reassign them, and every later reader in the same class loader sees the new value.
 */
package com.rendatia.dsnns.constant;

public class DSNNSConst {
  
  /**
   * 上传
   **/
  public static final String SYNC_TYPE_UPLOAD = "UPLOAD";
  
  /**
   * 下载
   **/
  public static final String SYNC_TYPE_DOWNLOAD = "DOWNLOAD";
  
  /**
   * 同步资源
   **/
  public static final String SYNC_TYPE_SYNC_RES = "SYNC_RES";


  /**
   * 下载类型：预开单
   */
  public static final String FILE_PRE_BILL_TOTAL_DATA = "PreBillTotalData";
  /**
   * 下载类型：预出库
   */
  public static final String FILE_PRE_STOCK_OUT = "PreStockOut";
  /**
   * 下载类型：往来单位
   */
  public static final String FILE_CORPORATIONS = "Corporations";
  /**
   * 下载类型：药品编码信息
   */
  public static final String FILE_PRODUCTS_DIC = "ProductsDic";

  /**
   * 下载类型：码信息
   */
  public static final String FILE_MCODE_INFO = "MCodeInfo";
  /**
   * 下载类型：供应信息
   */
  public static final String FILE_DRUG_PRODUCE = "DrugProduce";

  /**
   * 异常返回码
   */
  public static final int EXCEPTION_CODE = 630;
  /**
   * 升级包信息查询下载升级包
   */
  public static final String UNCOMPLETEUP = "unCompleteUp";

  /**
   * 历史数据入申请库查询列表
   */
  public static final String INSERTDB = "insertDB";
  /**
   * 根据城市编码查询中心
   */
  public static final String UPLOADCENTER = "uploadCenter";
  /**
   * 码等级(大、中、小包装)字典数据类型
   */
  public static final String DIM_DATA_TYPE_MCODE_LEVEL = "mCodeLevel";
  /**
   * 单据状态（审核未审核）字典数据类型
   */
  public static final String DIM_DATA_TYPE_BILL_STATUS_ALL = "billStatusAll";
  /**
   * 单据状态（保存，未处理）字典数据类型
   */
  public static final String DIM_DATA_TYPE_BILL_STATUS_LOCAL = "billStatusLocal";
  /**
   * 单据状态（失败，处理中，成功）字典数据类型
   */
  public static final String DIM_DATA_TYPE_BILL_STATUS_SERVER = "billStatusServer";
  /**
   * 单据类型字典数据类型
   */
  public static final String DIM_DATA_TYPE_BILL_TYPE = "billType";
  /**
   * 条码类型（产品，集装箱）字典数据类型
   */
  public static final String DIM_DATA_TYPE_CID_TYPE = "cIDType";
  /**
   * （实物退回、药品召回）字典数据类型
   */
  public static final String DIM_DATA_TYPE_RETURN_TYPE = "returnType";
  /**
   * （逾期、毁损、污染、抽样、试验、其它）字典数据类型
   */
  public static final String DIM_DATA_TYPE_DESTORY_TYPE = "destoryType";
  /**
   * 往来单位字典数据类型
   */
  public static final String DIM_DATA_TYPE_CORPORATIONS = "corporations";
  /**
   * 操作终端扫码抽屉分类字典数据类型
   */
  public static final String DIM_DATA_TYPE_DEVICE_CORP_MENU = "deviceCorpMenu";
  /**
   * 操作终端电脑扫码字典数据类型
   */
  public static final String DIM_DATA_TYPE_DEVICE_TYPE = "deviceType";
  /**
   * 操作终端为电脑
   */
  public static final String DEVICE_TYPE_PC = "devicePC";
  /**
   * 操作终端为PDA
   */
  public static final String DEVICE_TYPE_PDA = "devicePDA";
  /**
   * 数据在处理过程中涉及的中间层模型存取所用的缓存方式
   */
  public static final String DATA_CATALOG = "catalog";
  public static final String DATA_CATALOG_STORE = "catalog_data_store";

  /**
   * 是否打开全域药品信息开关
   */
  public static boolean OPEN_ALL_DRUG_INFO = true;

  /**
   * Non-final, like the fields after it, so its current value is whatever was last assigned, not
   * necessarily this initializer.
   */
  public static String UKEY_PASSWORD = "UKEY_PASSWORD_PLACEHOLDER";
  /**
   * ukey公钥
   */
  public static String UKEY_CER = "";
  
  /**
   * Starts as null, so code that reads it before anything assigns it gets null.
   */
  public static String ENCCERT = null;
  
  /**
   * Starts at 50 and, being non-final, can be changed at runtime.
   */
  public static int QUEUE_SIZE = 50;
}
