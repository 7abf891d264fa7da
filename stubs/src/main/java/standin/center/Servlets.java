/*
 * Stands in for the center server (not available): its two plain servlets, /servlet/uploadServlet
 * (bill packages in 1 MiB multipart chunks) and /servlet/downloadServlet (base data and pre-bill
 * files), as the client's UploadAndDownloadUtil calls them.
 */
package standin.center;

import isc.crypt.IscJcrypt;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.Part;
import standin.center.CenterData.Enterprise;
import standin.center.DownloadFiles.DownloadFile;

class Servlets {

	/**
	 * Parts fileName, isAppend, isFinish, encryptAndDecrypt, partIndex, file. 200 when a chunk is
	 * taken; otherwise the first body line is 0 (send the package again), 1 (could not open an
	 * entry) or the "#$" list of refused bills.
	 */
	static class Upload extends HttpServlet {
		private final CenterData data;
		private final File dir;

		Upload(CenterData data, File dir) {
			this.data = data;
			this.dir = dir;
		}

		@Override
		protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws IOException {
			Enterprise ent;
			synchronized (data) {
				ent = data.enterpriseBySession(req);
			}
			if (ent == null) {
				reply(resp, 401, "unknown session");
				return;
			}
			try {
				String name = new File(text(req, "fileName")).getName();
				if (name.length() == 0 || name.startsWith(".")) {
					reply(resp, 400, "0");
					return;
				}
				File file = new File(new File(dir, ent.id), name);
				file.getParentFile().mkdirs();
				boolean append = "true".equals(text(req, "isAppend"));
				if (append && !file.exists()) {
					reply(resp, 409, "0");
					return;
				}
				Part part = req.getPart("file");
				OutputStream out = new FileOutputStream(file, append);
				try {
					InputStream in = part.getInputStream();
					out.write(CenterData.readAll(in));
				} finally {
					out.close();
				}
				if (!"true".equals(text(req, "isFinish"))) {
					reply(resp, 200, "ok");
					return;
				}
				byte[] zip = Files.readAllBytes(file.toPath());
				file.delete();
				String refused = data.receiveUpload(ent, zip, "true".equals(text(req, "encryptAndDecrypt")));
				reply(resp, refused == null ? 200 : 500, refused == null ? "ok" : refused);
			} catch (javax.servlet.ServletException e) {
				reply(resp, 400, "0");
			}
		}

		private static String text(HttpServletRequest req, String name) throws IOException, javax.servlet.ServletException {
			Part p = req.getPart(name);
			return p == null ? "" : new String(CenterData.readAll(p.getInputStream()), StandardCharsets.UTF_8).trim();
		}

		private static void reply(HttpServletResponse resp, int status, String line) throws IOException {
			resp.setStatus(status);
			resp.setContentType("text/plain;charset=UTF-8");
			resp.getWriter().println(line);
		}
	}

	/**
	 * ?fileType=&encryptAndDecrypt=&uKey=<entId>: the next file of that type, always whole;
	 * Content-Length 0 when there is nothing. An error is answered without Content-Disposition.
	 */
	static class Download extends HttpServlet {
		private final CenterData data;

		Download(CenterData data) {
			this.data = data;
		}

		@Override
		protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException {
			String type = req.getParameter("fileType");
			if (type == null || type.length() == 0) {
				type = "PreBillTotalData";
			}
			boolean encrypt = "true".equals(req.getParameter("encryptAndDecrypt"));
			synchronized (data) {
				String entId = req.getParameter("uKey");
				Enterprise ent = entId != null && entId.length() > 0 ? data.enterprises.get(entId) : data.enterpriseBySession(req);
				if (ent == null) {
					error(resp, 403, "unknown enterprise");
					return;
				}
				DownloadFile f;
				try {
					f = DownloadFiles.next(data, ent, type);
				} catch (IllegalArgumentException e) {
					error(resp, 400, "unknown fileType " + type);
					return;
				}
				byte[] content = f == null ? new byte[0] : encrypt ? envelope(f.content) : f.content;
				String name = f == null ? type + "_" + ent.id + "_none.xml" : f.name;
				resp.setStatus(200);
				resp.setContentType("application/octet-stream");
				resp.setHeader("Content-Disposition", "attachment;filename=" + URLEncoder.encode(name, "UTF-8"));
				resp.setContentLength(content.length);
				OutputStream out = resp.getOutputStream();
				out.write(content);
				out.flush();
				resp.flushBuffer();
				if (f != null) {
					f.delivered();
				}
			}
		}

		/** Each non-empty line sealed on its own, as the client's FileUtil DEC opens them. */
		private static byte[] envelope(byte[] content) {
			IscJcrypt crypt = new IscJcrypt();
			StringBuilder sb = new StringBuilder();
			for (String line : new String(content, StandardCharsets.UTF_8).split("\n")) {
				if (line.trim().length() > 0) {
					String hex = crypt.ByteArrayToHexString(line.getBytes(StandardCharsets.UTF_8));
					crypt.envelopData(null, hex, hex.length(), "GBSMS4_CBC", "SHA1withRSA", 2);
					line = crypt.strResult;
				}
				sb.append(line).append('\n');
			}
			return sb.toString().getBytes(StandardCharsets.UTF_8);
		}

		private static void error(HttpServletResponse resp, int status, String msg) throws IOException {
			resp.setStatus(status);
			resp.setContentType("text/plain;charset=UTF-8");
			resp.getWriter().println(msg);
		}
	}
}
