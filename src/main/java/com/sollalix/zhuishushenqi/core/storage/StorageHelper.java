/*
 * Gives callers an entry point named after storage for checking external storage and reading files
 * from it. Both methods pass straight through to ErrorReporter, so the null and readiness rules
 * are ErrorReporter's.
 */
package com.sollalix.zhuishushenqi.core.storage;

import com.sollalix.zhuishushenqi.errorreport.ErrorReporter;

/**
 * Reads from the external storage (SD card); the work is done by ErrorReporter's helpers of the
 * same names.
 */
public final class StorageHelper {
	/**
	 * Private, so this holder of static helpers is never instantiated.
	 */
	private StorageHelper() {
	}

	/** True when the external storage is mounted (read-only included). */
	public static boolean isExternalStorageReady() {
		return ErrorReporter.isExternalStorageReady();
	}

	/**
	 * The text of a file given by its path under the external storage folder; null when the
	 * storage is not ready or the file is missing or unreadable.
	 */
	public static String readExternalFile(String relativePath) {
		return ErrorReporter.readExternalFile(relativePath);
	}
}
