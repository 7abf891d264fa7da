/*
 * Stands in for the center server (not available): an embedded Jetty serving, under /center,
 * the center's REST services at /rest (RESTEasy) and the servlets /servlet/uploadServlet and
 * /servlet/downloadServlet, over the seed data in standin/center/center-data.xml (or a given data file).
 *
 *   mvn -f stubs/pom.xml exec:java                     port 18080, built-in data
 *   mvn -f stubs/pom.xml exec:java -Dexec.args="18081 my-data.xml"
 *
 * In tests: new CenterServer(port).start(); ... stop();
 */
package standin.center;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import javax.servlet.MultipartConfigElement;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.jboss.resteasy.plugins.server.servlet.HttpServletDispatcher;

public class CenterServer {
	public static final int DEFAULT_PORT = 18080;

	private final int port;
	private final File dataFile;
	private Server server;
	private File workDir;

	/** Serves the built-in seed data (standin/center/center-data.xml on the class path). */
	public CenterServer(int port) {
		this(port, null);
	}

	/** Serves the seed data of dataFile (null: the built-in one). */
	public CenterServer(int port, File dataFile) {
		this.port = port;
		this.dataFile = dataFile;
	}

	/** Loads the seed data afresh and starts serving; state changes live until stop(). */
	public void start() throws Exception {
		InputStream seed = dataFile == null ? CenterServer.class.getResourceAsStream("center-data.xml") : new FileInputStream(dataFile);
		CenterData data;
		try {
			data = new CenterData(seed);
		} finally {
			seed.close();
		}
		workDir = Files.createTempDirectory("center-standin").toFile();

		ServletContextHandler context = new ServletContextHandler();
		context.setContextPath("/center");
		final HttpServletDispatcher rest = new HttpServletDispatcher();
		ServletHolder restHolder = new ServletHolder(rest);
		restHolder.setInitParameter("resteasy.servlet.mapping.prefix", "/rest");
		restHolder.setInitOrder(1);
		context.addServlet(restHolder, "/rest/*");
		ServletHolder upload = new ServletHolder(new Servlets.Upload(data, workDir));
		upload.getRegistration().setMultipartConfig(new MultipartConfigElement(workDir.getAbsolutePath()));
		context.addServlet(upload, "/servlet/uploadServlet");
		context.addServlet(new ServletHolder(new Servlets.Download(data)), "/servlet/downloadServlet");

		server = new Server(port);
		server.setHandler(context);
		server.start();
		for (Object resource : Services.all(data)) {
			rest.getDispatcher().getRegistry().addSingletonResource(resource);
		}
	}

	public void stop() throws Exception {
		if (server != null) {
			server.stop();
			server = null;
		}
		if (workDir != null) {
			delete(workDir);
			workDir = null;
		}
	}

	private static void delete(File f) {
		File[] children = f.listFiles();
		if (children != null) {
			for (File c : children) {
				delete(c);
			}
		}
		f.delete();
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
		CenterServer center = new CenterServer(port, args.length > 1 ? new File(args[1]) : null);
		center.start();
		System.out.println("Center stand-in at http://localhost:" + port + "/center (REST at /center/rest)");
		center.server.join();
	}
}
