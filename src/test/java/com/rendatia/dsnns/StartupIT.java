/*
 * Checks what start-up of the shared TestServer left behind: the written settings and log
 * configuration, the log file, a dictionary reachable over REST after login, and the bill that
 * TestServer stored as status 2 before the start, which must now be found under status 3 and no
 * longer under 2.
 */
package com.rendatia.dsnns;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.apache.commons.io.FileUtils;
import org.junit.Test;

/** J1: start-up through SystemCommonListener. */
public class StartupIT {

	@Test
	public void startUpConfiguresTheInstallDownloadsDictionariesAndEndsEarlierUploads() throws Exception {
		TestServer server = TestServer.get();
		File config = new File(server.webappDir(), "WEB-INF/classes/config/dsnns");
		String settings = FileUtils.readFileToString(new File(config, "dsnns.properties"), "UTF-8");
		assertTrue(settings, settings.contains("COMPANY_ID=" + TestServer.COMPANY_ID));
		// Properties files write ':' escaped as '\:', so the data root path is looked for in that
		// escaped form.
		assertTrue(settings, settings.contains(server.dataRoot().getPath().replace(":", "\\:")));
		String log4j = FileUtils.readFileToString(new File(config, "log4j.properties"), "UTF-8");
		// No "${" left means every placeholder in the log configuration was filled in.
		assertFalse(log4j, log4j.contains("${"));
		assertTrue(new File(server.dataRoot(), "logs/dsnns.log").isFile());

		// The REST calls below go through TestServer's shared client, which carries the session
		// this login sets up.
		server.login();
		String billTypes = server.post("/rest/BaseInfoService/dimData", "dimDataType", "billType").body;
		assertTrue(billTypes, billTypes.contains("\"102\":\"采购入库\""));

		String bills = server.post("/rest/BillInformationService/allBillByStatus", "status", "3").body;
		assertTrue(bills, bills.contains(TestServer.EARLIER_UPLOADING_BILL));
		String uploading = server.post("/rest/BillInformationService/allBillByStatus", "status", "2").body;
		assertFalse(uploading, uploading.contains(TestServer.EARLIER_UPLOADING_BILL));
	}
}
