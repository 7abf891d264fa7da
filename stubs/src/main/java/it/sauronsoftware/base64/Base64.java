/*
 * Stand-in for the javabase64 library's Base64 class (not served by the registry): the two calls the
 * program makes, handed on to java.util.Base64.
 */
package it.sauronsoftware.base64;

public class Base64 {

	public static byte[] encode(byte[] bytes) {
		return java.util.Base64.getEncoder().encode(bytes);
	}

	public static byte[] decode(byte[] bytes) {
		return java.util.Base64.getMimeDecoder().decode(bytes);
	}
}
