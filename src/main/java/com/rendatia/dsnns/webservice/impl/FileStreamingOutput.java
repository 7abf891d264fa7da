/*
 * Streams a file into a JAX-RS response starting at a given byte offset, then deletes the file.
 * The constructor opens the file for reading and records its length. write seeks to finishedSize,
 * copies the rest in 8192-byte chunks, closes the file and removes it, so each instance serves one
 * download.
 */
package com.rendatia.dsnns.webservice.impl;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.StreamingOutput;

public class FileStreamingOutput implements StreamingOutput
{
	private RandomAccessFile filerd = null;
	private long finishedSize = 0;
	private int bufferSize = 8192;
	// 文件的长度
	private long fileSize = 0;
	private String filePath = "";

	/**
	 * http文件下载
	 * @param filePath 文件路径
	 * @param finishedSize 已完成的文件的长度
	 * @throws IOException
	 */
	public FileStreamingOutput(String filePath, long finishedSize) throws IOException
	{
		filerd = new RandomAccessFile(filePath, "r");
		this.finishedSize = finishedSize;
		this.fileSize = filerd.length();
		this.filePath = filePath;
	}

	/**
	 * 关闭输出流
	 */
	public void close() throws IOException
	{
		if (filerd != null)
		{
			filerd.close();
		}
	}

	/**
	 * 输出文件流，结束后删除文件
	 */
	public void write(OutputStream outputStream)
			throws IOException, WebApplicationException
	{
		try
		{
			// Seeking to finishedSize lets a client resume, e.g. an offset of 1000 on a 5000-byte
			// file sends the last 4000 bytes.
			filerd.seek(finishedSize);
			byte[] buf = new byte[bufferSize];
			long hasWrite = 0;
			int read = 0;

			while (-1 !=  (read=filerd.read(buf)) )
			{
				outputStream.write(buf, 0, read);
				hasWrite += read;
			}
			outputStream.flush();
			filerd.close();
			System.out.println("===============");

		}
		catch (IOException io)
		{
			if (filerd != null)
			{
				filerd.close();
			}
			throw io;
		}
		finally
		{
			// Runs after success and after an IOException alike, so the file is removed whether or
			// not the transfer completed.
			File f = new File(filePath);
			if (f.exists())
			{
				// 删除文件
				f.delete();
			}
		}
	}

	public long getFileSize()
	{
		// Holds the length measured at construction; setFileSize changes only this field and does
		// not affect what write sends.
		return fileSize;
	}

	public void setFileSize(long fileSize)
	{
		this.fileSize = fileSize;
	}

}
