package com.zensabex.android.util;

import android.content.Context;

/**
 * Checks run by IPushService before it starts its work.
 */
public class IPushServiceUtil {

	private static final String TAG = LogUtil.makeLogTag(IPushServiceUtil.class);

	/**
	 * True when the service has a usable context. internal tells whether the service runs in its
	 * own (internal) mode; it is only logged.
	 */
	public static boolean checkValidRunning(Context ctx, boolean internal) {
		if (ctx == null) {
			LogUtil.w(TAG, "checkValidRunning: NULL context");
			return false;
		}
		LogUtil.d(TAG, "checkValidRunning: ok, internal=" + internal);
		return true;
	}
}
