/*
 * Extends RandomAccessFile with a line reader that gathers raw bytes up to a line break and
 * decodes them with a settable charset, UTF-8 by default, so multi-byte characters are not split
 * into single-byte chars.
 */
package com.rendatia.dsnns.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public class RandomAccessFileUtil extends RandomAccessFile {

	private String encode = "UTF-8";

	public String getEncode() {
		return encode;
	}

	public void setEncode(String encode) {
		this.encode = encode;
	}

	public RandomAccessFileUtil(String name, String mode)
			throws FileNotFoundException {
		super(name, mode);
	}

	public RandomAccessFileUtil(File file, String mode)
			throws FileNotFoundException {
		super(file, mode);
	}

	/**
	 * 读取一行数据，编码使用encode属性指定的编码
	 * 
	 * @return 若到达文档结尾则返回null
	 * @throws IOException
	 */
	public String readLineString() throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		int c = -1;
		boolean eol = false;
		while (!eol) {
			switch (c = read()) {
			case -1:
			case '\n':
				eol = true;
				break;
			case '\r':
				eol = true;
				// A lone \r ends the line; if the next byte is not \n the pointer goes back so
				// that byte starts the next line, making \r\n one break.
				long cur = getFilePointer();
				if (read() != '\n') {
					seek(cur);
				}
				break;
			default:
				bos.write(c);
				break;
			}
		}
		// Null only at end of file with no bytes read; an empty line yields "".
		if (c == -1 && bos.toByteArray().length == 0) {
			return null;
		} else {
			return new String(bos.toByteArray(), encode);
		}
	}

	public static void main(String[] args) throws IOException {
		byte[] bytes = "文".getBytes("utf-8");
		System.out.println(bytes.length);
	}

}
