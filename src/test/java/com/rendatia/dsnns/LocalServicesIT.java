/*
 * Tests PDA log-ins, the session filter, base data searches, dictionaries, the user log, and the
 * administration of devices, users, the data root, the drug lookup switch and the USB key on the
 * shared test server. Most calls go through baseInfo, which posts with the logged-in session and
 * fails on any non-2xx reply. Device serials and user ids differ between tests because the store
 * is shared. Tests that change a server-wide setting (the data root, openAllDrugInfo) put the old
 * value back in a finally block, so later tests see the usual configuration.
 */
package com.rendatia.dsnns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.rendatia.dsnns.TestServer.Reply;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.FileUtils;
import org.junit.BeforeClass;
import org.junit.Test;

/** J3-J8, J11-J15: log-ins, the session filter, base data and administration of the local store. */
public class LocalServicesIT {
	private static final String BASE_INFO = "/rest/BaseInfoService/";
	private static TestServer server;

	@BeforeClass
	public static void logIn() throws Exception {
		server = TestServer.get();
		server.login();
	}

	/**
	 * Posts with the session and accepts any 2xx status (status / 100 == 2). The message is the
	 * reply's toString, so a failure shows status and body together.
	 */
	private static String baseInfo(String method, String... params) throws Exception {
		Reply reply = server.post(BASE_INFO + method, params);
		assertEquals(reply.toString(), 2, reply.status / 100);
		return reply.body;
	}

	/** J3 */
	@Test
	public void pdaLogsInWithARegisteredDeviceAndALocalUser() throws Exception {
		baseInfo("registPDA", "pdaSNString", "LS-PDA-1");
		baseInfo("registUser", "userId", "ls-user", "userName", "操作员", "password", "pw1");

		// The log-in is sent without a session. Its reply uses single-quoted pseudo-JSON, which is
		// why the pattern matches single quotes.
		String reply = server.postWithoutSession("/rest/AuthenticateService/logInPDA",
				"userId", "ls-user", "password", "pw1", "sn", "LS-PDA-1").body;
		Matcher session = Pattern.compile("'status':'ok'.*'sessionId':'([^']+)'").matcher(reply);
		assertTrue(reply, session.find());
		// The session id from the PDA log-in must itself pass the session filter.
		assertEquals(200, server.postWithSession(session.group(1), BASE_INFO + "queryPDA").status);
	}

	/** J3: what a PDA log-in refuses. */
	@Test
	public void pdaLogInRefusesUnknownAndStoppedDevicesUnknownUsersAndWrongPasswords() throws Exception {
		baseInfo("registPDA", "pdaSNString", "LS-PDA-2");
		baseInfo("registPDA", "pdaSNString", "LS-PDA-3");
		// LS-PDA-3 is registered and then stopped, so it exists but must be refused differently
		// from an unknown serial.
		baseInfo("managePDA", "pdaSNString", "LS-PDA-3", "status", "停用");
		baseInfo("registUser", "userId", "ls-user2", "userName", "操作员", "password", "pw2");
		String logIn = "/rest/AuthenticateService/logInPDA";

		// Each refusal has its own code: P011 for an unknown device, P012 for a stopped one, P013
		// for an unknown user and P014 for a wrong password.
		assertTrue(server.postWithoutSession(logIn, "userId", "ls-user2", "password", "pw2", "sn", "NO-SUCH-PDA").body.contains("P011"));
		assertTrue(server.postWithoutSession(logIn, "userId", "ls-user2", "password", "pw2", "sn", "LS-PDA-3").body.contains("P012"));
		assertTrue(server.postWithoutSession(logIn, "userId", "nobody", "password", "pw2", "sn", "LS-PDA-2").body.contains("P013"));
		String wrong = server.postWithoutSession(logIn, "userId", "ls-user2", "password", "wrong-pw", "sn", "LS-PDA-2").body;
		// The reply to a wrong password must not echo the password that was sent.
		assertTrue(wrong, wrong.contains("P014") && !wrong.contains("wrong-pw"));
	}

	/** J4 */
	@Test
	public void callsWithoutASessionGet630() throws Exception {
		Reply reply = server.postWithoutSession(BASE_INFO + "queryPDA");
		// The filter answers with the non-standard HTTP status 630, while the body carries
		// statuscode 401 and the code S001.
		assertEquals(630, reply.status);
		assertTrue(reply.body, reply.body.contains("statuscode:401") && reply.body.contains("S001"));
	}

	/** J5 */
	@Test
	public void dataRootIsReadAndChanged() throws Exception {
		// The value read at the start is restored in finally, so the other tests keep using the
		// same data root even if an assertion fails.
		String root = server.dataRoot().getPath();
		assertEquals(root, baseInfo("getFileRootPath"));
		try {
			baseInfo("updateFileRootPath", "rootPath", root + "-moved");
			assertEquals(root + "-moved", baseInfo("getFileRootPath"));
		} finally {
			baseInfo("updateFileRootPath", "rootPath", root);
		}
	}

	/** J6, J7: drugs and enterprises from the center's data, searched in the local store. */
	@Test
	public void drugsAndEnterprisesAreSearchedByName() throws Exception {
		// Both dictionaries are pulled from the center first, because every search below reads
		// only the local store.
		assertEquals("ok", baseInfo("syncBaseInfo", "dataType", "ProductsDic"));
		assertEquals("ok", baseInfo("syncBaseInfo", "dataType", "Corporations"));

		String products = baseInfo("productByNameLike", "productName", "布洛芬");
		// Matching is by part of the name, and the second condition checks that a different drug
		// is not returned.
		assertTrue(products, products.contains("布洛芬缓释胶囊") && !products.contains("阿莫西林"));
		String physics = baseInfo("physicByNameLike", "physicName", "阿莫西林");
		assertTrue(physics, physics.contains("阿莫西林胶囊"));
		String physicOfProduct = baseInfo("physicByProductName", "productName", "阿莫西林胶囊");
		assertTrue(physicOfProduct, physicOfProduct.contains("阿莫西林胶囊"));
		String enterprises = baseInfo("entInfoByNameLike", "entName", "制药");
		assertTrue(enterprises, enterprises.contains("C2001"));
		String partners = baseInfo("corpInfoByName", "corpName", "医院");
		// The partner search by name must return C3001 and not C2001.
		assertTrue(partners, partners.contains("C3001") && !partners.contains("C2001"));
	}

	/** J8 */
	@Test
	public void dictionariesAreReadByType() throws Exception {
		// Each dictionary comes back as a map from code to label.
		assertTrue(baseInfo("dimData", "dimDataType", "billStatusAll").contains("\"6\":\"处理成功\""));
		assertTrue(baseInfo("dimData", "dimDataType", "cIDType").contains("\"1\":\"身份证\""));
		assertTrue(baseInfo("dimData", "dimDataType", "mCodeLevel").contains("\"3\":\"三级码\""));
	}

	/** J11 */
	@Test
	public void userLogShowsTheLastMessages() throws Exception {
		baseInfo("registUser", "userId", "ls-log", "userName", "日志", "password", "pw");
		// Registering the same user a second time fails, and that failure is what the log must
		// show as U001.
		baseInfo("registUser", "userId", "ls-log", "userName", "日志", "password", "pw");
		String log = baseInfo("logInfo");
		assertTrue(log, log.contains("\"errCode\":\"U001\"") && log.contains("用户已存在"));
	}

	/** J12 */
	@Test
	public void pdasAreRegisteredStoppedAndDeleted() throws Exception {
		assertEquals("ok", baseInfo("registPDA", "pdaSNString", "LS-PDA-9"));
		assertTrue(baseInfo("queryPDA").contains("\"LS-PDA-9\":\"启用\""));
		baseInfo("managePDA", "pdaSNString", "LS-PDA-9", "status", "停用");
		assertTrue(baseInfo("queryPDA").contains("\"LS-PDA-9\":\"停用\""));
		baseInfo("delPDA", "pdaSNString", "LS-PDA-9");
		// After deletion the serial must be gone from the query entirely, not only shown as
		// stopped.
		assertTrue(!baseInfo("queryPDA").contains("LS-PDA-9"));
	}

	/** J13 */
	@Test
	public void usersAreRegisteredChangedAndDeleted() throws Exception {
		assertTrue(baseInfo("registUser", "userId", "ls-admin", "userName", "甲", "password", "a").contains("'status':'ok'"));
		assertTrue(baseInfo("registUser", "userId", "ls-admin", "userName", "乙", "password", "b").contains("U001"));
		// An empty user id is refused with U002, a different code from the duplicate case with
		// U001.
		assertTrue(baseInfo("registUser", "userId", "", "userName", "乙", "password", "b").contains("U002"));
		baseInfo("updateUserInfo", "userId", "ls-admin", "userName", "丙", "password", "c");
		String user = baseInfo("queryUserInfo", "userId", "ls-admin");
		// The query returns the password as it was last set.
		assertTrue(user, user.contains("\"userName\":\"丙\"") && user.contains("\"password\":\"c\""));
		baseInfo("delUser", "userId", "ls-admin");
		assertTrue(!baseInfo("queryUserInfo", "userId", "ls-admin").contains("ls-admin"));
	}

	/** J13: users registered at the same time are all kept. */
	@Test
	public void usersRegisteredAtOnceAreAllKept() throws Exception {
		// A fresh log-in supplies the session id that all eight threads share.
		Matcher session = Pattern.compile("sessionId:'([^']+)'").matcher(server.login().body);
		assertTrue(session.find());
		List<Callable<Reply>> registrations = new ArrayList<Callable<Reply>>();
		for (int i = 0; i < 8; i++) {
			// A new local for each round gives each lambda its own user id.
			String userId = "ls-many-" + i;
			registrations.add(() -> server.postWithSession(session.group(1), BASE_INFO + "registUser", "userId", userId, "userName", "多人", "password", "p"));
		}
		// One thread per task, so all eight registrations can run at the same time. invokeAll
		// returns only after all of them finish.
		ExecutorService pool = Executors.newFixedThreadPool(8);
		for (Future<Reply> reply : pool.invokeAll(registrations)) {
			assertTrue(reply.get().toString(), reply.get().body.contains("'status':'ok'"));
		}
		pool.shutdown();
		// All eight users must be in the store, so no concurrent registration overwrote another.
		String users = baseInfo("queryUserInfo");
		for (int i = 0; i < 8; i++) {
			assertTrue(users, users.contains("\"userId\":\"ls-many-" + i + "\""));
		}
	}

	/**
	 * J14: switched off, a code in no local bill is told by the stored ProductsDic's resource codes
	 * (the drug and its level's count, no batch); switched on, the center is asked for its batch.
	 */
	@Test
	public void openAllDrugInfoDecidesWhetherTheCenterIsAsked() throws Exception {
		String pack = "82100020000000000001"; // 4 boxes of drug 100002, batch 250415
		String getDrug = "/rest/BillInformationService/getDrugByMCode";
		assertEquals("ok", baseInfo("syncBaseInfo", "dataType", "ProductsDic"));
		try {
			// The switch is set with GET and its reply is "true". It is turned back on in finally,
			// because later lookups expect the center to be asked.
			assertEquals("true", server.get(BASE_INFO + "setOpenAllDrugInfo", "openAllDrugInfo", "false").body);
			String local = server.post(getDrug, "mCode", pack).body;
			// Looked up locally, the pack gives the drug and the count of 4 from the stored
			// ProductsDic but no batch.
			assertTrue(local, local.contains("\"drugId\":\"00000000000000100002\"") && local.contains("\"drugNum\":4")
					&& !local.contains("productBatchNo"));
			// A code with no local match gives an empty reply, HTTP 204.
			assertEquals(204, server.post(getDrug, "mCode", "82999990000000000001").status);
		} finally {
			server.get(BASE_INFO + "setOpenAllDrugInfo", "openAllDrugInfo", "true");
		}
		String shown = server.post(getDrug, "mCode", pack).body;
		// With the switch on, the batch appears as well, so it must come from the center.
		assertTrue(shown, shown.contains("\"productBatchNo\":250415") && shown.contains("\"drugNum\":4"));
	}

	/** J15 */
	@Test
	public void usbKeyOpensWithThePassword() throws Exception {
		// The password is passed as given, and the reply "true" means the key opened.
		assertEquals("true", server.get(BASE_INFO + "setUkeyPassword", "password", "313233343536").body);
	}

	/** J15: a file sealed with the opened key (as bills are, when ENCRYPT_DECRYPT is on) opens with its lines. */
	@Test
	public void aFileSealedWithTheUsbKeyOpensWithItsLines() throws Exception {
		// The key is opened again here so this test does not depend on the one above running
		// first.
		assertEquals("true", server.get(BASE_INFO + "setUkeyPassword", "password", "313233343536").body);
		File file = new File(server.install(), "ls-sealed.xml");
		String content = "<a>\n\n  <b/>\n</a>";
		FileUtils.writeStringToFile(file, content, "UTF-8");
		// FileUtil is loaded through the class loader of one of the server's beans, so the
		// server's own class is used. Its static methods are then invoked with a null target.
		Class<?> fileUtil = server.bean("updateFileService").getClass().getClassLoader().loadClass("com.rendatia.dsnns.util.FileUtil");
		fileUtil.getMethod("sm4Encrypt", File.class).invoke(null, file);
		// After sealing, the plain markup must no longer be readable in the file.
		assertFalse(FileUtils.readFileToString(file, "UTF-8").contains("<a>"));
		fileUtil.getMethod("sm4Decrypt", File.class).invoke(null, file);
		// Opening must restore the exact text, including the blank line and the indentation.
		assertEquals(content, FileUtils.readFileToString(file, "UTF-8"));
	}
}
