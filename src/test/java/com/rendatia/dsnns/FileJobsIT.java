package com.rendatia.dsnns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.FileUtils;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * J25 saveOrUploadOneBill, J26 uploadBills, J30 the bill document folder, and the checks these rest
 * on: the bill schemas and the client's checks before an upload.
 */
public class FileJobsIT {
	/** Codes of the center's seed: a case at C2001 (level 3) and the boxes in it (level 1). */
	static final String CASE = "83100010000000000002";
	static final String BOX1 = "81100010000000000007";
	static final String BOX2 = "81100010000000000008";
	static final String BOX3 = "81100010000000000009";

	private static TestServer server;

	@BeforeClass
	public static void logInAndKnowThePartners() throws Exception {
		server = TestServer.get();
		server.login();
		assertEquals("ok", server.post("/rest/BaseInfoService/syncBaseInfo", "dataType", "Corporations").body);
	}

	@Test
	public void saveOrUploadOneBillSavesAnXmlBillOrQueuesItForUpload() throws Exception {
		String saved = send(fileName("102", "FJ-SAVE", "FJ-SAVE-ID"), "save", inBill("FJ-SAVE-ID", "FJ-SAVE", "C2001", yesterday(), BOX1));
		assertEquals("{statuscode:0,errmsg:''}", saved);
		assertEquals("0", status("FJ-SAVE-ID"));
		String detail = server.post("/rest/BillInformationService/wareHouseDetail", "billID", "FJ-SAVE-ID", "billType", "102").body;
		assertTrue(detail, detail.contains("\"supplierId\":\"C2001\"") && detail.contains("\"productBatchNo\":250301"));
		assertTrue(new File(server.dataRoot(), "fileArea/" + fileName("102", "FJ-SAVE", "FJ-SAVE-ID")).isFile());

		String uploaded = send(fileName("102", "FJ-UP", "FJ-UP-ID"), "upload", inBill("FJ-UP-ID", "FJ-UP", "C2001", yesterday(), BOX2));
		assertEquals("{statuscode:0,errmsg:''}", uploaded);
		assertQueuedOrUploaded("FJ-UP-ID");
	}

	@Test
	public void uploadBillsQueuesSavedBills() throws Exception {
		send(fileName("102", "FJ-Q1", "FJ-Q1-ID"), "save", inBill("FJ-Q1-ID", "FJ-Q1", "C2001", yesterday(), BOX1));
		send(fileName("209", "FJ-Q2", "FJ-Q2-ID"), "save", outBill("209", "FJ-Q2-ID", "FJ-Q2", "C3001", yesterday(), null, BOX1));
		assertEquals("0", status("FJ-Q1-ID"));
		assertEquals("0", status("FJ-Q2-ID"));

		String reply = server.post("/rest/uploadAndDownload/uploadBills", "billID", "FJ-Q1-ID;FJ-Q2-ID", "billType", "102;209").body;
		assertEquals("{statuscode:200,errmsg:'uploadBills success!'}", reply);
		assertQueuedOrUploaded("FJ-Q1-ID");
		assertQueuedOrUploaded("FJ-Q2-ID");
	}

	@Test
	public void uploadBillsRefusesBillsThatFailTheClientsChecks() throws Exception {
		send(fileName("102", "FJ-C1", "FJ-C1-ID"), "save", inBill("FJ-C1-ID", "FJ-C1", "C9999", yesterday(), BOX1));
		send(fileName("102", "FJ-C2", "FJ-C2-ID"), "save", inBill("FJ-C2-ID", "FJ-C2", "C2001", twoDaysAhead(), BOX1));
		send(fileName("102", "FJ-C3", "FJ-C3-ID"), "save", inBill("FJ-C3-ID", "FJ-C3", "C2001", yesterday(), BOX1, BOX1));
		send(fileName("321", "FJ-C4", "FJ-C4-ID"), "save", outBill("321", "FJ-C4-ID", "FJ-C4", "", yesterday(), "110101198001010011", BOX3));

		String reply = server.post("/rest/uploadAndDownload/uploadBills", "billID", "FJ-C1-ID;FJ-C2-ID;FJ-C3-ID;FJ-C4-ID",
				"billType", "102;102;102;321").body;
		assertTrue(reply, reply.startsWith("{statuscode:100,"));
		assertRefused("FJ-C1-ID", "102", "往来单位不存在");
		assertRefused("FJ-C2-ID", "102", "晚于今天");
		assertRefused("FJ-C3-ID", "102", "监管码[" + BOX1 + "]与文件中其他监管码重复");
		assertRefused("FJ-C4-ID", "321", "校验位错误");
	}

	@Test
	public void aBillMissingAFieldItsSchemaRequiresIsRefused() throws Exception {
		String noReceiver = outBill("209", "FJ-NOTO-ID", "FJ-NOTO", "C3001", yesterday(), null, BOX1).replace(" ToCorpID=\"C3001\"", "");
		String reply = send(fileName("209", "FJ-NOTO", "FJ-NOTO-ID"), "save", noReceiver);
		assertTrue(reply, reply.startsWith("{statuscode:100,") && reply.contains("ToCorpID"));
		assertNull(status("FJ-NOTO-ID"));
	}

	@Test
	public void aZipEntryIsNotWrittenOutsideTheTempArea() throws Exception {
		String name = fileName("102", "FJ-SLIP", "FJ-SLIP-ID");
		byte[] zip = zip("../../" + name, inBill("FJ-SLIP-ID", "FJ-SLIP", "C2001", yesterday(), BOX1));
		server.postBody("/rest/uploadAndDownload/saveOrUploadOneBill", zip, "fileName", "FJ-SLIP.zip", "operationType", "save");
		assertFalse("the entry ../../" + name + " was written to the data root", new File(server.dataRoot(), name).exists());
	}

	@Test
	public void documentBillProcessImportsBillsDroppedIntoTheFolderAndSortsOutBrokenOnes() throws Exception {
		File in = new File(server.dataRoot(), "BillDocument/in");
		final String good = fileName("102", "FJ-DOC", "FJ-DOC-ID");
		final String broken = fileName("102", "FJ-DOCX", "FJ-DOCX-ID");
		drop(in, good, inBill("FJ-DOC-ID", "FJ-DOC", "C2001", yesterday(), BOX2));
		drop(in, broken, "<Document><Event ID=\"StockIn\">");

		server.runJob("documentBillProcessJob");
		assertTrue(TestServer.await(30, () -> new File(server.dataRoot(), "BillDocument/success/" + good).isFile()
				&& new File(server.dataRoot(), "BillDocument/error/" + broken).isFile()));
		assertEquals("0", status("FJ-DOC-ID"));
		assertFalse(new File(in, good).exists() || new File(in, broken).exists());
	}

	// ---- helpers

	/** Writes the file beside the folder, then moves it in whole: the job also runs on its own. */
	private static void drop(File folder, String name, String content) throws Exception {
		File file = new File(server.install(), name);
		FileUtils.writeStringToFile(file, content, "UTF-8");
		FileUtils.moveFileToDirectory(file, folder, true);
	}

	static String yesterday() {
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
			if (customerId != null) {
				data.append(" CustomerID=\"").append(customerId).append("\" CustomerIDType=\"1\"");
			}
			data.append("/>");
		}
		return document("StockOut", "<Bill Name=\"" + type + "\" BillID=\"" + billId + "\" CorpOrderID=\"" + billNo
				+ "\" Actor=\"operator\" ActDate=\"" + date + "\" ToCorpID=\"" + toCorp + "\">", data);
	}

	private static String document(String event, String bill, CharSequence data) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Document xmlns:xsi=\"http://www1.drugadmin.com\" Version=\"3.0\">"
				+ "<Event ID=\"" + event + "\">" + bill + "<DataField>" + data + "</DataField></Bill></Event></Document>\n";
	}

	static byte[] zip(String... namesAndContents) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		for (int i = 0; i < namesAndContents.length; i += 2) {
			zip.putNextEntry(new ZipEntry(namesAndContents[i]));
			zip.write(namesAndContents[i + 1].getBytes("UTF-8"));
			zip.closeEntry();
		}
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
		for (int s = 0; s <= 3; s++) {
			String bills = TestServer.get().post("/rest/BillInformationService/allBillByStatus", "status", String.valueOf(s)).body;
			if (bills.contains("\"billID\":\"" + billId + "\"")) {
				return String.valueOf(s);
			}
		}
		return null;
	}

	/** Queued (2), or already uploaded and deleted by the upload job, which also runs on its own. */
	private static void assertQueuedOrUploaded(String billId) throws Exception {
		String status = status(billId);
		assertTrue(billId + " has status " + status, "2".equals(status) || status == null);
	}

	private static void assertRefused(String billId, String billType, String message) throws Exception {
		assertEquals(billId, "1", status(billId));
		String detail = server.post("/rest/BillInformationService/wareHouseDetail", "billID", billId, "billType", billType).body;
		assertTrue(detail, detail.contains(message));
	}
}
