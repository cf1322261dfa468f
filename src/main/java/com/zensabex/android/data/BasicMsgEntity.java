package com.zensabex.android.data;

import org.json.JSONObject;

/**
 * The top-level fields of a pushed message, read by ProtocolHelper.preParseOriginalMessage before
 * the message content (m_content) is parsed.
 */
public class BasicMsgEntity {

	public String msgId;
	/** The whole original message. */
	public JSONObject topJsonObject;
	/** The message's "show_type": 1 content inline, 2 content loaded from a URL. */
	public int msgVersion;
	public boolean notificationOnly;
	public int notificationBuilderId;
	public boolean isDeveloperMessage;
	public String message;
	public String contentType;
	public String title;
	public String extras;
	public String appId;
	public String senderId;
}
