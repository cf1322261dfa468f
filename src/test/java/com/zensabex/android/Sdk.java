package com.zensabex.android;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.zensabex.android.api.DialogInterface;
import com.zensabex.android.data.DBHelper;
import com.zensabex.android.data.MsgInfo;
import com.zensabex.android.service.IPushService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import host.Device;

import org.robolectric.RuntimeEnvironment;

/** What the SDK tests read: stored rows, recorded clicks, cached files, a dialog's picture. */
final class Sdk {

	/** Statics outlive a test in one sandbox; a new process starts without the SDK's. */
	static void newProcess() {
		Device.setStatic(DialogInterface.class, "firstDialogView", null);
		DialogInterface.handler.removeCallbacksAndMessages(null);
		IPushService.USE_DATA_URL = true;
	}

	static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** The stored message ids of a list type ("1" first-screen list, "2" exit list), in order. */
	static String rows(String type) {
		List<String> ids = new ArrayList<>();
		for (MsgInfo row : DBHelper.getMsgTable(app(), type)) {
			ids.add(row.getMsgId());
		}
		return ids.toString();
	}

	/** The row flagged to show next on the first screen, or in the exit dialog. */
	static String flagged(String type, boolean exit) {
		for (MsgInfo row : DBHelper.getMsgTable(app(), type)) {
			if ("1".equals(exit ? row.getMsgEShow() : row.getMsgShow())) {
				return row.getMsgId();
			}
		}
		return null;
	}

	/** The msg ids of the recorded taps, in order. */
	static String clicks() {
		List<String> ids = new ArrayList<>();
		SQLiteDatabase db = SQLiteDatabase.openDatabase(app().getDatabasePath(DBHelper.DB_NAME).getPath(),
				null, SQLiteDatabase.OPEN_READONLY);
		try (Cursor cursor = db.rawQuery("SELECT msg_id FROM up_table ORDER BY _id", null)) {
			while (cursor.moveToNext()) {
				ids.add(cursor.getString(0));
			}
		} finally {
			db.close();
		}
		return ids.toString();
	}

	/** A file below the SDK's storage, e.g. "f2_f/vs/port.png". */
	static boolean cached(String path) {
		return new File(app().getFilesDir(), IPushConstants.DATA_MSG_NAME + "/" + path).isFile();
	}

	/** Width x height of the picture a dialog's ImageView field shows (image or background). */
	static String picture(Dialog dialog, String field) {
		ImageView view = (ImageView) Device.get(dialog, field);
		Drawable shown = view.getDrawable() != null ? view.getDrawable() : view.getBackground();
		if (!(shown instanceof BitmapDrawable)) {
			return "none";
		}
		return ((BitmapDrawable) shown).getBitmap().getWidth() + "x"
				+ ((BitmapDrawable) shown).getBitmap().getHeight();
	}

	/** An app promotion entry as the lists carry it. */
	static String entry(String id, String pkg, String more) {
		return "{\"msg_id\":\"" + id + "\",\"show_type\":1,\"m_content\":{\"msg_t\":1,\"package\":\"" + pkg
				+ "\"" + more + "}}";
	}
}
