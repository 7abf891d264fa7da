/*
 * Integration tests for base-data sync, sample data loading and the scheduler's timed jobs. Each
 * job is started at once through TestServer.runJob() and its effect is then polled with
 * TestServer.await(), because runJob() returns without waiting for the job. Bills are built and
 * sent with the Bills helpers, and their stored status is read back with Bills.status(). The class
 * setup logs in and syncs partners first; tests that change stored partners sync them again in
 * finally, so later tests see the same partners whatever order JUnit runs them in.
 */
package com.rendatia.dsnns;

import static com.rendatia.dsnns.FileJobsIT.BOX1;
import static com.rendatia.dsnns.FileJobsIT.BOX2;
import static com.rendatia.dsnns.FileJobsIT.CASE;
import static com.rendatia.dsnns.Bills.fileName;
import static com.rendatia.dsnns.Bills.inBill;
import static com.rendatia.dsnns.Bills.outBill;
import static com.rendatia.dsnns.Bills.send;
import static com.rendatia.dsnns.Bills.status;
import static com.rendatia.dsnns.Bills.yesterday;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.apache.commons.io.FileUtils;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * J9 syncBaseInfo, J29 makeData, and the timed jobs J31 (insert queue), J32 (upload queue) and J33
 * (downloads from the center), each run now through the scheduler.
 */
public class TimedJobsIT {
	private static TestServer server;

	@BeforeClass
	public static void logInAndKnowThePartners() throws Exception {
		server = TestServer.get();
		server.login();
		// Partners are synced before any test, so the tests that send bills naming partner IDs
		// find those partners stored.
		assertEquals("ok", server.post("/rest/BaseInfoService/syncBaseInfo", "dataType", "Corporations").body);
	}

	@Test
	public void syncBaseInfoStoresTheCentersCorporationsAndProducts() throws Exception {
		assertEquals("ok", server.post("/rest/BaseInfoService/syncBaseInfo", "dataType", "Corporations").body);
		String partners = server.post("/rest/BaseInfoService/corpInfoByName", "corpName", "示例").body;
		assertTrue(partners, partners.contains("\"C2001\":\"示例制药有限公司\"") && partners.contains("\"C3002\":\"示例大药房连锁有限公司\""));

		assertEquals("ok", server.post("/rest/BaseInfoService/syncBaseInfo", "dataType", "ProductsDic").body);
		String products = server.post("/rest/BaseInfoService/productByNameLike", "productName", "布洛芬").body;
		// Compared whole, so exactly one product is expected to match this name.
		assertEquals("{\"6900000000028\":\"布洛芬缓释胶囊\"}", products);
		String makers = server.post("/rest/BaseInfoService/entInfoByNameLike", "entName", "生物").body;
		assertTrue(makers, makers.contains("\"C2002\":\"示例生物制品有限公司\""));

		// A dataType the service does not know is answered with "fail".
		assertEquals("fail", server.post("/rest/BaseInfoService/syncBaseInfo", "dataType", "NoSuchType").body);
	}

	@Test
	public void aZipIsCheckedEntryByEntryAndTheInsertJobStoresItsBills() throws Exception {
		// The bad entry carries the text "yesterday" where the other bills carry the yesterday()
		// value.
		String badName = fileName("102", "TJ-ZBAD", "TJ-ZBAD-ID");
		byte[] zip = Bills.zip(
				fileName("102", "TJ-Z1", "TJ-Z1-ID"), inBill("TJ-Z1-ID", "TJ-Z1", "C2001", yesterday(), BOX1),
				fileName("209", "TJ-Z2", "TJ-Z2-ID"), outBill("209", "TJ-Z2-ID", "TJ-Z2", "C3001", yesterday(), null, BOX2),
				badName, inBill("TJ-ZBAD-ID", "TJ-ZBAD", "C2001", "yesterday", BOX1));
		String reply = server.postBody("/rest/uploadAndDownload/saveOrUploadOneBill", zip,
				"fileName", "TJ-BATCH.zip", "operationType", "save").body;
		// The reply must name the bad entry and none of the good ones, which shows the entries are
		// checked one by one and one bad entry does not stop the rest.
		assertTrue(reply, reply.startsWith("{statuscode:200,") && reply.contains(badName) && !reply.contains("TJ-Z1"));

		// The insert job stores the good entries with status "0"; the bad entry is never stored,
		// so its status stays null.
		server.runJob("billQueueInsertBDBJob");
		assertTrue(TestServer.await(20, () -> "0".equals(status("TJ-Z1-ID")) && "0".equals(status("TJ-Z2-ID"))));
		assertNull(status("TJ-ZBAD-ID"));
	}

	@Test
	public void theUploadJobSendsQueuedBillsToTheCenterWhichRefusesABillNumberTwice() throws Exception {
		send(fileName("102", "TJ-UP", "TJ-UP-ID"), "save", inBill("TJ-UP-ID", "TJ-UP", "C2001", yesterday(), CASE));
		assertEquals("0", status("TJ-UP-ID"));
		// A bill saved with status "0" is queued for upload here; once the upload job has sent it,
		// it leaves the local store and its file leaves fileArea.
		server.post("/rest/uploadAndDownload/uploadBills", "billID", "TJ-UP-ID", "billType", "102");
		server.runJob("billQueueUploadCenterJob");
		assertTrue(TestServer.await(20, () -> status("TJ-UP-ID") == null));
		assertFalse(new File(server.dataRoot(), "fileArea/" + fileName("102", "TJ-UP", "TJ-UP-ID")).exists());
		String atCenter = server.post("/rest/BillInformationService/queryServerBillStatus", "pageNum", "1", "pageSize", "1000").body;
		assertTrue(atCenter, atCenter.contains("{\"billId\":\"TJ-UP-ID\",\"billNo\":\"TJ-UP\",\"billType\":\"采购入库\",\"status\":\"处理成功\""));

		// Same bill number, new bill ID, sent straight as "upload": the center refuses it, the
		// bill gets status "3", and the center's processMessage is stored with it.
		send(fileName("102", "TJ-UP", "TJ-UP-AGAIN-ID"), "upload", inBill("TJ-UP-AGAIN-ID", "TJ-UP", "C2001", yesterday(), BOX2));
		server.runJob("billQueueUploadCenterJob");
		assertTrue(TestServer.await(20, () -> "3".equals(status("TJ-UP-AGAIN-ID"))));
		String detail = server.post("/rest/BillInformationService/wareHouseDetail", "billID", "TJ-UP-AGAIN-ID", "billType", "102").body;
		assertTrue(detail, detail.contains("\"processMessage\":\"单号重复\""));
	}

	@Test
	public void aResumedPackageTheCenterTakesWithABillRefusedIsDoneWith() throws Exception {
		// an earlier run left this package half sent: its zip in the temp area, queued as not complete
		String first = fileName("102", "TJ-RS", "TJ-RS-1"), second = fileName("102", "TJ-RS", "TJ-RS-2");
		String firstXml = inBill("TJ-RS-1", "TJ-RS", "C2001", yesterday(), BOX1), secondXml = inBill("TJ-RS-2", "TJ-RS", "C2001", yesterday(), BOX2);
		send(first, "save", firstXml);
		send(second, "save", secondXml);
		File zip = new File(server.dataRoot(), "tempArea/TJ-RS-PACKAGE.zip");
		org.apache.commons.io.FileUtils.writeByteArrayToFile(zip, Bills.zip(first, firstXml, second, secondXml));
		// The zip is queued under unCompleteUp as its path followed by "#0", as a package the
		// upload job picks up again.
		TestServer.call(server.bean("fileQueueManageService"), "insertIntoFileQueue", "unCompleteUp", zip.getPath() + "#0");

		server.runJob("billQueueUploadCenterJob");
		// Both bills share the bill number TJ-RS, so the center is expected to take the first and
		// refuse the second; the package counts as done and its zip is removed.
		assertTrue(TestServer.await(20, () -> status("TJ-RS-1") == null && "3".equals(status("TJ-RS-2")) && !zip.exists()));
	}

	@Test
	public void centerDownloadJobsStoreTheProductsAndTheUpstreamOutBill() throws Exception {
		server.runJob("productsDicDownloadJob");
		assertTrue(TestServer.await(20, () -> server.post("/rest/BaseInfoService/productByNameLike", "productName", "疫苗").body
				.contains("\"6900000000035\":\"重组乙型肝炎疫苗\"")));

		// Runs after the products download, whose products are checked above.
		server.runJob("preBillTotalDataDownloadJob");
		assertTrue(TestServer.await(20, () -> server.post("/rest/BillInformationService/preOutBill", "billNo", "XS20260105001",
				"gotoPageNum", "1", "pageRecorders", "20").body.contains("\"billID\":\"SO-C2001-0001\"")));
		// The same downloaded bill is looked up a second time, by partner ID instead of bill
		// number.
		String bill = server.post("/rest/BillInformationService/preOutBill", "companyID", "C2001", "gotoPageNum", "1", "pageRecorders", "20").body;
		assertTrue(bill, bill.contains("\"corpOrderID\":\"XS20260105001\"") && bill.contains("\"companyName\":\"示例制药有限公司\""));
	}

	@Test
	public void anUpstreamOutBillWaitingToBeStoredKeepsTheDrugsAfterOneWithoutCodes() throws Exception {
		// Products are synced first so that the drug IDs in the pre-bill below are known.
		assertEquals("ok", server.post("/rest/BaseInfoService/syncBaseInfo", "dataType", "ProductsDic").body);
		String time = "2025-03-01 00:00:00";
		// The first Product carries no Data codes; the second one, with its code, must still be
		// stored.
		String preBill = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Document xmlns:xsi=\"http://www1.drugadmin.com\" Version=\"3.0\"><Event ID=\"PreBillTotalData\">"
				+ "<Produce ProduceInfoId=\"TJ-PB-1\" DrugId=\"00000000000000100001\" ProductBatchNo=\"TJ1\" ProductDate=\"" + time + "\" ExprieDate=\"" + time + "\"/>"
				+ "<MCode Code=\"81999000000000000001\" CodeLevel=\"1\" MinUnit=\"盒\" UnitCount=\"1\"><ProduceInfo ProduceInfoId=\"TJ-PB-1\" Count=\"1\"/></MCode>"
				+ "<Bill BillID=\"TJ-PRE-ID\" CorpOrderID=\"TJ-PRE\" CompanyName=\"示例制药有限公司\" CompanyID=\"C2001\" OutWareHouseDate=\"" + time + "\">"
				+ "<Product ProductCode=\"00000000000000100002\" ProductName=\"布洛芬缓释胶囊\" BatchNo=\"250415\" MadeDate=\"" + time + "\" DrugNum=\"1\"/>"
				+ "<Product ProductCode=\"00000000000000100001\" ProductName=\"阿莫西林胶囊\" BatchNo=\"TJ1\" MadeDate=\"" + time + "\" DrugNum=\"1\">"
				+ "<Data Code=\"81999000000000000001\" CodeLevel=\"1\"/></Product></Bill></Event></Document>\n";
		// a pre-bill an earlier download could not store yet; the download jobs store it now
		File file = new File(server.install(), "PreBillTotalData_C2001_TJ-PRE.xml");
		org.apache.commons.io.FileUtils.writeStringToFile(file, preBill, "UTF-8");
		// Written in the install directory and then moved in, so the file appears in
		// upperOutBillUnsave complete; the move creates that directory if needed.
		org.apache.commons.io.FileUtils.moveFileToDirectory(file, new File(server.dataRoot(), "upperOutBillUnsave"), true);
		server.runJob("preBillTotalDataDownloadJob");
		assertTrue(TestServer.await(20, () -> server.post("/rest/BillInformationService/wareHouseDetail", "billID", "TJ-PRE-ID",
				"billType", "PreStockOut").body.contains("\"drugId\":\"00000000000000100001\"")));
	}

	@Test
	public void makeDataLoadsTheSamplesWhichTheCorporationsAndDimDataJobsReplaceWithTheCentersData() throws Exception {
		try {
			// makeData replaces stored partners, products, bills and dictionaries with the samples
			// checked below.
			assertEquals("makeTestData success", server.post("/rest/uploadAndDownload/makeData", "size", "1").body);
			String samples = corporations("Sample");
			assertTrue(samples, samples.contains("\"1000000001\":\"SampleCorp\""));
			assertEquals("{\"2000000000001\":\"Sample Tablets 10mg\"}",
					server.post("/rest/BaseInfoService/productByNameLike", "productName", "Sample").body);
			String sampleBill = server.post("/rest/BillInformationService/preOutBill", "billNo", "300345", "gotoPageNum", "1", "pageRecorders", "20").body;
			assertTrue(sampleBill, sampleBill.contains("\"billID\":\"PRE300345\""));
			String billTypes = dimData("billType");
			// The sample bill-type dictionary has 209 but no 104; after dimDataDownloadJob the
			// center's dictionary, which has 104, must replace it.
			assertTrue(billTypes, billTypes.contains("\"209\":\"供应出库\"") && !billTypes.contains("\"104\""));

			server.runJob("corporationsDownloadJob");
			server.runJob("dimDataDownloadJob");
			assertTrue(TestServer.await(20, () -> corporations("示例").contains("\"C2001\"") && !corporations("Sample").contains("1000000001")
					&& dimData("billType").contains("\"104\":\"调拨入库\"")));
		} finally {
			// Partners are synced from the center again whatever the outcome, so other tests see
			// the center's partners and not the samples.
			server.post("/rest/BaseInfoService/syncBaseInfo", "dataType", "Corporations");
		}
	}

	/** J29: a sample partner without an ID fails the load, and the stored partners stay as they were. */
	@Test
	public void aPartnerWithoutAnIdLeavesTheStoredPartners() throws Exception {
		File sample = new File(server.dataRoot(), "tempArea/files/Corporations.xml");
		String partners = FileUtils.readFileToString(sample, "UTF-8");
		try {
			// Removes the CorpID attribute of one sample partner, so that partner has no ID when
			// makeData reads the file.
			FileUtils.writeStringToFile(sample, partners.replace(" CorpID=\"1000000002\"", ""), "UTF-8");
			server.post("/rest/uploadAndDownload/makeData", "size", "1");
			String stored = corporations("示例");
			// The center's partners must still be stored and the samples absent, so the failed
			// load changed nothing.
			assertTrue(stored, stored.contains("\"C3001\"") && !corporations("Sample").contains("1000000001"));
		} finally {
			// The sample file is restored and the partners resynced whatever the outcome, so later
			// makeData calls load the full samples.
			FileUtils.writeStringToFile(sample, partners, "UTF-8");
			server.post("/rest/BaseInfoService/syncBaseInfo", "dataType", "Corporations");
		}
	}

	private static String corporations(String name) throws Exception {
		return server.post("/rest/BaseInfoService/corpInfoByName", "corpName", name).body;
	}

	private static String dimData(String type) throws Exception {
		return server.post("/rest/BaseInfoService/dimData", "dimDataType", type).body;
	}
}
