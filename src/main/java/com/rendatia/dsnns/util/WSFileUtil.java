/*
 * Validates, parses and builds the XML of a code query request. checkXmlFormat checks a request
 * string against an XSD under the classpath directory config/dsnns/wsFile by way of
 * checkFileLegality. parseBill turns the string into a PiatsCodeQueryRequest through Digester
 * rules under config/dsnns/wsFileParse. piatsCodeQueryRequestToXml goes the other way with JAXB.
 * The JAXB context and object factory are built once in the static initializer and shared by all
 * callers, so marshalling works only if that setup succeeded.
 */
package com.rendatia.dsnns.util;

import com.rendatia.dsnns.model.ws.piatsCodeQueryRequest.ObjectFactory;
import com.rendatia.dsnns.model.ws.piatsCodeQueryRequest.PiatsCodeQueryRequest;
import com.rendatia.dsnns.model.ws.piatsCodeQueryRequest.PiatsCodeQueryRequestBody;
import com.rendatia.dsnns.model.ws.piatsCodeQueryRequest.RequestHeader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;

import javax.xml.XMLConstants;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.apache.commons.digester.Digester;
import org.apache.commons.digester.xmlrules.DigesterLoader;
import org.apache.log4j.Logger;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;

public class WSFileUtil {

	private static Logger log = Logger.getLogger(WSFileUtil.class);

	/**
	 * The context is shared by all callers; a Marshaller is not guaranteed thread-safe, so each
	 * marshalling takes its own from the context.
	 */
	static JAXBContext jc = null;
	static Unmarshaller unmarshaller = null;
	static Marshaller marshaller = null;

	public static ObjectFactory factory = null;

	static {

		// The factory is created outside the try, so it exists even when building the JAXB context
		// fails.
		factory = new ObjectFactory();

		try {
			// A JAXBException here is only printed, which leaves jc and both cached marshallers
			// null.
			jc = JAXBContext
					.newInstance("com.rendatia.dsnns.model.ws.piatsCodeQueryRequest");
			if (jc != null) {
				unmarshaller = jc.createUnmarshaller();
				marshaller = jc.createMarshaller();
			}
		} catch (JAXBException e) {
			System.out.println(e.getStackTrace());
		}
	}

	/**
	 * Returns the validator's error handler, which nothing here sets, so a valid document gives
	 * null and an invalid one ends in a SAXException. On a SAX or I/O failure the stream is closed
	 * before the exception is rethrown; on success it stays open for the caller.
	 */
	public static ErrorHandler checkFileLegality(InputStream inputStream,
			String xsdFilePath) throws SAXException, IOException {

		try {
			DocumentBuilderFactory.newInstance();
			SchemaFactory sf = SchemaFactory
					.newInstance("http://www.w3.org/2001/XMLSchema");
			Schema schema = sf.newSchema(new File(xsdFilePath));
			Validator val = schema.newValidator();
			// do not resolve external DTDs or schemas referenced by the validated document
			val.setProperty(XMLConstants.ACCESS_EXTERNAL_DTD, "");
			val.setProperty(XMLConstants.ACCESS_EXTERNAL_SCHEMA, "");
			StreamSource source = new StreamSource(inputStream);
			val.validate(source);

			return val.getErrorHandler();

		} catch (SAXException e) {
			log.error("", e);
			if (inputStream != null) {
				inputStream.close();
			}

			throw e;
		} catch (IOException e) {
			log.error("", e);
			if (inputStream != null) {
				inputStream.close();
			}
			throw e;
		}
	}

	/**
	 * Never throws for a bad document. Validation and I/O failures, and a failed path decode, come
	 * back as a FileCheckErrorHandler carrying the message.
	 */
	public static ErrorHandler checkXmlFormat(String requestXML) {
		try {
			// getBytes uses the platform default charset.
			InputStream inputStream = new ByteArrayInputStream(
					requestXML.getBytes());
			// Percent-decoding turns a path such as my%20dir into a usable file path. If the
			// directory is absent from the classpath, getResource gives null and getPath throws
			// NullPointerException.
			String path = URLDecoder.decode(WSFileUtil.class.getClassLoader()
					.getResource("config/dsnns/wsFile").getPath(), "UTF-8");
			String xsdFilePath = path + File.separator
					+ "PiatsCodeQueryRequest.xsd";

			try {

				return checkFileLegality(inputStream, xsdFilePath);
			} catch (SAXException e) {
				log.error(e.getMessage(), e);
				return new FileCheckErrorHandler(e.getMessage());
			} catch (IOException e) {
				log.error(e.getMessage(), e);
				return new FileCheckErrorHandler(e.getMessage());
			}
		} catch (UnsupportedEncodingException e1) {
			log.error("检查xml文件合法性时出现字符集转换异常！");
			return new FileCheckErrorHandler("检查xml文件合法性时出现字符集转换异常！");
		}
	}

	
	/**
	 * Returns an empty string if marshalling fails, since the error is only logged; a failed
	 * static setup leaves jc null and this throws NullPointerException.
	 */
	public static String piatsCodeQueryRequestToXml(PiatsCodeQueryRequest piatsCodeQueryRequest){
		
		// Closing a ByteArrayOutputStream has no effect, so toString below still returns the bytes
		// written, decoded with the platform default charset.
		ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
		
		try {
			jc.createMarshaller().marshal(piatsCodeQueryRequest, byteStream);
		} catch (JAXBException e) {
			e.printStackTrace();
			log.error(e);
		}finally{
			if(byteStream != null){
				try {
					byteStream.close();
				} catch (IOException e) {
					e.printStackTrace();
					log.error(e);
				}
			}
		}
		
		return byteStream.toString();
	}
	
	/**
	 * Fills a fresh PiatsCodeQueryRequest that is pushed onto the Digester stack before parsing,
	 * so the rules act on it and the same object is returned. Each failure is logged with its
	 * cause and rethrown as a plain Exception carrying only a fixed message.
	 */
	public static PiatsCodeQueryRequest parseBillDocument(InputStream xmlStream,String ruleFilePath) throws Exception{

		PiatsCodeQueryRequest document = new PiatsCodeQueryRequest();
        URL rulesURL = null;
        
        try {
        	File ruleFile = new File(ruleFilePath);
			rulesURL = ruleFile.toURL();
		} catch (MalformedURLException e) {
			log.error("文件解析时出现MalformedURLException异常！",e);
			throw new Exception("文件解析时出现MalformedURLException异常！");
		}
        
        Digester digester = DigesterLoader.createDigester(rulesURL);
        // reject DOCTYPE declarations in the parsed request XML
        digester.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        digester.push(document);
        
        try{
        	digester.parse(xmlStream);
        	return document;
        }catch(IOException e){
        	log.error("文件解析时出现IOException异常！",e);
        	throw new Exception("文件解析时出现IOException异常！");
        }catch(SAXException e){
        	log.error("文件解析时出现SAXException异常！",e);
        	throw new Exception("文件解析时出现SAXException异常！");
        }
        
	}
	
	/**
	 * Builds the rule file path the same way checkXmlFormat builds the XSD path, then delegates to
	 * parseBillDocument.
	 */
	public static PiatsCodeQueryRequest parseBill(String requestXML) throws Exception{
		
		String path = URLDecoder.decode(WSFileUtil.class.getClassLoader().getResource("config/dsnns/wsFileParse").getPath(),"UTF-8");
		String ruleFilePath = path +File.separator + "digester-PiatsCodeQueryRequest-rule.xml";
		InputStream inputStream = new ByteArrayInputStream(
				requestXML.getBytes());
		
		return parseBillDocument(inputStream,ruleFilePath);
	}
	
	/**
	 * Builds a sample request with two codes, a card number and a header through the factory, then
	 * marshals and prints it.
	 */
	public static void main(String[] args) throws IOException {

		PiatsCodeQueryRequest piatsCodeQueryRequest = new PiatsCodeQueryRequest();
		
		try {
			JAXBContext jc1 = JAXBContext
					.newInstance("com.rendatia.dsnns.model.ws.piatsCodeQueryRequest");

			Marshaller marshaller = jc1.createMarshaller();
			
			ObjectFactory factory = new ObjectFactory();

			PiatsCodeQueryRequest piatsCodeQueryRequest1 = factory.createPiatsCodeQueryRequest();
			
			PiatsCodeQueryRequestBody.PiatsCodeList codeList = factory.createPiatsCodeQueryRequestBodyPiatsCodeList();
			
			codeList.getPiatsCode().add("88514320000000001099");
			codeList.getPiatsCode().add("88504460000000270656");
			
			PiatsCodeQueryRequestBody body = factory.createPiatsCodeQueryRequestBody();
			
			body.setEntId("9999");
			body.setCardNo(factory.createPiatsCodeQueryRequestBodyCardNo("10100"));
			body.setPiatsCodeList(codeList);
			
			RequestHeader header = factory.createRequestHeader();
			
			header.setReceiverId("1");
			header.setRequestId("2");
			header.setRequestType("3");
			header.setSenderId("4");
			header.setSendTime("2013-07-11");
			
			piatsCodeQueryRequest1.setRequestBody(body);
			
			piatsCodeQueryRequest1.setRequestHeader(header);
			

			String xmlStr = WSFileUtil.piatsCodeQueryRequestToXml(piatsCodeQueryRequest1);
			System.out.println(xmlStr);
			
		} catch (JAXBException e) {
			e.printStackTrace();
		}
		
	}

	
}
