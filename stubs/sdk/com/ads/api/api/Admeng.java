package com.ads.api.api;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.zensabex.android.api.DialogInterface;
import com.zensabex.android.api.UmengBasic;
import com.zensabex.android.api.Zensabex;
import com.zensabex.android.enums.DialogType;

/**
 * Stand-in for the ad library's entry point. It starts the bundled push SDK and opens its dialogs
 * for real; banner and interstitial ads are not shown, only logged with their unit id under the
 * tag "Admeng".
 */
public class Admeng {

	public static final String TAG = "Admeng";

	private static Activity activity;
	private static AdsBasic ads;

	/**
	 * Hands the SDK a direct UmengBasic subclass (Zensabex.init accepts no other) that reads the
	 * app's AdsBasic.
	 */
	public static void init(Activity activity, AdsBasic ads) {
		Admeng.activity = activity;
		Admeng.ads = ads;
		Zensabex.init(activity, new AdsUmengBasic(activity, ads));
	}

	public static void setOpenLog(boolean isOpen) {
		Zensabex.setOpenLog(isOpen);
	}

	public static void showZensabexExit() {
		showDialog(DialogType.EXITDIALOG);
	}

	public static void showZensabexFull() {
		showDialog(DialogType.FIRSTSCREEN);
	}

	public static void showAdmobB() {
		showAd("banner", ads.getAdmobBId());
	}

	public static void showAdmobI() {
		showAd("interstitial", ads.getAdmobIId());
	}

	/**
	 * Opens the store page of the given activity's own package.
	 */
	public static void toRating(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + activity.getPackageName()));
		activity.startActivity(intent);
	}

	private static void showDialog(final DialogType type) {
		Log.i(TAG, type + " dialog requested");
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new DialogInterface(activity, type);
			}
		});
	}

	private static void showAd(String kind, String unitId) {
		if (ads.getOpenAd()) {
			Log.i(TAG, kind + " requested: " + unitId);
		}
	}

	static final class AdsUmengBasic extends UmengBasic {
		private final Activity activity;
		private final AdsBasic ads;

		AdsUmengBasic(Activity activity, AdsBasic ads) {
			this.activity = activity;
			this.ads = ads;
		}

		@Override
		public String getUmengVlaue(String dataKey) {
			return ads.getUmengVlaue(activity, dataKey);
		}

		@Override
		public String getDataConfigUrl() {
			return ads.getUmengDataConfigUrl();
		}

		@Override
		public String getDataDefUrl(int page) {
			return ads.getZensabexDataDefUrl(page);
		}

		@Override
		public String getDataExitUrl() {
			return ads.getUmengDataExitUrl();
		}

		@Override
		public String getDataFirstUrl() {
			return ads.getUmengDataFirstUrl();
		}

		@Override
		public void updateData() {
			ads.updateData(activity);
		}
	}
}
