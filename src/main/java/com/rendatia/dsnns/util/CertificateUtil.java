/*
 * Loads X.509 certificates from files, Base64 strings or raw bytes, and checks whether a user
 * certificate was signed by a given root. Both use the BouncyCastle provider, which is registered
 * the first time it is needed if the JVM lacks it. The file loader reads the bytes, optionally
 * Base64-decodes them, and passes them to the byte-array loader, which parses them with the
 * factory from getCertificateFactory. Failures are logged and come back as null or false instead
 * of exceptions.
 */
package com.rendatia.dsnns.util;

import it.sauronsoftware.base64.Base64;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Security;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * 证书Util类
 */
public class CertificateUtil {

	private static final Log log = LogFactory.getLog(CertificateUtil.class);
	
	/**从文件中载入证书
	 * @param fileName	证书文件名
	 * @param isBase64	是否是Base64编码
	 * @return Certificate	解码后的证书对象
	 */
	public static X509Certificate loadCertificateFromFile(String fileName, boolean isBase64){
		// A read error yields an empty array, not null. Parsing zero bytes then produces no
		// certificate, so the caller still receives null.
		byte[] crtBytes = GetCertificateDataFromFile(fileName);
		
		if (crtBytes == null) {
			return null;
		}
		if(isBase64){
			String str = new String(crtBytes);
			// In this case the file is treated as text in the platform default charset and is
			// decoded before parsing.
			byte[] decodeCrtBytes = Base64.decode(str.getBytes());
			return CertificateUtil.loadCertificate(decodeCrtBytes);
		}else{
			return CertificateUtil.loadCertificate(crtBytes);
		}
	}
	
	/**
	 * Convert byte to hex string.
	 * @param bts
	 *            byte[]
	 * @return String
	 */
	public static String bytes2Hex(byte[] bts) {
		String des = "";
		String tmp = null;
		for (int i = 0; i < bts.length; i++) {
			// Masking with 0xFF stops sign extension, and one-digit results get a leading zero, so
			// each byte gives exactly two lowercase digits. For example, byte -1 becomes ff and
			// byte 10 becomes 0a, and an empty array gives an empty string.
			tmp = (Integer.toHexString(bts[i] & 0xFF));
			if (tmp.length() == 1) {
				des += "0";
			}
			des += tmp;
		}

		return des;
	}
	
	/**
	 * 从证书文件中读取数据
	 * 
	 * @return byte[]
	 */
	public static byte[] GetCertificateDataFromFile(String fileName){
		FileInputStream fileInputStream = null;
		int byteCount = 0;
		byte[] crtBytes = null;

		try {
			fileInputStream = new FileInputStream(fileName);

			// The buffer is sized from available() before the single read call.
			byteCount = fileInputStream.available();
			crtBytes = new byte[byteCount];
			fileInputStream.read(crtBytes, 0, byteCount);
		} catch (IOException e) {
			log.error("Read CA certifacation error. Errormessage:"
					+ e.getMessage());
			// Errors return an empty array, so this method never returns null.
			return new byte[0];
		} finally {
			if (fileInputStream != null) {
				try {
					fileInputStream.close();
				} catch (Exception e) {
				}
			}
		}
		return crtBytes;
	}
	
	/**
	 * 从字符串中载入证书,证书为Base64编码结果。载入后对证书进行解码。
	 * @param crtString 证书字符串(Base64编码结果)(PS:对于stockIn或stockOut的证书加密节点证书字符串)
	 * @return Certificate 证书对象
	 */
	public static X509Certificate loadCertificate(String crtString) {
		byte[] crtBytes = Base64.decode(crtString.getBytes());
		return loadCertificate(crtBytes);
	}
	
	/**
	 * 从字节数组中载入证书
	 * @param crtBytes 证书字节数组(未加密)
	 * @return Certificate 证书对象
	 */ 
	public static X509Certificate loadCertificate(byte[] crtBytes) {
		ByteArrayInputStream is = new ByteArrayInputStream(crtBytes);
		X509Certificate crt = null;
		CertificateFactory crtFactory = CertificateUtil.getCertificateFactory();

		try {
			// A parse failure leaves crt null, and that is what the caller receives; the stream is
			// closed in either case.
			crt = (X509Certificate) crtFactory.generateCertificate(is);
		} catch (CertificateException e) {
			e.printStackTrace();
			log.error(e.getMessage());
		}
		
		try {
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
			log.error(e.getMessage());
		}
		return crt;
	}
	
	/**
	 * 获取安全证书工厂类实例
	 * @return CertificateFactory
	 */
	public static CertificateFactory getCertificateFactory(){
		CertificateFactory crtFactory = null;
		
		//添加安全提供者
		if(Security.getProvider("BC") == null){
			Security.addProvider(new BouncyCastleProvider());
		}

		try {
			crtFactory = CertificateFactory.getInstance("X.509", "BC");
		} catch (NoSuchProviderException e) {
			e.printStackTrace();
			log.error(e.getMessage());
		} catch (CertificateException e) {
			e.printStackTrace();
			log.error(e.getMessage());
		}
		// Returns null if the provider or the certificate type is unavailable.
		return crtFactory;
	}
	
	/**
	 * 验证用户证书
	 * @param rootCertificate	根证书
	 * @param userCertificate	用户证书
	 * @return	验证结果
	 */
	public static boolean verifyCertificate(X509Certificate rootCertificate, X509Certificate userCertificate) {
		// Checks that the user certificate is within its validity dates, was issued by the root, and
		// that its TBS part is signed by the root key with the algorithm the user certificate names.
		// Extensions are not checked. Errors return false.
		try {
			userCertificate.checkValidity();
		} catch (CertificateException e) {
			e.printStackTrace();
			log.error(e.getMessage());
			return false;
		}
		if (!userCertificate.getIssuerX500Principal().equals(rootCertificate.getSubjectX500Principal())) {
			log.error("user certificate not issued by the root certificate");
			return false;
		}
		// The algorithm is taken from the user certificate itself, e.g. SHA256withRSA, so the
		// check uses whatever scheme the issuer signed with.
		Signature signature = getSignature(userCertificate);
		
		try {
			// Initialising with the root certificate makes the check use the root's public key.
			signature.initVerify(rootCertificate);
		} catch (InvalidKeyException e) {
			e.printStackTrace();
			log.error(e.getMessage());
			return false;
		}
		
		try {
			// Feeds in the to-be-signed part, which holds the exact bytes the issuer signed; the
			// signature value stored in the certificate is compared next.
			signature.update(userCertificate.getTBSCertificate());
		} catch (CertificateEncodingException e) {
			e.printStackTrace();
			log.error(e.getMessage());
			return false;
		} catch (SignatureException e) {
			e.printStackTrace();
			log.error(e.getMessage());
			return false;
		}

		boolean verified = false;
		try {
			verified = signature.verify(userCertificate.getSignature());
		} catch (SignatureException e) {
			e.printStackTrace();
			log.error(e.getMessage());
			return false;
		}
		return verified;
	}
	
	/**
	 * 从传入的证书对象中获取Signature
	 * @param certificate 证书对象
	 * @return 签名者
	 */
	public static Signature getSignature(X509Certificate certificate) {

		Signature signature = null;
		try {
			if (Security.getProvider("BC") == null) {
				Security.addProvider(new BouncyCastleProvider());
			}

			try {
				// Stays null if BC lacks the named algorithm or cannot be found, and both cases
				// are only logged.
				signature = Signature.getInstance(certificate
						.getSigAlgName(), "BC");
			} catch (NoSuchProviderException e) {
				log.error(e.getMessage());
			}
		} catch (NoSuchAlgorithmException e) {
			log.error(e.getMessage());
		}
		return signature;
	}
	
	public static void main(String argus[]) throws IOException, CertificateEncodingException{
		// Loads a certificate file stored as raw bytes rather than Base64, then prints its DER
		// encoding as Base64.
		X509Certificate certificate = CertificateUtil.loadCertificateFromFile("D:\\认证服务器测试版\\enccert.cer",false);
		System.out.println(new String(Base64.encode(certificate.getEncoded())));
	}
	
}
