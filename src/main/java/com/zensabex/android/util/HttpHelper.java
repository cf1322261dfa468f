package com.zensabex.android.util;

import com.zensabex.android.IPushConstants;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP GETs for the SDK. Failures come back as an error marker string, which
 * checkHttpIsError recognises, rather than as exceptions.
 */
public class HttpHelper {

	private static final String TAG = LogUtil.makeLogTag(HttpHelper.class);

	/** Returned by httpSimpleGet on any failure. */
	private static final String HTTP_ERROR = "IPUSH_HTTP_ERROR";

	/**
	 * GETs url with the SDK's User-Agent and returns the body read as UTF-8. Returns the error
	 * marker for an invalid URL, a connection or read failure, or any status other than 200.
	 */
	public static String httpSimpleGet(String url, int connectTimeoutSeconds,
			long readTimeoutMs) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod("GET");
			conn.setConnectTimeout(connectTimeoutSeconds * 1000);
			conn.setReadTimeout((int) readTimeoutMs);
			conn.setRequestProperty("User-Agent", IPushConstants.UA_USER_AGENT);
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				LogUtil.w(TAG, "httpSimpleGet - status " + code + " for " + url);
				return HTTP_ERROR;
			}
			InputStream in = conn.getInputStream();
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
				return out.toString("UTF-8");
			} finally {
				in.close();
			}
		} catch (Exception e) {
			LogUtil.w(TAG, "httpSimpleGet - failed for " + url + " : " + e);
			return HTTP_ERROR;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/** True for the error marker from httpSimpleGet, or null. */
	public static boolean checkHttpIsError(String txt) {
		return txt == null || HTTP_ERROR.equals(txt);
	}
}
