package com.rendatia.dsnns.model.ws.piatsCodeQueryResponse;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for PiatsCodeQueryResponseBody complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="PiatsCodeQueryResponseBody">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}piatsCodeQueryResultList"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PiatsCodeQueryResponseBody", propOrder = {})
public class PiatsCodeQueryResponseBody {

    // The wrapper is required by the schema; a missing wrapper still unmarshals to null.
    @XmlElement(required = true)
    protected PiatsCodeQueryResponseBody.PiatsCodeQueryResultList piatsCodeQueryResultList;

    /**
     * Gets the value of the piatsCodeQueryResultList property.
     * 
     * @return possible object is
     *         {@link PiatsCodeQueryResponseBody.PiatsCodeQueryResultList }
     * 
     */
    public PiatsCodeQueryResponseBody.PiatsCodeQueryResultList getPiatsCodeQueryResultList() {
        // This can return null. Callers must check it before calling getPiatsCodeQueryResult.
        return piatsCodeQueryResultList;
    }

    /**
     * Sets the value of the piatsCodeQueryResultList property.
     * 
     * @param value allowed object is
     *            {@link PiatsCodeQueryResponseBody.PiatsCodeQueryResultList }
     * 
     */
    public void setPiatsCodeQueryResultList(PiatsCodeQueryResponseBody.PiatsCodeQueryResultList value) {
        this.piatsCodeQueryResultList = value;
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
     *         &lt;element ref="{}piatsCodeQueryResult" maxOccurs="unbounded"/>
     *       &lt;/sequence>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = { "piatsCodeQueryResult" })
    public static class PiatsCodeQueryResultList {

        // The schema wants at least one result, but an empty list is not rejected on unmarshal.
        @XmlElement(required = true)
        protected List<PiatsCodeQueryResult> piatsCodeQueryResult;

        /**
         * Gets the value of the piatsCodeQueryResult property.
         * 
         * <p>
         * This accessor method returns a reference to the live list, not a
         * snapshot. Therefore any modification you make to the returned list
         * will be present inside the JAXB object. This is why there is not a
         * <CODE>set</CODE> method for the piatsCodeQueryResult property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * 
         * <pre>
         * getPiatsCodeQueryResult().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link PiatsCodeQueryResult }
         * 
         * 
         */
        public List<PiatsCodeQueryResult> getPiatsCodeQueryResult() {
            // Lazy creation means the result is never null; with no entries, the caller gets an
            // empty mutable list.
            if (piatsCodeQueryResult == null) {
                piatsCodeQueryResult = new ArrayList<PiatsCodeQueryResult>();
            }
            return this.piatsCodeQueryResult;
        }

    }

}
