package com.rendatia.dsnns.model.ws.piatsCodeQueryResponse;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for PiatsCodeInfo complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="PiatsCodeInfo">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}piatsCodeBaseInfo"/>
 *         &lt;element ref="{}piatsCodeProduceInfoList"/>
 *         &lt;element ref="{}piatsCodeStatusInfo"/>
 *         &lt;element name="packageLevel" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="flag" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PiatsCodeInfo", propOrder = {})
public class PiatsCodeInfo {

    // The three nested parts are required by the schema but may still be null after building a
    // value by hand.
    @XmlElement(required = true)
    protected PiatsCodeBaseInfo piatsCodeBaseInfo;
    @XmlElement(required = true)
    protected PiatsCodeInfo.PiatsCodeProduceInfoList piatsCodeProduceInfoList;
    @XmlElement(required = true)
    protected PiatsCodeStatusInfo piatsCodeStatusInfo;
    // Both ints are primitives, so a missing element reads as 0; a real 0 and an absent value look
    // the same.
    protected int packageLevel;
    protected int flag;

    /**
     * Gets the value of the piatsCodeBaseInfo property.
     * 
     * @return possible object is {@link PiatsCodeBaseInfo }
     * 
     */
    public PiatsCodeBaseInfo getPiatsCodeBaseInfo() {
        return piatsCodeBaseInfo;
    }

    /**
     * Sets the value of the piatsCodeBaseInfo property.
     * 
     * @param value allowed object is {@link PiatsCodeBaseInfo }
     * 
     */
    public void setPiatsCodeBaseInfo(PiatsCodeBaseInfo value) {
        this.piatsCodeBaseInfo = value;
    }

    /**
     * Gets the value of the piatsCodeProduceInfoList property.
     * 
     * @return possible object is
     *         {@link PiatsCodeInfo.PiatsCodeProduceInfoList }
     * 
     */
    public PiatsCodeInfo.PiatsCodeProduceInfoList getPiatsCodeProduceInfoList() {
        // This returns the wrapper, and the wrapper can be null; the inner list is created lazily
        // only once the wrapper exists.
        return piatsCodeProduceInfoList;
    }

    /**
     * Sets the value of the piatsCodeProduceInfoList property.
     * 
     * @param value allowed object is
     *            {@link PiatsCodeInfo.PiatsCodeProduceInfoList }
     * 
     */
    public void setPiatsCodeProduceInfoList(PiatsCodeInfo.PiatsCodeProduceInfoList value) {
        this.piatsCodeProduceInfoList = value;
    }

    /**
     * Gets the value of the piatsCodeStatusInfo property.
     * 
     * @return possible object is {@link PiatsCodeStatusInfo }
     * 
     */
    public PiatsCodeStatusInfo getPiatsCodeStatusInfo() {
        return piatsCodeStatusInfo;
    }

    /**
     * Sets the value of the piatsCodeStatusInfo property.
     * 
     * @param value allowed object is {@link PiatsCodeStatusInfo }
     * 
     */
    public void setPiatsCodeStatusInfo(PiatsCodeStatusInfo value) {
        this.piatsCodeStatusInfo = value;
    }

    /**
     * Gets the value of the packageLevel property.
     * 
     */
    public int getPackageLevel() {
        return packageLevel;
    }

    /**
     * Sets the value of the packageLevel property.
     * 
     */
    public void setPackageLevel(int value) {
        this.packageLevel = value;
    }

    /**
     * Gets the value of the flag property.
     * 
     */
    public int getFlag() {
        return flag;
    }

    /**
     * Sets the value of the flag property.
     * 
     */
    public void setFlag(int value) {
        this.flag = value;
    }

    /**
     * <p>
     * Java class for anonymous complex type.
     * 
     * <p>
     * The following schema fragment specifies the expected content contained
     * within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;element ref="{}piatsCodeProduceInfo" maxOccurs="unbounded"/>
     *       &lt;/sequence>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = { "piatsCodeProduceInfo" })
    public static class PiatsCodeProduceInfoList {

        // The schema wants at least one entry, but an empty list is allowed in Java.
        @XmlElement(required = true)
        protected List<PiatsCodeProduceInfo> piatsCodeProduceInfo;

        /**
         * Gets the value of the piatsCodeProduceInfo property.
         * 
         * <p>
         * This accessor method returns a reference to the live list, not a
         * snapshot. Therefore any modification you make to the returned list
         * will be present inside the JAXB object. This is why there is not a
         * <CODE>set</CODE> method for the piatsCodeProduceInfo property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * 
         * <pre>
         * getPiatsCodeProduceInfo().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link PiatsCodeProduceInfo }
         * 
         * 
         */
        public List<PiatsCodeProduceInfo> getPiatsCodeProduceInfo() {
            // Lazy creation means callers always get a non-null live list from the wrapper.
            if (piatsCodeProduceInfo == null) {
                piatsCodeProduceInfo = new ArrayList<PiatsCodeProduceInfo>();
            }
            return this.piatsCodeProduceInfo;
        }

    }

}
