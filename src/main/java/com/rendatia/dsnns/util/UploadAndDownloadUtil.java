/*
 * Uploads a local file to a central server in 1 MB parts over multipart POSTs, and downloads files
 * from it by GET or form POST, appending to a local file so an interrupted download can continue.
 * Each transfer builds its own DefaultHttpClient, applies proxy settings from the properties
 * through decorateHttpClient and the timeouts from addTimeoutSet, and sends the session id held in
 * DSNNSRequestInterceptor.SESSION_ID as a cookie. The shared upload client is shut down in
 * uploadToCenterServer's finally block, and each download method shuts down the client it built.
 * uploadToCenterServer, downloadFromCenter and downloadUpdateFile catch failures and report every
 * outcome as a JSON-like string with a status number. Before writing, file names sent by the
 * server pass through requireInside, which keeps them inside the temp area.
 */
package com.rendatia.dsnns.util;

import com.rendatia.dsnns.constant.PropertiesConst;
import com.rendatia.dsnns.exception.DSNNSRequestInterceptor;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.fileupload.ParameterParser;
import org.apache.http.Consts;
import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.NTCredentials;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.apache.log4j.Logger;

public class UploadAndDownloadUtil {
	
	private static Logger log4j = Logger.getLogger(UploadAndDownloadUtil.class);
	
	private static final Logger log4j2 = Logger.getLogger("customerLoger");
	
	/* 通用服务地址 */
	private static final String centerServerBaseUrl = PropertiesConst.CENTER_SERVER_BASE_URL;
	
	/* Web服务地址 */
	private static final String centerServerServiceBaseUrl = PropertiesConst.CENTER_SERVER_WS_URL;
	
	/* 下载文件存放路径 */
	private static final String downloadTempPath = PropertiesConst.FILE_TEMP_AREA_PATH;
	
	/* 单次上传的文件最大限制 int 1MB  */
	private static final int limitedSize =  1024 * 1024;
	
	/* 样本处方总集 */
	private static final String PreBillTotalData = "PreBillTotalData";
	
	private static final String Corporations = "Corporations";
	
	private static final String DrugProduce = "DrugProduce";
	
	/**
	 * Sent unchanged to the server, as a multipart field on uploads and as a query parameter on
	 * downloads.
	 */
	private static final Boolean encryptAndDecrypt = PropertiesConst.ENCRYPT_DECRYPT;
	
	/**
	 * 上传文件部分数据
	 * @param fileName 文件路径全名
	 * @param partIndex 起始分片编号
	 * @return
	 */
	public static String uploadToCenterServer(String fileName, int partIndex) {
		// Uploads parts partIndex to partCount-1 in order through sendUploadData and stops at the
		// first part that throws. Returns status 1 on success, 2 when a part fails (with a subcode
		// or the failing part index), 3 when the file cannot be opened and 4 for any other
		// exception.
		log4j.debug("****** uploadToCenterServer is called ! ******");
		
		HttpClient httpclient   = null;
		
		RandomAccessFile filerd = null;
		
		String rs = "";
		// 不同错误码作不同处理
		try {
			// One client serves every part and is shut down in the finally block. sendUploadData
			// applies the proxy settings to it again for each part.
			httpclient = new DefaultHttpClient();
			
			byte[] data      = null;
			// Stays true only if every attempted part went out without an exception. A start index
			// at or past partCount sends nothing, and so does an empty file with partCount 0; both
			// cases report success.
			boolean noError   = true;
			Integer index     = 0;
			Boolean isAppend  = false;
			Boolean isFinish = false;
			
			File file        = new File(fileName);
			// Part count is the ceiling of length / 1 MB, e.g. a 2.5 MB file gives 2 full parts
			// plus one of 0.5 MB, so partCount is 3.
			long partCount = file.length()/limitedSize;
			if( (file.length() % limitedSize) != 0 ){partCount += 1;}
			filerd = new RandomAccessFile(file, "r");
			// A negative start is clamped to 0, which is how the one-argument overload's -1 means
			// "from the first part".
			if(partIndex < 0) {partIndex = 0;}
			for(int i=partIndex; i<partCount; i++) {
				try {
					// The offset is computed in long so that large files do not overflow int. For
					// a 2.5 MB file and i=2, seek is 2097152, and 3145728 exceeds 2621440, so
					// remainLength is 524288.
					long seek = (long) i*limitedSize;
					int remainLength = ((long) (i+1)*limitedSize)>file.length()?(int)(file.length()-seek):limitedSize;
					data = new byte[remainLength];
					filerd.seek(seek);
					// A return of -1 ends the loop without clearing noError, so the result still
					// reports success.
					int r = filerd.read(data, 0, remainLength );
					if(r >= 0){
						// isAppend is false only for part 0, and isFinish is true only for the
						// last part. For a 3-part file, parts 0, 1 and 2 send (false,false),
						// (true,false) and (true,true).
						isAppend = i==0?false:true;
						isFinish = (i+1)==partCount?true:false;
						sendUploadData( data, file.getName(), i, httpclient, isAppend, isFinish );
						
					} else {
						break;
					}
				} catch (Exception e) {
					log4j.error("uploadToCenterServers send data to central server", e);
					noError = false;
					// sendUploadData turns a non-200 body of "0" or "1" into these markers, which
					// map to subcode 0 or 1 with partIndex 0. A message containing "#$" maps to
					// subcode 2 and carries the full message. Any other failure reports the
					// failing index i, which can be passed back as partIndex to resume from that
					// part.
					if(e.toString() != null && e.toString().contains("{[(0)]}")){
						index = 0;
						rs = "partIndex:"+index+",subcode:0";
					} else if(e.toString() != null && e.toString().contains("{[(1)]}")){
						index = 0;
						rs = "partIndex:"+index+",subcode:1";
					} else if(e.getMessage() != null && e.getMessage().contains("#$")){
						index = 0;
						rs = "partIndex:"+index+",subcode:2"+",detailMsg:'"+e.getMessage()+"'";
					} else {
						rs = "partIndex:"+i;
					}
					break;
				}
			}
			// A failure at part 3 with no marker gives {status:2,msg:'send failed',partIndex:3}.
			if(noError) {
				rs = "{status:1,msg:'success'}";
			}else {
				rs = "{status:2,msg:'send failed',"+rs+"}";
			}
			
		} catch (FileNotFoundException e) {
			// Thrown when the RandomAccessFile is opened. Failures while reading or sending a part
			// are handled by the inner catch instead.
			log4j.error("uploadToCenterServer ", e);
			rs = "{status:3,msg:'file not found'}";
		} catch (Exception e) {
			log4j.error("uploadToCenterServer ", e);
			rs = "{status:4,msg:'exception'}";	
		} finally {
			if(filerd != null){
				try {
					filerd.close();
				} catch (IOException e) {
					log4j.error("", e);
				}
			}
			if ( httpclient != null ) {
	            httpclient.getConnectionManager().shutdown();
	        }
		}
		log4j.info("uploadToCenterServers return rs:"+rs);
		
		return rs;
		
	}
	
	/**
	 * Uploads the whole file. The -1 is clamped to part 0.
	 */
	public static String uploadToCenterServer(String fileName) {
		return uploadToCenterServer(fileName, -1);
	}

	/**
	 * Posts one part as a multipart request. Returns null after a 200 reply, and returns an error
	 * string without sending when data is null or empty. Throws IOException for any other status,
	 * and that exception's message is what uploadToCenterServer classifies.
	 */
	public static String sendUploadData(byte[] data, String fileName,
			Integer index, HttpClient httpclient, Boolean isAppend,
			Boolean isFinish) throws IOException {
		log4j.debug("sendUploadData is called !");
		
		String rs = null;
		if(data == null  || data.length == 0) {
			rs = "param error [data is null or length is 0]";
		} else {
			if(httpclient == null) {
				httpclient = new DefaultHttpClient();
			}
			log4j.debug("sendUploadData decorateHttpClient is called ***!");
			log4j.debug("sendUploadData file:"+fileName);
			
			// The cast means any HttpClient that is not a DefaultHttpClient fails with
			// ClassCastException.
			decorateHttpClient((DefaultHttpClient)httpclient);
			
			log4j.debug("sendUploadData decorateHttpClient is called end ++++!");
			
			HttpPost httppost 	    = new HttpPost(centerServerBaseUrl + "/servlet/uploadServlet");
			
			HttpParams httpParams   = httpclient.getParams();
			addTimeoutSet(httpParams);
			
			httppost.setHeader("Cookie", "JSESSIONID="+DSNNSRequestInterceptor.SESSION_ID);
			MultipartEntity reqEntity = new MultipartEntity();
			reqEntity.addPart("fileName", new StringBody( fileName, Charset.forName("UTF-8") ));
			reqEntity.addPart("isAppend", new StringBody( isAppend.toString(), Charset.forName("UTF-8") ));
			reqEntity.addPart("isFinish", new StringBody( isFinish.toString(), Charset.forName("UTF-8") ));
			reqEntity.addPart("encryptAndDecrypt", new StringBody( encryptAndDecrypt.toString(), Charset.forName("UTF-8") ));
			reqEntity.addPart("partIndex", new StringBody( index.toString(), Charset.forName("UTF-8") ));
			// The bytes go in the "file" part with an empty file name, and the real name travels
			// in the separate fileName part.
			reqEntity.addPart("file", new ByteArrayBody(data, ""));
			httppost.setEntity(reqEntity);
			
			HttpResponse response = httpclient.execute(httppost);
			
			int status = response.getStatusLine().getStatusCode();
			log4j.debug("sendUploadData status==="+status);
			
			HttpEntity resEntity = response.getEntity();
			
			// 根据返回的状态来再处理
			String s = "";
			if (resEntity != null) {
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(resEntity.getContent(), "UTF-8"));
				
				// Only the first line of the body is kept, and it is null when the body is empty.
				// In that case the IOException below carries a null message.
				s = reader.readLine();
				reader.close();
			}
			
			// Consuming the entity releases the connection so the same client can send the next
			// part.
			EntityUtils.consume(resEntity);
			
			// 状态码非200时按返回内容转换错误码并抛出异常
			if(status != 200) {
				if("0".equals(s)){
					s = "{[(0)]}";
				} else if("1".equals(s)) {
					s = "{[(1)]}";
				}
				throw new IOException( s );
			}
		}
		log4j.debug("sendUploadData result======"+rs);
		return rs;
	}
	
	/**
	 * 从中心服务器下载样本处方集
	 * @param uKey
	 * @param fileType 文件类型
	 * @param unfinishedFileName
	 * @param from
	 * @param to
	 * @return
	 */
	public static String downloadFromCenter(String uKey, String fileType, String unfinishedFileName, String from, String to, String currentTime ) {
		
		// Builds a GET URL from the arguments and streams the body into
		// downloadTempPath/currentTime/<name from Content-Disposition>. Returns status 1 when the
		// body is written, with the decoded Content-Message appended. Returns 2 when there is no
		// known positive length, and 3 on any exception.
		String rs= null;
		HttpClient httpclient 	= null;
		
		RandomAccessFile filerd = null;
		DataInputStream dis	    = null;
		
		File fileLocal 			= null;
		try {
			if(StringUtil.isEmpty(fileType)) {
				fileType = PreBillTotalData;
			}
			
			httpclient 			= new DefaultHttpClient();
			
			decorateHttpClient((DefaultHttpClient)httpclient);
			
			StringBuffer url = new StringBuffer();
			url.append( centerServerBaseUrl ).append("/servlet/downloadServlet")
				.append("?").append("fileType=").append(fileType)
				.append("&").append("encryptAndDecrypt=").append(encryptAndDecrypt.toString());
			// uKey, fileType, from and to are appended as given, without URL encoding.
			if(StringUtil.isNotEmpty(uKey))   url.append("&").append("uKey=").append(uKey);
			if(StringUtil.isNotEmpty(unfinishedFileName)) {
				// Resume info uses the partial file directly under downloadTempPath, not the
				// currentTime subdirectory, and File.length() gives 0 when it is missing. The name
				// is encoded twice, so a space becomes "+" and then "%2B".
				File file = new File( downloadTempPath+"/"+unfinishedFileName );
				String encodeName = URLEncoder.encode(URLEncoder.encode( unfinishedFileName, "UTF-8" ),"UTF-8");
				url.append("&unfinishedFileName=").append(encodeName)
					.append("&finishedSize=").append(file.length());
			}
			// A range is sent only when both ends are non-empty.
			if(StringUtil.isNotEmpty(from) && StringUtil.isNotEmpty(to))           url.append("&from=").append(from).append("&to=").append(to);
			
			log4j.debug("centerURL:"+url.toString() );
			HttpGet httpget = new HttpGet( url.toString() );
			
			HttpParams httpParams   = httpclient.getParams();
			addTimeoutSet(httpParams);
			
			httpget.addHeader("User-Agent", "Http Download");
			httpget.addHeader("Accept", "*/*"); 
			
			log4j.debug("sessionId:"+DSNNSRequestInterceptor.SESSION_ID );
			
			httpget.setHeader("cookie", "JSESSIONID="+DSNNSRequestInterceptor.SESSION_ID );
			
			HttpResponse response 		= httpclient.execute(httpget);
			Header[] heads  			= response.getHeaders("Content-Disposition");
			Header[] heads2  			= response.getHeaders("Content-Message");
			
			// The filename parameter is URL-decoded, so filename="a%20b.zip" gives "a b.zip". When
			// the parameter is missing the name is empty, and the target becomes the directory
			// itself.
			String fileName = URLDecoder.decode(getFileName(heads[0].getValue()),"UTF-8");
			
			String msg = null;
			if(heads2!=null && heads2.length>0) {
				// The decoded header text is appended raw into the success string.
				msg = URLDecoder.decode(heads2[0].getValue(),"UTF-8");
			}
			// 目标文件已存在时从其末尾续写
			fileLocal  					= requireInside( new File( downloadTempPath + File.separator + currentTime + "/" ),
					new File( downloadTempPath + File.separator + currentTime + "/" + fileName ) );
			HttpEntity entity 			= response.getEntity();
			// HttpClient reports -1 when the length is unknown, such as for a chunked reply, so
			// such a reply yields status 2 even when it has a body.
			long length 				= entity.getContentLength();
			
			// 内容长度不大于0时表示没有需要下载的内容
			if(length > 0) {
				// Creates the currentTime subdirectory on first use.
				if ( !fileLocal.getParentFile().exists() ) {
					fileLocal.getParentFile().mkdirs();
				}
				filerd 							 = new RandomAccessFile(fileLocal, "rw");
				filerd.seek( fileLocal.length() );
				dis = new DataInputStream(new BufferedInputStream(entity.getContent() ));
				int bufferSize      = 8192;
				int byteread 		= 0;
				byte buf[] = new byte[bufferSize];
				while( true ){
					if (dis != null){
						byteread = dis.read(buf);
					}
					
					if( byteread == -1  ) {
						rs = "{'status' : 1 , 'msg' : '下载成功' , fileName : '"+fileLocal.getName()+"'";
						if(StringUtil.isNotEmpty(msg)) {
							rs += " , " + msg;
						}
						rs +="}";
						break;
					}
					// Writes only the bytes actually read, so a short final read does not write
					// stale buffer contents.
					filerd.write(buf, 0, byteread);
				}
			} else {
				rs = "{'status' : 2 , 'msg' : '没有需要下载的文件部分' , 'fileName' : '"+fileLocal.getName()+"', fileType:'"+fileType+"'}";
			}
			EntityUtils.consume(entity);
		} catch (Exception e) {
			log4j.error("", e);
			// fileLocal is still null when the failure came before the target was resolved, so the
			// reported fileName is empty.
			String s = fileLocal==null?"":fileLocal.getName();
			rs = "{'status' : 3 , 'msg' : '下载出错:"+e.toString()+"' , 'fileName' : '"+s+"'}";
		} finally {
			try {
				if (filerd != null) {
					filerd.close();
				}
			} catch (IOException e) {
				log4j.error("", e);
			}
			
			try {
				if (dis != null) {
					dis.close();
				}
			} catch (IOException e) {
				log4j.error("", e);
			}
			if ( httpclient != null ) {
	            httpclient.getConnectionManager().shutdown();
	        }
		}
		return rs;
	}
	
	/**
	 * Missing arguments are passed as null, so fileType falls back to PreBillTotalData and no
	 * resume or range parameters are sent.
	 */
	public static String downloadFromCenter(String uKey, String currentTime) {
		
		return downloadFromCenter(uKey, null, null, null, null, currentTime );
	}
	
	public static String downloadFromCenter(String uKey, String fileType, String currentTime) {
		
		return downloadFromCenter(uKey, fileType, null, null, null, currentTime );
	}
	
	public static String downloadFromCenter(String uKey, String fileType, String unfinishedFileName, String currentTime) {
		
		return downloadFromCenter(uKey, fileType, unfinishedFileName, null, null, currentTime );
	}
	
	/**
	 * Canonical paths resolve ".." and symbolic links before the comparison. With base /tmp/dl,
	 * the name "../x" resolves to /tmp/x and is rejected. The trailing separator in prefix stops
	 * /tmp/dl2/x from passing as inside /tmp/dl. The IOException becomes status 3 in the callers.
	 */
	static File requireInside(File baseDir, File target) throws IOException {
		String basePath = baseDir.getCanonicalPath();
		String targetPath = target.getCanonicalPath();
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		if (!targetPath.equals(basePath) && !targetPath.startsWith(prefix)) {
			throw new IOException("invalid file name: " + target.getName());
		}
		return target;
	}
	
	/**
	 * Names are lower-cased so a "FileName" parameter still matches. When there is no filename
	 * parameter the result is an empty string rather than null.
	 */
	private static String getFileName(String contentDisposition) {
		ParameterParser parser = new ParameterParser();
		parser.setLowerCaseNames(true);

		// Parameter parser can handle null input
		Map params = parser.parse(contentDisposition, ';');

		Object fileName = params.get("filename");
		if (fileName == null) {
			return "";
		}
		return ((String) fileName);
		
	}
	
	/**
	 * Reads the properties on every call. When proxyFlag is "true" (ignoring case), it routes
	 * through proxyIP on proxyPort, defaulting to port 80. It sets NT credentials when user,
	 * password and domain are all non-empty, basic credentials when only user and password are
	 * set, and no credentials otherwise. The password is logged only as a mask.
	 */
	public static HttpClient decorateHttpClient(DefaultHttpClient httpClient) throws IOException {
		try {
			Properties props = FileUtil.getProps();
			log4j.debug("==========props==" + props);
			log4j.debug("==========proxyFlag==" + props.getProperty("proxyFlag"));

			boolean useProxy = Boolean.parseBoolean(props.getProperty("proxyFlag"));
			log4j.debug("==========useProxy==" + useProxy);

			if (useProxy) {
				String ip = props.getProperty("proxyIP");
				int port = 80;
				String user = props.getProperty("proxyUserId");
				String pwd = props.getProperty("proxyPwd");
				String domain = props.getProperty("proxyDomain");
				if (StringUtil.isNotEmpty(props.getProperty("proxyPort"))) {
					port = Integer.parseInt(props.getProperty("proxyPort"));
				}
				
				log4j.debug("==========proxy ip==" + ip);
				log4j.debug("==========proxy port==" + port);
				log4j.debug("==========proxy user==" + user);
				log4j.debug("==========proxy pwd==" + (StringUtil.isNotEmpty(pwd) ? "******" : ""));
				log4j.debug("==========proxy domain==" + domain);

				// NTCredentials gets an empty workstation name.
				if (StringUtil.isNotEmpty(user) && StringUtil.isNotEmpty(pwd) && StringUtil.isNotEmpty(domain)) {
					httpClient.getCredentialsProvider().setCredentials(
							new AuthScope(ip, port), 
							new NTCredentials(user, pwd, "", domain));
				} else if (StringUtil.isNotEmpty(user) && StringUtil.isNotEmpty(pwd)) {
					httpClient.getCredentialsProvider().setCredentials(
							new AuthScope(ip, port), 
							new UsernamePasswordCredentials(user, pwd));
				}

				HttpHost proxy = new HttpHost(ip, port);
				httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
			}
			return httpClient;
		} catch (Exception e) {
			log4j.error("", e);
			throw new IOException("get Config info error");
		}
	}
	
	/**
	 * Both limits are set on the client's params, so they apply to every later request on that
	 * client. The socket timeout limits the wait between reads, not the length of the whole
	 * transfer.
	 */
	public static void addTimeoutSet (HttpParams httpParams) {
		// 5分钟
		int timeout = 5*60*1000;
		HttpConnectionParams.setConnectionTimeout( httpParams, timeout);
		HttpConnectionParams.setSoTimeout(httpParams, timeout);
	}
	
	/**
	 * 
	 * @param filePaths 要下载的文件路径
	 * @param unfinishedFileName 如果是断点下载要传进来
	 * @return
	 */
	public static String downloadUpdateFile(String filePaths, String unfinishedFileName) {
		
		// Posts a form to the update service and appends the body to downloadTempPath/<name from
		// Content-Disposition>. Uses the same status 1, 2 and 3 strings as downloadFromCenter,
		// without fileType or Content-Message.
		String rs= null;
		DefaultHttpClient httpclient 	= null;
		HttpResponse response           = null;
		File fileLocal 			= null;
		
		RandomAccessFile filerd = null;
		DataInputStream dis	    = null;
		try {
			httpclient 			= new DefaultHttpClient();
			
			decorateHttpClient(httpclient);
			
			HttpPost httpost= new HttpPost( centerServerServiceBaseUrl + "/ClientUpdateService/getUpdateInfo" );
			
			List<NameValuePair> nvps = new ArrayList<NameValuePair>();
			// In resume mode only fileName and the local partial length are sent, and filePaths is
			// ignored. A partial file of 3000 bytes sends fileLength "3000".
			if(StringUtil.isNotEmpty(unfinishedFileName)) {
				File file = new File( downloadTempPath+"/"+unfinishedFileName );
				nvps.add(new BasicNameValuePair("fileName", unfinishedFileName ));
				nvps.add(new BasicNameValuePair("fileLength", file.length()+"" ));
			} else {
				nvps.add(new BasicNameValuePair("filePaths", filePaths ));
			}
			
			httpost.setEntity(new UrlEncodedFormEntity(nvps, Consts.UTF_8));
			
			response 		= httpclient.execute(httpost);
			Header[] heads  			= response.getHeaders("Content-Disposition");
			
			String fileName = URLDecoder.decode(getFileName(heads[0].getValue()),"UTF-8");
			// 目标文件已存在时从其末尾续写
			fileLocal  					= requireInside( new File( downloadTempPath + "/" ),
					new File( downloadTempPath + "/" + fileName ) );
			HttpEntity entity 			= response.getEntity();
			// A reply of unknown length (-1) also ends as status 2 here.
			long length 				= entity.getContentLength();
			
			// 内容长度不大于0时表示没有需要下载的内容
			if(length > 0) {
				if ( !fileLocal.getParentFile().exists() ) {
					fileLocal.getParentFile().mkdirs();
				}
				filerd 							 = new RandomAccessFile(fileLocal, "rw");
				filerd.seek( fileLocal.length() );
				dis = new DataInputStream(new BufferedInputStream(entity.getContent() ));
				int bufferSize      = 8192;
				int byteread 		= 0;
				byte buf[] = new byte[bufferSize];
				while( true ){
					if (dis != null){
						byteread = dis.read(buf);
					}
					
					if( byteread == -1  ) {
						rs="{'status' : 1 , 'msg' : '下载成功' , fileName : '"+fileLocal.getName()+"'}";
						break;
					}
					filerd.write(buf, 0, byteread);
				}
			} else {
				rs="{'status' : 2 , 'msg' : '没有需要下载的文件部分' , 'fileName' : '"+fileLocal.getName()+"'}";
			}
			EntityUtils.consume(entity);
		} catch (Exception e) {
			// As in downloadFromCenter, a reply without a Content-Disposition header (heads[0]
			// throws) ends with status 3 too.
			String s = fileLocal==null?"":fileLocal.getName();
			rs="{'status' : 3 , 'msg' : '下载出错:"+e.toString()+"' , 'fileName' : '"+s+"'}";
		} finally {
			try {
				if (filerd != null) {
					filerd.close();
				}
			} catch (IOException e) {
				log4j.error("", e);
			}
			
			try {
				if (dis != null) {
					dis.close();
				}
			} catch (IOException e) {
				log4j.error("", e);
			}
			// Shuts down the client's connections whatever the outcome.
			if ( httpclient != null ) {
	            httpclient.getConnectionManager().shutdown();
	        }
		}
		return rs;
	}
	
	public static void main(String[] args) throws Exception {
	}
	
}
