package com.zensabex.android.data;

import android.content.Context;
import android.text.TextUtils;

import com.zensabex.android.util.HttpHelper;
import com.zensabex.android.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ProtocolHelper {

	private static final String TAG = LogUtil.makeLogTag(ProtocolHelper.class);

	public static boolean checkValidUrl(String url) {
		boolean isUrl = false;
		if (TextUtils.isEmpty(url)) {
			return isUrl;
		}
		url = url.trim();
		isUrl = url.matches("^[http|https]+://.*");
		if (!isUrl) {
			LogUtil.w(TAG, "Invalid url - " + url);
		}

		return isUrl;
	}

	/**
	 * return the json object from the given json txt, or null if the txt
	 * cannot be parsed
	 */
	public static JSONObject getJsonObject(Context context, String msgId,
			String jsonTxt) {

		JSONObject result = null;
		try {
			result = new JSONObject(jsonTxt);
		} catch (JSONException e) {
			LogUtil.e(TAG, "parse json error", e);
		}
		return result;
	}

	/**
	 * return the json object from the given json obj.
	 */
	public static JSONObject getJsonObject(Context context, String msgId,
			JSONObject jsonObj, String jsonSubName) {

		JSONObject result = null;
		if (jsonObj == null) {
			LogUtil.w(TAG, "NULL json object");
			return result;
		}
		if (TextUtils.isEmpty(jsonSubName)) {
			LogUtil.w(TAG, "Empty json name to get");
			return result;
		}

		try {
			result = jsonObj.getJSONObject(jsonSubName);
		} catch (JSONException e) {
			LogUtil.e(TAG, "get json object error", e);
		}
		return result;
	}

	private static void loadMsgJsonFromUrl(final Context context,
			final String urlstr, final String msgId) {
		LogUtil.v(TAG, "action:loadMsgJsonFromUrl - " + urlstr);
		if (context == null) {
			throw new IllegalArgumentException("NULL context");
		}

		Thread loadTxtThread = new Thread() {
			@Override
			public void run() {
				int tryCount = 0;
				boolean isSuc = false;
				String txt = "";
				while (tryCount++ < 4) {
					txt = HttpHelper.httpSimpleGet(urlstr, 5, 8000L);
					if (!HttpHelper.checkHttpIsError(txt)) {
						isSuc = true;
						break;
					}
				}

				if (isSuc && !TextUtils.isEmpty(txt)) {
					ProtocolHelper.parseOriginalMsgMessage(context, txt);
				} else {
					LogUtil.d(TAG, "Failed to load json from url");
				}
			}
		};
		loadTxtThread.start();
	}

	/**
	 * 
	 * @param context
	 * @param appId
	 * @param senderId
	 * @param jsonTxt
	 * @param isShowNow
	 * @return null if the push message content is invalid or other errors
	 *         occured
	 */
	public static MsgEntity parseMsgEntity(Context context, String appId,
			String senderId, String jsonTxt, boolean isShowNow) {
		BasicMsgEntity bme = preParseOriginalMessageAddResult(context, jsonTxt,
				appId, senderId);

		if (bme == null) {
			return null;
		}

		return parseMsgMessage(context, bme, isShowNow);
	}

	/**
	 * 
	 * @param context
	 * @param basicMsgEntity
	 * @param isShowNow
	 * @return null for V2, unknown versions, missing content or unknown
	 *         message types
	 */
	public static MsgEntity parseMsgMessage(Context context,
			BasicMsgEntity basicMsgEntity, boolean isShowNow) {
		MsgEntity result = null;
		LogUtil.v(TAG, "action:parseMsgMessage");
		if (context == null) {
			throw new IllegalArgumentException("NULL context");
		}

		int msgVersion = basicMsgEntity.msgVersion;
		JSONObject topJson = basicMsgEntity.topJsonObject;
		String msgId = basicMsgEntity.msgId;

		if (msgVersion == 2) {
			// V2: get json from url
			String url = topJson.optString("m_content", "");
			url = url.trim();
			if (checkValidUrl(url)) {
				loadMsgJsonFromUrl(context, url, msgId);
			} else {
				LogUtil.d(TAG,
						"Failed to get json from url becauseof invalid url - "
								+ url);
			}
			return result;
		}

		if (msgVersion == 1 || msgVersion == 3 || msgVersion == 4) {
			// V1,V3,V4: get json from string
		} else {
			// other versions
			LogUtil.d(TAG, "Unknown MSG protocol version. Give up - "
					+ msgVersion);
			return result;
		}

		// parsing json. V1,V3,V4
		JSONObject contentObj = getJsonObject(context, msgId, topJson,
				"m_content");

		if (contentObj == null) {
			return result;
		}

		int msgType = contentObj.optInt("msg_t", -1);
		switch (msgType) {
		case 1:
			result = new PlayMsgEntity();
			break;
		default:
			LogUtil.w(TAG, "Unknow msg type - " + msgType);
			return result;
		}

		result.preload = isShowNow;
		result.msgId = msgId;
		result.msgVersion = msgVersion;
		result.msgType = msgType;
		result.isDeveloperMessage = basicMsgEntity.isDeveloperMessage;
		result.notificationOnly = basicMsgEntity.notificationOnly;
		result.notificationBuilderId = basicMsgEntity.notificationBuilderId;
		result.appId = basicMsgEntity.appId;
		result.msgBodyContent = basicMsgEntity.topJsonObject.toString();
		boolean isParseSuc = result.parse(context, contentObj);
		LogUtil.v(TAG, "Parse end");

		if (isParseSuc) {
			result.process(context);
			LogUtil.v(TAG, "parseMsgMessage : Process end");
		} else {
			LogUtil.w(TAG,
					"parseMsgMessage : Push message parsing failed. Give up processing.");
		}
		return result;
	}

	/**
	 * Parses the original message json txt. show_type 2 means m_content is a
	 * url to load the json txt from, show_type 1 means m_content holds the
	 * message body.
	 * 
	 * @param context
	 * @param originalJson
	 */
	public static void parseOriginalMsgMessage(Context context,
			String originalJson) {
		LogUtil.v(TAG, "action:parseOriginalMsgMessage - originalJson:\n"
				+ originalJson);
		if (context == null) {
			throw new IllegalArgumentException("NULL context");
		}
		if (TextUtils.isEmpty(originalJson)) {
			LogUtil.e(TAG, "Empty original json txt");
			return;
		}

		JSONObject oriJson = getJsonObject(context, "NO ADID", originalJson);
		if (oriJson == null) {
			return;
		}
		final String msgId = oriJson.optString("msg_id", "");
		final int msgVersion = oriJson.optInt("show_type", -1);

		JSONObject bodyObj = null;
		// V2: get json from url
		if (msgVersion == 2) {
			String url = oriJson.optString("m_content", "");
			url = url.trim();
			if (checkValidUrl(url)) {
				loadMsgJsonFromUrl(context, url, msgId);
			} else {
				LogUtil.d(TAG,
						"Failed to get json from url becauseof invalid url - "
								+ url);
			}
			return;
		}

		// v1
		if (msgVersion == 1) {
			bodyObj = getJsonObject(context, msgId, oriJson, "m_content");
		}
		if (bodyObj == null) {
			return;
		}

		// check msg type
		int msgType = bodyObj.optInt("msg_t", -1);

		MsgEntity result = null;
		switch (msgType) {
		case 1:
			result = new PlayMsgEntity();
			break;
		default:
			LogUtil.w(TAG, "Unknow ad type - " + msgType);
			return;
		}
		boolean isParseSuc = result.parse(context, bodyObj);
		LogUtil.v(TAG, "Parse end");
		result.msgId = msgId;
		result.msgVersion = msgVersion;
		result.msgType = msgType;

		if (isParseSuc) {
			result.process(context);
			LogUtil.v(TAG, "parseOriginalMsgMessage: Process end");
		} else {
			LogUtil.w(TAG,
					"parseOriginalMsgMessage: Push message parsing failed. Give up processing.");
		}
	}

	/**
	 * This pre-parsing is just to get some basic information for the user entry
	 * point. This will parse the original message json txt and NOT touch the
	 * content. If the json txt cannot be parsed, the return will be NULL.
	 * 
	 * @return
	 */
	public static BasicMsgEntity preParseOriginalMessage(Context context,
			String jsonTxt, String appId, String senderId) {

		BasicMsgEntity entity = null;

		JSONObject oriJson = getJsonObject(context, "NO_MsgID", jsonTxt);
		if (oriJson == null) {
			return entity;
		}

		String msgId = oriJson.optString("msg_id", "");

		boolean isNotifMsg = false;
		if (oriJson.optInt("n_only", 0) == 1) {
			isNotifMsg = true;
		}

		int notifBuilderId = 0;
		if (isNotifMsg) {
			// for notification-only message, get the notification-builder id
			notifBuilderId = oriJson.optInt("n_builder_id", 0);
		}

		// pack
		entity = new BasicMsgEntity();
		entity.msgId = msgId;
		entity.topJsonObject = oriJson;
		entity.msgVersion = oriJson.optInt("show_type", 0);
		entity.notificationOnly = isNotifMsg;
		entity.notificationBuilderId = notifBuilderId;
		entity.message = oriJson.optString("message", "");
		entity.contentType = oriJson.optString("content_type", "");
		entity.title = oriJson.optString("title", "");
		entity.extras = oriJson.optString("extras", "");
		entity.appId = appId;
		entity.senderId = senderId;

		return entity;
	}

	public static BasicMsgEntity preParseOriginalMessageAddResult(
			Context context, String originalJson, String appId, String senderId) {
		BasicMsgEntity result = null;
		LogUtil.d(TAG, "action:preParseOriginalAdMessage - originalJson:\n"
				+ originalJson);
		if (context == null) {
			throw new IllegalArgumentException("NULL context");
		}
		if (TextUtils.isEmpty(originalJson)) {
			LogUtil.e(TAG, "Empty original json txt");
			return result;
		}

		result = ProtocolHelper.preParseOriginalMessage(context, originalJson,
				appId, senderId);
		if (result == null) {
			return null;
		}

		return result;
	}
}
