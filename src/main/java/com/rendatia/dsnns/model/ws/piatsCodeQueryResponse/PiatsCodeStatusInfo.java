package com.rendatia.dsnns.model.ws.piatsCodeQueryResponse;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>PiatsCodeStatusInfo complex type的 Java 类。
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PiatsCodeStatusInfo", propOrder = {

})
public class PiatsCodeStatusInfo {

    // propOrder is empty, so elements may come in any order. status is the only required element.
    // Every other field is wrapped in JAXBElement.
    @XmlElement(required = true)
    protected String status;
    // A JAXBElement field has three states. It is null when the element was absent. It is a
    // JAXBElement whose isNil() is true when the element was sent as xsi:nil. Otherwise getValue()
    // holds the text. Check for null before calling getValue(). When setting a value, the element
    // name must match a declaration known to the JAXBContext, or marshalling fails.
    @XmlElementRef(name = "inEntName", type = JAXBElement.class)
    protected JAXBElement<String> inEntName;
    @XmlElementRef(name = "toEntName", type = JAXBElement.class)
    protected JAXBElement<String> toEntName;
    // The time is kept as raw text, and no date parsing happens here. The same null, nil or value
    // rule applies.
    @XmlElementRef(name = "saledTime", type = JAXBElement.class)
    protected JAXBElement<String> saledTime;
    @XmlElementRef(name = "saledEntName", type = JAXBElement.class)
    protected JAXBElement<String> saledEntName;
    // oddBalance, oddSaled, pkgNum and oddUnit are also plain strings inside JAXBElement. Any
    // conversion is left to the caller, after the null and nil checks.
    @XmlElementRef(name = "oddBalance", type = JAXBElement.class)
    protected JAXBElement<String> oddBalance;
    @XmlElementRef(name = "oddSaled", type = JAXBElement.class)
    protected JAXBElement<String> oddSaled;
    @XmlElementRef(name = "pkgNum", type = JAXBElement.class)
    protected JAXBElement<String> pkgNum;
    @XmlElementRef(name = "oddUnit", type = JAXBElement.class)
    protected JAXBElement<String> oddUnit;

    /**
     * 获取status属性的值。
     * 
     * @return possible object is
     *         {@link String }
     *     
     */
    public String getStatus() {
        return status;
    }

    /**
     * 设置status属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setStatus(String value) {
        this.status = value;
    }

    /**
     * 获取inEntName属性的值。
     * 
     * @return possible object is
     *         {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getInEntName() {
        return inEntName;
    }

    /**
     * 设置inEntName属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setInEntName(JAXBElement<String> value) {
        this.inEntName = value;
    }

    /**
     * 获取toEntName属性的值。
     * 
     * @return possible object is
     *         {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getToEntName() {
        return toEntName;
    }

    /**
     * 设置toEntName属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setToEntName(JAXBElement<String> value) {
        this.toEntName = value;
    }

    /**
     * 获取saledTime属性的值。
     * 
     * @return possible object is
     *         {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getSaledTime() {
        return saledTime;
    }

    /**
     * 设置saledTime属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setSaledTime(JAXBElement<String> value) {
        this.saledTime = value;
    }

    /**
     * 获取saledEntName属性的值。
     * 
     * @return possible object is
     *         {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getSaledEntName() {
        return saledEntName;
    }

    /**
     * 设置saledEntName属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setSaledEntName(JAXBElement<String> value) {
        this.saledEntName = value;
    }

    /**
     * 获取oddBalance属性的值。
     * 
     * @return possible object is
     *         {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getOddBalance() {
        return oddBalance;
    }

    /**
     * 设置oddBalance属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setOddBalance(JAXBElement<String> value) {
        this.oddBalance = value;
    }

    /**
     * 获取oddSaled属性的值。
     * 
     * @return possible object is
     *         {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getOddSaled() {
        return oddSaled;
    }

    /**
     * 设置oddSaled属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setOddSaled(JAXBElement<String> value) {
        this.oddSaled = value;
    }

    /**
     * 获取pkgNum属性的值。
     * 
     * @return possible object is
     *         {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getPkgNum() {
        return pkgNum;
    }

    /**
     * 设置pkgNum属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setPkgNum(JAXBElement<String> value) {
        this.pkgNum = value;
    }

    /**
     * 获取oddUnit属性的值。
     * 
     * @return possible object is
     *         {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getOddUnit() {
        return oddUnit;
    }

    /**
     * 设置oddUnit属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setOddUnit(JAXBElement<String> value) {
        this.oddUnit = value;
    }

}
