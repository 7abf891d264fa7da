/*
 * Exercises local bill queries, bill detail and line codes, upstream bill lookups, deletion, and
 * file exports against the shared test server. The setup generates sample data, syncs Corporations
 * again, and saves two 102 in-bills dated the 2nd and 3rd and one 209 out-bill dated the 4th, all
 * in November 2026. The paging and number queries rely on those dates and numbers. The upstream
 * bill 300345 of SampleCorp and the dictionary entries come from the sample data, not from these
 * saves. Tests read only what setup or they themselves saved, apart from the deletion test, which
 * saves and removes its own bill.
 */
package com.rendatia.dsnns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.FileUtils;
import org.junit.BeforeClass;
import org.junit.Test;

/** J16, J18, J21, J27, J28: local bills and exports. */
public class LocalBillsIT {
	/**
	 * Prefix for the query and detail endpoints.
	 */
	private static final String BILLS = "/rest/BillInformationService/";
	/**
	 * Prefix for sample data, delete and the download endpoints.
	 */
	private static final String FILES = "/rest/uploadAndDownload/";
	private static TestServer server;

	@BeforeClass
	public static void saveBills() throws Exception {
		server = TestServer.get();
		server.login();
		// The sample data replaces the trading partners, so the center's are synchronised after it.
		server.post(FILES + "makeData", "size", "1");
		server.post("/rest/BaseInfoService/syncBaseInfo", "dataType", "Corporations");
		// These two dates are exactly the range the paging test queries, so that query finds two
		// rows.
		saveInBill("LB-IN-1", "LB-CG-1", "2026-11-02 09:00:00", "82100020000000000002");
		saveInBill("LB-IN-2", "LB-CG-2", "2026-11-03 09:00:00", "81100020000000000009");
		// A 209 out-bill to C3001 that carries no ID number. It is found later by its number
		// LB-XS-3.
		assertEquals("{statuscode:0,errmsg:''}", Bills.send(Bills.fileName("209", "LB-XS-3", "LB-OUT-1"), "save",
				Bills.outBill("209", "LB-OUT-1", "LB-XS-3", "C3001", "2026-11-04 09:00:00", null, "81100020000000000010")));
	}

	/**
	 * Every in-bill saved here names C2001 as supplier, and the save must reply with statuscode 0.
	 */
	private static void saveInBill(String billId, String billNo, String date, String code) throws Exception {
		assertEquals("{statuscode:0,errmsg:''}", Bills.send(Bills.fileName("102", billNo, billId), "save",
				Bills.inBill(billId, billNo, "C2001", date, code)));
	}

	/** J16 */
	@Test
	public void billsArePagedByQuery() throws Exception {
		// A page size of one row (pageRecorders 1) over the two saved bills gives totalRows 2 and
		// a next page.
		String firstPage = server.post(BILLS + "wareHouseIn", "billType", "102", "inputDateFrom", "2026-11-02",
				"inputDateTo", "2026-11-03", "pageRecorders", "1").body;
		assertTrue(firstPage, firstPage.contains("\"totalRows\":2") && firstPage.contains("\"hasNextPage\":true"));
		String secondPage = server.post(BILLS + "wareHouseIn", "billType", "102", "inputDateFrom", "2026-11-02",
				"inputDateTo", "2026-11-03", "pageRecorders", "1", "gotoPageNum", "2").body;
		// The second page must hold a different bill from the first, so the pages do not overlap.
		assertTrue(secondPage, secondPage.contains("\"currentPage\":2") && !secondPage.contains(billIdOf(firstPage)));
		// With no match the reply still says page 1 and has no previous page, instead of page 0.
		String none = server.post(BILLS + "wareHouseIn", "billType", "102", "billNo", "LB-NONE").body;
		assertTrue(none, none.contains("\"totalRows\":0") && none.contains("\"currentPage\":1") && none.contains("\"hasPreviousPage\":false"));

		String out = server.post(BILLS + "wareHouseOut", "billType", "209", "billNo", "LB-XS-3").body;
		assertTrue(out, out.contains("LB-OUT-1") && out.contains("\"totalRows\":1"));
		// The upstream query by order number returns the sample bill whose id is PRE300345.
		String upstream = server.post(BILLS + "preOutBill", "billNo", "300345").body;
		assertTrue(upstream, upstream.contains("PRE300345"));
	}

	/**
	 * Returns the first billID value in the JSON reply and fails the test when there is none.
	 */
	private static String billIdOf(String page) {
		Matcher id = Pattern.compile("\"billID\":\"([^\"]+)\"").matcher(page);
		assertTrue(page, id.find());
		return id.group(1);
	}

	/** J18 */
	@Test
	public void billDetailShowsItsDrugsAndTheCodesOfALine() throws Exception {
		String detail = server.post(BILLS + "wareHouseDetail", "billID", "LB-IN-1", "billType", "102").body;
		// The pack holds two boxes of each of two batches: one line per batch.
		assertTrue(detail, detail.contains("\"produceInfoId\":\"PB10000201\"") && detail.contains("\"produceInfoId\":\"PB10000202\""));
		// A count of 4 on one line would mean the two batches had been merged.
		assertTrue(detail, detail.contains("\"drugNum\":2") && !detail.contains("\"drugNum\":4"));
		// The first line's numeric relaId is the key for asking the codes held by that line.
		Matcher relaId = Pattern.compile("\"relaId\":(\\d+)").matcher(detail);
		assertTrue(detail, relaId.find());
		String codes = server.post(BILLS + "mCodeInDetail", "relaId", relaId.group(1)).body;
		assertTrue(codes, codes.contains("82100020000000000002"));
	}

	/** J21 */
	@Test
	public void upstreamBillsAreAskedWhetherTheyHoldACode() throws Exception {
		// The reply lists the upstream order numbers, out of the comma-separated ones given, that
		// hold the code. Here only 300345 does.
		assertEquals("300345", server.post(BILLS + "isContainMCode", "mCode", "81000010000000000001", "upperBillNos", "300344,300345").body);
		// When no given bill holds the code, the body is an empty string.
		assertEquals("", server.post(BILLS + "isContainMCode", "mCode", "81000010000000000001", "upperBillNos", "300344").body);
	}

	/** J27 */
	@Test
	public void deletedBillLosesItsRecordAndFile() throws Exception {
		// Dated the 5th, outside the paging range, so this save does not change the paging test's
		// counts.
		saveInBill("LB-IN-3", "LB-CG-3", "2026-11-05 09:00:00", "81100020000000000001");
		// The stored file is named type_number_id.xml.
		File file = new File(server.dataRoot(), "fileArea/102_LB-CG-3_LB-IN-3.xml");
		assertTrue(file.isFile());
		// The delete reply carries 'success' in errmsg, unlike the empty errmsg of a save.
		assertEquals("{statuscode:0,errmsg:'success'}", server.post(FILES + "delete", "billID", "LB-IN-3", "billType", "102").body);
		assertFalse(file.exists());
		// The bill must be gone from the query as well as from the disk.
		assertFalse(server.post(BILLS + "wareHouseIn", "billType", "102", "billNo", "LB-CG-3").body.contains("LB-IN-3"));
	}

	/** J28 */
	@Test
	public void dataIsExportedAsFiles() throws Exception {
		// Exports are fetched with GET and come back as the file content in the body.
		String corporations = server.get(FILES + "download", "fileType", "Corporations").body;
		assertTrue(corporations, corporations.contains("<Event ID=\"Corporations\">") && corporations.contains("CorpID=\"C3001\""));
		String dictionaries = server.get(FILES + "download", "fileType", "DimData").body;
		assertTrue(dictionaries, dictionaries.contains("<Data Key=\"102\" Value=\"采购入库\"/>"));
		String upstream = server.get(FILES + "download", "fileType", "PreStockOut", "dateFrom", "2000-01-01", "dateTo", "2100-01-01").body;
		// A PreStockOut export is a zip archive (its body starts with the PK signature), with one
		// entry per upstream bill named by company and order number. The very wide date range
		// takes in every sample bill.
		assertTrue(upstream.startsWith("PK") && upstream.contains("PreStockOut_SampleCorp_300345.xml"));
		// An unknown file type is answered with HTTP 404.
		assertEquals(404, server.get(FILES + "download", "fileType", "Unknown").status);
	}

	/** J28: an upstream bill whose order number holds slashes, stored as the center's download (J33) stores it. */
	@Test
	public void upstreamBillWithSlashesInItsNumberIsExported() throws Exception {
		// Its own folder under the install directory, so only this one file is stored from it.
		File dir = new File(server.install(), "lb-download");
		FileUtils.writeStringToFile(new File(dir, "PreBillTotalData_LB.xml"), "<Document><Event ID=\"PreBillTotalData\">"
				+ "<Produce ProduceInfoId=\"P0000000001\" DrugId=\"00000000000000000001\" ProductBatchNo=\"B0001\"/>"
				+ "<MCode Code=\"81000010000000000009\" CodeLevel=\"1\"><ProduceInfo ProduceInfoId=\"P0000000001\" Count=\"1\"/></MCode>"
				+ "<Bill BillID=\"LB-PRE-1\" CorpOrderID=\"XS/2026/07\" CompanyName=\"SampleCorp\" CompanyID=\"1000000001\""
				+ " OutWareHouseDate=\"2026-07-01 09:00:00\"><Product ProductCode=\"00000000000000000001\" BatchNo=\"B0001\" DrugNum=\"1\">"
				+ "<Data Code=\"81000010000000000009\" CodeLevel=\"1\"/></Product></Bill></Event></Document>", "UTF-8");
		// saveDownloadFiles is called by reflection on the server's bean. It is given the file
		// name and the folder path ending in a slash, and must return true.
		assertEquals(true, TestServer.call(server.bean("baseInfoManageService"), "saveDownloadFiles", "PreBillTotalData_LB.xml", dir.getPath() + "/"));
		// The narrow range around 2026-07-01 selects only the bill stored above.
		String upstream = server.get(FILES + "download", "fileType", "PreStockOut", "dateFrom", "2026-06-30", "dateTo", "2026-07-02").body;
		// The slashes in XS/2026/07 become underscores in the entry name.
		assertTrue(upstream, upstream.startsWith("PK") && upstream.contains("PreStockOut_SampleCorp_XS_2026_07.xml"));
	}
}
