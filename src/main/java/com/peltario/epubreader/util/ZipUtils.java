/*
 * Extracts every entry of a zip archive into a target directory, keeping each entry's relative
 * path. unzip walks the entries in archive order, creates folders for directory entries and copies
 * file entries through a 2048-byte buffer. Before writing anything, it passes each resolved path
 * to isInside, which compares canonical paths, so an entry that would land outside the target
 * directory is skipped.
 */
package com.peltario.epubreader.util;

import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

/**
 * 解压缩文件的工具类
 */
public class ZipUtils {

	/**
	 * 解压文件，不忽略文件路径
	 * 
	 * @param from
	 *            待解压的文件
	 * @param extracDir
	 *            解压到的目录
	 */
	public static void unzip(File from, String extracDir) {
		// A null or missing archive, or an empty target path, returns silently with nothing
		// extracted and no error reported.
		if (from == null || !from.exists()) {
			return;
		}
		if (TextUtils.isEmpty(extracDir)) {
			return;
		}

		File dir = new File(extracDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}

		ZipFile zipFile = null;
		try {
			zipFile = new ZipFile(from);
			BufferedInputStream in;
			BufferedOutputStream out;
			Enumeration<? extends ZipEntry> enu = zipFile.entries();
			// Each entry's name is used as already decoded by ZipFile.
			while (enu.hasMoreElements()) {
				ZipEntry zipElement = (ZipEntry) enu.nextElement();
				if (zipElement.isDirectory()) {// 是个目录
					File foldFile = new File(extracDir
							+ File.separator + zipElement.getName());
					// A directory entry such as "../other/" resolves above the target directory
					// and is skipped rather than created.
					if (!isInside(dir, foldFile)) {
						continue;
					}
					foldFile.mkdir();// 创建出此文件夹
					continue;
				}

				String filePath = extracDir + File.separator
						+ zipElement.getName();

				String fileName = filePath;
				File unzipFile = new File(fileName);
				if (!isInside(dir, unzipFile)) {
					continue;
				}
				in = new BufferedInputStream(zipFile.getInputStream(zipElement));
				// File entries may come without an earlier directory entry for their folder, so
				// missing parent folders are created here.
				if (!unzipFile.exists()) {
					File parent = unzipFile.getParentFile();
					if (!parent.exists()) {
						parent.mkdirs();
					}
					unzipFile.createNewFile();
				}
				out = new BufferedOutputStream(
						new FileOutputStream(unzipFile));
				int readLen = 0;
				final int BUFFER_SIZE = 2048;
				byte[] buffer = new byte[BUFFER_SIZE];
				while ((readLen = in.read(buffer, 0, BUFFER_SIZE)) != -1) {
					out.write(buffer, 0, readLen);
				}
				in.close();
				out.close();
			}
		} catch (ZipException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (zipFile != null) {
				try {
					zipFile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * Canonical paths resolve ".." and links before comparing. The separator is added to the
	 * prefix so that a base of "/data/book" does not accept "/data/bookX/a". The base itself
	 * counts as inside. An IOException from here reaches unzip's catch and ends extraction.
	 */
	private static boolean isInside(File base, File file) throws IOException {
		String basePath = base.getCanonicalPath();
		String path = file.getCanonicalPath();
		String prefix = basePath.endsWith(File.separator) ? basePath
				: basePath + File.separator;
		return path.equals(basePath) || path.startsWith(prefix);
	}

}
