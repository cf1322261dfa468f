package com.zensabex.android.data;

import android.content.Context;

import com.zensabex.android.IPushConstants;
import com.zensabex.android.util.IPushDirectoryUtils;
import com.zensabex.android.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * A parsed message. ProtocolHelper fills the common fields, parse reads the type-specific content
 * (m_content) and process acts on it. Serializable, so DialogInterface's handler can carry it in a
 * Bundle.
 */
public abstract class MsgEntity implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private static final String TAG = LogUtil.makeLogTag(MsgEntity.class);

	private static final int CONNECT_TIMEOUT_MS = 5000;
	private static final int READ_TIMEOUT_MS = 15000;

	public String msgId;
	/** The message's "show_type". */
	public int msgVersion;
	/** The content's "msg_t". */
	public int msgType;
	/** True when parsed to be shown now (DialogInterface) rather than cached (the service). */
	public boolean preload;
	public String appId;
	public boolean isDeveloperMessage;
	public boolean notificationOnly;
	public int notificationBuilderId;
	/** The whole original message as JSON text. */
	public String msgBodyContent;
	/** When true, DialogInterface hides the first-screen dialog after dismiss_time seconds. */
	public boolean autoHideDialog;

	/** Reads the message content; false when it lacks what the type needs. */
	public abstract boolean parse(Context ctx, JSONObject json);

	public abstract void process(Context ctx);

	/**
	 * Downloads url on a background thread into IPushDirectoryUtils.getStorageDir(ctx, dir) +
	 * fileName. The body goes to a temp file in the same folder that is renamed when complete, so
	 * a partly written file is never taken as cached.
	 */
	public static void loadImgRes(final String url, final String dir, final String fileName,
			final Context ctx) {
		new Thread() {
			@Override
			public void run() {
				File folder = new File(IPushDirectoryUtils.getStorageDir(ctx, dir));
				File tmp = null;
				HttpURLConnection conn = null;
				try {
					conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(CONNECT_TIMEOUT_MS);
					conn.setReadTimeout(READ_TIMEOUT_MS);
					conn.setRequestProperty("User-Agent", IPushConstants.UA_USER_AGENT);
					if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
						LogUtil.w(TAG, "loadImgRes - status " + conn.getResponseCode() + " for "
								+ url);
						return;
					}
					tmp = File.createTempFile("img", ".tmp", folder);
					InputStream in = conn.getInputStream();
					OutputStream out = new FileOutputStream(tmp);
					try {
						byte[] buffer = new byte[8192];
						int n;
						while ((n = in.read(buffer)) != -1) {
							out.write(buffer, 0, n);
						}
					} finally {
						out.close();
						in.close();
					}
					if (tmp.renameTo(new File(folder, fileName))) {
						tmp = null;
						LogUtil.d(TAG, "loadImgRes - saved " + dir + "/" + fileName);
					} else {
						LogUtil.w(TAG, "loadImgRes - cannot rename to " + fileName);
					}
				} catch (Exception e) {
					LogUtil.w(TAG, "loadImgRes - failed for " + url + " : " + e);
				} finally {
					if (tmp != null) {
						tmp.delete();
					}
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
		}.start();
	}
}
