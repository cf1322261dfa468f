package com.zensabex.android.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.zensabex.android.data.MsgEntity;
import com.zensabex.android.data.PlayMsgEntity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Device, screen, asset and intent helpers used by the SDK's service and dialogs.
 */
public class AndroidUtil {

	private static final String TAG = LogUtil.makeLogTag(AndroidUtil.class);

	/** Date stamp of the message table rows and the update times, e.g. "2014-01-14 14:01". */
	public static final SimpleDateFormat sdf_hm = new SimpleDateFormat("yyyy-MM-dd HH:mm",
			Locale.US);

	/** True when the active network is connected. */
	public static boolean isNetworkConnected(Context ctx) {
		ConnectivityManager cm = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** True when pkg is installed; false for an empty pkg. */
	public static boolean isPackageExist(Context ctx, String pkg) {
		if (TextUtils.isEmpty(pkg)) {
			return false;
		}
		try {
			ctx.getPackageManager().getPackageInfo(pkg, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static int dip2px(Context ctx, float dp) {
		float density = ctx.getResources().getDisplayMetrics().density;
		return (int) (dp * density + 0.5f);
	}

	/** Screen {width, height} in pixels. */
	public static int[] getWidthHeightByInt(Context ctx) {
		DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
		return new int[] { dm.widthPixels, dm.heightPixels };
	}

	/**
	 * Dialog {width, height} in pixels. Mode 0, the exit dialog: 9/10 of the screen width and 4/5
	 * of its height. Mode 4, the default exit dialog: the full width, and 2/5 of the height
	 * upright or 3/5 in landscape. Any other mode: the whole screen.
	 */
	public static int[] getWidthHeight2Mode(Context ctx, int mode) {
		int[] size = getWidthHeightByInt(ctx);
		int w = size[0];
		int h = size[1];
		switch (mode) {
		case 0:
			return new int[] { w * 9 / 10, h * 4 / 5 };
		case 4:
			return new int[] { w, isScreenChange(ctx) ? h * 3 / 5 : h * 2 / 5 };
		default:
			return size;
		}
	}

	/** True in landscape. */
	public static boolean isScreenChange(Context ctx) {
		return ctx.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	/**
	 * The last segment of the URL's path, without query or fragment: "b.png" for
	 * "http://host/a/b.png?x=1". "" when there is none.
	 */
	public static String getUrlInFileName(String url) {
		if (TextUtils.isEmpty(url)) {
			return "";
		}
		String path = url;
		int cut = path.indexOf('?');
		if (cut >= 0) {
			path = path.substring(0, cut);
		}
		cut = path.indexOf('#');
		if (cut >= 0) {
			path = path.substring(0, cut);
		}
		int scheme = path.indexOf("://");
		if (scheme >= 0) {
			int slash = path.indexOf('/', scheme + 3);
			path = slash < 0 ? "" : path.substring(slash);
		}
		return path.substring(path.lastIndexOf('/') + 1);
	}

	/**
	 * The style folder named in the asset fileName, e.g. "dialog/style-one/" (a missing final "/"
	 * is added). "" when the asset is absent or empty.
	 */
	public static String initStylePath(Context ctx, String fileName) {
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(ctx.getAssets().open(fileName),
					"UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				line = line.trim();
				if (line.length() > 0) {
					return line.endsWith("/") ? line : line + "/";
				}
			}
		} catch (IOException e) {
			LogUtil.d(TAG, "initStylePath - no " + fileName);
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
		}
		return "";
	}

	/**
	 * A bitmap width pixels wide and as high as src, with src repeated from the left edge.
	 * Null when src is null.
	 */
	public static Bitmap createRepeater(int width, Bitmap src) {
		if (src == null) {
			return null;
		}
		Bitmap result = Bitmap.createBitmap(width, src.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		for (int x = 0; x < width; x += src.getWidth()) {
			canvas.drawBitmap(src, x, 0, null);
		}
		return result;
	}

	/**
	 * An ACTION_VIEW intent, in a new task, to the store page
	 * "market://details?id=" + the entity's apkPackageName; null when there is no package.
	 */
	public static Intent getOpenPlayIntent(Context ctx, MsgEntity entity) {
		if (!(entity instanceof PlayMsgEntity)) {
			return null;
		}
		String pkg = ((PlayMsgEntity) entity).apkPackageName;
		if (TextUtils.isEmpty(pkg)) {
			return null;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}
}
