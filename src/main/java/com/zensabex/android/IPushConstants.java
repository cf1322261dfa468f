/*
 * Holds shared string keys, intent actions, config names and handler message codes for the push
 * and dialog code, with nested interfaces grouping them by use. DialogInterface reads PARAM_BODY
 * from message bundles and passes INTERNAL_SENDER to message parsing. It also reads DISMISSTIME as
 * a server setting and switches on the TablePlaque codes.
 */
package com.zensabex.android;

public interface IPushConstants {
	
	public static final String VERSION_CODE = "1.1.6";
	public static final String DATA_MSG_NAME="data_m";
	
	public  static final String UA_USER_AGENT="Ipush-SERVICE-1";
	
	
	public static final String INTERNAL_SENDER = "sender@push.example";
	/**
	 * Bundle key under which handler messages carry either a message id or a serialized MsgEntity.
	 */
	public static final String PARAM_BODY = "body";
	public interface Shortcut {
	 String SHORTCUT_OPEN="SHORTCUT_OPEN";
	 String SHORTCUT_TYPE="SHORTCUT_TYPE";
	 String SHORTCUT_TITLE="SHORTCUT_TITLE";
	 
	 String IS_SHORTCUT_OPEN_VALUE="1";
	}
	
	public interface TablePlaque {
		String TABLEPLAQUE_OPEN="TABLEPLAQUE_OPEN";
		String TABLEPLAQUE_CLOSE="TABLEPLAQUE_CLOSE";
		String IS_TABLEPLAQUE="TABLEPLAQUE_MODE";
		String STYLE_PATH_FILE_NAME="config.txt";
		 /**
		  * Message codes for DialogInterface.handler, which must stay distinct from one another:
		  * 10010, 1111 and 1112.
		  */
		 int HIDE_FIRST_DIALOG=10*1000+10;

		 int CODE_DIALOG=1111;
		 int APK_EXIST=1112;
	}
	public interface ServerConfig {
		String LOG_LEVEL="logEnabledLevel";
		String USE_DATA_URL="use_url";
		String DOMAIN="port.push.example";
		String IP="203.0.113.10";
		String EIXTUPDATE="eixt_time";
		String FIRSTSCREENUPDATE="firstscreen_time";
		/**
		 * Read as seconds, with a default of 15, before the first-screen dialog's auto-hide is
		 * scheduled.
		 */
		String DISMISSTIME = "dismiss_time";
		String UPADTE_EIXT_TIEM="update_eixt_time";
		String UPADTE_FIRSTSCREEN_TIEM="update_firstscreen_time";
		String DBG = "DBG";
	}
	public interface IPushService {
		  String PARAM_APP = "app";
		  static final String ACTION_EVENT = "action.intent.service.EVENT";
		  static final String ACTION_LOADDATA="action.intent.service.LOADDATA";
		  static final String ACTION_PUSH_TASK = "action.intent.service.TASK";
		  
		  static final String TASK_TYPE = "task_type";
		  static final String TASK_ID = "task_id";
		  static final String TASK_CONTENT = "c_info";
		  static final String SEND_ID = "send_id";
		  
		  static final String APP_ID="app_id";
	}

}
