/*
 * Validates XML bill files against an XSD and parses them into a FileDataDocument through Digester
 * rules, choosing both files by document type. It also reads and writes the properties files that
 * hold the data root path and the session values, and encrypts or decrypts a file in place with a
 * USB key. checkFile and parseBill both look the type up in ConstantConfig.FILE_XML_REFLECT and
 * append its "fileCheck" or "fileParse" entry to a classpath config directory. getAppSetUpPath
 * copies ticket, session and company ids into static fields of DSNNSRequestInterceptor, and
 * setFileRootPath writes whatever COMPANY_ID holds at that moment. sm4Encrypt and sm4Decrypt both
 * go through convertFileContent, which writes a ".temp" sibling and then moves it over the
 * original.
 */
package com.rendatia.dsnns.util;

import com.rendatia.dsnns.constant.DSNNSConst;
import com.rendatia.dsnns.exception.DSNNSRequestInterceptor;
import com.rendatia.dsnns.model.FileDataDocument;

import isc.crypt.IscJcrypt;

import it.sauronsoftware.base64.Base64;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.cert.X509Certificate;
import java.util.Map;
import java.util.Properties;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.apache.commons.digester.Digester;
import org.apache.commons.digester.xmlrules.DigesterLoader;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;

/**
 * xml文件解析工具类
 */
public class FileUtil {

	private static Logger log = Logger.getLogger(FileUtil.class);

	/**
	 * Threshold of 10 MiB (10,485,760 bytes) for encryption only: a shorter file is sealed as one
	 * envelope by ENC, and a longer one is sealed line by line by ENCBigFile. Decryption never
	 * consults it.
	 */
	private static final long bigFileSize = 1024 * 1024 * 10;

	/**
	 * 校验xml文件的合法性
	 * 
	 * @param sourceFilePath
	 *            ,待解析XML文件路径
	 * @param xsdFilePath
	 *            ，用于校验的xsd规则文件
	 * @return ErrorHandler 返回校验正确 或 错误的信息
	 * @throws SAXException
	 * @throws IOException
	 */
	public static ErrorHandler checkFileLegality(String sourceFilePath,
			String xsdFilePath) throws SAXException, IOException {
		// Declared outside the try so that both catch blocks can close the stream before
		// rethrowing.
		FileInputStream input = null;
		try {
			DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory
					.newInstance();
			SchemaFactory sf = SchemaFactory
					.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
			// The schema is compiled from the xsd file on every call; nothing is cached between
			// calls.
			Schema schema = sf.newSchema(new File(xsdFilePath));
			Validator val = schema.newValidator();
			// do not resolve external DTDs or schemas referenced by the validated document
			val.setProperty(XMLConstants.ACCESS_EXTERNAL_DTD, "");
			val.setProperty(XMLConstants.ACCESS_EXTERNAL_SCHEMA, "");

			input = new FileInputStream(sourceFilePath);

			// A system ID is passed with the stream; the external DTDs and schemas that the
			// document names are still not fetched, relative ones included.
			StreamSource source = new StreamSource(input, new File(
					sourceFilePath).toURI().toASCIIString());
			// No error handler is set, so the validator reports any validation error as a
			// SAXException, which goes to the catch below.
			val.validate(source);

			// Because no handler was ever set on the validator, this returns null, so a valid file
			// yields null rather than a handler.
			return val.getErrorHandler();
		} catch (SAXException e) {
			// The original exception is logged and rethrown unchanged; checkFile turns it into a
			// FileCheckErrorHandler.
			log.error("", e);
			if (input != null) {
				input.close();
			}
			throw e;
		} catch (IOException e) {
			log.error("", e);
			if (input != null) {
				input.close();
			}
			throw e;
		}
	}

	/**
	 * 校验文件的合法性（XML）
	 * 
	 * @param sourceFilePath
	 * @param fileType
	 * @return
	 */
	public static ErrorHandler checkFile(String sourceFilePath, String fileType) {
		try {
			// Resolves the filecheck directory from the classpath and URL-decodes it, so escapes
			// such as %20 in the install path become real characters before the path is used as a
			// file name.
			String path = URLDecoder.decode(FileUtil.class.getClassLoader()
					.getResource("config/dsnns/filecheck").getPath(), "UTF-8");// 配置文件路径
			// 判断文档类型
			if (!StringUtil.isNotEmpty(fileType)) {
				// A null or empty type is reported by returning a handler that carries the
				// message, not by throwing.
				log.error("文档类型不能为空！");
				return new FileCheckErrorHandler("文档类型不能为空！");
			}
			String xsdFilePath = path + File.separator;
			// Example: if the type maps to fileCheck=bill.xsd, xsdFilePath becomes "<filecheck
			// dir>/bill.xsd".
			Map<String, String> fileInfo = ConstantConfig.FILE_XML_REFLECT
					.get(fileType);
			// An unknown type and a type mapped to an empty map both take the else branch and
			// return an error handler.
			if (null != fileInfo && fileInfo.size() > 0) {
				xsdFilePath += fileInfo.get("fileCheck");
				try {
					return FileUtil.checkFileLegality(sourceFilePath,
							xsdFilePath);
				} catch (SAXException e) {
					// Checked exceptions become a FileCheckErrorHandler, so checkFile throws none
					// of them. A caller gets null for a valid file and a handler carrying the
					// message otherwise.
					log.error(e.getMessage(), e);
					return new FileCheckErrorHandler(e.getMessage());
				} catch (IOException e) {
					log.error(e.getMessage(), e);
					return new FileCheckErrorHandler(e.getMessage());
				}
			} else {
				log.error("文档类型[" + fileType + "]不存在!");
				return new FileCheckErrorHandler("文档类型" + fileType
						+ "不存在!请检查文件内容及文件名是否符合规范。");
			}
		} catch (UnsupportedEncodingException e1) {
			log.error("检查xml文件合法性时出现字符集转换异常！");
			return new FileCheckErrorHandler("检查xml文件合法性时出现字符集转换异常！");
		}
	}

	/**
	 * 解析xml文件
	 * 
	 * @param sourceFilePath
	 *            ，待解析xml文件路径
	 * @param ruleFilePath
	 *            ，用于解析解析xml文件的规则文件
	 * @return 已封装单据对象
	 * @throws Exception
	 */
	public static FileDataDocument parseBillDocument(String sourceFilePath,
			String ruleFilePath) throws Exception {
		// This object is pushed as the root of the Digester stack, so the rules from the rule file
		// fill it in while parsing, and it is then returned.
		FileDataDocument document = new FileDataDocument();
		URL xmlURL = null;
		URL rulesURL = null;
		// 获得xml文件和规则文件的URL地址
		try {
			File sourceFile = new File(sourceFilePath);
			File ruleFile = new File(ruleFilePath);
			xmlURL = sourceFile.toURL();
			rulesURL = ruleFile.toURL();
		} catch (MalformedURLException e) {
			log.error("文件解析时出现MalformedURLException异常！", e);
			throw new Exception("文件解析时出现MalformedURLException异常！");
		}
		// The Digester is built from the rule XML on every call, so a change to a rule file takes
		// effect on the next parse.
		Digester digester = DigesterLoader.createDigester(rulesURL);
		// 禁止解析外部实体
		digester.setFeature("http://xml.org/sax/features/external-general-entities", false);
		digester.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		digester.push(document);
		// 开始解析xml文件
		try {
			// The parse must come after the push above; otherwise the rules would have no root
			// object to populate.
			digester.parse(xmlURL);
		} catch (IOException e) {
			log.error("文件解析时出现IOException异常！", e);
			// Only the log keeps the cause; the caller receives a generic Exception that carries
			// just the message.
			throw new Exception("文件解析时出现IOException异常！");
		} catch (SAXException e) {
			log.error("文件解析时出现SAXException异常！", e);
			throw new Exception("文件解析时出现SAXException异常！");
		}
		return document;
	}

	/**
	 * 解析xml文件
	 * 
	 * @param sourceFilePath
	 *            ，待解析xml文件路径
	 * @param fileType
	 *            发送文件类型
	 * @return 已封装单据对象
	 * @throws Exception
	 */
	public static FileDataDocument parseBill(String sourceFilePath,
			String fileType) throws Exception {
		// Same classpath resolution as checkFile, but under the fileparse directory.
		String path = URLDecoder.decode(FileUtil.class.getClassLoader()
				.getResource("config/dsnns/fileparse").getPath(), "UTF-8");// 配置文件路径
		// 判断文档类型
		if (StringUtil.isNotEmpty(fileType)) {
			String ruleFilePath = path + File.separator;
			Map<String, String> fileInfo = ConstantConfig.FILE_XML_REFLECT
					.get(fileType);
			// Unlike checkFile, an unknown or empty type here throws an Exception instead of
			// returning an error value.
			if (null != fileInfo && fileInfo.size() > 0) {
				ruleFilePath += fileInfo.get("fileParse");
				return parseBillDocument(sourceFilePath, ruleFilePath);
			} else {
				log.error("文档类型" + fileType + "不存在！");
				throw new Exception("文档类型" + fileType + "不存在！");
			}
		} else {
			log.error("文档类型不能为空！");
			throw new Exception("文档类型不能为空！");
		}
	}

	/**
	 * 修改配置文件,修改程序根路径
	 * @param rootPath 修改后的程序根路径(不包含"..\Data")
	 * @throws Exception 
	 */
	public static void setFileRootPath(String rootPath) throws Exception{
		// dsnns.properties is located through the classpath and then opened as a plain file, so it
		// is rewritten where it sits on disk.
		String fileName = URLDecoder.decode(FileUtil.class.getClassLoader()
				.getResource("config/dsnns/dsnns.properties").getPath(), "UTF-8");
		
		Properties props = new Properties();
		try{
			FileInputStream fis =new FileInputStream(fileName);
			InputStreamReader in = new InputStreamReader(fis,"UTF-8");
			// All existing entries are loaded first, so the store below writes them back along
			// with the two updated keys.
			props.load(in);
			props.setProperty("FILE_ROOT_PATH", rootPath);
			String companyId = DSNNSRequestInterceptor.COMPANY_ID;
			// Properties cannot hold a null value, so a company id that was never set is stored as
			// an empty string.
			if(companyId==null){
				companyId = "";
			}
			System.out.println("COMPANY_ID==="+companyId);
			props.setProperty("COMPANY_ID", companyId);
			System.out.println("set COMPANY_ID end===");
			FileOutputStream fou = new FileOutputStream(fileName);
			OutputStreamWriter out = new OutputStreamWriter(fou,Charset.forName("UTF-8"));
			// store rewrites the whole file with this comment and a timestamp line; the original
			// comments and key order of the file are not kept.
			props.store(out, "{FILE_ROOT_PATH:"+rootPath+"}");
		}catch(Exception e){
			log.error("修改程序根路径配置信息出错！",e);
			// Any failure in the read–modify–write is logged and rethrown as a generic Exception.
			throw new Exception("修改程序根路径配置信息出错！");
		}
	}
	
	/**
	 * 获取程序根路径信息
	 * @return String 返回程序安装根路径+"..\Data"
	 * @throws Exception 
	 */
	public static String getAppSetUpPath() throws Exception{
		String rootPath="";
		// Config.Properties is expected in the parent of catalina.home. For example,
		// catalina.home=/opt/app/tomcat gives /opt/app/Config.Properties.
		String catalinaHome = System.getProperty("catalina.home");
		System.out.println("catalina.home:------------------"+catalinaHome);
		String appSetUpPath = new File(catalinaHome).getParent();
		System.out.println("appSetUp.Path:------------------"+appSetUpPath);
		String fileName = appSetUpPath+File.separator+"Config.Properties";
				
		Properties props = new Properties();
		try{
			FileInputStream fis =new FileInputStream(fileName);
			InputStreamReader in = new InputStreamReader(fis,"UTF-8");
			props.load(in);
			// Example: app_setup_path=/opt/app gives /opt/app/Data with the platform separator. A
			// missing key yields "null" followed by the separator and "Data".
			rootPath = props.getProperty("app_setup_path")+File.separator+"Data";
			// 初始化ticket_id, session_id, company_id
			String ticket = props.getProperty("ticket_id");
			// Side effect: the three static fields are overwritten on every call and become null
			// when their key is absent from the file.
			DSNNSRequestInterceptor.TICKET_ID = ticket;
			String sessionId = props.getProperty("session_id");
			DSNNSRequestInterceptor.SESSION_ID = sessionId;
			String companyId = props.getProperty("company_id");
			DSNNSRequestInterceptor.COMPANY_ID = companyId;
		}catch(Exception e){
			log.error("获取程序根路径配置信息出错！",e);
			throw new Exception("获取程序根路径配置信息出错！");
		}
		return rootPath;
	}
	
	/**
	 * 获取Config.Properties文件并封装在Properties对象中
	 * @return 返回封装Config.Properties文件信息的Properties对象
	 * @throws Exception 
	 */
	public static Properties getProps() throws Exception{
		// Reads the same Config.Properties as getAppSetUpPath but returns all of it, without
		// touching the interceptor fields.
		String catalinaHome = System.getProperty("catalina.home");
		System.out.println("catalina.home:------------------"+catalinaHome);
		String appSetUpPath = new File(catalinaHome).getParent();
		System.out.println("appSetUp.Path:------------------"+appSetUpPath);
		String fileName = appSetUpPath+File.separator+"Config.Properties";
				
		Properties props = new Properties();
		try{
			FileInputStream fis =new FileInputStream(fileName);
			InputStreamReader in = new InputStreamReader(fis,"UTF-8");
			props.load(in);
		}catch(Exception e){
			log.error("获取程序根路径配置信息出错！",e);
			throw new Exception("获取程序根路径配置信息出错！");
		}
		return props;
	}
	
	/**
	 * 获取dsnns.properties中配置的程序根路径信息
	 * @return String 返回FILE_ROOT_PATH配置值
	 * @throws Exception
	 */
	public static String getFileRootPath() throws Exception{
		String rootPath="";
		String fileName = URLDecoder.decode(FileUtil.class.getClassLoader()
				.getResource("config/dsnns/dsnns.properties").getPath(), "UTF-8");
		
		Properties props = new Properties();
		try{
			FileInputStream fis =new FileInputStream(fileName);
			InputStreamReader in = new InputStreamReader(fis,"UTF-8");
			props.load(in);
			// Returns null when FILE_ROOT_PATH is absent; setFileRootPath is the writer of this
			// key.
			rootPath = props.getProperty("FILE_ROOT_PATH");
		}catch(Exception e){
			log.error("获取程序根路径配置信息出错！",e);
			throw new Exception("获取程序根路径配置信息出错！");
		}
		return rootPath;
	}
	
	/**
	 * 对文件内容进行sm4加密
	 * @param file 待加密文件
	 * @return 已加密文件
	 * @throws IOException 
	 */
	public static File sm4Encrypt(File file) throws IOException {
		// convertFileContent signals any failure by returning null, which becomes an IOException
		// here. On success the same File is returned, with its content replaced.
		File tempFile = convertFileContent(file,"ENC");
		if (tempFile == null) {
			//操作失败
			throw new IOException("sm4Encrypt error");
		}
		return tempFile;
	}
	
	/**
	 * 对文件内容进行sm4解密
	 * @param file 待解密文件
	 * @return 已解密文件
	 * @throws IOException 
	 */
	public static File sm4Decrypt(File file) throws IOException {
		// Mirrors sm4Encrypt; the only difference is the "DEC" mode passed to convertFileContent.
		File tempFile = convertFileContent(file,"DEC");
		if (tempFile == null) {
			//操作失败
			throw new IOException("sm4Decrypt error");
		}
		return tempFile;
	}
	
	/**
	 * 从enccert.cer里读出证书传给uKey加密
	 * @param crypto uKey对象（未使用）
	 * @return key 证书内容
	 * @throws Exception 
	 */
	private static String getSm4Key(IscJcrypt crypto) throws Exception {
		// The certificate is cached in DSNNSConst.ENCCERT after the first successful load, so
		// later calls skip the classpath lookup and the file read.
		if (DSNNSConst.ENCCERT == null) {
			URL url = FileUtil.class.getClassLoader().getResource("config/dsnns/enccert.cer");
			if (url != null) {  //资源存在于classpath下
				String key = null;
				try {
					
					String path = new File(url.toURI()).getAbsolutePath(); //获取文件的绝对路径
					X509Certificate cert = CertificateUtil.loadCertificateFromFile(path,false);
					// The cached key is the Base64 text of the certificate's DER encoding.
					key = new String(Base64.encode(cert.getEncoded()));
					DSNNSConst.ENCCERT = key;
				}catch (Exception e) {
					log.error("get key error ", e);
					throw e;
				}finally{
					log.debug("key====="+key);
				}
			}else{
				// enccert.cer不存在时使用内置证书
				return "308203163082027fa00302010202060100000012de300d06092a864886f70d0101050500302c310b300906035504061302636e311d301b06035504031e144e2d4fe165705b578bc14e668ba48bc17cfb7edf301e170d3132303730333030303030305a170d3339313031363030303030305a30533117301506035504031e0e8ba48bc1670d52a156686d4b8bd531193017060355040d1e1052a05bc6ff0889e35bc6ff098bc14e66311d301b06035504051e14005300300030003000300030003000310030003930819f300d06092a864886f70d010101050003818d0030818902818100b798ce8fe106bf66f7f51f2db6c6387f957a4396fa63edff471b059a1f5b0a225d7f52d7f74ef8ae66080e3314f0854e5e7cd97831d6fc8ef3eeed70abc27c052cfd442a62d87165d9929c4d4ea49393b38d87c0277b14b1690d582eaef5becf8b7e5f67a6684d2430a647809711656a367037849b98e75d9f580cf54f32d8ad0203010001a382011a30820116300e0603551d0f0101ff040403020430301f0603551d230418301680144da0f29f0730aa9a8198f0495fc411e2c0256a83301d0603551d0e041604149f0b74194828d5ec0884d3f77e3570160b2f8908304406092a864886f70d01090f04373035300e06082a864886f70d030202020080300e06082a864886f70d030402020080300706052b0e030207300a06082a864886f70d0307301a060a2b06010401a943640506040c160a53303030303030313039301a060a2b06010401a943640509040c160a533030303030303130393012060a2b06010401a9436402040404160243413012060a2b06010401a943640201040416023139301e06086086480186f843090412161030303030303030303030303030313134300d06092a864886f70d0101050500038181006e72144bfcbb7d5e89fc6ed9342ed2ef3f0b525c19d1845c76d155978efda417b1defa29676cf750ec02e8454e13ada48909313f29183e4b192aaf30e1588a5b9b165798c9ba452628ce10bfd7639c2c01e35f37964efe050ece6e7ea4771bc72993685668517fcff16dad1a56cc726e5030982a0ab0bbb1b2cae71093592a7b";
			}
		} 
		// Only the classpath certificate is ever cached. The built-in fallback is returned
		// directly, so each call checks for the resource again until it exists.
		return DSNNSConst.ENCCERT;
	}
	
	/**
	 * 文件内容sm4加解密业务方法
	 * @param file 待操作文件
	 * @param operType 操作类型(ENC/DEC),ENC表示加密
	 * @return 已操作文件
	 */
	private static File convertFileContent(File file,String operType) {
		IscJcrypt crypto = null;
		log.debug("convertFileContent file path==="+file.getAbsolutePath());
		// Example: /data/a.xml is written to /data/a.xml.temp first, and replaces /data/a.xml only
		// after the whole transform succeeds.
		File tempFile = new File(file.getAbsolutePath()+ ".temp");
		BufferedReader br = null;
		BufferedWriter bw = null;
		try {
			crypto = new IscJcrypt();
			//1.打开UKEY设备
			long start = System.currentTimeMillis();
			// The key must be opened and its certificate confirmed before any file is opened, so a
			// wrong or absent key fails without creating the temp file.
			crypto.openUsbKey(DSNNSConst.UKEY_PASSWORD);
			long end = System.currentTimeMillis();
			log.debug("crypto.openUsbKey==="+(end-start));
			// A nonzero errCode means the last crypto call failed and errMsg holds the reason;
			// every crypto call below follows this pattern.
			if (crypto.errCode != 0) {
				throw new IOException(crypto.errMsg);
			}
			//2.确认登陆与UkEY匹配
			if (!confirmUKEYCER(crypto)) {
				//UKEY证书是非当前登陆UKEY
				throw new IOException("the uKey is not the uKey of login");
			}
			// Both ends use UTF-8 text and are read line by line, which is the unit that ENC,
			// ENCBigFile and DEC work in.
			br = new BufferedReader(new InputStreamReader(new FileInputStream(
					file),"UTF-8"));
			bw = new BufferedWriter(new OutputStreamWriter(
					new FileOutputStream(tempFile),"UTF-8"));
			// Any operType other than "ENC" decrypts.
			if ("ENC".equals(operType)) {
				// Example: a 5 MB file goes to ENC and a 12 MB file goes to ENCBigFile. DEC reads
				// both outputs, because it opens each non-blank line as its own envelope.
				if (file.length() < bigFileSize) {
					ENC(crypto, br, bw);
				}else{
					ENCBigFile(crypto, br, bw);
				} 
			} else {
				DEC(crypto, br, bw);
			}
			// Both streams are closed before the temp file replaces the original, so it is complete
			// by then. The move throws when it fails, leaving the original in place.
			bw.flush();
			bw.close();
			br.close();
			//3.删除原文件 4.将处理好的新文件重命名为原文件名（一步替换）
			Files.move(tempFile.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
			//5.关闭UKEY设备
			crypto.closeDevice();
		} catch (Exception e) {
			// 关闭流和设备，删除临时文件
			e.printStackTrace();
			// On any failure the streams and the device are closed and the partial temp file is
			// deleted. The caller sees null and the original file is left as it was, because only
			// the move replaces it.
			log.error("", e);
			if (bw != null) {
				try {
					bw.flush();
					bw.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
			if (br != null) {
				try {
					br.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
			if (crypto != null) {
				crypto.closeDevice();
			}
			tempFile.delete();
			return null;
		} 
		// The same File object that was passed in is returned; its path is unchanged and its
		// content is the transformed data.
		return file;
	}
	
	/**
	 * 校验UKEY内的证书，判断是否和传入的证书一致，如果不一致返回假。
	 * @param crypto uKey对象
	 * @return true/false
	 * @throws IOException 
	 */
	private static boolean confirmUKEYCER(IscJcrypt crypto) throws IOException {
		boolean matched = false;
		// The certificate read must equal DSNNSConst.UKEY_CER character for character. A null
		// result counts as a mismatch, and a read error throws instead of returning false.
		crypto.readCert(1);
		if (crypto.errCode == 0) {
			String cer = crypto.strResult;
			if(cer!=null){
				matched = cer.equals(DSNNSConst.UKEY_CER);
			}
			return matched;
		} else {
			throw new IOException(crypto.errMsg);
		}
	}
	
	/**
	 * 对获取到的密码进行解码
	 * @param password 十六进制编码的密码
	 * @return 返回解码后的密码
	 * @throws IOException
	 */
	public static String decodePassword(String password) throws IOException{
		// Converts the hex text to bytes and reads them as UTF-8; for example, "616263" gives
		// "abc".
		IscJcrypt crypto = new IscJcrypt();
		
		return new String(crypto.HexStringToByteArray(password),"UTF-8");
	}

	/**
	 * 文件sm4解密
	 * 
	 * @param crypto
	 * @param br
	 * @param bw
	 * @throws IOException 
	 */
	private static void DEC(IscJcrypt crypto, BufferedReader br,
			BufferedWriter bw) throws IOException {
		// A newline is written before every line except the first, so the output has the same line
		// count and no trailing newline is added.
		String currLine = null;
		boolean isFirstLine = true;
		long start = System.currentTimeMillis();
		while ((currLine = br.readLine()) != null) {
			if (!isFirstLine) {
				bw.newLine();
			} else {
				isFirstLine = false;
			}
			// Empty and whitespace-only lines are copied unchanged. Any other line is opened as an
			// envelope, and its hex plaintext is turned back into UTF-8 text.
			if (StringUtils.isNotBlank(currLine)) {
				crypto.unenvelopData(currLine);
				if (crypto.errCode != 0) {
					throw new IOException(crypto.errMsg);
				}
				currLine = new String(crypto.HexStringToByteArray(crypto.strResult),"UTF-8");
			}
			if (currLine == null) {
				currLine = "";
			}
			bw.append(currLine);
		}
		long end = System.currentTimeMillis();
		log.debug("DEC====="+(end-start));
	}

	/**
	 * 文件sm4加密
	 * 
	 * @param crypto
	 * @param br
	 * @param bw
	 * @throws Exception
	 */
	private static void ENC(IscJcrypt crypto, BufferedReader br,
			BufferedWriter bw) throws Exception {
		String key = null;
		String currLine = null;
		boolean isFirstLine = true;
		StringBuffer sb = new StringBuffer();
		// The key is fetched before reading, so a key failure aborts without consuming the input.
		key = getSm4Key(crypto);
		log.debug("getSm4Key return key====="+key);
		long start = System.currentTimeMillis();
		// The whole file is held in memory as one string, which is why files of bigFileSize and
		// above go to ENCBigFile instead.
		while ((currLine = br.readLine()) != null) {
			// The lines are joined with the line separator that DEC and ENCBigFile write, empty
			// lines included, so DEC gives back the lines "a", "", "b" of the sealed file.
			if (!isFirstLine) {
				sb.append(System.getProperty("line.separator"));
			} else {
				isFirstLine = false;
			}
			sb.append(currLine);
		}
		// An empty file writes nothing, so the result is an empty file, which DEC also turns into
		// an empty file.
		if (sb.length() > 0) {
			// The plaintext is passed as hex of its UTF-8 bytes, and the length argument is the
			// hex character count, twice the byte count.
			String bs = crypto.ByteArrayToHexString(sb.toString().getBytes("UTF-8"));
			crypto.envelopData(key, bs,
					bs.length(), "GBSMS4_CBC", "SHA1withRSA", 2);
			if (crypto.errCode != 0) {
				throw new IOException(crypto.errMsg);
			}
			// The whole file becomes a single output line, which DEC later opens as one envelope.
			currLine = crypto.strResult;
			if (currLine == null) {
				currLine = "";
			}
			bw.append(currLine);
		}
		long end = System.currentTimeMillis();
		log.debug("ENC====="+(end-start));
	}

	/**
	 * 文件sm4大文件加密
	 * 
	 * @param crypto
	 * @param br
	 * @param bw
	 * @throws Exception
	 */
	private static void ENCBigFile(IscJcrypt crypto, BufferedReader br,
			BufferedWriter bw) throws Exception {
		String key = null;
		String currLine = null;
		boolean isFirstLine = true;
		key = getSm4Key(crypto);
		log.debug("getSm4Key return key====="+key);
		long start = System.currentTimeMillis();
		// Each line is sealed separately, with one output line per input line, so memory use stays
		// bounded by the longest line.
		while ((currLine = br.readLine()) != null) {
			if (!isFirstLine) {
				bw.newLine();
			} else {
				isFirstLine = false;
			}
			// Only truly empty lines stay plain. Whitespace-only lines are sealed here, and DEC
			// opens them again because they are non-blank once sealed.
			if (StringUtils.isNotEmpty(currLine)) {
				String bs = crypto.ByteArrayToHexString(currLine.getBytes("UTF-8"));
				crypto.envelopData(
						key, bs,
						bs.length(), "GBSMS4_CBC", "SHA1withRSA", 2);
				if (crypto.errCode != 0) {
					throw new IOException(crypto.errMsg);
				}
				currLine = crypto.strResult;
			}
			if (currLine == null) {
				currLine = "";
			}
			bw.append(currLine);
		}
		long end = System.currentTimeMillis();
		log.debug("ENC====="+(end-start));
	}
	
	public static void main(String[] args) throws IOException {
	}
}
