package com.rendatia.dsnns.model.ws.piatsCodeQueryRequest;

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
 *         &lt;element name="requestHeader" type="{}RequestHeader"/>
 *         &lt;element name="requestBody" type="{}PiatsCodeQueryRequestBody"/>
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
@XmlRootElement(name = "PiatsCodeQueryRequest")
public class PiatsCodeQueryRequest {

    // required = true affects only the generated schema and the element's declared use; JAXB does
    // not reject a null header when marshalling.
    @XmlElement(required = true)
    protected RequestHeader requestHeader;
    // The body is required by the schema as well, but a null here is still written out without an
    // error.
    @XmlElement(required = true)
    protected PiatsCodeQueryRequestBody requestBody;

    /**
     * Gets the value of the requestHeader property.
     * 
     * @return possible object is {@link RequestHeader }
     * 
     */
    public RequestHeader getRequestHeader() {
        // Null until set or unmarshalled.
        return requestHeader;
    }

    /**
     * Sets the value of the requestHeader property.
     * 
     * @param value allowed object is {@link RequestHeader }
     * 
     */
    public void setRequestHeader(RequestHeader value) {
        this.requestHeader = value;
    }

    /**
     * Gets the value of the requestBody property.
     * 
     * @return possible object is {@link PiatsCodeQueryRequestBody }
     * 
     */
    public PiatsCodeQueryRequestBody getRequestBody() {
        return requestBody;
    }

    /**
     * Sets the value of the requestBody property.
     * 
     * @param value allowed object is {@link PiatsCodeQueryRequestBody }
     * 
     */
    public void setRequestBody(PiatsCodeQueryRequestBody value) {
        this.requestBody = value;
    }

}
