package com.rendatia.dsnns.model.ws.piatsCodeQueryResponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for anonymous complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="responseHeader" type="{}ResponseHeader"/>
 *         &lt;element name="responseBody" type="{}PiatsCodeQueryResponseBody"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {})
@XmlRootElement(name = "PiatsCodeQueryResponse")
public class PiatsCodeQueryResponse {

    // Required by the schema only; after unmarshalling a response with a missing header, this
    // field is null.
    @XmlElement(required = true)
    protected ResponseHeader responseHeader;
    // Check the header's status before reading the body, because the body may be absent when the
    // call fails.
    @XmlElement(required = true)
    protected PiatsCodeQueryResponseBody responseBody;

    /**
     * Gets the value of the responseHeader property.
     * 
     * @return possible object is {@link ResponseHeader }
     * 
     */
    public ResponseHeader getResponseHeader() {
        return responseHeader;
    }

    /**
     * Sets the value of the responseHeader property.
     * 
     * @param value allowed object is {@link ResponseHeader }
     * 
     */
    public void setResponseHeader(ResponseHeader value) {
        this.responseHeader = value;
    }

    /**
     * Gets the value of the responseBody property.
     * 
     * @return possible object is {@link PiatsCodeQueryResponseBody }
     * 
     */
    public PiatsCodeQueryResponseBody getResponseBody() {
        return responseBody;
    }

    /**
     * Sets the value of the responseBody property.
     * 
     * @param value allowed object is {@link PiatsCodeQueryResponseBody }
     * 
     */
    public void setResponseBody(PiatsCodeQueryResponseBody value) {
        this.responseBody = value;
    }

}
