/*
 * Packs a folder tree into one zip and unpacks a zip into a folder, using Ant's zip classes with
 * GBK entry names. zip descends the tree through addEntries and logs an IOException instead of
 * throwing it; unZip throws, and checks each entry's target with
 * UploadAndDownloadUtil.requireInside before anything is written there.
 */
package com.rendatia.dsnns.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;
import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipFile;
import org.apache.tools.zip.ZipOutputStream;

/**
 * zip压缩、解压工具类
 * 
 * Entry names are written and read in GBK, the encoding the upload code opens the archives with.
 */
public class ZipUtil {
	private static final String ENCODING = "GBK";
	private static Logger log = Logger.getLogger(ZipUtil.class);

	/**
	 * 把一个文件夹下的全部内容压缩为一个zip文件，条目名称相对于该文件夹
	 * @param srcDirPath 待压缩文件夹
	 * @param destZipPath 生成的zip文件
	 */
	public static void zip(String srcDirPath, String destZipPath) {
		ZipOutputStream out = null;
		try {
			out = new ZipOutputStream(new FileOutputStream(destZipPath));
			out.setEncoding(ENCODING);
			File srcDir = new File(srcDirPath);
			// The empty prefix makes names relative to srcDir, which gets no entry of its own:
			// srcDir/a/b.txt becomes a/b.txt.
			addEntries(out, srcDir, "");
		} catch (IOException e) {
			log.error("压缩文件夹" + srcDirPath + "出错！", e);
		} finally {
			// closeQuietly also takes the null left when the output file could not be opened;
			// closing is what writes the archive's central directory.
			IOUtils.closeQuietly(out);
		}
	}

	private static void addEntries(ZipOutputStream out, File dir, String prefix) throws IOException {
		File[] files = dir.listFiles();
		// listFiles gives null for a path that is not a readable directory; such a path then adds
		// nothing.
		if (files == null) {
			return;
		}
		for (File file : files) {
			String name = prefix + file.getName();
			if (file.isDirectory()) {
				// A trailing slash marks a directory entry, so empty folders survive the round
				// trip.
				out.putNextEntry(new ZipEntry(name + "/"));
				out.closeEntry();
				addEntries(out, file, name + "/");
			} else {
				out.putNextEntry(new ZipEntry(name));
				InputStream in = new FileInputStream(file);
				try {
					IOUtils.copy(in, out);
				} finally {
					in.close();
				}
				out.closeEntry();
			}
		}
	}

	/**
	 * 解压zip文件到指定文件夹
	 * @param zipFilePath zip文件
	 * @param destDir 目标文件夹，不存在时创建
	 * @param deleteZipFile 为true时解压后删除zip文件
	 * @throws IOException an entry whose name leads out of destDir is refused
	 */
	public static void unZip(String zipFilePath, File destDir, boolean deleteZipFile) throws IOException {
		ZipFile zipFile = new ZipFile(new File(zipFilePath), ENCODING);
		try {
			destDir.mkdirs();
			Enumeration<?> entries = zipFile.getEntries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = (ZipEntry) entries.nextElement();
				File target = UploadAndDownloadUtil.requireInside(destDir, new File(destDir, entry.getName()));
				if (entry.isDirectory()) {
					target.mkdirs();
					continue;
				}
				// Entries need not follow their folder's entry, so each file creates its own
				// parent folders first.
				target.getParentFile().mkdirs();
				InputStream in = zipFile.getInputStream(entry);
				OutputStream out = new FileOutputStream(target);
				try {
					IOUtils.copy(in, out);
				} finally {
					in.close();
					out.close();
				}
			}
		} finally {
			zipFile.close();
		}
		if (deleteZipFile) {
			new File(zipFilePath).delete();
		}
	}

	/**
	 * 删除文件夹及其全部内容
	 */
	public static void deleteDir(String dirPath) {
		FileUtils.deleteQuietly(new File(dirPath));
	}
}
