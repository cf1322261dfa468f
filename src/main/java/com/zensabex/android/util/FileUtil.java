package com.zensabex.android.util;

import java.io.File;

/**
 * File helpers for the SDK's cache folders.
 */
public class FileUtil {

	/**
	 * Deletes the file at path, or the folder with everything below it. A missing path is left
	 * as it is.
	 */
	public static void deepDeleteFile(String path) {
		if (path == null) {
			return;
		}
		deleteFile(new File(path));
	}

	private static void deleteFile(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteFile(child);
			}
		}
		file.delete();
	}
}
