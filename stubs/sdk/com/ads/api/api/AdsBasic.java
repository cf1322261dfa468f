package com.ads.api.api;

import android.content.Context;

/**
 * Stand-in for the ad library's settings class: the values an app hands to the ad and push SDKs.
 * Only the members that app.util.AdsProvider overrides.
 */
public abstract class AdsBasic {

	public abstract String getAdmobBId();

	public abstract String getAdmobIId();

	public abstract int getBannerShow();

	public abstract String getZensabexDataDefUrl(int index);

	public abstract String getInmobiBId();

	public abstract String getLevelId();

	public abstract boolean getOpenAd();

	public abstract String getUmengDataConfigUrl();

	public abstract String getUmengDataExitUrl();

	public abstract String getUmengDataFirstUrl();

	public abstract String getUmengVlaue(Context context, String key);

	public abstract void sendEventMessage(Context context, String eventId, String label);

	public abstract void updateData(Context context);
}
