package com.zensabex.android.util;

import android.content.Context;
import android.text.TextUtils;

import com.zensabex.android.api.UmengBasic;
import com.zensabex.android.api.Zensabex;
import com.zensabex.android.service.IPushService;

/**
 * Refreshes the dialogs' data: the online parameters, then the first-screen and exit lists that
 * the service stores for DialogInterface.
 */
public class DialogUtil {

	private static final String TAG = LogUtil.makeLogTag(DialogUtil.class);

	/**
	 * Refreshes the online parameters; then, only while IPushService.USE_DATA_URL is on, fetches the
	 * first-screen and exit lists on a background thread and hands each body to the service as
	 * task MSG_TYPE_FULL_SCREEN (23) and MSG_TYPE_EXIT (24).
	 */
	public static void updateData(final Context ctx) {
		UmengBasic basic = Zensabex.getUmengBasic();
		if (basic == null) {
			LogUtil.w(TAG, "updateData - no UmengBasic");
			return;
		}
		basic.updateData();
		if (!IPushService.USE_DATA_URL) {
			LogUtil.d(TAG, "updateData - data url switched off");
			return;
		}
		final String firstUrl = basic.getDataFirstUrl();
		final String exitUrl = basic.getDataExitUrl();
		if (TextUtils.isEmpty(firstUrl) && TextUtils.isEmpty(exitUrl)) {
			LogUtil.d(TAG, "updateData - no list urls");
			return;
		}
		new Thread() {
			@Override
			public void run() {
				ServerConfigUtil.loadTask(ctx, firstUrl, IPushService.MSG_TYPE_FULL_SCREEN);
				ServerConfigUtil.loadTask(ctx, exitUrl, IPushService.MSG_TYPE_EXIT);
			}
		}.start();
	}
}
