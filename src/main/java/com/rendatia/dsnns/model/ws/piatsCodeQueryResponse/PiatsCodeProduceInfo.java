package com.rendatia.dsnns.model.ws.piatsCodeQueryResponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for PiatsCodeProduceInfo complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="PiatsCodeProduceInfo">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="batchNo" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="produceDate" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="expireDate" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="produceEntName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="approveNo" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="codeCount" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="prepnCount" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PiatsCodeProduceInfo", propOrder = {})
public class PiatsCodeProduceInfo {

    // Every field is a required string, including produceDate and expireDate, and codeCount and
    // prepnCount. No date or number parsing is done, so callers must convert these themselves and
    // handle bad values.
    @XmlElement(required = true)
    protected String batchNo;
    @XmlElement(required = true)
    protected String produceDate;
    @XmlElement(required = true)
    protected String expireDate;
    @XmlElement(required = true)
    protected String produceEntName;
    @XmlElement(required = true)
    protected String approveNo;
    // Counts arrive as text, so an empty or non-numeric value passes through this class unchanged.
    @XmlElement(required = true)
    protected String codeCount;
    @XmlElement(required = true)
    protected String prepnCount;

    /**
     * Gets the value of the batchNo property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getBatchNo() {
        return batchNo;
    }

    /**
     * Sets the value of the batchNo property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setBatchNo(String value) {
        this.batchNo = value;
    }

    /**
     * Gets the value of the produceDate property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getProduceDate() {
        return produceDate;
    }

    /**
     * Sets the value of the produceDate property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setProduceDate(String value) {
        this.produceDate = value;
    }

    /**
     * Gets the value of the expireDate property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getExpireDate() {
        return expireDate;
    }

    /**
     * Sets the value of the expireDate property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setExpireDate(String value) {
        this.expireDate = value;
    }

    /**
     * Gets the value of the produceEntName property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getProduceEntName() {
        return produceEntName;
    }

    /**
     * Sets the value of the produceEntName property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setProduceEntName(String value) {
        this.produceEntName = value;
    }

    /**
     * Gets the value of the approveNo property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getApproveNo() {
        return approveNo;
    }

    /**
     * Sets the value of the approveNo property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setApproveNo(String value) {
        this.approveNo = value;
    }

    /**
     * Gets the value of the codeCount property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getCodeCount() {
        return codeCount;
    }

    /**
     * Sets the value of the codeCount property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setCodeCount(String value) {
        this.codeCount = value;
    }

    /**
     * Gets the value of the prepnCount property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getPrepnCount() {
        return prepnCount;
    }

    /**
     * Sets the value of the prepnCount property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setPrepnCount(String value) {
        this.prepnCount = value;
    }

}
