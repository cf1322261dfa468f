/*
 * Background service that receives task and load-data intents built by ServiceInterface and routes
 * them. onCreate records the creating thread id, initializes preferences and registers an
 * IPushReceiver for connectivity changes. Only when IPushServiceUtil.checkValidRunning passes does
 * it also set the sender id and fetch the server config. onStartCommand reads the event code from
 * the extras: a load-data event reloads config and dialog data, and a task event is dispatched by
 * task type to a server-config update, full-screen caching or exit caching. Full-screen and exit
 * batches replace the earlier stored rows of their type in DBHelper and record an update time.
 */
package com.zensabex.android.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Process;
import android.text.TextUtils;

import com.zensabex.android.data.BasicMsgEntity;
import com.zensabex.android.data.DBHelper;
import com.zensabex.android.data.ProtocolHelper;
import com.zensabex.android.util.AndroidUtil;
import com.zensabex.android.util.DialogUtil;
import com.zensabex.android.util.IPushPreference;
import com.zensabex.android.util.IPushServiceUtil;
import com.zensabex.android.util.LogUtil;
import com.zensabex.android.util.ServerConfigUtil;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class IPushService extends Service {
	
	private static final String TAG = LogUtil.makeLogTag(IPushService.class);
	/* IPush 对内开发/对外开发 */
	public static boolean INTERNAL_USE = true;
	/**
	 * Set in onCreate to the id of the thread that created the service; it stays zero until then.
	 */
	public static long mainThreadId = 0;

	/**
	 * 设置发送者 Id
	 */
	public static String mSenderId = "null";
	/**
	 * Task type codes matched in parsePushMessage; they are declared as bytes but compared against
	 * the int task type taken from the intent extras.
	 */
	public static final byte MSG_TYPE_FULL_SCREEN = 23;
	public static final byte MSG_TYPE_EXIT = 24;
	public static final byte TASK_TYPE_SETTING_DEVICE = 2;
	public static boolean USE_DATA_URL = true;

	/**
	 * Holds the result of checkValidRunning; when false only initService is skipped, while
	 * onStartCommand still handles incoming events.
	 */
	private boolean isValidRunning = true;
	protected long mId = 0;

	protected String mPassword = null;
	protected byte[] mRecvBuffer = new byte[2048];

	/**
	 * Kept so that onDestroy can unregister the same receiver instance that onCreate registered.
	 */
	private BroadcastReceiver broadcastReceiver;

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		mainThreadId = Thread.currentThread().getId();

		// 初始化preference
		IPushPreference.init(getApplicationContext());
		// 创建广播,接收网络变化
		registerIpushReceiver();
		// 运行前，验证的程序
		isValidRunning = IPushServiceUtil.checkValidRunning(
				getApplicationContext(), INTERNAL_USE);
		// The receiver is registered before this check, so it stays registered even when the check
		// fails.
		if (isValidRunning) {
			initService();
		}
	}

	@Override
	public void onDestroy() {
		LogUtil.d(TAG, "onDestroy - processId:" + Process.myPid());
		// Unregistering a receiver that was never registered throws IllegalArgumentException, so
		// the null check guards against onCreate not having reached registration.
		if (broadcastReceiver != null) {
			unregisterReceiver(broadcastReceiver);
		}
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		LogUtil.v(TAG, "onStartCommand - startId:" + startId + ", " + intent);
		// The system passes a null intent when it restarts a START_STICKY service, so the bundle
		// and event code stay null and handlingEvents returns at once.
		Bundle bundle = intent != null ? intent.getExtras() : null;
		String eventCode = null;
		if (bundle != null) {
			LogUtil.v(TAG, "Service bundle - " + bundle.toString());
			eventCode = bundle.getString(ServiceInterface.KEY_EVENT_CODE);
		}
		handlingEvents(eventCode, bundle);
		// START_STICKY asks the system to recreate the service after it is killed.
		return Service.START_STICKY;
	}

	/**
	 * set sender-id
	 */
	private void setSenderId() {
		mSenderId = "sender@mail.example";
	}

	/**
	 * 获取senderId 并 获取服务器配置
	 */
	private void initService() {
		LogUtil.d(TAG,
				"action:init Service - get senderId, checkstandloneService..");
		// 获取senderId
		setSenderId();
		// 获取服务器配置
		ServerConfigUtil.getServerConfig(getApplicationContext());

	}

	// 控制数据
	private void setServerConfig(String msgId, String content) {
		LogUtil.d(TAG, "action:setServerConfig  ");
		// Delegates to the public overload with the application context; msgId is passed along,
		// but that overload does not use it.
		setServerConfig(getApplicationContext(), msgId, content);
	}

	/**
	 * 缓存退出的数据
	 * 
	 * @param msgId
	 * @param messageContent
	 */
	private void exitData(Context context, int taskType, String msgId,
			String subtype, String senderId, String messageContent) {
		try {
			LogUtil.d(TAG, "taskContent : " + messageContent);

			// A string that is not a JSON array throws here, and the catch below only logs it, so
			// the stored rows are left untouched.
			JSONArray jsonArray = new JSONArray(messageContent);
			// One timestamp is shared by the stored update time and by every row written for this
			// batch.
			String nowtimes = AndroidUtil.sdf_hm.format(new Date());
			// 将退出的数据处理，代替之前的数据
			if (jsonArray != null && jsonArray.length() > 0) {
				// 将之前的数据清空
				DBHelper.delMsgTableForMsgType(context, "2");
				// The old exit rows (type "2") are deleted and this time is recorded only for a
				// non-empty array, so an empty array keeps the previous data.
				ServerConfigUtil
						.setString(context, "update_eixt_time", nowtimes);
			}

			for (int i = 0; i < jsonArray.length(); i++) {
				// A non-object element yields null here; the call after it then throws, and the
				// outer catch ends the loop, keeping the rows already written.
				JSONObject job = jsonArray.optJSONObject(i);
				String msg_id = job.optString("msg_id");
				if (!TextUtils.isEmpty(msg_id)) {
					// Each entry is first run through the protocol parser with isShowNow false;
					// the result is discarded, and the raw JSON is stored whether or not parsing
					// succeeded.
					ProtocolHelper.parseMsgEntity(context,
							context.getPackageName(),
							"sender@mail.example", job.toString(), false);

					// The array index is stored as the order, and only the first element gets "1"
					// for both trailing flags. For example, a three-element array stores orders
					// "0", "1", "2" with flags 1/1, 0/0, 0/0.
					DBHelper.updateMsgTable(context, msg_id,
							job.toString(), nowtimes, "2", i + "", (i == 0 ? "1"
									: "0"), (i == 0 ? "1" : "0"));
				} else {
					// 不存在的话，不处理数据
					LogUtil.w(TAG, "解析失败－－");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.e(TAG, "解析失败－－");
		}

	}

	/**
	 * Follows the same flow as exitData, but with type "1" and the full-screen time key; elements
	 * without msg_id are skipped without logging.
	 */
	private void fullScreen(Context context, int taskType, String msgId,
			String subtype, String senderId, String messageContent) {
		try {
			// 将接收到的数据缓存下来，
			JSONArray jsonArray = new JSONArray(messageContent);
			String nowtimes = AndroidUtil.sdf_hm.format(new Date());
			// 将全屏的数据处理，代替之前的数据
			if (jsonArray != null && jsonArray.length() > 0) {
				// 选删除之前的一切数据
				DBHelper.delMsgTableForMsgType(context, "1");

				ServerConfigUtil.setString(context, "update_firstscreen_time",
						nowtimes);

			}
			for (int i = 0; i < jsonArray.length(); i++) {

				JSONObject job = jsonArray.optJSONObject(i);
				String msg_id = job.optString("msg_id");

				if (!TextUtils.isEmpty(msg_id)) {
					ProtocolHelper.parseMsgEntity(context,
							context.getPackageName(),
							"sender@mail.example", job.toString(), false);
					// 数据缓存到数据库中,
					DBHelper.updateMsgTable(context, msg_id,
							job.toString(), nowtimes, "1", i + "", (i == 0 ? "1"
									: "0"), (i == 0 ? "1" : "0"));
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.e(TAG, "解析失败－－");
		}

	}

	/**
	 * 设置服务器配置文件
	 * 
	 * @param msgid
	 * @param messageContent
	 */

	public void setServerConfig(Context context, String msgid,
			String messageContent) {
		LogUtil.d(TAG, "action:setServerConfig  ");
		if (context == null) {
			LogUtil.d(TAG, "setServerConfig context is null  ");
			return;
		}
		try {
			// Malformed JSON or any error in applying it is logged at debug level, and the
			// existing config is left as it was.
			JSONObject json = new JSONObject(messageContent);

			ServerConfigUtil.setServerConfig(context, json);
		} catch (Exception e) {

			LogUtil.d(TAG, "config server have some error", e);

		}

	}

	/**
	 * Supplies the application context to the overload below.
	 */
	protected void receivedPushMessage(String appId,
			String senderId, String messageContent) {
		receivedPushMessage(getApplicationContext(), appId, senderId, messageContent);
	}

	protected void receivedPushMessage(Context context, String appId,
			String senderId, String messageContent) {
		LogUtil.d(TAG, "action:receivedPushMessage");
		BasicMsgEntity entity = ProtocolHelper
				.preParseOriginalMessageAddResult(context, messageContent,
						appId, senderId);

		if (entity == null) {
			return;
		}

		// Messages from the built-in sender id are parsed with isShowNow true. Other senders are
		// processed only when notification-only (n_only equals 1), and they are then flagged as
		// developer messages.
		if (senderId.equalsIgnoreCase("sender@mail.example")) {
			ProtocolHelper.parseMsgMessage(context, entity, true);
		} else {
			if (entity.notificationOnly) {
				// notification-only message from a developer
				entity.isDeveloperMessage = true;
				ProtocolHelper.parseMsgMessage(context, entity, true);
			}
		}
	}

	/**
	 * 
	 * @param bundle
	 */
	private void handlingEvents(String evcode, Bundle bundle) {
		LogUtil.dd(TAG, "eventCode >>><<<< " + evcode);
		// A load-data intent from ServiceInterface carries extras, so its bundle is non-null and
		// it passes this check, though only the event code is read for it.
		if (TextUtils.isEmpty(evcode) || bundle == null) {
			return;
		}
		if (ServiceInterface.EVENT_LOADDATA.equals(evcode)) {
			// 加载数据 ，之后，会重新加载左移，或者右栏数据。
			ServerConfigUtil.loadDataConfig(getApplicationContext());
			// Runs after the config reload, both on the application context.
			DialogUtil.updateData(getApplicationContext());
		} else if (ServiceInterface.EVENT_TASK.equals(evcode)) {
			String senderId = bundle.getString(ServiceInterface.SEND_ID);
			String appId = bundle.getString(ServiceInterface.APP_ID);
			String taskId = bundle.getString(ServiceInterface.TASK_ID);
			// getInt returns 0 when the extra is missing, which matches no case and ends in the
			// default branch of parsePushMessage.
			int taskType = bundle.getInt(ServiceInterface.TASK_TYPE);
			String taskInfo = bundle.getString(ServiceInterface.C_INFO);

			LogUtil.d(
					TAG,
					String.format(
							"sendId : %s , appId : %s ,taskId : %s , taskType: %s , content : %s .",
							senderId, appId, taskId, taskType, taskInfo));

			// Arguments are mapped by position: taskType becomes msgType, taskId becomes msgId and
			// appId becomes subType.
			parsePushMessage(taskType, taskId, appId, senderId, taskInfo);
		}
	}

	/**
	 * 解析push消息
	 * 
	 * @param msgType
	 * @param msgId
	 * @param subType
	 * @param senderId
	 * @param msgContent
	 */
	private void parsePushMessage(int msgType, String msgId, String subType,
			String senderId, String msgContent) {

		LogUtil.d(
				TAG,
				String.format(
						"Message Fields - appId: %s , senderId: %s , msgContent: %s .",
						subType, senderId, msgContent));
		// Three codes are handled: 2 applies server config, 23 caches full-screen entries and 24
		// caches exit entries; any other code is only logged.
		switch (msgType) {
		// 设置客户端
		case TASK_TYPE_SETTING_DEVICE:
			LogUtil.print(TAG, "设置客户端");
			setServerConfig(msgId, msgContent);
			break;
		case MSG_TYPE_FULL_SCREEN:
			fullScreen(getApplicationContext(), msgType, msgId, subType,
					senderId, msgContent);
			break;
		case MSG_TYPE_EXIT:
			exitData(getApplicationContext(), msgType, msgId, subType,
					senderId, msgContent);
			break;
		default:
			LogUtil.d(TAG, "Unexpected: unknown msg type -" + msgType);
		}
	}

	/**
	 * 手动注册该对象，接收网络变化
	 */
	private void registerIpushReceiver() {
		LogUtil.i(TAG, "action:registerIpushReceiver");
		// A new receiver is created for each service instance and registered for connectivity
		// changes only, so through this registration it never sees its other actions.
		broadcastReceiver = new IPushReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

		registerReceiver(broadcastReceiver, filter);
	}

}
