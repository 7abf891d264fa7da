/*
 * Integration tests for the client features that ask the center, run against a live TestServer.
 * The class setup logs in, loads sample data, syncs corporations back from the center and notes
 * the center's count of failed bills. It then saves three bills locally, queues them, runs the
 * upload job and waits until no local bill text holds 'CJ-'; most tests read those bills back from
 * the center. All tests share one server, so those that change settings or add bills undo it in
 * finally blocks.
 */
package com.rendatia.dsnns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The jobs that go through the center stand-in: J2, J10, J17, J19, J20, J22, J23, J24 and J36.
 *
 * Before the tests, three bills of the day {@link #DAY} go to the center: a purchase in-bill the center
 * processes, and two supply out-bills it fails to process because each holds a code of the sample
 * pre-bill (loaded by makeData), which the client knows and the center does not.
 */
public class CenterJobsIT {
	/**
	 * Every setup bill is dated this day and J24 queries exactly it, so J24's count of three rows
	 * assumes the center has no other bills on it.
	 */
	private static final String DAY = "2025-10-23";
	/** Boxes of a case of the manufacturer C2001 (seed): the purchase in-bill brings them to C1001. */
	private static final String BOX_A = "81100010000000000007";
	/**
	 * BOX_A goes into the in-bill and the failed bill, and BOX_B into the in-bill and the twin
	 * bill, so J22 finds two center bills for each code.
	 */
	private static final String BOX_B = "81100010000000000008";
	/** Codes of the sample pre-bill: known to the client, unknown to the center. */
	private static final String SAMPLE_1 = "81000010000000000001";
	private static final String SAMPLE_2 = "81000010000000000002";
	/**
	 * The setup's wait looks for the text CJ- in the local bill list, so every bill ID and number
	 * used here begins with it.
	 */
	private static final String IN_BILL = "CJ-IN-1";
	private static final String FAILED_BILL = "CJ-FAIL-1";
	private static final String TWIN_BILL = "CJ-TWIN-1";

	private static TestServer server;
	/**
	 * The center's failed count under key 5, read before any upload; J17 expects exactly 2 more,
	 * the failed and the twin bill.
	 */
	private static int centerFailedBefore;

	@BeforeClass
	public static void uploadBillsToTheCenter() throws Exception {
		server = TestServer.get();
		server.login();
		server.post("/rest/uploadAndDownload/makeData", "size", "1");
		// makeData replaces the trading partners with its sample ones: take the center's again
		assertEquals("ok", server.post("/rest/BaseInfoService/syncBaseInfo", "dataType", "Corporations").body);
		centerFailedBefore = billCount().getInt("5");

		save(IN_BILL, "102", "CJ-NO-IN", DAY + " 10:00:00", "C2001", BOX_A, BOX_B);
		// Dated 11:00, an hour after the in-bill, so newest-first lists put it before the in-bill.
		save(FAILED_BILL, "209", "CJ-NO-FAIL", DAY + " 11:00:00", "C3001", BOX_A, SAMPLE_1);
		// Same second as the in-bill, which J22 uses to check that bills with equal times are both
		// listed.
		save(TWIN_BILL, "209", "CJ-NO-TWIN", DAY + " 10:00:00", "C3001", BOX_B, SAMPLE_2);
		for (String[] bill : new String[][] { { IN_BILL, "102" }, { FAILED_BILL, "209" }, { TWIN_BILL, "209" } }) {
			assertEquals("{statuscode:200,errmsg:'uploadBills success!'}",
					server.post("/rest/uploadAndDownload/uploadBills", "billID", bill[0], "billType", bill[1]).body);
		}
		server.runJob("billQueueUploadCenterJob");
		// a bill the center took is deleted locally
		assertTrue("the center did not take the bills", TestServer.await(60, new Callable<Boolean>() {
			public Boolean call() throws Exception {
				// With no parameters, the raw reply text is searched, so a CJ- anywhere in it, in
				// an ID or a bill number, keeps the wait going.
				return !server.post("/rest/BillInformationService/allBillByStatus").body.contains("CJ-");
			}
		}));
	}

	/** J2 */
	@Test
	public void certificateLogInCreatesASessionOnlyForACertificationIdTheCenterKnows() throws Exception {
		String certificate = "/rest/AuthenticateService/certificate";
		// Sent without a session, so any session in the answer was made by this log-in.
		String answer = server.postWithoutSession(certificate, "certificationId", "CERT-C1001-01", "userName", "u", "passowrd", "p").body;
		assertTrue(answer, answer.matches("\\{status:200,sessionId:'[^']+'\\}"));
		String session = answer.replaceAll(".*sessionId:'([^']+)'.*", "$1");
		assertEquals("ok", server.postWithSession(session, "/rest/BaseInfoService/checkConnection").body);
		// a log-in that carries a session gets a new one; the old one ends
		String again = server.postWithSession(session, certificate, "certificationId", "CERT-C1001-01", "userName", "u", "passowrd", "p").body;
		assertTrue(again, again.startsWith("{status:200,") && !again.contains(session));
		// The old session now gets HTTP status 630 instead of ok.
		assertEquals(630, server.postWithSession(session, "/rest/BaseInfoService/checkConnection").status);

		answer = server.postWithoutSession(certificate, "certificationId", "CERT-UNKNOWN", "userName", "u", "passowrd", "p").body;
		assertTrue(answer, answer.startsWith("{status:401,"));
	}

	/** J10 */
	@Test
	public void theCentersTimeAndTheLinkToIt() throws Exception {
		String time = server.post("/rest/BaseInfoService/getCurrentTime").body;
		long diff = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime() - System.currentTimeMillis();
		// The reported time must lie within five seconds of this machine's clock.
		assertTrue(time, Math.abs(diff) < 5000);
		assertEquals("ok", server.post("/rest/BaseInfoService/connectionStatus").body);
		assertEquals("ok", server.post("/rest/BaseInfoService/checkConnection").body);
	}

	/** J17 */
	@Test
	public void allBillByStatusListsLocalBillsAndBillCountAddsTheBillsTheCenterFailedToProcess() throws Exception {
		int savedBefore = billCount().getInt("0");
		// Dated the day after DAY, so the date filters below can include or exclude it.
		save("CJ-LOCAL-1", "102", "CJ-NO-LOCAL", "2025-10-24 09:00:00", "C2001", "81100010000000000009");
		try {
			JSONObject bill = find(billsByStatus("0", "2025-10-24", "2025-10-24"), "billID", "CJ-LOCAL-1");
			assertEquals("未上传", bill.getString("statusNm"));
			assertEquals("采购入库", bill.getString("billTypeNm"));
			// Empty status and dates apply no filter, so the same object must come back.
			assertEquals(bill, find(billsByStatus("", "", ""), "billID", "CJ-LOCAL-1"));
			// A range ending on DAY excludes a bill of the next day.
			assertNull(find(billsByStatus("0", "", "2025-10-23"), "billID", "CJ-LOCAL-1"));

			JSONObject count = billCount();
			assertEquals(savedBefore + 1, count.getInt("0"));
			// The count under 5 includes the center's failed bills: the failed and the twin bill
			// from the setup.
			assertEquals(centerFailedBefore + 2, count.getInt("5"));
		} finally {
			// Deleted whatever the asserts did, so the local count under 0 returns to its earlier
			// value for other tests.
			server.post("/rest/uploadAndDownload/delete", "billID", "CJ-LOCAL-1", "billType", "102");
		}
	}

	/** J19 */
	@Test
	public void billDetailInServerShowsTheBillAsTheCenterHoldsIt() throws Exception {
		JSONObject detail = detail(IN_BILL, "102");
		JSONObject bill = detail.getJSONObject("inWareHouseBillDTO");
		assertEquals("CJ-NO-IN", bill.getString("billNo"));
		assertEquals("采购入库", bill.getString("billTypeNm"));
		assertEquals("6", bill.getString("processStatus"));
		assertEquals("处理成功", bill.getString("processStatusNm"));
		assertEquals("示例制药有限公司", bill.getString("supplierNm"));
		// Codes come back in the order the bill file listed them.
		assertEquals(Arrays.asList(BOX_A, BOX_B), values(list(bill.get("mCodeInfo")), "monitoringCode"));
		List<JSONObject> drugs = list(detail.get("drugInfoDTOList"));
		// The two boxes share a drug and batch 250301, so they form one drug line with a count of
		// 2.
		assertEquals(1, drugs.size());
		assertEquals("00000000000000100001", drugs.get(0).getString("drugId"));
		assertEquals("250301", drugs.get(0).getString("productBatchNo"));
		assertEquals(2, drugs.get(0).getInt("drugNum"));
	}

	/** J19: a bill the center failed to process, an unknown bill. */
	@Test
	public void billDetailInServerOfAFailedOutBillGivesTheCentersErrorsAndOfAnUnknownBillNothing() throws Exception {
		TestServer.Reply reply = server.post("/rest/BillInformationService/billDetailInServer", "billID", FAILED_BILL, "billType", "209");
		JSONObject bill = JSONObject.fromObject(reply.body).getJSONObject("billDetailDTO").getJSONObject("outWareHouseBillDTO");
		assertEquals("5", bill.getString("processStatus"));
		assertEquals("处理失败", bill.getString("processStatusNm"));
		// The center's message names the code it does not know, SAMPLE_1, which came from the
		// client's sample pre-bill.
		assertEquals("1、监管码[" + SAMPLE_1 + "]不存在", bill.getString("processMessage"));
		assertEquals("示例市第一人民医院", bill.getString("toCorpIDNm"));
		assertEquals(Arrays.asList(BOX_A, SAMPLE_1), values(list(bill.get("mCodeInfo")), "monitoringCode"));

		// An unknown bill gives an empty body rather than JSON, which is why it is compared as
		// text.
		assertEquals("", server.post("/rest/BillInformationService/billDetailInServer", "billID", "CJ-NONE", "billType", "209").body);
	}

	/** J20 */
	@Test
	public void getDrugByMCodeAndQueryMCodeFullInfoAskTheCenterAndStoreTheAnswerLocally() throws Exception {
		String wholeCase = "83100010000000000002"; // 6 boxes of batch 250301
		String pack = "82100010000000000003"; // 3 of them
		// With this switch on, the lookups below ask the center.
		assertEquals("true", server.get("/rest/BaseInfoService/setOpenAllDrugInfo", "openAllDrugInfo", "true").body);
		try {
			List<JSONObject> drugs = drugs("getDrugByMCode", wholeCase);
			assertEquals(1, drugs.size());
			assertEquals("00000000000000100001", drugs.get(0).getString("drugId"));
			assertEquals("阿莫西林胶囊", drugs.get(0).getString("productName"));
			assertEquals("250301", drugs.get(0).getString("productBatchNo"));
			assertEquals(6, drugs.get(0).getInt("drugNum"));
			assertEquals("三级码", drugs.get(0).getString("mCodeLevelNm"));
			// A code the center does not know gives an empty body.
			assertEquals("", server.post("/rest/BillInformationService/getDrugByMCode", "mCode", "89999999999999999999").body);

			// not asking the center, getDrugByMCode finds batches in the local store only
			server.get("/rest/BaseInfoService/setOpenAllDrugInfo", "openAllDrugInfo", "false");
			assertEquals(Arrays.asList("250301"), values(drugs("getDrugByMCode", wholeCase), "productBatchNo"));
			// queryMCodeFullInfo must run before getDrugByMCode on the pack: with the switch off,
			// the next line finds the pack's batch only if this call stored it locally.
			assertEquals(Arrays.asList("3"), values(drugs("queryMCodeFullInfo", pack), "drugNum"));
			assertEquals(Arrays.asList("250301"), values(drugs("getDrugByMCode", pack), "productBatchNo"));
		} finally {
			// Restored even on failure, since other tests rely on the center being asked.
			server.get("/rest/BaseInfoService/setOpenAllDrugInfo", "openAllDrugInfo", "true");
		}
	}

	/** J22 */
	@Test
	public void queryBillListByMCodeListsTheCentersBillsHoldingTheCodeNewestFirst() throws Exception {
		List<JSONObject> bills = billsByCode(BOX_A);
		List<String> ids = values(bills, "billID");
		// FAILED_BILL (11:00) must come before IN_BILL (10:00); the >= 0 check is needed because
		// indexOf gives -1 for a missing bill, which would pass the comparison.
		assertTrue(ids.toString(), ids.indexOf(FAILED_BILL) >= 0 && ids.indexOf(FAILED_BILL) < ids.indexOf(IN_BILL));
		JSONObject in = find(bills, "billID", IN_BILL);
		assertEquals("采购入库", in.getString("billType"));
		assertEquals("处理成功", in.getString("billState"));
		// The 10:00:00 act date on DAY comes back as yyyyMMddHHmmss text.
		assertEquals("20251023100000", in.getString("dateTime"));
		assertEquals("示例制药有限公司", in.getString("corpNm"));
		JSONObject failed = find(bills, "billID", FAILED_BILL);
		assertEquals("处理失败", failed.getString("billState"));
		assertEquals("示例市第一人民医院", failed.getString("corpNm"));
	}

	/** J22: two bills stamped in the same second. */
	@Test
	public void queryBillListByMCodeKeepsBillsOfTheSameSecond() throws Exception {
		List<String> ids = values(billsByCode(BOX_B), "billID");
		// IN_BILL and TWIN_BILL carry the same time to the second; both must be listed.
		assertTrue(ids.toString(), ids.contains(IN_BILL) && ids.contains(TWIN_BILL));
	}

	/** J23 */
	@Test
	public void queryNextMCodeByMCodeAsksTheCenterWhenNotAllChildrenAreLocal() throws Exception {
		String pack = "82100010000000000004";
		drugs("queryMCodeFullInfo", pack);
		// Only one of the pack's three boxes is brought into the local store, so its children are
		// not all local.
		drugs("queryMCodeFullInfo", "81100010000000000010"); // one of its three boxes
		JSONArray children = JSONArray.fromObject(server.post("/rest/BillInformationService/queryNextMCodeByMCode", "mCode", pack).body);
		// All three boxes come back, in this order, including the two never fetched locally.
		assertEquals(Arrays.asList("81100010000000000010", "81100010000000000011", "81100010000000000012"), values(list(children), "mCode"));
		assertEquals(Arrays.asList("一级码", "一级码", "一级码"), values(list(children), "mCodeLevelNm"));
		// An unknown code gives an empty JSON list, not an empty body.
		assertEquals("[]", server.post("/rest/BillInformationService/queryNextMCodeByMCode", "mCode", "89999999999999999999").body);
	}

	/** J24 */
	@Test
	public void queryServerBillStatusPagesAndFiltersTheCentersBills() throws Exception {
		JSONObject first = serverBillStatus("", "1", "2");
		// Three bills of DAY at two per page make two pages, so page 1 has a next page and no
		// previous one.
		assertEquals(3, first.getInt("totalRows"));
		assertEquals(2, first.getInt("totalPages"));
		assertTrue(first.getBoolean("hasNextPage"));
		assertFalse(first.getBoolean("hasPreviousPage"));
		List<JSONObject> rows = list(first.get("serverBillStatus"));
		assertEquals(2, rows.size());
		// The failed bill, the latest of the day at 11:00, is expected first.
		assertEquals(FAILED_BILL, rows.get(0).getString("billId"));
		assertEquals("供应出库", rows.get(0).getString("billType"));
		assertEquals("处理失败", rows.get(0).getString("status"));

		JSONObject second = serverBillStatus("", "2", "2");
		assertEquals(1, list(second.get("serverBillStatus")).size());
		assertFalse(second.getBoolean("hasNextPage"));
		assertTrue(second.getBoolean("hasPreviousPage"));

		// Status 6 leaves only the processed in-bill, on one page of ten.
		List<JSONObject> processed = list(serverBillStatus("6", "1", "10").get("serverBillStatus"));
		assertEquals(Arrays.asList("CJ-NO-IN"), values(processed, "billNo"));
		assertEquals("处理成功", processed.get(0).getString("status"));
	}

	/** J36 */
	@Test
	public void updateFileServiceGetsTheNewestUpdateFromTheCenterAndDownloadsItsFiles() throws Exception {
		Object service = server.bean("updateFileService");
		// Called by reflection with product DSNNS and current version 1.0.0; the center offers
		// 1.1.0 with two files.
		Object update = TestServer.call(service, "getUpdateFileInfo", "DSNNS", "1.0.0");
		assertEquals("1.1.0", TestServer.call(update, "getSoftVersion"));
		Map<?, ?> files = (Map<?, ?>) TestServer.call(update, "getAddFile");
		// Copied into a TreeMap so that the key order, and with it the text compared, does not
		// depend on the map's own order.
		assertEquals("[dsnns-1.1.0.txt, notes-1.1.0.txt]", new TreeMap<Object, Object>(files).keySet().toString());

		String answer = (String) TestServer.call(service, "downloadUpdateFile", files);
		assertTrue(answer, answer.startsWith("{'status' : 1 ,"));
		// The reply names a zip in tempArea; its file name is cut out of the reply text.
		ZipFile zip = new ZipFile(new File(tempArea(), answer.replaceAll(".*fileName : '([^']+)'.*", "$1")));
		try {
			assertEquals("client update 1.1.0", entry(zip, "update/1.1.0/dsnns-1.1.0.txt"));
			assertEquals("notes of client update 1.1.0", entry(zip, "update/1.1.0/notes-1.1.0.txt"));
		} finally {
			zip.close();
		}
	}

	/** J36: nothing newer, resuming a download, a file the center does not have. */
	@Test
	public void updateFileServiceFindsNothingNewerAndResumesAPartialDownload() throws Exception {
		Object service = server.bean("updateFileService");
		assertNull(TestServer.call(service, "getUpdateFileInfo", "DSNNS", "1.1.0"));

		File partial = new File(tempArea(), "dsnns-1.0.1.txt");
		// The partial file holds the first nine characters of the full text; after the download it
		// must hold all of it.
		FileUtils.writeStringToFile(partial, "client up", "UTF-8");
		String answer = (String) TestServer.call(service, "downloadUpdateFile", partial.getName());
		assertTrue(answer, answer.startsWith("{'status' : 1 ,"));
		assertEquals("client update 1.0.1", FileUtils.readFileToString(partial, "UTF-8"));

		// the center has no such file: its reply carries no file name
		answer = (String) TestServer.call(service, "downloadUpdateFile", "dsnns-9.9.9.txt");
		// A file the center does not have gives status 3 rather than 1.
		assertTrue(answer, answer.startsWith("{'status' : 3 ,"));
	}

	// ---- helpers

	/** Saves a bill file locally (J25): a purchase in-bill from, or an out-bill to, the partner. */
	private static void save(String billId, String type, String billNo, String date, String partner, String... codes) throws Exception {
		// Type 102 builds an in-bill from the partner; any other type builds an out-bill to it,
		// with no customer.
		String xml = "102".equals(type) ? Bills.inBill(billId, billNo, partner, date, codes) : Bills.outBill(type, billId, billNo, partner, date, null, codes);
		// The save reply must be exactly this text; the file is named as the desktop names it.
		assertEquals("{statuscode:0,errmsg:''}", Bills.send(Bills.fileName(type, billNo, billId), "save", xml));
	}

	private static JSONObject billCount() throws Exception {
		return JSONObject.fromObject(server.post("/rest/BillInformationService/billCount").body);
	}

	private static List<JSONObject> billsByStatus(String status, String dateFrom, String dateTo) throws Exception {
		List<JSONObject> bills = new ArrayList<JSONObject>();
		for (JSONObject o : list(JSONArray.fromObject(server.post("/rest/BillInformationService/allBillByStatus", "status", status,
				"dateFrom", dateFrom, "dateTo", dateTo).body))) {
			bills.add(o.getJSONObject("billStatusDTO"));
		}
		return bills;
	}

	private static JSONObject detail(String billId, String type) throws Exception {
		return JSONObject.fromObject(server.post("/rest/BillInformationService/billDetailInServer", "billID", billId, "billType", type).body)
				.getJSONObject("billDetailDTO");
	}

	private static List<JSONObject> drugs(String query, String code) throws Exception {
		List<JSONObject> drugs = new ArrayList<JSONObject>();
		for (JSONObject o : list(JSONArray.fromObject(server.post("/rest/BillInformationService/" + query, "mCode", code).body))) {
			drugs.add(o.getJSONObject("drugBaseInfoDTO"));
		}
		return drugs;
	}

	private static List<JSONObject> billsByCode(String code) throws Exception {
		return list(JSONArray.fromObject(server.post("/rest/BillInformationService/queryBillListByMCode", "mCode", code).body));
	}

	/** The center's bills of the day {@link #DAY}. */
	private static JSONObject serverBillStatus(String status, String page, String pageSize) throws Exception {
		// The start date goes out under the name dateForm, as spelled here.
		return JSONObject.fromObject(server.post("/rest/BillInformationService/queryServerBillStatus", "dateForm", DAY, "dateTo", DAY,
				"status", status, "pageNum", page, "pageSize", pageSize).body).getJSONObject("serverBillStatusPagerDTO");
	}

	/** The objects of a JSON list; a list of one is written as that object alone. */
	private static List<JSONObject> list(Object json) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		// An array gives its objects, and a lone object, the form a list of one arrives in, gives
		// a list of one; a JSON null or anything else gives an empty list.
		if (json instanceof JSONArray) {
			for (Object o : (JSONArray) json) {
				list.add((JSONObject) o);
			}
		} else if (json instanceof JSONObject && !((JSONObject) json).isNullObject()) {
			list.add((JSONObject) json);
		}
		return list;
	}

	private static List<String> values(List<JSONObject> objects, String key) {
		List<String> values = new ArrayList<String>();
		for (JSONObject o : objects) {
			// getString throws JSONException when an object lacks the key, so a missing field
			// fails the test.
			values.add(o.getString(key));
		}
		return values;
	}

	private static JSONObject find(List<JSONObject> objects, String key, String value) {
		for (JSONObject o : objects) {
			// optString gives an empty string for a missing key, so objects without it are skipped
			// rather than failing.
			if (value.equals(o.optString(key))) {
				return o;
			}
		}
		return null;
	}

	private static File tempArea() {
		return new File(server.dataRoot(), "tempArea");
	}

	private static String entry(ZipFile zip, String name) throws Exception {
		ZipEntry entry = zip.getEntry(name);
		// Asserts first so that a missing entry fails with its name instead of a
		// NullPointerException.
		assertTrue(name, entry != null);
		return IOUtils.toString(zip.getInputStream(entry), "UTF-8");
	}
}
