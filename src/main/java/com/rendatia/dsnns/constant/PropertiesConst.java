/*
 * Reads configuration values from Configure once, while the class initializes, and exposes them as
 * static fields: filesystem paths, Berkeley DB names, paging limits, status codes, bill type
 * codes, server URLs and flags. Fields initialize in the order they are written, so each path
 * built from FILE_ROOT_PATH or DISK_FILE_ROOT_PATH sees the value already set above it. Values
 * never refresh after initialization. A failure in any initializer, such as an integer key whose
 * value is not a number, surfaces as ExceptionInInitializerError on first use of the class and
 * leaves the class unusable.
 */
package com.rendatia.dsnns.constant;

import com.rendatia.dsnns.util.Configure;

import java.io.File;

public class PropertiesConst {

  /**
   * This is the base for most paths below, which join it to a configured relative value with
   * File.separator, for example /data plus bdb giving /data/bdb on Unix-like systems. If Configure
   * returns null here, the joined paths start with null and the static block's contains call
   * throws NullPointerException.
   */
  public static final String FILE_ROOT_PATH = Configure.getInstance().getProperty("FILE_ROOT_PATH");

  // bdb路径
  public static final String BDB_PATH = FILE_ROOT_PATH + File.separator
      + Configure.getInstance().getProperty("BDB_PATH");

  // bdb数据库
  public static final String BDB_DBNAME = Configure.getInstance().getProperty("BDB_DBNAME");

  // 单据存放路径
  public static final String FILE_AREA_PATH = FILE_ROOT_PATH + File.separator
      + Configure.getInstance().getProperty("FILE_AREA_PATH");

  /**
   * 查询某类单据最大的记录数
   */
  public static final int MAX_RECORDERS = Integer.valueOf(Configure.getInstance().getProperty(
      "MAX_RECORDERS"));
  
  
  /**
   * 查询某类单据每页的记录数
   */
  public static final int PAGE_RECORDERS = Integer.valueOf(Configure.getInstance().getProperty(
      "PAGE_RECORDERS"));

  /**
   * Integer.valueOf throws NumberFormatException for a null or non-numeric value, the same as for
   * MAX_RECORDERS and PAGE_RECORDERS above.
   */
  public static final int FILE_QUEUE_SIZE = Integer.valueOf(Configure.getInstance().getProperty(
      "FILE_QUEUE_SIZE"));
  
  /**
   * Non-final, unlike the paths above, so it can be reassigned after initialization; the status
   * fields below are also non-final.
   */
  public static String FILE_TEMP_AREA_PATH = FILE_ROOT_PATH + File.separator
      + Configure.getInstance().getProperty("FILE_TEMP_AREA_PATH");

  public static String FILE_UPPER_OUT_BILL_UNSAVE = FILE_ROOT_PATH + File.separator
      + Configure.getInstance().getProperty("FILE_UPPER_OUT_BILL_UNSAVE");

  // 拼发中心单据接口调用url
  public static final String CENTER_SERVER_BASE_URL = Configure.getInstance().getProperty(
      "CENTER_SERVER_BASE_URL");

  // 拼发中心单据接口调用url
  public static final String CENTER_SERVER_WS_URL = Configure.getInstance().getProperty(
      "CENTER_SERVER_WS_URL");

  // 队列存储数据库
  public static String QUEUE_BDB_DBNAME = Configure.getInstance().getProperty("QUEUE_BDB_DBNAME");

  /**
   * 已保存
   */
  public static String STATUS_SAVE = Configure.getInstance().getProperty("STATUS_SAVE");

  /**
   * 否即转码失败
   */
  public static String STATUS_TRANSF_ERR = Configure.getInstance().getProperty("STATUS_TRANSF_ERR");

  /**
   * 单据上传中
   */
  public static String STATUS_UPLOADING = Configure.getInstance().getProperty("STATUS_UPLOADING");

  /**
   * 上传单据时出错
   */
  public static String STATUS_UPLOAD_ERR = Configure.getInstance().getProperty("STATUS_UPLOAD_ERR");

  /**
   * 上传单据成功
   */
  public static String STATUS_UPLOAD_SUCCESS = Configure.getInstance().getProperty("STATUS_UPLOAD_SUCCESS");

  /**
   * 中心返回处理单据结果错误
   */
  public static String STATUS_PROCESS_ERR = Configure.getInstance().getProperty("STATUS_PROCESS_ERR");

  /**
   * 中心返回处理单据结果成功
   */
  public static String STATUS_PROCESS_SUCCESS = Configure.getInstance().getProperty("STATUS_PROCESS_SUCCESS");

  // 入库单据
  public static final String PURCHASE_WARE_HOUSE_IN = Configure.getInstance().getProperty(
      "PURCHASE_WARE_HOUSE_IN");
  public static final String RETURN_WARE_HOUSE_IN = Configure.getInstance().getProperty(
      "RETURN_WARE_HOUSE_IN");
  public static final String ALLOCATE_WARE_HOUSE_IN = Configure.getInstance().getProperty(
      "ALLOCATE_WARE_HOUSE_IN");

  // 出库单据
  public static final String RETAIL_WARE_HOUSE_OUT = Configure.getInstance().getProperty(
      "RETAIL_WARE_HOUSE_OUT");
  public static final String WHOLESALE_WARE_HOUSE_OUT = Configure.getInstance().getProperty(
      "WHOLESALE_WARE_HOUSE_OUT");
  public static final String CONSUME_WARE_HOUSE_OUT = Configure.getInstance().getProperty(
      "CONSUME_WARE_HOUSE_OUT");
  public static final String RETURN_WARE_HOUSE_OUT = Configure.getInstance().getProperty(
      "RETURN_WARE_HOUSE_OUT");
  public static final String VACCINE_WARE_HOUSE_OUT = Configure.getInstance().getProperty(
      "VACCINE_WARE_HOUSE_OUT");
  public static final String ALLOCATE_WARE_HOUSE_OUT = Configure.getInstance().getProperty(
      "ALLOCATE_WARE_HOUSE_OUT");
  public static final String DESTORY_WARE_HOUSE_OUT = Configure.getInstance().getProperty(
      "DESTORY_WARE_HOUSE_OUT");
  public static final String CHECK_WARE_HOUSE_OUT = Configure.getInstance().getProperty(
      "CHECK_WARE_HOUSE_OUT");
  public static final String RECEIVE_WARE_HOUSE_OUT = Configure.getInstance().getProperty(
      "RECEIVE_WARE_HOUSE_OUT");

  // 其它类型
  public static final String RETURN_TYPE_OTHER = Configure.getInstance().getProperty(
      "RETURN_TYPE_OTHER");
  public static final String DESTORY_TYPE_OTHER = Configure.getInstance().getProperty(
      "DESTORY_TYPE_OTHER");

  // 企业ID
  public static final String COMPANY_ID = Configure.getInstance().getProperty("COMPANY_ID");

  // 是否加解密
  public static final boolean ENCRYPT_DECRYPT = Boolean.parseBoolean(Configure.getInstance().getProperty("ENCRYPT_DECRYPT"));

  // 文档所在磁盘根路径
  public static String DISK_FILE_ROOT_PATH = FILE_ROOT_PATH;

  static {
    // This block runs after DISK_FILE_ROOT_PATH is set to FILE_ROOT_PATH and before
    // BILL_DOCUMENT_PATH reads it. When the root has a colon, the result keeps everything up to
    // one character past the first colon: D:\dsnns\files becomes D:\. A root without a colon, such
    // as /opt/dsnns, stays whole. A root whose first colon is its last character makes substring
    // throw StringIndexOutOfBoundsException.
    if (FILE_ROOT_PATH.contains(":")) {
      DISK_FILE_ROOT_PATH = FILE_ROOT_PATH.substring(0, FILE_ROOT_PATH.indexOf(":") + 2);
    }
  }
  // 单据存放路径
  public static final String BILL_DOCUMENT_PATH = DISK_FILE_ROOT_PATH
      + Configure.getInstance().getProperty("BILL_DOCUMENT_PATH");

  /**
   * Like BILL_DOCUMENT_PATH, these append the configured value to DISK_FILE_ROOT_PATH with no
   * separator, so D:\ plus bills gives D:\bills. With a root of /opt/dsnns, the value must start
   * with a separator to get /opt/dsnns/bills.
   */
  public static final String ERROR_BILL_DOCUMENT_PATH = DISK_FILE_ROOT_PATH
      + Configure.getInstance().getProperty("ERROR_BILL_DOCUMENT_PATH");

  public static final String SUCCESS_BILL_DOCUMENT_PATH = DISK_FILE_ROOT_PATH
      + Configure.getInstance().getProperty("SUCCESS_BILL_DOCUMENT_PATH");

}
