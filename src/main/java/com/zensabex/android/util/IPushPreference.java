package com.zensabex.android.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Holds the SDK's SharedPreferences, where ServerConfigUtil keeps the server configuration.
 */
public class IPushPreference {

	private static final String PREF_NAME = "ipush_preference";

	private static Context sAppContext;
	private static SharedPreferences sPreferences;

	/** Opens the SDK's preferences for this process. */
	public static synchronized void init(Context ctx) {
		sAppContext = ctx.getApplicationContext();
		sPreferences = sAppContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * The preferences opened by init, opened now from ctx when init has not run in this process
	 * (or ran for another application object, as between Robolectric tests).
	 */
	static synchronized SharedPreferences get(Context ctx) {
		if (sPreferences == null || sAppContext != ctx.getApplicationContext()) {
			init(ctx);
		}
		return sPreferences;
	}
}
