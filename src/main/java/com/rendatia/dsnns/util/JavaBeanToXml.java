/*
 * Builds dom4j XML trees from drug-tracking entities and writes each one as a pretty-printed UTF-8
 * file under the directory in basePath. Every generator follows the same path: createNewDocument,
 * a root named by rootNodeText with two fixed attributes, an Event child whose ID attribute names
 * the file type, then elements filled from the entity getters, and finally createFolder followed
 * by saveXmlFile. The public static basePath is shared by all generators and read on each call, so
 * changing it redirects every later file. The dictionary generator reads the static maps in
 * DimDataUtil instead of taking arguments.
 */
package com.rendatia.dsnns.util;

import com.rendatia.dsnns.constant.PropertiesConst;
import com.rendatia.dsnns.model.CorporationsInfoEntity;
import com.rendatia.dsnns.model.DrugBaseInfoEntity;
import com.rendatia.dsnns.model.DrugInUpperOutBillInfo;
import com.rendatia.dsnns.model.DrugResCodeInfo;
import com.rendatia.dsnns.model.InWarehouseBillEntity;
import com.rendatia.dsnns.model.MCodeInBillInfo;
import com.rendatia.dsnns.model.OutWarehouseBillEntity;
import com.rendatia.dsnns.model.UpperCorpOutBillEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;

/**
 * 将 JavaBean 转换成 XML 文件
 */
public class JavaBeanToXml {

    /** 基础文件路径 */
    public static String basePath = PropertiesConst.FILE_TEMP_AREA_PATH;

    /** XML 文件通用 */
    private static final String rootNodeText = "Document"; // root 结点名称
    /**
     * Each generator writes these four constants onto its root element, schema attribute first and
     * version second, so every file has the same header.
     */
    private static final String rootNodeAttriSchema = "xmlns:xsi";
    private static final String rootNodeAttriSchemaValue = "http://www1.drugadmin.com";
    private static final String rootNodeAttriVersion = "Version";
    private static final String rootNodeAttriVersionValue = "3.0";

    /** 各 XML 文件 ID 标示值 */
    /** 生产企业上传未出库订单的 XML */
    public static final String FILE_TYPE_PRESTOCKOUT = "PreStockOut";
    /** 同步采购商/分销商信息的 XML */
    public static final String FILE_TYPE_CORPORATIONS = "Corporations";
    /** 下载公司药品基础目录的 XML */
    public static final String FILE_TYPE_PRODUCTSDIC = "ProductsDic";
    /** 下载字典数据的 XML */
    public static final String FILE_TYPE_DIMDATA = "DimData";
    
    /**
     * 创建 XML 文档
     * @return
     */
    public static Document createNewDocument() {
        // Returns an empty document; each generator then calls createRootNode on it exactly once
        // before adding anything else.
        return DocumentHelper.createDocument();
    }

    /**
     * 创建 root 结点
     * @param document
     * @param rootName 结点名称
     * @return
     */
    public static Element createRootNode(Document document, String rootName) {
        // The root element becomes the parent of the single Event element that every generator
        // adds next.
        return document.addElement(rootName);
    }

    /**
     * 给 XML 增加属性 
     * @param element 要增加属性的结点
     * @param attriName 属性名称
     * @param attriValue 属性值
     * @return
     */
    public static Element addAttributeToElement(Element element, String attriName,
                                                String attriValue) {
        // In dom4j a null attribute value removes the attribute instead of adding it, so a getter
        // that returns null leaves that attribute out rather than writing an empty one. Callers
        // ignore the returned element, which is the same one passed in.
        element.addAttribute(attriName, attriValue);
        return element;
    }

    /**
     * 创建一个子结点
     * @param parent 父结点
     * @param childName 子结点名称
     * @param text 子结点的文本
     * @return
     */
    public static Element createChildNode(Element parent, String childName, String text) {
        Element child = parent.addElement(childName);
        // Container elements are created with null text, so they hold only child elements and
        // attributes; a non-null text becomes the element's text content.
        if (text != null) {
            child.addText(text);
        }
        return child;
    }

    /**
     * 生成生产企业上传未出库订单 XML
     * @param upperCorpOutBillEntity
     * @param tmp 子目录名称
     * @throws IOException
     */
    public static String generatedPreStockOutXml(UpperCorpOutBillEntity upperCorpOutBillEntity,
                                               String tmp) throws IOException {
        // Builds Document > Event(ID=PreStockOut) > Bill > Product > Data, with one Product per
        // drug and one Data per code of that drug, all values carried as attributes.
        Document document = createNewDocument();
        Element root = createRootNode(document, rootNodeText);
        addAttributeToElement(root, rootNodeAttriSchema, rootNodeAttriSchemaValue);
        addAttributeToElement(root, rootNodeAttriVersion, rootNodeAttriVersionValue);
        Element event = createChildNode(root, "Event", null);
        addAttributeToElement(event, "ID", FILE_TYPE_PRESTOCKOUT);
        // 主单属性
        Element bill = createChildNode(event, "Bill", null);
        addAttributeToElement(bill, "CorpOrderID", upperCorpOutBillEntity.getCorpOrderID());//出库企业订单编码
        addAttributeToElement(bill, "CompanyName", upperCorpOutBillEntity.getCompanyName());//生产企业名称
        addAttributeToElement(bill, "CompanyID", upperCorpOutBillEntity.getCompanyID());//生产企业id
        // The date is formatted with a 24-hour pattern of date, space and time, so seconds are
        // kept and there is no AM/PM marker.
        addAttributeToElement(bill, "OutWareHouseDate", DateUtil.date2String(upperCorpOutBillEntity.getDate(),"yyyy-MM-dd HH:mm:ss"));//出仓日期
        // 商品信息
        List<DrugInUpperOutBillInfo> drugList = upperCorpOutBillEntity.getDrugInfoList();
        // A null drug list leaves Bill with no Product children, and an empty list has the same
        // result; the file is still written.
        if (drugList != null) {
            for (DrugInUpperOutBillInfo drug : drugList) {
                Element product = createChildNode(bill, "Product", null);
                addAttributeToElement(product, "ProductCode", drug.getDrugId());//药品编码
                addAttributeToElement(product, "ProductName", drug.getProductName());//商品名称
                addAttributeToElement(product, "BatchNo", drug.getBatchNo());//批号
                addAttributeToElement(product, "MadeDate", DateUtil.date2String(drug.getMadeDate(),"yyyy-MM-dd HH:mm:ss"));//生产日期
                // String.valueOf turns the count into its decimal text, so a quantity of 12 is
                // written as DrugNum="12".
                addAttributeToElement(product, "DrugNum", String.valueOf(drug.getDrugNum()));//商品数量
                // 码信息
                List<MCodeInBillInfo> codeList = drug.getmCodeInfo();
                // A drug with a null code list gets a Product element with no Data children.
                if (codeList != null) {
                    for (MCodeInBillInfo code : codeList) {
                        Element data = createChildNode(product, "Data", null);
                        addAttributeToElement(data, "Code", code.getMonitoringCode());//码
                        addAttributeToElement(data, "CodeLevel", code.getCodeLevel());
                    }
                }
            }
        }
        
        // 保存文件
        String filePath = (basePath.endsWith("/") ? basePath : (basePath + "/")) + tmp + "/";
        // Company name and order ID go into the file name with each path separator turned into
        // "_", so the file stays in its folder; a null value becomes the text "null".
        String fileName = ("PreStockOut_" + upperCorpOutBillEntity.getCompanyName()+"_"+upperCorpOutBillEntity.getCorpOrderID() + ".xml").replaceAll("[/\\\\]", "_");
        
        // The folder is created first because FileOutputStream cannot open a file in a missing
        // directory. For example, a basePath of "out" and a tmp of "A1" give the folder "out/A1/",
        // and the file is written inside it.
        createFolder(filePath);
        saveXmlFile(document, filePath + fileName, null);
        
        // Returns the same full path that was written, so the caller can find the file under the
        // per-call subfolder.
        return (filePath + fileName);
    }

    /**
     * 生成同步采购商/分销商信息的 XML
     * @param corporationList 同步采购商/分销商信息的实体列表
     * @param tmp 文件名后缀
     * @throws IOException
     */
    public static String generatedCorporationsXml(List<CorporationsInfoEntity> corporationList,
                                                String tmp) throws IOException {
        // Builds a flat list of Corporation elements directly under Event, with no Bill level. A
        // null list still produces a file holding only the root and Event.
        Document document = createNewDocument();
        Element root = createRootNode(document, rootNodeText);
        addAttributeToElement(root, rootNodeAttriSchema, rootNodeAttriSchemaValue);
        addAttributeToElement(root, rootNodeAttriVersion, rootNodeAttriVersionValue);
        Element event = createChildNode(root, "Event", null);
        addAttributeToElement(event, "ID", FILE_TYPE_CORPORATIONS);
        
        if (corporationList != null) {
            for (CorporationsInfoEntity corporation : corporationList) {
                Element corporationElement = createChildNode(event, "Corporation", null);
                addAttributeToElement(corporationElement, "CorpName", corporation.getCorpName());//采购商/分销商名称 
                addAttributeToElement(corporationElement, "ShortCode", corporation.getShortCode());//采购商/分销商的简码编号
                addAttributeToElement(corporationElement, "CorpID", corporation.getCorpId());//采购商/分销商的ID
                addAttributeToElement(corporationElement, "PartnerId", corporation.getPartnerId());//合作伙伴ID
            }
        }
        // 保存文件
        String filePath = basePath.endsWith("/") ? basePath : (basePath + "/");
        // The file sits directly in basePath, not in a subfolder, and tmp is only a name suffix. A
        // tmp of "x1" gives "Corporations_x1.xml"; calling again with the same tmp overwrites that
        // file, because FileOutputStream truncates an existing file.
        String fileName = FILE_TYPE_CORPORATIONS + "_" + tmp + ".xml";
        
        createFolder(filePath);
        saveXmlFile(document, filePath + fileName, null);
        
        return (filePath + fileName);
    }

    /**
     * 生成下载公司药品基础目录的 XML
     * @param drugBaseInfoList 公司药品基础目录实体列表
     * @param tmp 文件名后缀
     * @throws IOException
     */
    public static String generatedProductsDicXml(List<DrugBaseInfoEntity> drugBaseInfoList,
                                               String tmp) throws IOException {
        // Each entity yields one Physic element holding exactly one Product element. Both read
        // from the same flat entity: Physic takes the generic-name fields and Product takes the
        // packaging fields.
        Document document = createNewDocument();
        Element root = createRootNode(document, rootNodeText);
        addAttributeToElement(root, rootNodeAttriSchema, rootNodeAttriSchemaValue);
        addAttributeToElement(root, rootNodeAttriVersion, rootNodeAttriVersionValue);
        Element event = createChildNode(root, "Event", null);
        addAttributeToElement(event, "ID", FILE_TYPE_PRODUCTSDIC);
        // 通用名信息
        if (drugBaseInfoList != null) {
            for (DrugBaseInfoEntity drugBaseInfoEntity : drugBaseInfoList) {
                Element Physic = createChildNode(event, "Physic", null);
                addAttributeToElement(Physic, "PhysicCode", drugBaseInfoEntity.getPhysicCode());//药品通用名编码
                addAttributeToElement(Physic, "PhysicName", drugBaseInfoEntity.getDrugPhysicName());//药品通用名称 
                addAttributeToElement(Physic, "PrepnType", drugBaseInfoEntity.getPrepnType());//药剂型
                addAttributeToElement(Physic, "PrepnSpec", drugBaseInfoEntity.getPrepnSpec());//药品规格
                addAttributeToElement(Physic, "PhysicType", drugBaseInfoEntity.getPhysicType());//药品类别
                addAttributeToElement(Physic, "PhysicDetailType", drugBaseInfoEntity.getPhysicDetailType());//药品明细类别
                addAttributeToElement(Physic, "CompanyName", drugBaseInfoEntity.getEntName());//生产企业名称
                addAttributeToElement(Physic, "CompanyID", drugBaseInfoEntity.getEntId());//生产企业ID
                addAttributeToElement(Physic, "AuthorizedNo", drugBaseInfoEntity.getAuthorizedNo());//药品批准文号
                // 商品信息
                Element product = createChildNode(Physic, "Product", null);
                addAttributeToElement(product, "DrugId", drugBaseInfoEntity.getDrugId());//药品编码
                addAttributeToElement(product, "ProductName", drugBaseInfoEntity.getProductName());//药品名称
                addAttributeToElement(product, "ProductCode", drugBaseInfoEntity.getProductCode());//商品编码
                addAttributeToElement(product, "PackageSpec", drugBaseInfoEntity.getPkgSpec());//包装规格
                addAttributeToElement(product, "PrepnUnit", drugBaseInfoEntity.getPrepnUnit());//剂型
                addAttributeToElement(product, "PkgUnit", drugBaseInfoEntity.getPkgSpecUnit());//计量单位
                // The value is passed straight to addAttributeToElement, so it must already be a
                // String here, with no String.valueOf conversion as in the PreStockOut path.
                addAttributeToElement(product, "PkgNum", drugBaseInfoEntity.getPkgNum());//商品包装数量
                addAttributeToElement(product, "EAN", drugBaseInfoEntity.getEan());//商品码
                // 码资源产品编码
                List<DrugResCodeInfo> resCodeInfoList = drugBaseInfoEntity.getResCodeInfoList();
                if (resCodeInfoList != null) {
                    for (DrugResCodeInfo resCodeInfo : resCodeInfoList) {
                        // ResCode is the only element in these files whose main value is text
                        // content rather than an attribute; a null res code leaves the element
                        // empty but keeps its three attributes.
                        Element resCode = createChildNode(product, "ResCode", resCodeInfo.getResCode());//码资源产品编码
                        addAttributeToElement(resCode, "codeVersion", resCodeInfo.getCodeVersion());//版本号
                        addAttributeToElement(resCode, "codeLevel", resCodeInfo.getCodeLevel());//包装层级
                        addAttributeToElement(resCode, "pkgRatio", resCodeInfo.getPkgRatio());//包装比例
                    }
                }
            }
        }
        // 保存文件
        String filePath = basePath.endsWith("/") ? basePath : (basePath + "/");
        // An empty tmp, as main passes, gives the name "ProductsDic_.xml".
        String fileName = FILE_TYPE_PRODUCTSDIC + "_" + tmp + ".xml";
        
        createFolder(filePath);
        saveXmlFile(document, filePath + fileName, null);
        
        return (filePath + fileName);
    }

    /**
     * 生成下载字典数据 XML
     * @param tmp 文件名后缀
     * @throws IOException
     */
    public static String generatedDimDataXml(String tmp) throws IOException {
        // Adds one child of Event per non-null map, in the fixed order below. A null map is
        // skipped and its element is left out entirely, while an empty map still yields an empty
        // element. The null checks are needed because createDimDataNode calls entrySet on the map
        // directly.
        Document document = createNewDocument();
        Element root = createRootNode(document, rootNodeText);
        addAttributeToElement(root, rootNodeAttriSchema, rootNodeAttriSchemaValue);
        addAttributeToElement(root, rootNodeAttriVersion, rootNodeAttriVersionValue);
        Element event = createChildNode(root, "Event", null);
        addAttributeToElement(event, "ID", FILE_TYPE_DIMDATA);
        // billTypeMap 单据类型
        if (DimDataUtil.billTypeMap != null) {
            createDimDataNode(DimDataUtil.billTypeMap, event, "billType");
        }
        // billStatusMap 单据状态
        if (DimDataUtil.billStatusMap != null) {
            createDimDataNode(DimDataUtil.billStatusMap, event, "billStatusAll");
        }
        // cIDTypeMap 用户编码类型
        if (DimDataUtil.cIDTypeMap != null) {
            createDimDataNode(DimDataUtil.cIDTypeMap, event, "cIDType");
        }
        // destoryTypeMap 销毁类型
        if (DimDataUtil.destoryTypeMap != null) {
            createDimDataNode(DimDataUtil.destoryTypeMap, event, "destoryType");
        }
        // mCodeLevelMap 监管码层级
        if (DimDataUtil.mCodeLevelMap != null) {
            createDimDataNode(DimDataUtil.mCodeLevelMap, event, "mCodeLevel");
        }
        // returnTypeMap 退货类型
        if (DimDataUtil.returnTypeMap != null) {
            createDimDataNode(DimDataUtil.returnTypeMap, event, "returnType");
        }
        // 对接厂商
        if (DimDataUtil.deviceCorpMap != null) {
            // The element names written to the XML are fixed strings and do not follow the
            // DimDataUtil field names, so renaming a map field does not change the output.
            createDimDataNode(DimDataUtil.deviceCorpMap, event, "deviceCorpMenu");
        }
        // 设备类型
        if (DimDataUtil.deviceTypeMap != null) {
            createDimDataNode(DimDataUtil.deviceTypeMap, event, "deviceType");
        }
        // 保存文件
        String filePath = basePath.endsWith("/") ? basePath : (basePath + "/");
        String fileName = FILE_TYPE_DIMDATA + "_" + tmp + ".xml";
        
        createFolder(filePath);
        saveXmlFile(document, filePath + fileName, null);
        
        return (filePath + fileName);
    }
    
    /**
     * Creates one element named dimDataType under event and adds a Data child with Key and Value
     * attributes for each map entry. A SortedMap iterates in ascending key order, so with plain
     * String keys "10" comes before "2" in the file.
     */
    private static void createDimDataNode(SortedMap<String, String> dimDataMap, Element event,
                                          String dimDataType) {
        // 创建节点
        Element dimDataNode = createChildNode(event, dimDataType, null);
        // 装载该节点下的数据
        Set<Map.Entry<String, String>> entrySet = dimDataMap.entrySet();
        for (Map.Entry<String, String> entry : entrySet) {
            Element dataNode = createChildNode(dimDataNode, "Data", null);
            addAttributeToElement(dataNode, "Key", entry.getKey());
            addAttributeToElement(dataNode, "Value", entry.getValue());
        }
    }
    
    /**
     * 创建文件夹
     */
    public static void createFolder(String filePath) {
        // mkdirs also creates any missing parent directories. Its result is not checked, so a
        // folder that cannot be created shows up later as an IOException from saveXmlFile. If the
        // path already exists, nothing is done.
        File f = new File(filePath);
        if (!f.exists()) {
            f.mkdirs();
        }
    }
    
    /**
     * 生成上传出库单据 XML
     * @throws IOException
     */
    public static void generatedOutBillXml(List<OutWarehouseBillEntity> billList) throws IOException {
        // Writes one file per bill and returns nothing, so callers cannot learn the paths from
        // this method. A null list writes no files; the folder path is computed once and shared by
        // every bill.
        if (billList != null) {
            // 保存文件
            String filePath = basePath.endsWith("/") ? basePath : (basePath + "/");
            for (OutWarehouseBillEntity bill : billList) {
                Document document = createNewDocument();
                Element root = createRootNode(document, rootNodeText);
                addAttributeToElement(root, rootNodeAttriSchema, rootNodeAttriSchemaValue);
                addAttributeToElement(root, rootNodeAttriVersion, rootNodeAttriVersionValue);
                Element event = createChildNode(root, "Event", null);
                // The event ID here is a literal, not one of the FILE_TYPE constants.
                addAttributeToElement(event, "ID", "StockOut");
                // 主单
                Element billElement = createChildNode(event, "Bill", null);
                addAttributeToElement(billElement, "Name", bill.getBillType());//票据类别
                addAttributeToElement(billElement, "BillID", bill.getBillID());//票据流水号
                addAttributeToElement(billElement, "CorpOrderID", bill.getBillNo());//企业订单编码
                addAttributeToElement(billElement, "Actor", bill.getActor());//经办人
                addAttributeToElement(billElement, "ActDate", DateUtil.date2String(bill.getOutPutDate(), "yyyy-MM-dd HH:mm:ss"));//发生日期
                addAttributeToElement(billElement, "ToCorpID", bill.getToCorpID());//接收企业编码
                // Calling equals on the literal keeps a null bill type from throwing. Type "202"
                // writes the return reason pair; "205" writes the same two getters under the
                // Destory names. Any other type gets neither pair.
                if ("202".equals(bill.getBillType())) {
                    addAttributeToElement(billElement, "ReturnType", bill.getReturnType());//退货类型
                    addAttributeToElement(billElement, "ReturnCase", bill.getReturnCase());//退货原因
                } else if ("205".equals(bill.getBillType())) {
                    addAttributeToElement(billElement, "DestoryType", bill.getReturnType());//销毁类型
                    addAttributeToElement(billElement, "DestoryCase", bill.getReturnCase());//销毁原因
                }
                // 监管码
                Element dataFieldElement = createChildNode(billElement, "DataField", null);
                List<MCodeInBillInfo> mCodeList = bill.getmCodeInfo();
                if (mCodeList != null && mCodeList.size() > 0) {
                    for (MCodeInBillInfo mCode : mCodeList) {
                        Element dataElement = createChildNode(dataFieldElement, "Data", null);
                        addAttributeToElement(dataElement, "Code", mCode.getMonitoringCode());//监管码
                        // The customer ID and its type are written only as a pair, and only when
                        // the ID is non-empty according to StringUtil.
                        if (StringUtil.isNotEmpty(mCode.getCustomerID())) { // 用户编码及类型
                            addAttributeToElement(dataElement, "CustomerID", mCode.getCustomerID());
                            addAttributeToElement(dataElement, "CustomerIDType", mCode.getCustomerIDType());
                        }
                    }
                }
                // 保存文件
                String fileName = bill.getBillType() + "_" + bill.getBillNo() + "_" + bill.getBillID() + ".xml";
                
                // Names the file billType_billNo_billID, so type "202", number "A9" and ID "77"
                // give "202_A9_77.xml". Two bills with the same three values overwrite each other,
                // and a null part appears as "null" in the name.
                createFolder(filePath);
                saveXmlFile(document, filePath + fileName, null);
            }
        }
    }
    
    /**
     * 生成上传入库单据 XML
     * @throws IOException
     */
    public static void generatedInBillXml(List<InWarehouseBillEntity> billList) throws IOException {
        // Mirrors generatedOutBillXml for stock-in bills. The differences are the StockIn event
        // ID, the source company taken from the supplier ID, and return attributes written only
        // for bill type "103".
        if (billList != null) {
            // 保存文件
            String filePath = basePath.endsWith("/") ? basePath : (basePath + "/");
            for (InWarehouseBillEntity bill : billList) {
                Document document = createNewDocument();
                Element root = createRootNode(document, rootNodeText);
                addAttributeToElement(root, rootNodeAttriSchema, rootNodeAttriSchemaValue);
                addAttributeToElement(root, rootNodeAttriVersion, rootNodeAttriVersionValue);
                Element event = createChildNode(root, "Event", null);
                addAttributeToElement(event, "ID", "StockIn");
                // 主单
                Element billElement = createChildNode(event, "Bill", null);
                addAttributeToElement(billElement, "Name", bill.getBillType());//票据类别
                addAttributeToElement(billElement, "BillID", bill.getBillID());//票据流水号
                addAttributeToElement(billElement, "CorpOrderID", bill.getBillNo());//企业订单编码
                addAttributeToElement(billElement, "Actor", bill.getActor());//经办人
                addAttributeToElement(billElement, "ActDate", DateUtil.date2String(bill.getInPutDate(), "yyyy-MM-dd HH:mm:ss"));//发生日期
                addAttributeToElement(billElement, "FromCorpID", bill.getSupplierId());//来源企业编码
                if ("103".equals(bill.getBillType())) {
                    addAttributeToElement(billElement, "ReturnType", bill.getReturnType());//退货类型
                    addAttributeToElement(billElement, "ReturnCase", bill.getReturnCase());//退货原因
                }
                // 监管码
                Element dataFieldElement = createChildNode(billElement, "DataField", null);
                List<MCodeInBillInfo> mCodeList = bill.getmCodeInfo();
                if (mCodeList != null && mCodeList.size() > 0) {
                    for (MCodeInBillInfo mCode : mCodeList) {
                        Element dataElement = createChildNode(dataFieldElement, "Data", null);
                        addAttributeToElement(dataElement, "Code", mCode.getMonitoringCode());//监管码
                        // Each Data element gets exactly one kind of reference, checked in this
                        // order: the upstream order ID if non-empty, else the customer pair if the
                        // customer ID is non-empty, else an empty UpperCorpOrderID.
                        String upperBillID = mCode.getUpperCorpOrderID();
                        if (StringUtil.isNotEmpty(upperBillID)) { // 上游企业订单编码
                            addAttributeToElement(dataElement, "UpperCorpOrderID", upperBillID);
                        } else {
                            if (StringUtil.isNotEmpty(mCode.getCustomerID())) { // 用户编码及类型
                                addAttributeToElement(dataElement, "CustomerID", mCode.getCustomerID());
                                addAttributeToElement(dataElement, "CustomerIDType", mCode.getCustomerIDType());
                            } else {
                                // An empty string, unlike null, is kept by dom4j, so this writes
                                // UpperCorpOrderID="" and every Data element carries either that
                                // attribute or the customer pair.
                                addAttributeToElement(dataElement, "UpperCorpOrderID", "");
                            }
                        }
                    }
                }
                // 保存文件
                String fileName = bill.getBillType() + "_" + bill.getBillNo() + "_" + bill.getBillID() + ".xml";
                
                createFolder(filePath);
                saveXmlFile(document, filePath + fileName, null);
            }
        }
    }

    /**
     * XML 文件写盘
     * @param doc
     * @param fileName 生成的 XML 文件路径
     * @param encoding 可为null
     * @throws IOException
     */
    public static void saveXmlFile(Document doc, String fileName, String encoding)
            throws IOException {
        // A null or whitespace-only encoding falls back to UTF-8; for example, "  " trims to
        // length 0 and becomes UTF-8. The chosen encoding is used both for the bytes written and
        // for the XML declaration.
        if (encoding == null || encoding.trim().length() < 1) {
            encoding = "UTF-8";
        }
        // Pretty printing adds newlines and indentation between elements, which changes the file
        // bytes but not the element or attribute content.
        OutputFormat format = OutputFormat.createPrettyPrint(); // XML 格式化输出
        format.setEncoding(encoding);
        // FileOutputStream creates the file, or truncates one that already exists, before any XML
        // is written.
        XMLWriter writer = new XMLWriter(new FileOutputStream(fileName), format);
        writer.write(doc);
        // Closing flushes the writer's buffered output to the file; without it the file can be
        // left incomplete.
        writer.close();
    }

    /**
     * Builds a list holding the same entity twice, with the same res code object added three
     * times, and writes it with an empty suffix. The result is "ProductsDic_.xml" under basePath
     * with two identical Physic elements, each holding three identical ResCode elements.
     */
    public static void main(String[] args) throws IOException {
        List<DrugBaseInfoEntity> drugBaseInfoList = new ArrayList<DrugBaseInfoEntity>(); 
        DrugBaseInfoEntity drugBaseInfoEntity = new DrugBaseInfoEntity();
        drugBaseInfoEntity.setDrugPhysicName("药品通用名称");
        drugBaseInfoEntity.setEan("商品码,13位");
        drugBaseInfoEntity.setEntId("企业ID");
        drugBaseInfoEntity.setEntName("企业名称");
        drugBaseInfoEntity.setPhysicCode("药品通用名编码,最长7位");
        drugBaseInfoEntity.setPhysicDetailType("药品明细类型");
        drugBaseInfoEntity.setPkgSpec("包装规格");
        drugBaseInfoEntity.setPkgSpecUnit("计量单位");
        drugBaseInfoEntity.setPrepnUnit("剂型");
        drugBaseInfoEntity.setDrugId("药品编码(唯一标示一种药品)");
        
        List<DrugResCodeInfo> resCodeInfoList = new ArrayList<DrugResCodeInfo>(); 
        DrugResCodeInfo drugResCodeInfo = new DrugResCodeInfo();
        drugResCodeInfo.setCodeLevel("包装层级");
        drugResCodeInfo.setCodeVersion("版本号");
        drugResCodeInfo.setPkgRatio("包装比例");
        drugResCodeInfo.setResCode("码资源产品编码");
        resCodeInfoList.add(drugResCodeInfo);
        resCodeInfoList.add(drugResCodeInfo);
        resCodeInfoList.add(drugResCodeInfo);
        drugBaseInfoEntity.setResCodeInfoList(resCodeInfoList);
        
        drugBaseInfoList.add(drugBaseInfoEntity);
        drugBaseInfoList.add(drugBaseInfoEntity);
        generatedProductsDicXml(drugBaseInfoList, "");
    }

}
