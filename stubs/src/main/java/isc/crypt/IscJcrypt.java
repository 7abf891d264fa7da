/*
 * Stand-in for the USB-key (UKey) crypto SDK, a device driver that is not available. The key always
 * opens and has one certificate; "enveloping" is a reversible transform (the data in Base64 behind a
 * marker) instead of SM4 encryption, so that every path that seals and opens files runs. The hex
 * conversions are real.
 */
package isc.crypt;

import java.util.Base64;

public class IscJcrypt {
	/** The certificate this stand-in key holds. */
	private static final String CERTIFICATE = "STAND-IN-UKEY-CERTIFICATE";
	private static final String ENVELOPE_MARK = "ENV:";

	/** 0 when the last call succeeded. */
	public int errCode;
	public String errMsg;
	/** The output of the last call. */
	public String strResult;

	public void openUsbKey(String password) {
		succeed(null);
	}

	public void closeDevice() {
		succeed(null);
	}

	public void readCert(int index) {
		succeed(CERTIFICATE);
	}

	/** Seals hexData (the hex of the plain bytes); the certificate and algorithms are not used. */
	public void envelopData(String cert, String hexData, int hexLength, String symAlg, String signAlg, int mode) {
		succeed(ENVELOPE_MARK + Base64.getEncoder().encodeToString(HexStringToByteArray(hexData)));
	}

	/** Opens an envelope of envelopData; strResult is the hex of the plain bytes. */
	public void unenvelopData(String envelope) {
		if (envelope == null || !envelope.startsWith(ENVELOPE_MARK)) {
			errCode = 1;
			errMsg = "not an envelope";
			strResult = null;
			return;
		}
		succeed(ByteArrayToHexString(Base64.getDecoder().decode(envelope.substring(ENVELOPE_MARK.length()))));
	}

	public String ByteArrayToHexString(byte[] bytes) {
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
		}
		return sb.toString().toUpperCase();
	}

	public byte[] HexStringToByteArray(String hex) {
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return bytes;
	}

	private void succeed(String result) {
		errCode = 0;
		errMsg = null;
		strResult = result;
	}
}
