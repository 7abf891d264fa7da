/*
 * Drives a shared, already running test server through its REST endpoints and checks how bill
 * files are saved, queued for upload, refused, or imported from a watched folder. Each test builds
 * bill XML with the Bills helpers and sends it. It then reads the bill back through its status
 * code and its detail JSON, or looks for files under the server's data root. The class setup logs
 * in and syncs the center's Corporations before any test runs, because the partner checks on bills
 * for C2001 and C3001 depend on them. Every test uses its own bill ids, so tests never reuse
 * another test's record. The upload and folder jobs also run on their own schedule, so several
 * assertions accept either of two outcomes.
 */
package com.rendatia.dsnns;

import static com.rendatia.dsnns.Bills.fileName;
import static com.rendatia.dsnns.Bills.inBill;
import static com.rendatia.dsnns.Bills.outBill;
import static com.rendatia.dsnns.Bills.send;
import static com.rendatia.dsnns.Bills.status;
import static com.rendatia.dsnns.Bills.twoDaysAhead;
import static com.rendatia.dsnns.Bills.yesterday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang.StringUtils;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * J25 saveOrUploadOneBill, J26 uploadBills, J30 the bill document folder, and the checks these rest
 * on: the bill schemas and the client's checks before an upload.
 */
public class FileJobsIT {
	/** Codes of the center's seed: a case at C2001 (level 3) and the boxes in it (level 1). */
	static final String CASE = "83100010000000000002";
	/**
	 * The box codes are reused across tests. Only the bill ids keep the records apart.
	 */
	static final String BOX1 = "81100010000000000007";
	static final String BOX2 = "81100010000000000008";
	static final String BOX3 = "81100010000000000009";

	/**
	 * One server instance shared by every test in the class, taken from TestServer.get().
	 */
	private static TestServer server;

	@BeforeClass
	public static void logInAndKnowThePartners() throws Exception {
		server = TestServer.get();
		server.login();
		// Without this sync the partner checks fail for every bill, not only for the one that
		// names the unknown C9999.
		assertEquals("ok", server.post("/rest/BaseInfoService/syncBaseInfo", "dataType", "Corporations").body);
	}

	@Test
	public void saveOrUploadOneBillSavesAnXmlBillOrQueuesItForUpload() throws Exception {
		// A "save" stores the bill under fileArea with the name built by fileName and leaves it at
		// status "0". Both of these are asserted below.
		String saved = send(fileName("102", "FJ-SAVE", "FJ-SAVE-ID"), "save", inBill("FJ-SAVE-ID", "FJ-SAVE", "C2001", yesterday(), BOX1));
		assertEquals("{statuscode:0,errmsg:''}", saved);
		assertEquals("0", status("FJ-SAVE-ID"));
		String detail = server.post("/rest/BillInformationService/wareHouseDetail", "billID", "FJ-SAVE-ID", "billType", "102").body;
		// The reply is passed as the assertion message, so a failure prints the whole detail JSON.
		assertTrue(detail, detail.contains("\"supplierId\":\"C2001\"") && detail.contains("\"productBatchNo\":250301"));
		assertTrue(new File(server.dataRoot(), "fileArea/" + fileName("102", "FJ-SAVE", "FJ-SAVE-ID")).isFile());

		// An "upload" sent through the same endpoint gets the same success reply as a save. The
		// difference shows only in the resulting status.
		String uploaded = send(fileName("102", "FJ-UP", "FJ-UP-ID"), "upload", inBill("FJ-UP-ID", "FJ-UP", "C2001", yesterday(), BOX2));
		assertEquals("{statuscode:0,errmsg:''}", uploaded);
		assertQueuedOrUploaded("FJ-UP-ID");
	}

	@Test
	public void aSavedBillSentAgainWithACodeTheCenterDoesNotKnowStaysAsItWas() throws Exception {
		// Twenty digits, as the seed's codes have, but in no seed record.
		String unknown = "89999999999999999999";
		send(fileName("102", "FJ-RE", "FJ-RE-ID"), "save", inBill("FJ-RE-ID", "FJ-RE", "C2001", yesterday(), BOX1));
		send(fileName("209", "FJ-REO", "FJ-REO-ID"), "save", outBill("209", "FJ-REO-ID", "FJ-REO", "C3001", yesterday(), null, BOX2));
		// The same file name is sent again for an existing bill. The refusal (statuscode 100) must
		// leave the stored bill untouched, and the detail checks below confirm it.
		String reply = send(fileName("102", "FJ-RE", "FJ-RE-ID"), "save", inBill("FJ-RE-ID", "FJ-RE", "C2001", yesterday(), unknown));
		assertTrue(reply, reply.startsWith("{statuscode:100,"));
		reply = send(fileName("209", "FJ-REO", "FJ-REO-ID"), "save", outBill("209", "FJ-REO-ID", "FJ-REO", "C3001", yesterday(), null, unknown));
		assertTrue(reply, reply.startsWith("{statuscode:100,"));
		String in = server.post("/rest/BillInformationService/wareHouseDetail", "billID", "FJ-RE-ID", "billType", "102").body;
		// The old code and its batch must still be present and the new code absent, so a refused
		// resave neither merges nor replaces lines.
		assertTrue(in, in.contains(BOX1) && in.contains("\"productBatchNo\":250301") && !in.contains(unknown));
		String out = server.post("/rest/BillInformationService/wareHouseDetail", "billID", "FJ-REO-ID", "billType", "209").body;
		assertTrue(out, out.contains(BOX2) && out.contains("\"productBatchNo\":250301") && !out.contains(unknown));
	}

	@Test
	public void uploadBillsQueuesSavedBills() throws Exception {
		send(fileName("102", "FJ-Q1", "FJ-Q1-ID"), "save", inBill("FJ-Q1-ID", "FJ-Q1", "C2001", yesterday(), BOX1));
		send(fileName("209", "FJ-Q2", "FJ-Q2-ID"), "save", outBill("209", "FJ-Q2-ID", "FJ-Q2", "C3001", yesterday(), null, BOX1));
		assertEquals("0", status("FJ-Q1-ID"));
		assertEquals("0", status("FJ-Q2-ID"));

		// billID and billType are semicolon-separated lists paired by position: FJ-Q1-ID goes with
		// 102 and FJ-Q2-ID with 209.
		String reply = server.post("/rest/uploadAndDownload/uploadBills", "billID", "FJ-Q1-ID;FJ-Q2-ID", "billType", "102;209").body;
		// The bulk reply uses statuscode 200, while a single save or upload replies with 0.
		assertEquals("{statuscode:200,errmsg:'uploadBills success!'}", reply);
		assertQueuedOrUploaded("FJ-Q1-ID");
		assertQueuedOrUploaded("FJ-Q2-ID");
	}

	@Test
	public void uploadBillsRefusesBillsThatFailTheClientsChecks() throws Exception {
		// Each of the four bills breaks exactly one client check: an unknown partner (C9999), a
		// date two days ahead, the same box listed twice, and a 321 bill with no partner whose ID
		// number fails its check digit.
		send(fileName("102", "FJ-C1", "FJ-C1-ID"), "save", inBill("FJ-C1-ID", "FJ-C1", "C9999", yesterday(), BOX1));
		send(fileName("102", "FJ-C2", "FJ-C2-ID"), "save", inBill("FJ-C2-ID", "FJ-C2", "C2001", twoDaysAhead(), BOX1));
		send(fileName("102", "FJ-C3", "FJ-C3-ID"), "save", inBill("FJ-C3-ID", "FJ-C3", "C2001", yesterday(), BOX1, BOX1));
		send(fileName("321", "FJ-C4", "FJ-C4-ID"), "save", outBill("321", "FJ-C4-ID", "FJ-C4", "", yesterday(), "110101198001010011", BOX3));

		String reply = server.post("/rest/uploadAndDownload/uploadBills", "billID", "FJ-C1-ID;FJ-C2-ID;FJ-C3-ID;FJ-C4-ID",
				"billType", "102;102;102;321").body;
		// One failing bill turns the whole reply into statuscode 100. The cause of each failure is
		// then read from that bill's own detail.
		assertTrue(reply, reply.startsWith("{statuscode:100,"));
		assertRefused("FJ-C1-ID", "102", "往来单位不存在");
		assertRefused("FJ-C2-ID", "102", "晚于今天");
		assertRefused("FJ-C3-ID", "102", "监管码[" + BOX1 + "]与文件中其他监管码重复");
		assertRefused("FJ-C4-ID", "321", "校验位错误");
	}

	@Test
	public void aBillMissingAFieldItsSchemaRequiresIsRefused() throws Exception {
		// The receiver attribute is stripped from otherwise valid XML, so only the schema check
		// can catch the problem.
		String noReceiver = outBill("209", "FJ-NOTO-ID", "FJ-NOTO", "C3001", yesterday(), null, BOX1).replace(" ToCorpID=\"C3001\"", "");
		String reply = send(fileName("209", "FJ-NOTO", "FJ-NOTO-ID"), "save", noReceiver);
		assertTrue(reply, reply.startsWith("{statuscode:100,") && reply.contains("ToCorpID"));
		// A schema failure creates no record at all, so the status is null rather than "1".
		assertNull(status("FJ-NOTO-ID"));
	}

	@Test
	public void aZipEntryIsNotWrittenOutsideTheTempArea() throws Exception {
		String name = fileName("102", "FJ-SLIP", "FJ-SLIP-ID");
		// The entry name climbs two folders. The assertion below checks that extraction does not
		// put the file at the data root.
		byte[] zip = Bills.zip("../../" + name, inBill("FJ-SLIP-ID", "FJ-SLIP", "C2001", yesterday(), BOX1));
		server.postBody("/rest/uploadAndDownload/saveOrUploadOneBill", zip, "fileName", "FJ-SLIP.zip", "operationType", "save");
		// The reply is not checked. Only where the file lands matters here.
		assertFalse("the entry ../../" + name + " was written to the data root", new File(server.dataRoot(), name).exists());
	}

	@Test
	public void documentBillProcessImportsBillsDroppedIntoTheFolderAndSortsOutBrokenOnes() throws Exception {
		// The job reads BillDocument/in and moves each file to success or error, as the await
		// below expects.
		File in = new File(server.dataRoot(), "BillDocument/in");
		final String good = fileName("102", "FJ-DOC", "FJ-DOC-ID");
		final String broken = fileName("102", "FJ-DOCX", "FJ-DOCX-ID");
		drop(in, good, inBill("FJ-DOC-ID", "FJ-DOC", "C2001", yesterday(), BOX2));
		// Truncated XML with unclosed elements. It must end up in the error folder without
		// stopping the good file's import.
		drop(in, broken, "<Document><Event ID=\"StockIn\">");

		// The job is started by hand and the checks poll through TestServer.await with a limit of
		// 30. The job may also have picked the files up on its own already.
		server.runJob("documentBillProcessJob");
		assertTrue(TestServer.await(30, () -> new File(server.dataRoot(), "BillDocument/success/" + good).isFile()
				&& new File(server.dataRoot(), "BillDocument/error/" + broken).isFile()));
		assertEquals("0", status("FJ-DOC-ID"));
		assertFalse(new File(in, good).exists() || new File(in, broken).exists());
	}

	@Test
	public void aBillFileThatCannotBeSetAsideIsImportedOnlyOnceItCan() throws Exception {
		File in = new File(server.dataRoot(), "BillDocument/in");
		final String name = fileName("102", "FJ-HELD", "FJ-HELD-ID");
		// a folder where the file's ".bak" goes makes setting it aside fail
		File blocker = new File(in, name + ".bak");
		new File(blocker, "held").mkdirs();
		final File log = new File(server.dataRoot(), "logs/customer.log");
		// Existing F006 entries are counted first, so the await below waits only for a new entry
		// written by this run.
		final int errors = StringUtils.countMatches(FileUtils.readFileToString(log, "UTF-8"), "F006");
		try {
			drop(in, name, inBill("FJ-HELD-ID", "FJ-HELD", "C2001", yesterday(), BOX3));
			server.runJob("documentBillProcessJob");
			assertTrue(TestServer.await(30, () -> StringUtils.countMatches(FileUtils.readFileToString(log, "UTF-8"), "F006") > errors));
			// When setting the file aside fails, nothing is imported and the file stays in the in
			// folder to be retried.
			assertNull(status("FJ-HELD-ID"));
			assertTrue(new File(in, name).isFile());
		} finally {
			// Removing the blocker in finally lets the second run below and later job runs handle
			// the file even if an assertion failed.
			FileUtils.deleteDirectory(blocker);
		}
		// Same file, second run: with the blocker gone it must import and reach success.
		server.runJob("documentBillProcessJob");
		assertTrue(TestServer.await(30, () -> new File(server.dataRoot(), "BillDocument/success/" + name).isFile()));
		assertEquals("0", status("FJ-HELD-ID"));
	}

	// ---- helpers

	/** Writes the file beside the folder, then moves it in whole: the job also runs on its own. */
	private static void drop(File folder, String name, String content) throws Exception {
		// Written under the install folder first, because the job scanning the in folder must
		// never see a half-written file.
		File file = new File(server.install(), name);
		FileUtils.writeStringToFile(file, content, "UTF-8");
		// The true argument creates the destination folder if it does not exist yet.
		FileUtils.moveFileToDirectory(file, folder, true);
	}

	/** Queued (2), or already uploaded and deleted by the upload job, which also runs on its own. */
	private static void assertQueuedOrUploaded(String billId) throws Exception {
		String status = status(billId);
		// Status "2" means queued. Null means the upload job already sent the bill and removed its
		// record.
		assertTrue(billId + " has status " + status, "2".equals(status) || status == null);
	}

	private static void assertRefused(String billId, String billType, String message) throws Exception {
		// Status "1" marks a bill refused by the client checks, and the message must appear in its
		// detail.
		assertEquals(billId, "1", status(billId));
		String detail = server.post("/rest/BillInformationService/wareHouseDetail", "billID", billId, "billType", billType).body;
		assertTrue(detail, detail.contains(message));
	}
}
