package com.rendatia.dsnns.util;

import com.rendatia.dsnns.model.ws.piatsCodeQueryResponse.ObjectFactory;
import com.rendatia.dsnns.model.ws.piatsCodeQueryResponse.PiatsCodeQueryResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

import org.apache.log4j.Logger;

public class WSResponseUtil {

	private static Logger log = Logger.getLogger(WSResponseUtil.class);

	/**
	 * If JAXB setup fails the error is only logged and jc stays null, so every later marshal call
	 * throws NullPointerException. The context is shared; each marshalling takes its own
	 * Marshaller from it, since a Marshaller is not thread-safe.
	 */
	static JAXBContext jc = null;
	static Unmarshaller unmarshaller = null;
	static Marshaller marshaller = null;

	public static ObjectFactory factory = null;

	static {

		factory = new ObjectFactory();

		try {
			jc = JAXBContext
					.newInstance("com.rendatia.dsnns.model.ws.piatsCodeQueryResponse");
			if (jc != null) {
				unmarshaller = jc.createUnmarshaller();
				marshaller = jc.createMarshaller();
			}
		} catch (JAXBException e) {
			System.out.println(e.getStackTrace());
			log.error(e);
		}
	}

	
	
	/**
	 * Returns an empty string when marshalling fails, because the exception is only logged.
	 */
	public static String piatsCodeQueryResponseToXml(PiatsCodeQueryResponse piatsCodeQueryResponse){
		
		ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
		
		try {
			jc.createMarshaller().marshal(piatsCodeQueryResponse, byteStream);
		} catch (JAXBException e) {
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
	
	public static void main(String[] args) throws IOException {
	}

	
}
