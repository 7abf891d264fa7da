package com.rendatia.dsnns.model.ws.piatsCodeQueryResponse;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>ResponseHeader complex type的 Java 类。
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ResponseHeader", propOrder = {

})
public class ResponseHeader {

    // propOrder is empty, so elements may come in any order. Without schema validation, a missing
    // required element simply leaves its field null.
    @XmlElement(required = true)
    protected String requestId;
    @XmlElement(required = true)
    protected String successFlag;
    @XmlElement(required = true)
    protected String errCode;
    // Unlike the result body's errMsg, this one is a JAXBElement. It is null when absent, nil when
    // sent as xsi:nil, and needs a null check before getValue().
    @XmlElementRef(name = "errMsg", type = JAXBElement.class)
    protected JAXBElement<String> errMsg;

    /**
     * 获取requestId属性的值。
     * 
     * @return possible object is
     *         {@link String }
     *     
     */
    public String getRequestId() {
        return requestId;
    }

    /**
     * 设置requestId属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRequestId(String value) {
        this.requestId = value;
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
     *         {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getErrMsg() {
        return errMsg;
    }

    /**
     * 设置errMsg属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setErrMsg(JAXBElement<String> value) {
        this.errMsg = value;
    }

}
