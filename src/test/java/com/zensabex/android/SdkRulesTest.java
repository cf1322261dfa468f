/*
 * Checks the SDK's rules one at a time, mostly without launching the game. A plain Activity is
 * used, task passes bodies to ServiceInterface.processTask and runs IPushService at once, and open
 * shows dialogs through DialogInterface. promo and exit read the entry a dialog picked and close
 * it again, so calling them repeatedly shows how the show flags move. Stored state is read through
 * Sdk's helpers; two tests serve files through DataServer, and harmlessMistakesAreSkipped launches
 * the full app.
 */
package com.zensabex.android;

import static com.zensabex.android.Sdk.cached;
import static com.zensabex.android.Sdk.entry;
import static com.zensabex.android.Sdk.flagged;
import static com.zensabex.android.Sdk.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.zensabex.android.api.DialogInterface;
import com.zensabex.android.data.DBHelper;
import com.zensabex.android.data.MsgEntity;
import com.zensabex.android.data.PlayMsgEntity;
import com.zensabex.android.data.ProtocolHelper;
import com.zensabex.android.enums.DialogType;
import com.zensabex.android.service.IPushService;
import com.zensabex.android.service.ServiceInterface;
import com.zensabex.android.ui.ExitDialogView;
import com.zensabex.android.ui.FirstDialogView;
import com.zensabex.android.ui.MoreDialogView;
import com.zensabex.android.util.IPushPreference;
import com.zensabex.android.util.ServerConfigUtil;

import host.DataServer;
import host.Device;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The rules the SDK's jobs rest on, each checked where it lives. */
@RunWith(RobolectricTestRunner.class)
public class SdkRulesTest {
	private static final String SENDER = IPushConstants.INTERNAL_SENDER;
	/** Installed here: the game's own package. */
	private static final String MINE = "com.draterex.candyblast";

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	/**
	 * A bare Activity built fresh for each test; harmlessMistakesAreSkipped swaps in the launched
	 * MainActivity so that open and exit use it.
	 */
	private Activity activity;

	@Before
	public void start() {
		// Runs before the Activity is built, so no dialog reference or handler message from an
		// earlier test carries over.
		Sdk.newProcess();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** A list or config pushed to the service (ServiceInterface.processTask), run as Android would. */
	private void task(int type, String body) {
		// processTask only starts IPushService; the next line takes that started intent and
		// creates and starts the service at once, so the task's rows are stored by the time task
		// returns.
		ServiceInterface.processTask(activity, "t", type, SENDER, null, body);
		Robolectric.buildService(IPushService.class, shadowOf(activity.getApplication()).getNextStartedService())
				.create().startCommand(0, 1);
	}

	private static String list(String... entries) {
		return "[" + String.join(",", entries) + "]";
	}

	private Dialog open(DialogType type) {
		// The latest dialog before the call is kept, so a dialog from an earlier open is not taken
		// for a new one.
		Dialog before = ShadowDialog.getLatestDialog();
		new DialogInterface(activity, type);
		// Constructing DialogInterface requests the dialog; idling the main looper runs the posted
		// work that shows it.
		shadowOf(Looper.getMainLooper()).idle();
		Dialog shown = ShadowDialog.getLatestDialog();
		// Null when nothing new is showing, as with no entry left to promote or no network.
		return shown != before && shown != null && shown.isShowing() ? shown : null;
	}

	/** The first-screen promo's entry, or "none"; the promo is closed again. */
	private String promo() {
		Dialog dialog = open(DialogType.FIRSTSCREEN);
		if (dialog == null) {
			return "none";
		}
		// Dismissed so that the next call opens a new dialog and moves the flag again.
		dialog.dismiss();
		return ((MsgEntity) Device.get(dialog, "entity")).msgId;
	}

	/** The exit dialog's entry and layout: "a full", "a default" (no screenshot yet) or "default". */
	private String exit() {
		// There is no null check: the exit dialog is expected to open every time, even with no
		// rows or offline, where it shows the default layout.
		ExitDialogView dialog = (ExitDialogView) open(DialogType.EXITDIALOG);
		dialog.dismiss();
		MsgEntity entity = (MsgEntity) Device.get(dialog, "entity");
		// topImage is set only for the full layout, which needs the entry's screenshot to be
		// cached.
		String layout = Device.get(dialog, "topImage") != null ? "full" : "default";
		return entity == null ? layout : entity.msgId + " " + layout;
	}

	@Test
	public void listTasksStoreRowsInListOrderAndReplaceOnlyTheirOwnList() {
		StringBuilder ids = new StringBuilder();
		// Eleven entries are used because, as text, "q10" would sort before "q2", so the asserted
		// order q0 to q10 shows that rows keep list order, not id order.
		String[] entries = new String[11];
		for (int i = 0; i < entries.length; i++) {
			entries[i] = entry("q" + i, "com.example.q" + i, "");
			ids.append(i == 0 ? "" : ", ").append("q").append(i);
		}
		// The exit list goes in first, so the last check shows that a first-screen task leaves it
		// alone.
		task(IPushService.MSG_TYPE_EXIT, list(entry("e1", "com.example.e", "")));
		task(IPushService.MSG_TYPE_FULL_SCREEN, list(entries));
		assertEquals("[" + ids + "]", rows("1"));
		// A new list flags its first row for both the promo and the exit dialog.
		assertEquals("q0", flagged("1", false));
		assertEquals("q0", flagged("1", true));
		task(IPushService.MSG_TYPE_FULL_SCREEN, list(entry("r1", "com.example.r", "")));
		assertEquals("[r1]", rows("1"));
		assertEquals("[e1]", rows("2"));
	}

	@Test
	public void promoAndExitDialogEachRotateTheirOwnFlagAndWrap() {
		task(IPushService.MSG_TYPE_FULL_SCREEN, list(entry("a", "com.example.a", ""),
				entry("b", "com.example.b", ""), entry("c", "com.example.c", "")));
		// Three rows wrap: the fourth promo is a again, which leaves the promo flag on b.
		assertEquals("a b c a", promo() + " " + promo() + " " + promo() + " " + promo());
		// The exit dialog draws from the first-screen list with its own flag, starting at a; the
		// layout is default because no screenshot is cached.
		assertEquals("a default", exit());
		assertEquals("b default", exit());
		// The two exit dialogs did not move the promo flag.
		assertEquals("b", flagged("1", false));
	}

	@Test
	public void entriesWhoseAppIsInstalledAreSkipped() {
		// MINE is skipped in both dialogs, so x is shown each time; with only MINE in the list,
		// the promo does not open.
		task(IPushService.MSG_TYPE_FULL_SCREEN, list(entry("mine", MINE, ""), entry("x", "com.example.x", "")));
		assertEquals("x", promo());
		assertEquals("x", promo());
		assertEquals("x default", exit());
		task(IPushService.MSG_TYPE_FULL_SCREEN, list(entry("mine", MINE, "")));
		assertEquals("none", promo());
	}

	@Test
	public void exitDialogIsTheDefaultOfflineWithNoRowsOrBeforeItsScreenshotIsCached() throws Exception {
		assertEquals("no rows", "default", exit());
		// p.png is copied from the served example so the URL below points at a real image.
		Files.copy(new File("example/served/jewels-port.png").toPath(), temp.getRoot().toPath().resolve("p.png"));
		try (DataServer server = new DataServer(temp.getRoot())) {
			// stored as the service stores it, its screenshot not cached yet
			DBHelper.updateMsgTable(activity, "a", entry("a", "com.example.a",
					",\"v_screenshot\":\"" + server.url("p.png") + "\""), "", "1", "0", "1", "1");
			// This first call shows a in the default layout because its screenshot is not cached
			// yet; the message below expects this call to have started the fetch.
			assertEquals("a default", exit());
			// The main looper runs posted work for one second, then the loop polls up to 100 times
			// at 50 ms, five seconds in all, for the file.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			for (int i = 0; i < 100 && !cached("a_f/vs/p.png"); i++) {
				Thread.sleep(50);
			}
			assertEquals("fetched for next time", "a full", exit());
		}
		// A null active network counts as offline: the exit dialog falls back to the default
		// without an entity, and the promo does not open.
		ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(manager).setActiveNetworkInfo(null);
		assertEquals("offline", "default", exit());
		assertEquals("offline", "none", promo());
	}

	@Test
	public void entryJsonBecomesAPlayMsgEntityThatAsksToShowOrToSkip() {
		String json = entry("m1", "com.game.x", ",\"title\":\"Game X\",\"description\":\"<b>Free</b>\","
				+ "\"icon\":\"http://h/i.png\",\"screenshot\":\"http://h/l.png\",\"v_screenshot\":\"http://h/p.png\","
				+ "\"full_screen\":true,\"auto_hide\":true");
		// MINE is passed as the app's own package; with the last argument true, parsing posts to
		// DialogInterface.handler, as the next assertions check.
		PlayMsgEntity entity = (PlayMsgEntity) ProtocolHelper.parseMsgEntity(activity, MINE, SENDER, json, true);
		assertEquals("m1 com.game.x Game X <b>Free</b> http://h/i.png http://h/l.png http://h/p.png true true",
				entity.msgId + " " + entity.apkPackageName + " " + entity.apkShowInfo.title + " "
						+ entity.apkShowInfo.description + " " + entity.apkShowInfo.iconUrl + " "
						+ entity.apkShowInfo.screenShotUrl + " " + entity.apkShowInfo.verticalScreenShotUrl + " "
						+ entity.isFullScreen + " " + entity.autoHideDialog);
		assertTrue(DialogInterface.handler.hasMessages(IPushConstants.TablePlaque.CODE_DIALOG));
		// An entry for the app's own package posts APK_EXIST instead.
		ProtocolHelper.parseMsgEntity(activity, MINE, SENDER, entry("m2", MINE, ""), true);
		assertTrue(DialogInterface.handler.hasMessages(IPushConstants.TablePlaque.APK_EXIST));
		// Cleared so the CODE_DIALOG posted for m1 cannot pass the next check.
		DialogInterface.handler.removeCallbacksAndMessages(null);
		ProtocolHelper.parseMsgEntity(activity, MINE, SENDER, "{\"msg_id\":\"m3\",\"show_type\":1,\"m_content\":{\"msg_t\":1}}", true);
		assertFalse("no package, nothing to show", DialogInterface.handler.hasMessages(
				IPushConstants.TablePlaque.CODE_DIALOG));
		assertNull("not an app promotion", ProtocolHelper.parseMsgEntity(activity, MINE, SENDER,
				"{\"msg_id\":\"m4\",\"show_type\":1,\"m_content\":{\"msg_t\":5,\"package\":\"p\"}}", true));
	}

	@Test
	public void serverConfigIsKeptAndApplied() throws Exception {
		// Applying the config sets USE_DATA_URL at once from use_url.
		ServerConfigUtil.setServerConfig(activity, new JSONObject("{\"dismiss_time\":4,\"use_url\":false}"));
		assertFalse(IPushService.USE_DATA_URL);
		IPushService.USE_DATA_URL = true;
		// USE_DATA_URL was put back to true and the stored config is now read again, so false
		// afterwards means the setting was kept and reapplied.
		IPushPreference.init(activity);
		ServerConfigUtil.getServerConfig(activity);
		assertFalse("kept", IPushService.USE_DATA_URL);
		assertEquals(4, ServerConfigUtil.getInt(activity, "dismiss_time", 15));
		// A null value removes dismiss_time, so the default 15 comes back; use_url 1 reads as
		// true.
		ServerConfigUtil.setServerConfig(activity, new JSONObject("{\"dismiss_time\":null,\"use_url\":1}"));
		assertTrue(IPushService.USE_DATA_URL);
		assertEquals("removed", 15, ServerConfigUtil.getInt(activity, "dismiss_time", 15));
	}

	@Test
	public void harmlessMistakesAreSkipped() throws Exception {
		File folder = temp.getRoot();
		Files.copy(new File("example/served/farm-icon.png").toPath(), folder.toPath().resolve("i.png"));
		// first.json holds no JSON, and with no config.json the server answers 404 for the config.
		Files.write(folder.toPath().resolve("first.json"), "no list here".getBytes());
		// The middle entry has no msg_id and is dropped; e1's icon is a bare file name; in e2,
		// {server}/ is replaced by the server's address, so its icon downloads.
		Files.write(folder.toPath().resolve("exit.json"), list(
				entry("e1", "com.example.a", ",\"icon\":\"i.png\""),
				"{\"show_type\":1,\"m_content\":{\"msg_t\":1,\"package\":\"com.example.b\"}}",
				entry("e2", "com.example.c", ",\"icon\":\"{server}/i.png\"")).getBytes());
		try (DataServer server = new DataServer(folder)) {
			Device device = Device.launch();
			activity = device.activity();
			assertTrue(device.waitUntil(5, () -> rows("2").equals("[e1, e2]") && cached("e2_f/icon/i.png")));
			assertEquals("a list that is not JSON", "[]", rows("1"));
			// A broken task body leaves the stored exit list as it was.
			ServiceInterface.processTask(activity, "t", IPushService.MSG_TYPE_EXIT, SENDER, null, "[{oops");
			device.frame();
			assertEquals("kept", "[e1, e2]", rows("2"));
			// e1's bare icon name is never fetched, so not even its folder is created.
			assertFalse("an invalid URL", new File(activity.getFilesDir(), "data_m/e1_f/icon").exists());
			// The exit dialog reads the first-screen list, which is empty here, so it shows the
			// default.
			assertEquals("default", exit());
			assertTrue(open(DialogType.MOREAPPS) instanceof MoreDialogView);
		}
	}
}
