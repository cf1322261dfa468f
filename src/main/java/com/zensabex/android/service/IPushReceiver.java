/*
 * Broadcast receiver that acts only on connectivity changes: when the network is connected and
 * Zensabex.getUmengBasic() returns non-null, it creates the push directory and asks
 * ServiceInterface to start IPushService with the load-data event. Boot, package added or removed,
 * and user-present actions return at once without doing anything.
 */
package com.zensabex.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.zensabex.android.api.Zensabex;
import com.zensabex.android.util.AndroidUtil;
import com.zensabex.android.util.IPushDirectoryUtils;
import com.zensabex.android.util.LogUtil;

/**
 * 应用的广播接收器. 只针对特定操作而注册
 * 
 */
public class IPushReceiver extends BroadcastReceiver {
	private static final String TAG = LogUtil.makeLogTag(IPushReceiver.class);

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		LogUtil.dd(TAG, "onReceive - " + action);
		if (action == null) {
			return;
		}

		// These four actions end the call here, so they never reach the connectivity branch below.
		if (action.equals(Intent.ACTION_BOOT_COMPLETED)
				|| action.equals(Intent.ACTION_PACKAGE_ADDED)
				|| action.equals(Intent.ACTION_PACKAGE_REMOVED)
				|| action.equals(Intent.ACTION_USER_PRESENT)) {
			return;
		}

		if (action.equalsIgnoreCase(ConnectivityManager.CONNECTIVITY_ACTION)) {
			// 网络切换并可用
			if (AndroidUtil.isNetworkConnected(context)) {
				LogUtil.dd(TAG, "网络切换 并 可用");
				// Both the directory creation and the data load depend on this non-null check, so
				// a null result skips them even when a connection is available.
				if (Zensabex.getUmengBasic() != null) {
					// 创建网络文件夹
					IPushDirectoryUtils.createPath(context);
					// 加载网络下的内容
					ServiceInterface.loadDataPush(context);
				}
			}
		}

	}

}
