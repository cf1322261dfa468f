/*
 * Static helpers that build explicit intents for IPushService and start it, packing the event code
 * and task fields into the extras that the service's onStartCommand reads.
 */
package com.zensabex.android.service;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zensabex.android.util.LogUtil;

/**
 * 对外提供静态方法
 */
public class ServiceInterface {
	public static final String TAG = LogUtil.makeLogTag(ServiceInterface.class);
	/**
	 * KEY_TASK equals EVENT_TASK and KEY_LOADDATA equals EVENT_LOADDATA; the service reads the
	 * event code under KEY_EVENT_CODE and compares it with the EVENT_ constants.
	 */
	public static final String KEY_EVENT_CODE = "action.intent.service.EVENT";
	public static final String KEY_TASK = "action.intent.service.TASK";
	public static final String KEY_LOADDATA = "action.intent.service.LOADDATA";
	public static final String EVENT_TASK = "action.intent.service.TASK";
	public static final String EVENT_LOADDATA = "action.intent.service.LOADDATA";
	public static final String C_INFO = "c_info";
	public static final String SEND_ID = "send_id";
	public static final String APP_ID = "app_id";
	public static final String TASK_ID = "task_id";
	public static final String TASK_TYPE = "task_type";

	// 任务处理
	public static void processTask(Context cxt, String msgId, int taskType,
			String senderId, String subType, String taskInfo) {
		Intent intent = new Intent(cxt, IPushService.class);
		intent.putExtra(KEY_EVENT_CODE, EVENT_TASK);
		intent.putExtra(APP_ID, subType);
		intent.putExtra(SEND_ID, senderId);
		intent.putExtra(TASK_ID, msgId);
		// Stored as an int extra, which IPushService reads with getInt and switches on.
		intent.putExtra(TASK_TYPE, taskType);
		intent.putExtra(C_INFO, taskInfo);

		// Targets the package named by subType when given, otherwise the caller's own package; an
		// empty or null subType therefore addresses cxt's package.
		intent.setPackage(TextUtils.isEmpty(subType) ? cxt.getPackageName()
				: subType);
		cxt.startService(intent);
	}

	/**
	 * 加载数据
	 */
	public static void loadDataPush(Context cxt) {
		LogUtil.dd(TAG, "action:loadDataPush");
		Intent intent = new Intent(cxt, IPushService.class);
		// Carries only the event code and package name; the service's non-null bundle check is met
		// because these extras exist.
		intent.putExtra(KEY_EVENT_CODE, EVENT_LOADDATA);
		intent.putExtra("app", cxt.getPackageName());
		cxt.startService(intent);
	}
}
