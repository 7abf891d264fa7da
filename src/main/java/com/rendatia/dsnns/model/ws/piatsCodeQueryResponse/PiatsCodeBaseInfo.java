package com.rendatia.dsnns.model.ws.piatsCodeQueryResponse;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for PiatsCodeBaseInfo complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="PiatsCodeBaseInfo">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="drugEntBaseInfoId" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="physicName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="produceEntSeqNo" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="prepnType" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="prepnSpec" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="packageSpec" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="isMedicareDrug" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *         &lt;element ref="{}medicareDrugId" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PiatsCodeBaseInfo", propOrder = {})
public class PiatsCodeBaseInfo {

    // The six required strings are checked only against the schema; this class keeps nulls without
    // complaint.
    @XmlElement(required = true)
    protected String drugEntBaseInfoId;
    @XmlElement(required = true)
    protected String physicName;
    @XmlElement(required = true)
    protected String produceEntSeqNo;
    @XmlElement(required = true)
    protected String prepnType;
    @XmlElement(required = true)
    protected String prepnSpec;
    @XmlElement(required = true)
    protected String packageSpec;
    // A primitive boolean defaults to false, so a missing isMedicareDrug element reads as false
    // and cannot be told apart from an explicit false.
    protected boolean isMedicareDrug;
    // Optional medicareDrugId. Build it with ObjectFactory.createPiatsCodeBaseInfoMedicareDrugId
    // so the name and scope match.
    @XmlElementRef(name = "medicareDrugId", type = JAXBElement.class)
    protected JAXBElement<String> medicareDrugId;

    /**
     * Gets the value of the drugEntBaseInfoId property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getDrugEntBaseInfoId() {
        return drugEntBaseInfoId;
    }

    /**
     * Sets the value of the drugEntBaseInfoId property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setDrugEntBaseInfoId(String value) {
        this.drugEntBaseInfoId = value;
    }

    /**
     * Gets the value of the physicName property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getPhysicName() {
        return physicName;
    }

    /**
     * Sets the value of the physicName property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setPhysicName(String value) {
        this.physicName = value;
    }

    /**
     * Gets the value of the produceEntSeqNo property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getProduceEntSeqNo() {
        return produceEntSeqNo;
    }

    /**
     * Sets the value of the produceEntSeqNo property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setProduceEntSeqNo(String value) {
        this.produceEntSeqNo = value;
    }

    /**
     * Gets the value of the prepnType property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getPrepnType() {
        return prepnType;
    }

    /**
     * Sets the value of the prepnType property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setPrepnType(String value) {
        this.prepnType = value;
    }

    /**
     * Gets the value of the prepnSpec property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getPrepnSpec() {
        return prepnSpec;
    }

    /**
     * Sets the value of the prepnSpec property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setPrepnSpec(String value) {
        this.prepnSpec = value;
    }

    /**
     * Gets the value of the packageSpec property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getPackageSpec() {
        return packageSpec;
    }

    /**
     * Sets the value of the packageSpec property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setPackageSpec(String value) {
        this.packageSpec = value;
    }

    /**
     * Gets the value of the isMedicareDrug property.
     * 
     */
    public boolean isIsMedicareDrug() {
        // The getter is named isIsMedicareDrug because the JAXB bean convention adds "is" in front
        // of a property that already starts with "is".
        return isMedicareDrug;
    }

    /**
     * Sets the value of the isMedicareDrug property.
     * 
     */
    public void setIsMedicareDrug(boolean value) {
        this.isMedicareDrug = value;
    }

    /**
     * Gets the value of the medicareDrugId property.
     * 
     * @return possible object is {@link JAXBElement }{@code <}{@link String }
     *         {@code >}
     * 
     */
    public JAXBElement<String> getMedicareDrugId() {
        // Null means the element was absent; call getValue() on the wrapper only after checking
        // for null.
        return medicareDrugId;
    }

    /**
     * Sets the value of the medicareDrugId property.
     * 
     * @param value allowed object is {@link JAXBElement }{@code <}{@link String
     *            }{@code >}
     * 
     */
    public void setMedicareDrugId(JAXBElement<String> value) {
        this.medicareDrugId = value;
    }

}
