package com.rendatia.dsnns.model.ws.piatsCodeQueryRequest;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the com.rendatia.dsnns.model.ws.piatsCodeQueryRequest
 * package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * One shared QName for every cardNo element this factory builds; the empty namespace URI
     * matches the unqualified element names used throughout the schema.
     */
    private final static QName _PiatsCodeQueryRequestBodyCardNo_QNAME = new QName("", "cardNo");

    /**
     * Create a new ObjectFactory that can be used to create new instances of
     * schema derived classes for package:
     * com.rendatia.dsnns.model.ws.piatsCodeQueryRequest
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of
     * {@link PiatsCodeQueryRequestBody.PiatsCodeList }
     * 
     */
    public PiatsCodeQueryRequestBody.PiatsCodeList createPiatsCodeQueryRequestBodyPiatsCodeList() {
        // The list starts empty; entries go in through getPiatsCode(), which creates the backing
        // list on first use.
        return new PiatsCodeQueryRequestBody.PiatsCodeList();
    }

    /**
     * Create an instance of {@link PiatsCodeQueryRequestBody }
     * 
     */
    public PiatsCodeQueryRequestBody createPiatsCodeQueryRequestBody() {
        return new PiatsCodeQueryRequestBody();
    }

    /**
     * Create an instance of {@link RequestHeader }
     * 
     */
    public RequestHeader createRequestHeader() {
        return new RequestHeader();
    }

    /**
     * Create an instance of {@link PiatsCodeQueryRequest }
     * 
     */
    public PiatsCodeQueryRequest createPiatsCodeQueryRequest() {
        return new PiatsCodeQueryRequest();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }
     * {@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "cardNo", scope = PiatsCodeQueryRequestBody.class)
    public JAXBElement<String> createPiatsCodeQueryRequestBodyCardNo(String value) {
        // The scope argument limits this element declaration to cardNo inside
        // PiatsCodeQueryRequestBody, so JAXB accepts it only there. A null value gives an element
        // whose content is null.
        return new JAXBElement<String>(_PiatsCodeQueryRequestBodyCardNo_QNAME, String.class,
                PiatsCodeQueryRequestBody.class, value);
    }

}
