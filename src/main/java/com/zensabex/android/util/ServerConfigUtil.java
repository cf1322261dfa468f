package com.zensabex.android.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zensabex.android.IPushConstants;
import com.zensabex.android.api.UmengBasic;
import com.zensabex.android.api.Zensabex;
import com.zensabex.android.service.IPushService;
import com.zensabex.android.service.ServiceInterface;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * The server configuration: fetched from UmengBasic's config URL, stored key by key as strings in
 * IPushPreference's SharedPreferences, and applied to the service's switches.
 */
public class ServerConfigUtil {

	private static final String TAG = LogUtil.makeLogTag(ServerConfigUtil.class);

	private static final int CONNECT_TIMEOUT_SECONDS = 5;
	private static final long READ_TIMEOUT_MS = 8000L;

	/** Applies the stored switches: use_url to IPushService.USE_DATA_URL (on when not stored). */
	public static void getServerConfig(Context ctx) {
		IPushService.USE_DATA_URL = getBoolean(ctx,
				IPushConstants.ServerConfig.USE_DATA_URL, true);
		LogUtil.d(TAG, "getServerConfig - use_url: " + IPushService.USE_DATA_URL);
	}

	/**
	 * Fetches the config URL on a background thread and hands the body to the service as a
	 * TASK_TYPE_SETTING_DEVICE task, which stores it through setServerConfig.
	 */
	public static void loadDataConfig(final Context ctx) {
		UmengBasic basic = Zensabex.getUmengBasic();
		if (basic == null) {
			LogUtil.w(TAG, "loadDataConfig - no UmengBasic");
			return;
		}
		final String url = basic.getDataConfigUrl();
		if (TextUtils.isEmpty(url)) {
			LogUtil.d(TAG, "loadDataConfig - no config url");
			return;
		}
		new Thread() {
			@Override
			public void run() {
				loadTask(ctx, url, IPushService.TASK_TYPE_SETTING_DEVICE);
			}
		}.start();
	}

	/**
	 * Fetches url on the calling thread and, when a body came back, hands it to the service as a
	 * task of taskType. Nothing is handed on for an empty URL or a failed fetch.
	 */
	static void loadTask(Context ctx, String url, int taskType) {
		if (TextUtils.isEmpty(url)) {
			return;
		}
		String body = HttpHelper.httpSimpleGet(url, CONNECT_TIMEOUT_SECONDS, READ_TIMEOUT_MS);
		if (HttpHelper.checkHttpIsError(body) || TextUtils.isEmpty(body)) {
			LogUtil.w(TAG, "loadTask - nothing loaded for task " + taskType);
			return;
		}
		ServiceInterface.processTask(ctx, String.valueOf(System.currentTimeMillis()), taskType,
				IPushConstants.INTERNAL_SENDER, ctx.getPackageName(), body);
	}

	/**
	 * Stores every key of json as a string (a JSON null removes the key), then applies the
	 * switches at once.
	 */
	public static void setServerConfig(Context ctx, JSONObject json) {
		SharedPreferences.Editor editor = IPushPreference.get(ctx).edit();
		Iterator<String> keys = json.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			if (json.isNull(key)) {
				editor.remove(key);
			} else {
				editor.putString(key, String.valueOf(json.opt(key)));
			}
		}
		editor.apply();
		getServerConfig(ctx);
	}

	public static void setString(Context ctx, String key, String value) {
		IPushPreference.get(ctx).edit().putString(key, value).apply();
	}

	/**
	 * The stored value as an int; "15" and "15.0" both read as 15. defValue when the key is not
	 * stored or is not a number.
	 */
	public static int getInt(Context ctx, String key, int defValue) {
		String value = IPushPreference.get(ctx).getString(key, null);
		if (value == null) {
			return defValue;
		}
		try {
			return (int) Double.parseDouble(value.trim());
		} catch (NumberFormatException e) {
			return defValue;
		}
	}

	/**
	 * "true"/"false" in any case, or a number where 0 is false; defValue when the key is not
	 * stored or is neither.
	 */
	private static boolean getBoolean(Context ctx, String key, boolean defValue) {
		String value = IPushPreference.get(ctx).getString(key, null);
		if (value == null) {
			return defValue;
		}
		value = value.trim();
		if ("true".equalsIgnoreCase(value)) {
			return true;
		}
		if ("false".equalsIgnoreCase(value)) {
			return false;
		}
		int flag = getInt(ctx, key, Integer.MIN_VALUE);
		return flag == Integer.MIN_VALUE ? defValue : flag != 0;
	}
}
