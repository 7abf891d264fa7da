package com.rendatia.dsnns.model.ws.piatsCodeQueryRequest;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for RequestHeader complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="RequestHeader">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="requestId" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="requestType" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="senderId" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="receiverId" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element ref="{}sendTime"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RequestHeader", propOrder = {})
public class RequestHeader {

    // The four id and type fields are required by the schema, but none of them is validated in
    // this class.
    @XmlElement(required = true)
    protected String requestId;
    @XmlElement(required = true)
    protected String requestType;
    @XmlElement(required = true)
    protected String senderId;
    @XmlElement(required = true)
    protected String receiverId;
    // sendTime is declared by reference in the schema, yet it is bound here as a plain String with
    // no required flag, so a null value drops the element.
    protected String sendTime;

    /**
     * Gets the value of the requestId property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getRequestId() {
        return requestId;
    }

    /**
     * Sets the value of the requestId property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setRequestId(String value) {
        // Stored as given; empty strings are not turned into null.
        this.requestId = value;
    }

    /**
     * Gets the value of the requestType property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getRequestType() {
        return requestType;
    }

    /**
     * Sets the value of the requestType property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setRequestType(String value) {
        this.requestType = value;
    }
    
    /**
     * Gets the value of the senderId property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getSenderId() {
        return senderId;
    }

    /**
     * Sets the value of the senderId property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setSenderId(String value) {
        this.senderId = value;
    }

    /**
     * Gets the value of the receiverId property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getReceiverId() {
        return receiverId;
    }

    /**
     * Sets the value of the receiverId property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setReceiverId(String value) {
        this.receiverId = value;
    }

    /**
     * Gets the value of the sendTime property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getSendTime() {
        return sendTime;
    }

    /**
     * Sets the value of the sendTime property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setSendTime(String value) {
        this.sendTime = value;
    }

}
