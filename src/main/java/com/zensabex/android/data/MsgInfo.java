package com.zensabex.android.data;

/**
 * One row of DBHelper's message table: the message JSON with its type, level (order) and the
 * flags that mark the row to show next on the first screen and in the exit dialog.
 */
public class MsgInfo {

	private final String msgId;
	private final String msgData;
	private final String msgDate;
	private final String msgType;
	private final String msgLeve;
	private final String msgShow;
	private final String msgEShow;

	public MsgInfo(String msgId, String msgData, String msgDate, String msgType,
			String msgLeve, String msgShow, String msgEShow) {
		this.msgId = msgId;
		this.msgData = msgData;
		this.msgDate = msgDate;
		this.msgType = msgType;
		this.msgLeve = msgLeve;
		this.msgShow = msgShow;
		this.msgEShow = msgEShow;
	}

	public String getMsgId() {
		return msgId;
	}

	/** The message as the JSON text it was served in. */
	public String getMsgData() {
		return msgData;
	}

	/** When the row was stored, as AndroidUtil.sdf_hm. */
	public String getMsgDate() {
		return msgDate;
	}

	/** "1" first-screen/exit list, "2" more-apps list. */
	public String getMsgType() {
		return msgType;
	}

	/** The row's position in its list, as a number. */
	public String getMsgLevel() {
		return msgLeve;
	}

	/** "1" on the row the first screen shows next. */
	public String getMsgShow() {
		return msgShow;
	}

	/** "1" on the row the exit dialog shows next. */
	public String getMsgEShow() {
		return msgEShow;
	}
}
