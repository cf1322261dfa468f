package com.zensabex.android.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zensabex.android.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's database: the message table that holds the first-screen/exit ("1") and more-apps
 * ("2") lists, and the click table with one row per tap on a promoted app. The service writes
 * from its thread while the dialogs read, so all access goes through one helper per process and
 * synchronized static methods.
 */
public class DBHelper extends SQLiteOpenHelper {

	private static final String TAG = LogUtil.makeLogTag(DBHelper.class);

	public static final String DB_NAME = "ipush_msg.db";
	private static final int DB_VERSION = 1;

	/** One row per message, keyed by msg id. */
	public static final String TABLE_MSG = "msg_table";
	public static final String MSG_ID = "msg_id";
	public static final String MSG_DATA = "msg_data";
	public static final String MSG_DATE = "msg_date";
	public static final String MSG_TYPE = "msg_type";
	public static final String MSG_LEVE = "msg_leve";
	public static final String MSG_SHOW = "msg_show";
	public static final String MSG_ESHOW = "msg_eshow";

	/** One row per tap on a promoted app. */
	public static final String TABLE_UP = "up_table";
	public static final String UP_ROW_ID = "_id";
	public static final String UP_ID = "up_id";
	public static final String UP_PACKAGE = "package_name";
	public static final String UP_INFO = "info";
	public static final String UP_MSG_ID = "msg_id";
	/** System.currentTimeMillis() of the tap. */
	public static final String UP_TIME = "up_time";

	private static DBHelper sInstance;
	private static Context sAppContext;

	private DBHelper(Context appContext) {
		super(appContext, DB_NAME, null, DB_VERSION);
	}

	/**
	 * The process's helper; a new one only when the application object changed, as between
	 * Robolectric tests.
	 */
	private static DBHelper getInstance(Context ctx) {
		Context appContext = ctx.getApplicationContext();
		if (sInstance == null || sAppContext != appContext) {
			sInstance = new DBHelper(appContext);
			sAppContext = appContext;
		}
		return sInstance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE_MSG + " (" + MSG_ID + " TEXT PRIMARY KEY, "
				+ MSG_DATA + " TEXT, " + MSG_DATE + " TEXT, " + MSG_TYPE + " TEXT, "
				+ MSG_LEVE + " TEXT, " + MSG_SHOW + " TEXT, " + MSG_ESHOW + " TEXT)");
		db.execSQL("CREATE TABLE " + TABLE_UP + " (" + UP_ROW_ID
				+ " INTEGER PRIMARY KEY AUTOINCREMENT, " + UP_ID + " TEXT, " + UP_PACKAGE
				+ " TEXT, " + UP_INFO + " TEXT, " + UP_MSG_ID + " TEXT, " + UP_TIME
				+ " INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_MSG);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_UP);
		onCreate(db);
	}

	/** The rows of msgType, ordered by their level as a number; empty when there are none. */
	public static synchronized List<MsgInfo> getMsgTable(Context ctx, String msgType) {
		List<MsgInfo> list = new ArrayList<MsgInfo>();
		Cursor cursor = getInstance(ctx).getReadableDatabase().query(TABLE_MSG, null,
				MSG_TYPE + " = ?", new String[] { msgType }, null, null,
				"CAST(" + MSG_LEVE + " AS INTEGER)");
		try {
			while (cursor.moveToNext()) {
				list.add(new MsgInfo(
						cursor.getString(cursor.getColumnIndexOrThrow(MSG_ID)),
						cursor.getString(cursor.getColumnIndexOrThrow(MSG_DATA)),
						cursor.getString(cursor.getColumnIndexOrThrow(MSG_DATE)),
						cursor.getString(cursor.getColumnIndexOrThrow(MSG_TYPE)),
						cursor.getString(cursor.getColumnIndexOrThrow(MSG_LEVE)),
						cursor.getString(cursor.getColumnIndexOrThrow(MSG_SHOW)),
						cursor.getString(cursor.getColumnIndexOrThrow(MSG_ESHOW))));
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	/** Inserts the row, or replaces the row with the same msg id. */
	public static synchronized void updateMsgTable(Context ctx, String id, String data,
			String date, String type, String leve, String show, String eshow) {
		ContentValues values = new ContentValues();
		values.put(MSG_ID, id);
		values.put(MSG_DATA, data);
		values.put(MSG_DATE, date);
		values.put(MSG_TYPE, type);
		values.put(MSG_LEVE, leve);
		values.put(MSG_SHOW, show);
		values.put(MSG_ESHOW, eshow);
		getInstance(ctx).getWritableDatabase().insertWithOnConflict(TABLE_MSG, null, values,
				SQLiteDatabase.CONFLICT_REPLACE);
	}

	public static synchronized void delMsgTableForMsgType(Context ctx, String type) {
		int count = getInstance(ctx).getWritableDatabase().delete(TABLE_MSG, MSG_TYPE + " = ?",
				new String[] { type });
		LogUtil.d(TAG, "delMsgTableForMsgType " + type + " : " + count);
	}

	/** Records a tap on a promoted app: one row per tap, stamped with the current time. */
	public static synchronized void updateUpTable(Context ctx, String upId, String packageName,
			String info, String msgId) {
		ContentValues values = new ContentValues();
		values.put(UP_ID, upId);
		values.put(UP_PACKAGE, packageName);
		values.put(UP_INFO, info);
		values.put(UP_MSG_ID, msgId);
		values.put(UP_TIME, System.currentTimeMillis());
		getInstance(ctx).getWritableDatabase().insert(TABLE_UP, null, values);
	}
}
