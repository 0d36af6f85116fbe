/*
 * Reads and unpacks zip archives with the Apache Ant zip classes: it sums file sizes under one
 * top-level folder, reads one entry's CRC, and extracts a whole archive to a directory. Extraction
 * checks each entry's canonical path with isInsideDirectory before writing. Each method opens its
 * own ZipFile.
 */
package com.evdatra.peonlinebox.mcmultiplayer.util;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipFile;

public class ZipUtils {
	/**
	 * 计算zip包中某个根目录下所有文件的大小总和
	 * @param zippath zip包路径
	 * @param folder 根目录名
	 * @return 文件大小总和，出错时为0
	 */
	public static long calcuteDataSize(String zippath,String folder) {

		long result = 0;

		//计算data 文件夹总和
		try {
			ZipFile pDataZip = new ZipFile(zippath);
			Enumeration<?> items = pDataZip.getEntries();
			while (items.hasMoreElements()) {
				ZipEntry entry = (ZipEntry) items.nextElement();
				if (entry == null ) {
					continue;
				}
				String name = entry.getName();
				String[] rootFolder = name.split("/");
				// Only the first path segment is compared, ignoring case: "data/a/b.txt" counts
				// for folder "data" or "DATA".
				if (rootFolder[0].equalsIgnoreCase(folder)) {
					if (!entry.isDirectory()) {
						result += entry.getSize();
					}
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
			// A failure part-way discards any partial sum and returns 0, the same value as a
			// folder with no files.
			result = 0;
		}
		return result;
	}

	/**
	 * 获取zip文件crc校验值
	 * @param zipPath zip包路径
	 * @param filePath 包中某个文件的路径
	 * @return crc校验值
	 */
	public static long getCrcValue(String zipPath,String filePath){
		long result =0;
		try {
			ZipFile pDataZip = new ZipFile(zipPath);
			ZipEntry entry = pDataZip.getEntry(filePath);
			result = entry.getCrc();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}
	public static boolean zipToDirectory(String input_zip,String outputDirectory) {
		boolean result = false;
		try {
			// Entry names are decoded as GBK.
			ZipFile zipfile = new ZipFile(input_zip,"GBK");
			// The canonical base resolves ".." and links so it can be compared with the canonical
			// entry paths in isInsideDirectory.
			File baseDir = new File(outputDirectory, "").getCanonicalFile();
			Enumeration<?> items = zipfile.getEntries();
			while (items.hasMoreElements()) {
				ZipEntry entry = (ZipEntry) items.nextElement();
				File destFile = new File(outputDirectory, entry.getName());
				// An entry such as "../x.txt" resolves outside the base, so the whole extraction
				// stops and returns false; files already written stay.
				if (!isInsideDirectory(baseDir, destFile)) {
					throw new IOException("Entry is outside of the target directory: " + entry.getName());
				}
				Log.d("kengkneg","destinationPath "+outputDirectory+",entry.getName()="+entry.getName());

				File parentFolder = destFile.getParentFile();
				// For a directory entry only its parent is created; the directory itself appears
				// once a file inside it is written, so empty directories are not created.
				parentFolder.mkdirs();

				if (!entry.isDirectory()) {
					System.out.println("Extracting " + destFile);
					int bufferSize = 1024;
					BufferedInputStream is = new BufferedInputStream(zipfile.getInputStream(entry));
					int currentByte;
					byte data[] = new byte[bufferSize];
					FileOutputStream fos = new FileOutputStream(destFile);
					BufferedOutputStream dest = new BufferedOutputStream(fos,bufferSize);
					// Copies in 1024-byte chunks until read returns -1.
					while ((currentByte = is.read(data, 0, bufferSize)) != -1) {
						dest.write(data, 0, currentByte);
					}
					dest.flush();
					dest.close();
					is.close();
				}
			}
			// Reached only after every entry has been processed.
			result = true;
		} catch (IOException ioe) {
			System.out.println("IOError :" + ioe);
			result = false;
		}
		return result;
	}

	private static boolean isInsideDirectory(File baseDir, File file) throws IOException {
		// baseDir is used as given, so callers must pass an already canonical path.
		String basePath = baseDir.getPath();
		String filePath = file.getCanonicalPath();
		if (filePath.equals(basePath)) {
			return true;
		}
		// The trailing separator stops a base "/out" from accepting "/output/x".
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		return filePath.startsWith(prefix);
	}
}
