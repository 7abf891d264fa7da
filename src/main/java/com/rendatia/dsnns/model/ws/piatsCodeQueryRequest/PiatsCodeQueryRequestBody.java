package com.rendatia.dsnns.model.ws.piatsCodeQueryRequest;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;

/**
 * <p>
 * Java class for PiatsCodeQueryRequestBody complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="PiatsCodeQueryRequestBody">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}entId"/>
 *         &lt;element ref="{}cardNo" minOccurs="0"/>
 *         &lt;element ref="{}piatsCodeList"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PiatsCodeQueryRequestBody", propOrder = {})
public class PiatsCodeQueryRequestBody {

    // entId must be present in the schema, yet this class never checks it; a null value is left
    // out of the XML.
    @XmlElement(required = true)
    protected String entId;
    // cardNo is optional (minOccurs 0), so it is wrapped in a JAXBElement. A null field means the
    // element is omitted, while a JAXBElement holding a null value still writes an element.
    @XmlElementRef(name = "cardNo", type = JAXBElement.class)
    protected JAXBElement<String> cardNo;
    // The list wrapper is required, and it may hold one or more piatsCode entries.
    @XmlElement(required = true)
    protected PiatsCodeQueryRequestBody.PiatsCodeList piatsCodeList;
    // Plain string forms; their setters also fill cardNo and piatsCodeList
    
    @XmlTransient
    private String cardNoStr;
    // cardNoStr and piatsCodeListStr are marked transient, since with FIELD access JAXB would
    // otherwise bind them as extra elements outside the schema.
    @XmlTransient
    private String piatsCodeListStr;
    
    // Appends one code and creates the wrapper list on first call. Duplicates and nulls are kept
    // as given.
    public void addPiatsCode(String piatsCode) {
  
    	// Guard so a body built with the no-arg constructor can take codes without a separate
    	// setPiatsCodeList call.
    	if (this.piatsCodeList == null) {
    		this.piatsCodeList = new PiatsCodeQueryRequestBody.PiatsCodeList();
    	}
    	// getPiatsCode() returns the live list, so the add lands directly in this body.
    	this.piatsCodeList.getPiatsCode().add(piatsCode);
    	
    }
    
    /**
     * Gets the value of the entId property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getEntId() {
        return entId;
    }

    /**
     * Sets the value of the entId property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setEntId(String value) {
        this.entId = value;
    }

    /**
     * Gets the value of the cardNo property.
     * 
     * @return possible object is {@link JAXBElement }{@code <}{@link String }
     *         {@code >}
     * 
     */
    public JAXBElement<String> getCardNo() {
        return cardNo;
    }

    /**
     * Sets the value of the cardNo property.
     * 
     * @param value allowed object is {@link JAXBElement }{@code <}{@link String
     *            }{@code >}
     * 
     */
    public void setCardNo(JAXBElement<String> value) {
        this.cardNo = value;
    }

    /**
     * Gets the value of the piatsCodeList property.
     * 
     * @return possible object is {@link PiatsCodeQueryRequestBody.PiatsCodeList
     *         }
     * 
     */
    public PiatsCodeQueryRequestBody.PiatsCodeList getPiatsCodeList() {
        return piatsCodeList;
    }

    /**
     * Sets the value of the piatsCodeList property.
     * 
     * @param value allowed object is
     *            {@link PiatsCodeQueryRequestBody.PiatsCodeList }
     * 
     */
    public void setPiatsCodeList(PiatsCodeQueryRequestBody.PiatsCodeList value) {
        // Replaces the whole wrapper; codes added earlier through addPiatsCode are dropped along
        // with the old list.
        this.piatsCodeList = value;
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
     *         &lt;element ref="{}piatsCode" maxOccurs="unbounded"/>
     *       &lt;/sequence>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = { "piatsCode" })
    public static class PiatsCodeList {

        // The schema needs at least one piatsCode, but an empty list is not rejected here.
        @XmlElement(required = true)
        protected List<String> piatsCode;

        /**
         * Gets the value of the piatsCode property.
         * 
         * <p>
         * This accessor method returns a reference to the live list, not a
         * snapshot. Therefore any modification you make to the returned list
         * will be present inside the JAXB object. This is why there is not a
         * <CODE>set</CODE> method for the piatsCode property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * 
         * <pre>
         * getPiatsCode().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list {@link String
         * }
         * 
         * 
         */
        public List<String> getPiatsCode() {
            // Lazy creation means this getter never returns null, and the list is created only
            // when first asked for.
            if (piatsCode == null) {
                piatsCode = new ArrayList<String>();
            }
            return this.piatsCode;
        }

    }

    public String getCardNoStr() {
		return cardNoStr;
	}

	public void setCardNoStr(String cardNoStr) {
		this.cardNoStr = cardNoStr;
		
		// Always builds a new JAXBElement, even when the argument is null. cardNo is then still
		// written, as an element with no value, rather than left out.
		this.cardNo = new JAXBElement<String>(new QName("", "cardNo"), String.class,
				PiatsCodeQueryRequestBody.class, cardNoStr);
	}

	public String getPiatsCodeListStr() {
		return piatsCodeListStr;
	}

	// Each call appends the string as one more code rather than replacing earlier ones. For
	// example, calling it with "A" and then "B" leaves the list as [A, B] while the field keeps
	// only "B".
	public void setPiatsCodeListStr(String piatsCodeListStr) {
		this.piatsCodeListStr = piatsCodeListStr;
		
		// Same lazy creation as addPiatsCode, so the two methods can be mixed and both add to one
		// list.
		if(piatsCodeList == null) {
			piatsCodeList = new PiatsCodeList();
		}
		
		// A null argument adds a null entry to the list.
		piatsCodeList.getPiatsCode().add(piatsCodeListStr);
		
	}

}
