package com.zensabex.android.util;

import android.content.Context;

import com.zensabex.android.IPushConstants;

import java.io.File;

/**
 * The SDK's storage folders: a root at files/ + IPushConstants.DATA_MSG_NAME in the app's private
 * files folder, and one sub folder per cached item below it.
 */
public class IPushDirectoryUtils {

	private static File getRoot(Context ctx) {
		return new File(ctx.getFilesDir(), IPushConstants.DATA_MSG_NAME);
	}

	/** Creates the storage root. */
	public static void createPath(Context ctx) {
		getRoot(ctx).mkdirs();
	}

	/**
	 * Returns root + "/" + dir + "/", creating the folder, so a file name can be appended
	 * directly.
	 */
	public static String getStorageDir(Context ctx, String dir) {
		File folder = new File(getRoot(ctx), dir);
		folder.mkdirs();
		return folder.getAbsolutePath() + "/";
	}

	/** True when dir holds a file called name; creates nothing. */
	public static boolean hasFile(String name, Context ctx, String dir) {
		if (name == null || name.length() == 0) {
			return false;
		}
		return new File(new File(getRoot(ctx), dir), name).isFile();
	}
}
