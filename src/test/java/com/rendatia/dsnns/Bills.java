/*
 * Builds bill XML files, their file names and zips in the form the desktop sends, and drives the
 * test server with them: send posts one file to saveOrUploadOneBill, and status finds a bill's
 * local status. Values are pasted into the XML unescaped, so IDs, codes and dates must hold no
 * quotes, '<' or '&'.
 */
package com.rendatia.dsnns;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Bill files as the desktop program writes and sends them. */
final class Bills {

	private Bills() {
	}

	static String yesterday() {
		// Now minus one day in milliseconds, formatted in the JVM's default time zone.
		return format(System.currentTimeMillis() - 24L * 3600 * 1000);
	}

	static String twoDaysAhead() {
		return format(System.currentTimeMillis() + 48L * 3600 * 1000);
	}

	private static String format(long time) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
	}

	/** `<type>_<billNo>_<billID>.xml`, as the desktop names bill files. */
	static String fileName(String type, String billNo, String billId) {
		// For example, fileName("102", "CJ-NO-IN", "CJ-IN-1") gives 102_CJ-NO-IN_CJ-IN-1.xml.
		return type + "_" + billNo + "_" + billId + ".xml";
	}

	/** A purchase in-bill (102) as JavaBeanToXml.generatedInBillXml writes it. */
	static String inBill(String billId, String billNo, String fromCorp, String date, String... codes) {
		StringBuilder data = new StringBuilder();
		for (String code : codes) {
			data.append("<Data Code=\"").append(code).append("\" UpperCorpOrderID=\"\"/>");
		}
		return document("StockIn", "<Bill Name=\"102\" BillID=\"" + billId + "\" CorpOrderID=\"" + billNo
				+ "\" Actor=\"operator\" ActDate=\"" + date + "\" FromCorpID=\"" + fromCorp + "\">", data);
	}

	/** An out-bill as JavaBeanToXml.generatedOutBillXml writes it; customerId null: none (type 1 else). */
	static String outBill(String type, String billId, String billNo, String toCorp, String date, String customerId, String... codes) {
		StringBuilder data = new StringBuilder();
		for (String code : codes) {
			data.append("<Data Code=\"").append(code).append("\"");
			// With customerId null, the Data element carries only its code.
			if (customerId != null) {
				data.append(" CustomerID=\"").append(customerId).append("\" CustomerIDType=\"1\"");
			}
			data.append("/>");
		}
		return document("StockOut", "<Bill Name=\"" + type + "\" BillID=\"" + billId + "\" CorpOrderID=\"" + billNo
				+ "\" Actor=\"operator\" ActDate=\"" + date + "\" ToCorpID=\"" + toCorp + "\">", data);
	}

	private static String document(String event, String bill, CharSequence data) {
		// The caller passes the Bill start tag unclosed and this writes the matching </Bill>, so
		// bill must be exactly one open Bill tag.
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Document xmlns:xsi=\"http://www1.drugadmin.com\" Version=\"3.0\">"
				+ "<Event ID=\"" + event + "\">" + bill + "<DataField>" + data + "</DataField></Bill></Event></Document>\n";
	}

	static byte[] zip(String... namesAndContents) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		// Arguments alternate name and content; an odd count makes namesAndContents[i + 1] throw
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < namesAndContents.length; i += 2) {
			zip.putNextEntry(new ZipEntry(namesAndContents[i]));
			zip.write(namesAndContents[i + 1].getBytes("UTF-8"));
			zip.closeEntry();
		}
		// Closing writes the central directory; bytes taken before this would not form a readable
		// archive.
		zip.close();
		return bytes.toByteArray();
	}

	/** Sends a bill file as the desktop does; the reply's body. */
	static String send(String fileName, String operationType, String xml) throws Exception {
		return TestServer.get().postBody("/rest/uploadAndDownload/saveOrUploadOneBill", xml.getBytes("UTF-8"),
				"fileName", fileName, "operationType", operationType).body;
	}

	/** The local status (0 to 3) of a bill, or null when the store has no such bill. */
	static String status(String billId) throws Exception {
		// Asks for statuses 0 to 3 in turn and returns the first whose reply text holds the exact
		// "billID":"<id>" pair, so it depends on that JSON spelling.
		for (int s = 0; s <= 3; s++) {
			String bills = TestServer.get().post("/rest/BillInformationService/allBillByStatus", "status", String.valueOf(s)).body;
			if (bills.contains("\"billID\":\"" + billId + "\"")) {
				return String.valueOf(s);
			}
		}
		return null;
	}
}
