package com.zensabex.android.data;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.zensabex.android.IPushConstants;
import com.zensabex.android.api.DialogInterface;
import com.zensabex.android.util.AndroidUtil;
import com.zensabex.android.util.IPushDirectoryUtils;
import com.zensabex.android.util.LogUtil;

import org.json.JSONObject;

/**
 * An app promotion ("msg_t": 1): the app's package, its icon, screenshots and texts. Parsed to
 * cache, it downloads the images; parsed to show, it tells DialogInterface's handler whether the
 * app is already installed.
 */
public class PlayMsgEntity extends MsgEntity {

	private static final long serialVersionUID = 1L;

	private static final String TAG = LogUtil.makeLogTag(PlayMsgEntity.class);

	/** What the dialogs show of the app. */
	public static class ApkShowInfo implements java.io.Serializable {

		private static final long serialVersionUID = 1L;

		public String iconUrl = "";
		/** The cached icon file, or "" when it is not cached yet. */
		public String _iconPath = "";
		/** Landscape screenshot, cached in msgId + "_f/ss". */
		public String screenShotUrl = "";
		/** Upright screenshot, cached in msgId + "_f/vs". */
		public String verticalScreenShotUrl = "";
		public String title = "";
		/** HTML text. */
		public String description = "";
	}

	public ApkShowInfo apkShowInfo = new ApkShowInfo();
	public String apkPackageName = "";
	public boolean isFullScreen;

	/**
	 * Reads "package", "title", "description", "icon", "screenshot", "v_screenshot",
	 * "full_screen" and "auto_hide". False when "package" is missing.
	 */
	@Override
	public boolean parse(Context ctx, JSONObject json) {
		apkPackageName = json.optString("package", "");
		apkShowInfo.title = json.optString("title", "");
		apkShowInfo.description = json.optString("description", "");
		apkShowInfo.iconUrl = json.optString("icon", "");
		apkShowInfo.screenShotUrl = json.optString("screenshot", "");
		apkShowInfo.verticalScreenShotUrl = json.optString("v_screenshot", "");
		isFullScreen = json.optBoolean("full_screen", false);
		autoHideDialog = json.optBoolean("auto_hide", false);

		// msgId is not known yet when ProtocolHelper.parseOriginalMsgMessage calls this.
		if (msgId != null && msgId.length() > 0) {
			String iconName = AndroidUtil.getUrlInFileName(apkShowInfo.iconUrl);
			if (IPushDirectoryUtils.hasFile(iconName, ctx, iconDir())) {
				apkShowInfo._iconPath = IPushDirectoryUtils.getStorageDir(ctx, iconDir())
						+ iconName;
			}
		}
		if (apkPackageName.length() == 0) {
			LogUtil.w(TAG, "parse - no package in " + msgId);
			return false;
		}
		return true;
	}

	/**
	 * Not preloading: caches the icon and both screenshots that are not cached yet. Preloading:
	 * sends DialogInterface.handler APK_EXIST with this msgId when the app is installed, else
	 * CODE_DIALOG with this entity, both under IPushConstants.PARAM_BODY.
	 */
	@Override
	public void process(Context ctx) {
		if (!preload) {
			cacheImage(ctx, apkShowInfo.iconUrl, iconDir());
			cacheImage(ctx, apkShowInfo.verticalScreenShotUrl, msgId + "_f/vs");
			cacheImage(ctx, apkShowInfo.screenShotUrl, msgId + "_f/ss");
			return;
		}
		Message msg = new Message();
		Bundle data = new Bundle();
		if (AndroidUtil.isPackageExist(ctx, apkPackageName)) {
			msg.what = IPushConstants.TablePlaque.APK_EXIST;
			data.putString(IPushConstants.PARAM_BODY, msgId);
		} else {
			msg.what = IPushConstants.TablePlaque.CODE_DIALOG;
			data.putSerializable(IPushConstants.PARAM_BODY, this);
		}
		msg.setData(data);
		DialogInterface.handler.sendMessage(msg);
	}

	private String iconDir() {
		return msgId + "_f/icon";
	}

	private void cacheImage(Context ctx, String url, String dir) {
		String fileName = AndroidUtil.getUrlInFileName(url);
		if (ProtocolHelper.checkValidUrl(url) && fileName.length() > 0
				&& !IPushDirectoryUtils.hasFile(fileName, ctx, dir)) {
			MsgEntity.loadImgRes(url, dir, fileName, ctx);
		}
	}
}
