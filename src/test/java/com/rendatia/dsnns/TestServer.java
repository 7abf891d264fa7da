/*
 * Starts the program once per test JVM and gives tests ways to call it. get() lazily builds the
 * single instance: the constructor copies the install tree named by the dsnns.install system
 * property, writes Config.Properties, starts CenterServer on a free port, unpacks the WAR named by
 * dsnns.war and points its settings at that port. It then stores a bill in status 2 through the
 * program's own DAO and only then starts Jetty, so the program finds that bill at start-up.
 * Requests go through one shared HTTP client that keeps the login session, or through fresh
 * clients; bean(), call() and runJob() reach into the Spring context by reflection.
 */
package com.rendatia.dsnns;

import com.rendatia.dsnns.dao.implBDB.InWarehouseBillDaoImplBDB;
import com.rendatia.dsnns.model.InWarehouseBillEntity;
import com.rendatia.dsnns.util.Configure;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.webapp.WebAppContext;

import standin.center.CenterServer;

/**
 * The program as its users run it, once for all tests: the packaged WAR unpacked into a fresh install
 * layout and started in Jetty, beside the center stand-in on a free port. Bills left "uploading" by an
 * earlier run are put in the store before the start, as that run would have left them.
 */
public final class TestServer {
	public static final String COMPANY_ID = "C1001";
	public static final String CERTIFICATION_ID = "CERT-C1001-01";
	public static final String EARLIER_UPLOADING_BILL = "EARLIER-RUN-0001";
	private static final Charset UTF8 = Charset.forName("UTF-8");
	/**
	 * Set once by get(), which is synchronized, so concurrent first calls still build only one
	 * server.
	 */
	private static TestServer instance;

	private final File install;
	private final File webappDir;
	private final CenterServer center;
	private final int centerPort;
	private final Server server;
	private final WebAppContext webapp;
	private final String baseUrl;
	/**
	 * Keeps the cookies of login() for later post(), postBody() and get() calls; send() locks on
	 * it, so calls from several threads run through it one at a time.
	 */
	private final DefaultHttpClient client = new DefaultHttpClient();

	/** A reply: HTTP status and body. */
	public static class Reply {
		public final int status;
		public final String body;

		Reply(int status, String body) {
			this.status = status;
			this.body = body;
		}

		@Override
		public String toString() {
			return status + " " + body;
		}
	}

	public static synchronized TestServer get() throws Exception {
		if (instance == null) {
			instance = new TestServer();
		}
		return instance;
	}

	private TestServer() throws Exception {
		// The timestamp gives each run a fresh install directory under target.
		install = new File("target/it-install-" + System.currentTimeMillis()).getAbsoluteFile();
		FileUtils.copyDirectory(new File(System.getProperty("dsnns.install")), install);
		File dataRoot = new File(install, "Data");
		new File(dataRoot, "bdb").mkdirs();
		Properties config = new Properties();
		config.setProperty("app_setup_path", install.getPath());
		config.setProperty("company_id", COMPANY_ID);
		config.setProperty("session_id", "SESSION-" + COMPANY_ID);
		config.setProperty("ticket_id", "TGT-" + COMPANY_ID);
		config.setProperty("proxyFlag", "false");
		store(config, new File(install, "Config.Properties"));
		// Set before the program starts, so anything reading catalina.home resolves under the
		// install's server directory.
		System.setProperty("catalina.home", new File(install, "server").getPath());

		// The center port is picked first because the settings rewrite below needs it.
		centerPort = freePort();
		center = new CenterServer(centerPort);
		center.start();

		webappDir = new File(install, "webapp");
		unzip(new File(System.getProperty("dsnns.war")), webappDir);
		File settings = new File(webappDir, "WEB-INF/classes/config/dsnns/dsnns.properties");
		// Every "localhost:" plus the default center port in the settings is replaced by the
		// chosen port, so the program calls this run's CenterServer; any other address is left
		// unchanged.
		FileUtils.writeStringToFile(settings, FileUtils.readFileToString(settings, "UTF-8")
				.replace("localhost:" + CenterServer.DEFAULT_PORT, "localhost:" + centerPort), "UTF-8");
		// Runs after the rewrite because it reads the rewritten settings, and before Jetty starts
		// so the bill is already stored when the program starts.
		leaveBillUploading(settings, dataRoot);

		int port = freePort();
		server = new Server(port);
		webapp = new WebAppContext(webappDir.getPath(), "/dsnns");
		// As in a servlet container, the program's JAX-RS API comes from its own libraries; its
		// static RuntimeDelegate is then not shared with the center stand-in's.
		webapp.prependSystemClass("-javax.ws.rs.");
		server.setHandler(webapp);
		server.start();
		// The root Spring context attribute holds either the context or the Throwable its start
		// failed with; checking it here makes a broken start fail get() instead of each test.
		Object context = webapp.getServletContext().getAttribute("org.springframework.web.context.WebApplicationContext.ROOT");
		if (!webapp.isAvailable() || context == null || context instanceof Throwable) {
			throw new IllegalStateException("the program did not start: " + context);
		}
		baseUrl = "http://localhost:" + port + "/dsnns";
		// The instance is never released, so the hook stops Jetty and then the center when the JVM
		// exits; a failure is only printed.
		Runtime.getRuntime().addShutdownHook(new Thread() {
			public void run() {
				try {
					server.stop();
					center.stop();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/** An earlier run that exited while uploading left this bill in status 2. */
	private static void leaveBillUploading(File settings, File dataRoot) throws Exception {
		Properties props = new Properties();
		InputStream in = new FileInputStream(settings);
		props.load(in);
		in.close();
		props.setProperty("FILE_ROOT_PATH", dataRoot.getPath());
		// A copy of the program's settings whose FILE_ROOT_PATH is the install's data root,
		// written beside Data and registered with Configure under DSNNS_SERVICE before the DAO
		// below is created.
		File earlier = new File(dataRoot.getParentFile(), "earlier-run.properties");
		store(props, earlier);
		Configure.getInstance().addConfFileName("DSNNS_SERVICE", earlier.getPath());
		InWarehouseBillDaoImplBDB dao = new InWarehouseBillDaoImplBDB();
		InWarehouseBillEntity bill = new InWarehouseBillEntity();
		bill.setBillID(EARLIER_UPLOADING_BILL);
		bill.setBillNo("CG-EARLIER");
		bill.setBillType("102");
		bill.setSupplierId("C2001");
		bill.setInPutDate(new Date());
		bill.setProcessStatus("2");
		dao.saveInWarehouseBill(bill);
		// The DAO is destroyed right after the save, before Jetty starts, so this process keeps
		// the store open only while writing the bill.
		dao.destroy();
	}

	private static void store(Properties props, File file) throws IOException {
		FileOutputStream out = new FileOutputStream(file);
		props.store(out, null);
		out.close();
	}

	private static void unzip(File war, File dir) throws IOException {
		ZipFile zip = new ZipFile(war);
		for (Enumeration<? extends ZipEntry> entries = zip.entries(); entries.hasMoreElements();) {
			ZipEntry entry = entries.nextElement();
			// Entry names are taken as paths under dir; a file's parent directories are made even
			// when the archive lists the file before its directory entry.
			File target = new File(dir, entry.getName());
			if (entry.isDirectory()) {
				target.mkdirs();
			} else {
				target.getParentFile().mkdirs();
				FileOutputStream out = new FileOutputStream(target);
				IOUtils.copy(zip.getInputStream(entry), out);
				out.close();
			}
		}
		zip.close();
	}

	private static int freePort() throws IOException {
		// Binding port 0 lets the system pick a free port; the socket is closed so a server can
		// bind that port afterwards.
		ServerSocket socket = new ServerSocket(0);
		int port = socket.getLocalPort();
		socket.close();
		return port;
	}

	/** The program's address: http://localhost:port/dsnns */
	public String baseUrl() {
		return baseUrl;
	}

	/** The install layout: Config.Properties, Data/, and the unpacked program under webapp/. */
	public File install() {
		return install;
	}

	public File dataRoot() {
		// Built anew on each call, the same path the constructor used for the data root.
		return new File(install, "Data");
	}

	public File webappDir() {
		return webappDir;
	}

	public CenterServer center() {
		return center;
	}

	public int centerPort() {
		return centerPort;
	}

	/** Logs in through the center's check of the certification ID; later calls carry the session. */
	public Reply login() throws IOException {
		// The parameter names are sent as they stand; the reply is returned unchecked, so callers
		// test it themselves.
		return post("/rest/AuthenticateService/certificate", "certificationId", CERTIFICATION_ID,
				"userName", "operator", "passowrd", "secret");
	}

	public Reply post(String path, String... params) throws IOException {
		return send(client, new HttpPost(url(path, params)));
	}

	public Reply postBody(String path, byte[] body, String... params) throws IOException {
		HttpPost post = new HttpPost(url(path, params));
		ByteArrayEntity entity = new ByteArrayEntity(body);
		// The body goes as raw bytes; params still travel in the query string through url().
		entity.setContentType("application/octet-stream");
		post.setEntity(entity);
		return send(client, post);
	}

	public Reply get(String path, String... params) throws IOException {
		return send(client, new HttpGet(url(path, params)));
	}

	/** A call from a client that never logged in. */
	public Reply postWithoutSession(String path, String... params) throws IOException {
		// A fresh client has no cookies, so the call carries no session.
		return send(new DefaultHttpClient(), new HttpPost(url(path, params)));
	}

	/** A call from another client, carrying the given session. */
	public Reply postWithSession(String sessionId, String path, String... params) throws IOException {
		HttpPost post = new HttpPost(url(path, params));
		// The cookie is set by hand on a fresh client, so only the given session goes with the
		// call.
		post.setHeader("Cookie", "JSESSIONID=" + sessionId);
		return send(new DefaultHttpClient(), post);
	}

	private String url(String path, String... params) {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		// Params are read as name, value, name, value; an odd count throws on the last name. E.g.
		// ("a", "1", "b", "x y") gives "?a=1&b=x+y".
		for (int i = 0; i < params.length; i += 2) {
			pairs.add(new BasicNameValuePair(params[i], params[i + 1]));
		}
		// Without params the URL is baseUrl plus path alone; POST calls also carry their params in
		// this query string.
		return baseUrl + path + (pairs.isEmpty() ? "" : "?" + URLEncodedUtils.format(pairs, "UTF-8"));
	}

	private static Reply send(DefaultHttpClient httpClient, HttpRequestBase request) throws IOException {
		synchronized (httpClient) {
			HttpResponse response = httpClient.execute(request);
			// The body is read fully while the lock is held, so the client's connection is done
			// before the next call uses it; a reply without an entity gives "".
			String body = response.getEntity() == null ? "" : EntityUtils.toString(response.getEntity(), UTF8);
			return new Reply(response.getStatusLine().getStatusCode(), body);
		}
	}

	/** A bean of the program's Spring context (it lives in the web application's class loader). */
	public Object bean(String name) throws Exception {
		Object context = webapp.getServletContext().getAttribute("org.springframework.web.context.WebApplicationContext.ROOT");
		// The context's class comes from the web application's class loader, so getBean is reached
		// by reflection instead of a cast.
		return call(context, "getBean", name);
	}

	/** Calls the public method of that name that takes these arguments; what it throws comes out unwrapped. */
	public static Object call(Object target, String method, Object... args) throws Exception {
		// The first public method with that name whose parameters accept the arguments is called;
		// with overloads that fit, which one wins depends on the order getMethods() returns.
		for (Method m : target.getClass().getMethods()) {
			if (m.getName().equals(method) && takes(m.getParameterTypes(), args)) {
				try {
					return m.invoke(target, args);
				} catch (InvocationTargetException e) {
					// The cause is rethrown when it is an Exception; an Error cause stays wrapped
					// in the InvocationTargetException.
					throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
				}
			}
		}
		throw new NoSuchMethodException(method);
	}

	private static boolean takes(Class<?>[] types, Object[] args) {
		if (types.length != args.length) {
			return false;
		}
		for (int i = 0; i < types.length; i++) {
			// A null argument fits any parameter type; a primitive parameter type never fits,
			// since isInstance on a primitive class is false for every object.
			if (args[i] != null && !types[i].isInstance(args[i])) {
				return false;
			}
		}
		return true;
	}

	/** Runs a timed job of the program's scheduler now. */
	public void runJob(String jobName) throws Exception {
		// The job is triggered in the DEFAULT group and this returns without waiting for it, so
		// tests poll for its effects with await().
		call(bean("scheduler"), "triggerJob", jobName, "DEFAULT");
	}

	/** Waits up to the given seconds for the condition. */
	public static boolean await(int seconds, Callable<Boolean> condition) throws Exception {
		// The condition is checked every 500 ms until the deadline and once more after it, so
		// await(20, ...) checks about 41 times; an exception from the condition ends the wait and
		// is thrown.
		long end = System.currentTimeMillis() + seconds * 1000L;
		while (System.currentTimeMillis() < end) {
			if (Boolean.TRUE.equals(condition.call())) {
				return true;
			}
			Thread.sleep(500);
		}
		return Boolean.TRUE.equals(condition.call());
	}
}
