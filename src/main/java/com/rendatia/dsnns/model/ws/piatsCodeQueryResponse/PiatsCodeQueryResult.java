package com.rendatia.dsnns.model.ws.piatsCodeQueryResponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>PiatsCodeQueryResult complex type的 Java 类。
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PiatsCodeQueryResult", propOrder = {

})
public class PiatsCodeQueryResult {

    // propOrder is empty, so these child elements may arrive in any order. required = true only
    // shapes the schema: without schema validation, JAXB unmarshals a document that lacks one of
    // these elements and leaves the field null.
    @XmlElement(required = true)
    protected String piatsCode;
    @XmlElement(required = true)
    protected String successFlag;
    @XmlElement(required = true)
    protected String errCode;
    @XmlElement(required = true)
    protected String errMsg;
    // This element has no annotation, so it is optional. The field stays null when the element is
    // absent, and callers must check for null before reading it.
    protected PiatsCodeInfo piatsCodeInfo;

    /**
     * 获取piatsCode属性的值。
     * 
     * @return possible object is
     *         {@link String }
     *     
     */
    public String getPiatsCode() {
        return piatsCode;
    }

    /**
     * 设置piatsCode属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPiatsCode(String value) {
        this.piatsCode = value;
    }

    /**
     * 获取successFlag属性的值。
     * 
     * @return possible object is
     *         {@link String }
     *     
     */
    public String getSuccessFlag() {
        return successFlag;
    }

    /**
     * 设置successFlag属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSuccessFlag(String value) {
        this.successFlag = value;
    }

    /**
     * 获取errCode属性的值。
     * 
     * @return possible object is
     *         {@link String }
     *     
     */
    public String getErrCode() {
        return errCode;
    }

    /**
     * 设置errCode属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setErrCode(String value) {
        this.errCode = value;
    }

    /**
     * 获取errMsg属性的值。
     * 
     * @return possible object is
     *         {@link String }
     *     
     */
    public String getErrMsg() {
        return errMsg;
    }

    /**
     * 设置errMsg属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setErrMsg(String value) {
        this.errMsg = value;
    }

    /**
     * 获取piatsCodeInfo属性的值。
     * 
     * @return possible object is
     *         {@link PiatsCodeInfo }
     *     
     */
    public PiatsCodeInfo getPiatsCodeInfo() {
        return piatsCodeInfo;
    }

    /**
     * 设置piatsCodeInfo属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link PiatsCodeInfo }
     *     
     */
    public void setPiatsCodeInfo(PiatsCodeInfo value) {
        this.piatsCodeInfo = value;
    }

}
