/*
 * Integration tests that send code queries over SOAP to the two endpoints of the running program
 * and check the answers. Each test builds a request document with request(); soap() escapes it
 * into the text of a requestXML element inside a SOAP 1.1 envelope, shaped wrapped or bare by the
 * service path, and posts it to the shared TestServer. The responseXML text comes back as a
 * string, which query() checks for an XML declaration before parsing it. text() then reads values
 * out with XPath and joins several matches with spaces.
 */
package com.rendatia.dsnns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * J34 and J35: the code query over SOAP, document/wrapped (PiatsCodeQueryWebService) and
 * document/bare (QueryPiatsCodeWebService), as their WSDLs (?wsdl) describe them.
 */
public class SoapIT {
	/**
	 * soap() compares its service argument with this path by string equality, so every other path,
	 * BARE included, gets the bare body shape.
	 */
	private static final String WRAPPED = "/ws/PiatsCodeQueryWebService";
	private static final String BARE = "/ws/QueryPiatsCodeWebService";
	/**
	 * The first test expects this code's result to carry errCode 2 rather than code info; it is
	 * sent in the same request as a known code, so both kinds of result appear in one answer.
	 */
	private static final String UNKNOWN = "89999999999999999999";

	@Test
	public void documentWrappedQueryAnswersWithTheCentersCodeInfo() throws Exception {
		// Results are picked by their piatsCode predicate rather than by position, so the order in
		// which the service lists the two codes does not matter.
		Document answer = query(WRAPPED, request("REQ-J34", "C1001", "110101198001010010", "83100010000000000002", UNKNOWN));
		assertEquals("REQ-J34", text(answer, "/PiatsCodeQueryResponse/responseHeader/requestId"));
		String known = "//piatsCodeQueryResult[piatsCode='83100010000000000002']/piatsCodeInfo";
		assertEquals("阿莫西林胶囊", text(answer, known + "/piatsCodeBaseInfo/physicName"));
		assertEquals("3", text(answer, known + "/packageLevel"));
		assertEquals("250301", text(answer, known + "/piatsCodeProduceInfoList/piatsCodeProduceInfo/batchNo"));
		assertEquals("6", text(answer, known + "/piatsCodeProduceInfoList/piatsCodeProduceInfo/codeCount"));
		assertEquals("2", text(answer, "//piatsCodeQueryResult[piatsCode='" + UNKNOWN + "']/errCode"));
		// successFlag is still expected as 1 although one code had an error, so a per-code error
		// must not fail the whole reply.
		assertEquals("1", text(answer, "/PiatsCodeQueryResponse/responseHeader/successFlag"));
	}

	@Test
	public void documentBareQueryAnswersWithTheCentersCodeInfo() throws Exception {
		Document answer = query(BARE, request("REQ-J35", "C1001", "110101198001010010", "82100020000000000002"));
		assertEquals("REQ-J35", text(answer, "/PiatsCodeQueryResponse/responseHeader/requestId"));
		String info = "//piatsCodeQueryResult[piatsCode='82100020000000000002']/piatsCodeInfo";
		assertEquals("布洛芬缓释胶囊", text(answer, info + "/piatsCodeBaseInfo/physicName"));
		assertEquals("2", text(answer, info + "/packageLevel"));
		// This code has two produce infos; text() joins their batch numbers with a space, so this
		// checks both of them and their document order.
		assertEquals("250415 250620", text(answer, info + "/piatsCodeProduceInfoList/piatsCodeProduceInfo/batchNo"));
	}

	@Test
	public void soldAndCancelledCodesAreFlaggedAndRequestsAreCheckedAgainstTheirSchema() throws Exception {
		// Two codes in different states go in one request; each is expected to get its own errCode
		// (1 and 4), and the header errMsg must sum up both.
		Document answer = query(WRAPPED, request("REQ-STATES", "C1001", "110101198001010010", "81100020000000000011", "81100020000000000012"));
		assertEquals("1", text(answer, "//piatsCodeQueryResult[piatsCode='81100020000000000011']/errCode"));
		assertEquals("4", text(answer, "//piatsCodeQueryResult[piatsCode='81100020000000000012']/errCode"));
		String summary = text(answer, "/PiatsCodeQueryResponse/responseHeader/errMsg");
		// The summary is also the assertion message, so a failure shows the text that came back.
		assertTrue(summary, summary.contains("1个监管码已售出") && summary.contains("1个监管码已注销"));

		// Both services read the enterprise and the card number: a request without them is refused
		// with the error reply.
		String refused = "<successFlag>-1</successFlag>";
		// The refused requests go through soap() and not query(), because the error reply is only
		// checked as raw text for its success flag.
		for (String service : new String[] { WRAPPED, BARE }) {
			assertTrue(soap(service, request("REQ-NO-ENT", null, "110101198001010010", "83100010000000000002")).contains(refused));
			assertTrue(soap(service, request("REQ-NO-CARD", "C1001", null, "83100010000000000002")).contains(refused));
		}
	}

	@Test
	public void queriesAtTheSameTimeEachGetTheirOwnAnswer() throws Exception {
		ExecutorService pool = Executors.newFixedThreadPool(8);
		List<Future<String>> answers = new ArrayList<Future<String>>();
		// 160 requests run over 8 threads, alternating services by the parity of i, so both
		// endpoints serve at the same time.
		for (int i = 0; i < 160; i++) {
			String service = i % 2 == 0 ? WRAPPED : BARE;
			String request = request("REQ-PAR-" + i, "C1001", "110101198001010010", "83100010000000000002");
			answers.add(pool.submit(() -> soap(service, request)));
		}
		for (int i = 0; i < answers.size(); i++) {
			// Futures are read in submission order, so answer i must echo requestId REQ-PAR-i;
			// crossed replies between concurrent calls would fail here.
			assertEquals("REQ-PAR-" + i, text(parse(answers.get(i).get()), "/PiatsCodeQueryResponse/responseHeader/requestId"));
		}
		pool.shutdown();
	}

	// ---- helpers

	/** A request as PiatsCodeQueryRequest.xsd describes it; entId or cardNo null: left out. */
	private static String request(String requestId, String entId, String cardNo, String... codes) {
		// Values are appended without escaping, so callers pass plain IDs and codes; with no codes
		// the piatsCodeList element is empty.
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><PiatsCodeQueryRequest><requestHeader>")
				.append("<requestId>").append(requestId).append("</requestId><requestType>query</requestType>")
				.append("<senderId>desk-1</senderId><receiverId>dsnns</receiverId></requestHeader><requestBody>");
		if (entId != null) {
			xml.append("<entId>").append(entId).append("</entId>");
		}
		if (cardNo != null) {
			xml.append("<cardNo>").append(cardNo).append("</cardNo>");
		}
		xml.append("<piatsCodeList>");
		for (String code : codes) {
			xml.append("<piatsCode>").append(code).append("</piatsCode>");
		}
		return xml.append("</piatsCodeList></requestBody></PiatsCodeQueryRequest>").toString();
	}

	/** The answer XML (responseXML) parsed. */
	private static Document query(String service, String requestXml) throws Exception {
		String answer = soap(service, requestXml);
		// An empty string (no responseXML found) or a non-XML text fails here, with that text
		// shown, before any parsing is tried.
		assertTrue("no answer: " + answer, answer.startsWith("<?xml"));
		return parse(answer);
	}

	/**
	 * Posts the request in a SOAP 1.1 envelope, wrapped in findPiatsCodeList (its requestXML
	 * unqualified) or bare as a qualified requestXML element, and returns the responseXML text ("" if
	 * none).
	 */
	private static String soap(String service, String requestXml) throws Exception {
		// The request document travels as text content, so its markup is escaped; & is replaced
		// first so the &lt; and &gt; added next are not escaped again, e.g. "<a>&</a>" becomes
		// "&lt;a&gt;&amp;&lt;/a&gt;".
		String text = requestXml.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
		// Wrapped: an operation element holding an unqualified requestXML. Bare: requestXML
		// itself, qualified with the tns prefix, is the body's child.
		String body = WRAPPED.equals(service) ? "<tns:findPiatsCodeList><requestXML>" + text + "</requestXML></tns:findPiatsCodeList>"
				: "<tns:requestXML>" + text + "</tns:requestXML>";
		String envelope = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\""
				+ " xmlns:tns=\"http://impl.webservice.inter.drug.mellazo.cn/\"><soapenv:Body>" + body + "</soapenv:Body></soapenv:Envelope>";
		HttpURLConnection http = (HttpURLConnection) new URL(TestServer.get().baseUrl() + service).openConnection();
		http.setDoOutput(true);
		http.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
		// SOAP 1.1 over HTTP takes a SOAPAction header; the value sent is an empty quoted string.
		http.setRequestProperty("SOAPAction", "\"\"");
		OutputStream out = http.getOutputStream();
		out.write(envelope.getBytes("UTF-8"));
		out.close();
		// Any status other than 200 fails the test here, so a SOAP fault reply is never parsed as
		// an answer.
		assertEquals(200, http.getResponseCode());
		InputStream in = http.getInputStream();
		// The parser from newInstance() is not namespace aware by default, so the namespace lookup
		// below can come back empty; the second lookup then matches the element by its plain tag
		// name.
		Document response = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
		in.close();
		NodeList answer = response.getElementsByTagNameNS("*", "responseXML");
		if (answer.getLength() == 0) {
			answer = response.getElementsByTagName("responseXML");
		}
		// The first match's text is the answer; "" when neither lookup found the element.
		return answer.getLength() == 0 ? "" : answer.item(0).getTextContent();
	}

	private static Document parse(String xml) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes("UTF-8")));
	}

	/** The text of the nodes the path selects, space separated. */
	private static String text(Document doc, String xpath) throws Exception {
		// Evaluated as a node set, so a path matching nothing yields "" and several matches come
		// out space separated in document order.
		NodeList nodes = (NodeList) XPathFactory.newInstance().newXPath().evaluate(xpath, doc, XPathConstants.NODESET);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < nodes.getLength(); i++) {
			sb.append(i == 0 ? "" : " ").append(nodes.item(i).getTextContent());
		}
		return sb.toString();
	}
}
