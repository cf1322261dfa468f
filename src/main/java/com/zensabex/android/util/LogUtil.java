package com.zensabex.android.util;

import android.util.Log;

/**
 * Logging for the push SDK. v/d/i/w/e write through android.util.Log only while INTERNAL_USE is on
 * (Zensabex.setOpenLog sets it); dd, ee and print always write.
 */
public class LogUtil {

	/** Log switch for v/d/i/w/e; set by Zensabex.setOpenLog. */
	public static boolean INTERNAL_USE = false;

	private static final String TAG_PREFIX = "IPush_";

	public static String makeLogTag(Class<?> cls) {
		return TAG_PREFIX + cls.getSimpleName();
	}

	public static void v(String tag, String msg) {
		if (INTERNAL_USE) {
			Log.v(tag, msg);
		}
	}

	public static void d(String tag, String msg) {
		if (INTERNAL_USE) {
			Log.d(tag, msg);
		}
	}

	public static void d(String tag, String msg, Throwable tr) {
		if (INTERNAL_USE) {
			Log.d(tag, msg, tr);
		}
	}

	public static void i(String tag, String msg) {
		if (INTERNAL_USE) {
			Log.i(tag, msg);
		}
	}

	public static void w(String tag, String msg) {
		if (INTERNAL_USE) {
			Log.w(tag, msg);
		}
	}

	public static void e(String tag, String msg) {
		if (INTERNAL_USE) {
			Log.e(tag, msg);
		}
	}

	public static void e(String tag, String msg, Throwable tr) {
		if (INTERNAL_USE) {
			Log.e(tag, msg, tr);
		}
	}

	/** Debug line written whatever INTERNAL_USE says. */
	public static void dd(String tag, String msg) {
		Log.d(tag, msg);
	}

	/** Error line written whatever INTERNAL_USE says. */
	public static void ee(String tag, String msg) {
		Log.e(tag, msg);
	}

	/** Info line written whatever INTERNAL_USE says. */
	public static void print(String tag, String msg) {
		Log.i(tag, msg);
	}
}
