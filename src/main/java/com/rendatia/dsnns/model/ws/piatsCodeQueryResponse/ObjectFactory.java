package com.rendatia.dsnns.model.ws.piatsCodeQueryResponse;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the
 * com.rendatia.dsnns.model.ws.piatsCodeQueryResponse package.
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
     * status is declared with no scope, so it is a global element; every other QName below is tied
     * to its owning type through the scope argument.
     */
    private final static QName _Status_QNAME = new QName("", "status");
    /**
     * Each scoped QName backs an optional element that the owning class holds as a JAXBElement.
     * That wrapper lets "absent" be told apart from "present with a null value".
     */
    private final static QName _PiatsCodeBaseInfoMedicareDrugId_QNAME = new QName("", "medicareDrugId");
    private final static QName _PiatsCodeStatusInfoInEntName_QNAME = new QName("", "inEntName");
    private final static QName _PiatsCodeStatusInfoPkgNum_QNAME = new QName("", "pkgNum");
    private final static QName _PiatsCodeStatusInfoSaledTime_QNAME = new QName("", "saledTime");
    private final static QName _PiatsCodeStatusInfoOddBalance_QNAME = new QName("", "oddBalance");
    private final static QName _PiatsCodeStatusInfoSaledEntName_QNAME = new QName("", "saledEntName");
    private final static QName _PiatsCodeStatusInfoToEntName_QNAME = new QName("", "toEntName");
    private final static QName _PiatsCodeStatusInfoOddSaled_QNAME = new QName("", "oddSaled");
    private final static QName _PiatsCodeStatusInfoOddUnit_QNAME = new QName("", "oddUnit");
    /**
     * errMsg is optional inside ResponseHeader.
     */
    private final static QName _ResponseHeaderErrMsg_QNAME = new QName("", "errMsg");

    /**
     * Create a new ObjectFactory that can be used to create new instances of
     * schema derived classes for package:
     * com.rendatia.dsnns.model.ws.piatsCodeQueryResponse
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link PiatsCodeBaseInfo }
     * 
     */
    public PiatsCodeBaseInfo createPiatsCodeBaseInfo() {
        return new PiatsCodeBaseInfo();
    }

    /**
     * Create an instance of
     * {@link PiatsCodeQueryResponseBody.PiatsCodeQueryResultList }
     * 
     */
    public PiatsCodeQueryResponseBody.PiatsCodeQueryResultList createPiatsCodeQueryResponseBodyPiatsCodeQueryResultList() {
        return new PiatsCodeQueryResponseBody.PiatsCodeQueryResultList();
    }

    /**
     * Create an instance of {@link PiatsCodeQueryResponse }
     * 
     */
    public PiatsCodeQueryResponse createPiatsCodeQueryResponse() {
        return new PiatsCodeQueryResponse();
    }

    /**
     * Create an instance of {@link PiatsCodeStatusInfo }
     * 
     */
    public PiatsCodeStatusInfo createPiatsCodeStatusInfo() {
        return new PiatsCodeStatusInfo();
    }

    /**
     * Create an instance of {@link PiatsCodeProduceInfo }
     * 
     */
    public PiatsCodeProduceInfo createPiatsCodeProduceInfo() {
        return new PiatsCodeProduceInfo();
    }

    /**
     * Create an instance of
     * {@link PiatsCodeInfo.PiatsCodeProduceInfoList }
     * 
     */
    public PiatsCodeInfo.PiatsCodeProduceInfoList createPiatsCodeInfoPiatsCodeProduceInfoList() {
        return new PiatsCodeInfo.PiatsCodeProduceInfoList();
    }

    /**
     * Create an instance of {@link PiatsCodeQueryResult }
     * 
     */
    public PiatsCodeQueryResult createPiatsCodeQueryResult() {
        return new PiatsCodeQueryResult();
    }

    /**
     * Create an instance of {@link PiatsCodeQueryResponseBody }
     * 
     */
    public PiatsCodeQueryResponseBody createPiatsCodeQueryResponseBody() {
        return new PiatsCodeQueryResponseBody();
    }

    /**
     * Create an instance of {@link PiatsCodeInfo }
     * 
     */
    public PiatsCodeInfo createPiatsCodeInfo() {
        return new PiatsCodeInfo();
    }

    /**
     * Create an instance of {@link ResponseHeader }
     * 
     */
    public ResponseHeader createResponseHeader() {
        return new ResponseHeader();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }
     * {@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "status")
    public JAXBElement<String> createStatus(String value) {
        // The null scope marks status as valid at top level rather than only inside one type.
        return new JAXBElement<String>(_Status_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }
     * {@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "medicareDrugId", scope = PiatsCodeBaseInfo.class)
    public JAXBElement<String> createPiatsCodeBaseInfoMedicareDrugId(String value) {
        // Use this factory method when filling PiatsCodeBaseInfo.setMedicareDrugId. A JAXBElement
        // built with a different QName or scope may not match the field's @XmlElementRef.
        return new JAXBElement<String>(_PiatsCodeBaseInfoMedicareDrugId_QNAME, String.class,
                PiatsCodeBaseInfo.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }
     * {@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "inEntName", scope = PiatsCodeStatusInfo.class)
    public JAXBElement<String> createPiatsCodeStatusInfoInEntName(String value) {
        return new JAXBElement<String>(_PiatsCodeStatusInfoInEntName_QNAME, String.class,
                PiatsCodeStatusInfo.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }
     * {@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "pkgNum", scope = PiatsCodeStatusInfo.class)
    public JAXBElement<String> createPiatsCodeStatusInfoPkgNum(String value) {
        // pkgNum is bound as a String even though its name suggests a count; no number parsing
        // happens here.
        return new JAXBElement<String>(_PiatsCodeStatusInfoPkgNum_QNAME, String.class,
                PiatsCodeStatusInfo.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }
     * {@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "saledTime", scope = PiatsCodeStatusInfo.class)
    public JAXBElement<String> createPiatsCodeStatusInfoSaledTime(String value) {
        // saledTime stays a String, so no date format is parsed or checked.
        return new JAXBElement<String>(_PiatsCodeStatusInfoSaledTime_QNAME, String.class,
                PiatsCodeStatusInfo.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }
     * {@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "oddBalance", scope = PiatsCodeStatusInfo.class)
    public JAXBElement<String> createPiatsCodeStatusInfoOddBalance(String value) {
        return new JAXBElement<String>(_PiatsCodeStatusInfoOddBalance_QNAME, String.class,
                PiatsCodeStatusInfo.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }
     * {@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "saledEntName", scope = PiatsCodeStatusInfo.class)
    public JAXBElement<String> createPiatsCodeStatusInfoSaledEntName(String value) {
        return new JAXBElement<String>(_PiatsCodeStatusInfoSaledEntName_QNAME, String.class,
                PiatsCodeStatusInfo.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }
     * {@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "toEntName", scope = PiatsCodeStatusInfo.class)
    public JAXBElement<String> createPiatsCodeStatusInfoToEntName(String value) {
        return new JAXBElement<String>(_PiatsCodeStatusInfoToEntName_QNAME, String.class,
                PiatsCodeStatusInfo.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }
     * {@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "oddSaled", scope = PiatsCodeStatusInfo.class)
    public JAXBElement<String> createPiatsCodeStatusInfoOddSaled(String value) {
        return new JAXBElement<String>(_PiatsCodeStatusInfoOddSaled_QNAME, String.class,
                PiatsCodeStatusInfo.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }
     * {@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "oddUnit", scope = PiatsCodeStatusInfo.class)
    public JAXBElement<String> createPiatsCodeStatusInfoOddUnit(String value) {
        // The four odd* elements (oddBalance, oddSaled, oddUnit and the rest) are all plain
        // optional strings with no numeric conversion.
        return new JAXBElement<String>(_PiatsCodeStatusInfoOddUnit_QNAME, String.class,
                PiatsCodeStatusInfo.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }
     * {@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "errMsg", scope = ResponseHeader.class)
    public JAXBElement<String> createResponseHeaderErrMsg(String value) {
        // ResponseHeader scope: this element is accepted only inside ResponseHeader.
        return new JAXBElement<String>(_ResponseHeaderErrMsg_QNAME, String.class, ResponseHeader.class,
                value);
    }

}
