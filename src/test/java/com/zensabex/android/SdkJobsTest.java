/*
 * Drives the whole app through Device against a DataServer, then reads the outcome through Sdk:
 * stored rows, recorded taps, cached files, started activities and dialog state. Each test calls
 * launch first, which resets the SDK's statics, serves a folder and starts MainActivity, and stop
 * closes the server after every test. Device.waitUntil draws frames while it waits, so the main
 * looper and the services the app starts keep running.
 */
package com.zensabex.android;

import static com.zensabex.android.Sdk.cached;
import static com.zensabex.android.Sdk.clicks;
import static com.zensabex.android.Sdk.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.zensabex.android.service.IPushService;
import com.zensabex.android.service.ServiceInterface;
import com.zensabex.android.ui.ExitDialogView;
import com.zensabex.android.ui.FirstDialogView;
import com.zensabex.android.ui.MoreDialogView;
import com.zensabex.android.util.ServerConfigUtil;

import host.DataServer;
import host.Device;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The SDK's work from the start: the game launched through the host driver, its data served from
 * example/served (first.json: f1 Candy Blast, installed here, f2 Jewel Drop with auto_hide, f3
 * Bubble Pop; exit.json: e1 Farm Days, e2 Turbo Racer; dismiss_time 3).
 */
@RunWith(RobolectricTestRunner.class)
public class SdkJobsTest {
	private static final String STORE = "android.intent.action.VIEW market://details?id=";

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	private DataServer server;
	private Device device;

	/**
	 * The server is built before Device.launch, so the URL system properties it sets already name
	 * its files when the app starts.
	 */
	private void launch(File served) throws Exception {
		Sdk.newProcess();
		server = new DataServer(served);
		device = Device.launch();
	}

	@After
	public void stop() {
		// Null when launch never ran. Closing also clears the URL properties, so the next test's
		// server sets its own.
		if (server != null) {
			server.close();
		}
	}

	private boolean loaded() {
		// True once both lists hold exactly the served ids and the config's dismiss_time of 3 is
		// stored; the default 0 makes a missing config count as not loaded.
		return rows("1").equals("[f1, f2, f3]") && rows("2").equals("[e1, e2]")
				&& ServerConfigUtil.getInt(Sdk.app(), "dismiss_time", 0) == 3;
	}

	/** Through the splash to the menu, the user closing the first-screen promo. */
	private void toMenu() {
		assertTrue(device.waitUntil(8, () -> device.dialog() instanceof FirstDialogView));
		device.click("butClose");
	}

	@Test
	public void launchStoresConfigAndListsAndCachesTheirImages() throws Exception {
		launch(new File("example/served"));
		List<String> files = Arrays.asList("f1_f/icon/candy-icon.png", "f1_f/vs/candy-port.png",
				"f2_f/icon/jewels-icon.png", "f2_f/vs/jewels-port.png", "f2_f/ss/jewels-land.png",
				"f3_f/icon/bubbles-icon.png", "f3_f/vs/bubbles-port.png", "f3_f/ss/bubbles-land.png",
				"e1_f/icon/farm-icon.png", "e2_f/icon/racer-icon.png");
		// The result is not asserted here, so the checks below report which part is missing: the
		// config and lists, or a named file.
		device.waitUntil(5, () -> loaded() && files.stream().allMatch(Sdk::cached));
		assertTrue("config and lists stored", loaded());
		for (String file : files) {
			assertTrue(file, cached(file));
		}
	}

	@Test
	public void promoSkipsTheInstalledAppOpensTheStoreAndHidesAfterDismissTime() throws Exception {
		launch(new File("example/served"));
		assertTrue(device.waitUntil(8, () -> device.dialog() instanceof FirstDialogView));
		Dialog promo = device.dialog();
		// f1 is the installed game's package and is skipped, so the promo shows f2, whose cached
		// picture is 120x200.
		assertEquals("the cached upright screenshot", "120x200", Sdk.picture(promo, "centerInfo"));
		device.click("centerInfo");
		assertEquals(STORE + "com.example.jeweldrop", device.startedActivities().get(0));
		// clicks reads the SDK's up_table, where the tap was recorded against f2.
		assertEquals("[f2]", clicks());
		// The dialog is kept in promo because device.dialog() no longer returns it once hidden;
		// with dismiss_time 3, four seconds leave one second of slack.
		assertTrue("hidden after dismiss_time", device.waitUntil(4, () -> !promo.isShowing()));
	}

	@Test
	public void exitDialogShowsAnEntryAndItsButtonsWork() throws Exception {
		launch(new File("example/served"));
		toMenu();
		// No dialog is on screen after toMenu, so the back key goes to the game's view, which
		// opens the exit dialog.
		device.back();
		// The clickable order is asserted because click(int) and the [n] numbers of screen()
		// depend on it.
		assertTrue(device.screen().contains(
				"dialog: ExitDialogView [0] topClose [1] butExit [2] butMore [3] butClose [4] centerInfo"));
		assertEquals("120x200", Sdk.picture(device.dialog(), "centerInfo"));
		// The exit dialog also shows f2 from the first-screen list, with the same picture and
		// store link.
		device.click("centerInfo");
		assertEquals(STORE + "com.example.jeweldrop", device.startedActivities().get(0));
		assertEquals("[f2]", clicks());
		device.click("butClose");
		assertEquals(null, device.dialog());
		// Back reopens the exit dialog for butExit; the kill is seen because Device.launch gave
		// the process a non-zero pid.
		device.back();
		device.click("butExit");
		assertTrue(device.processKilled());
	}

	@Test
	public void moreAppsListsTheExitListAndOpensTheStore() throws Exception {
		launch(new File("example/served"));
		toMenu();
		device.back();
		device.click("butMore");
		Dialog more = device.dialog();
		assertTrue(more instanceof MoreDialogView);
		// One row for each exit-list entry, e1 then e2, after the close button.
		assertTrue(device.screen(), device.screen().contains("[0] topClose [1] row0 [2] row1\n"));
		device.click("row1");
		assertEquals(STORE + "com.example.turboracer", device.startedActivities().get(0));
		assertEquals("[e2]", clicks());
		device.click("topClose");
		assertFalse(more.isShowing());
	}

	@Test
	public void pushTasksReplaceTheConfigAndTheLists() throws Exception {
		launch(new File("example/served"));
		assertTrue(device.waitUntil(5, this::loaded));
		String sender = IPushConstants.INTERNAL_SENDER;
		ServiceInterface.processTask(device.activity(), "t1", IPushService.TASK_TYPE_SETTING_DEVICE, sender, null,
				"{\"dismiss_time\": 9}");
		ServiceInterface.processTask(device.activity(), "t2", IPushService.MSG_TYPE_FULL_SCREEN, sender, null,
				"[" + Sdk.entry("q1", "com.example.q", "") + "]");
		ServiceInterface.processTask(device.activity(), "t3", IPushService.MSG_TYPE_EXIT, sender, null,
				"[" + Sdk.entry("p1", "com.example.p", "") + "]");
		// processTask only starts the service; this frame runs it, so nothing is stored before
		// this line.
		device.frame();
		assertEquals(9, ServerConfigUtil.getInt(Sdk.app(), "dismiss_time", 0));
		// Each list is replaced whole: only q1 and p1 remain of the five served rows.
		assertEquals("[q1]", rows("1"));
		assertEquals("[p1]", rows("2"));
	}

	@Test
	public void connectivityComingBackReloadsTheData() throws Exception {
		// Only exit.json is served, so the requests for the first-screen list and the config find
		// no file.
		File exit = new File(temp.getRoot(), "exit.json");
		Files.write(exit.toPath(), ("[" + Sdk.entry("e1", "com.example.a", "") + "]").getBytes());
		launch(temp.getRoot());
		assertTrue(device.waitUntil(5, () -> rows("2").equals("[e1]")));
		device.network(false);
		Files.write(exit.toPath(), ("[" + Sdk.entry("e9", "com.example.b", "") + "]").getBytes());
		// Half a second of frames, time enough for a reload if one were triggered while offline.
		device.waitSeconds(0.5);
		assertEquals("offline, nothing reloads", "[e1]", rows("2"));
		// Going online sends CONNECTIVITY_ACTION, and the reload then fetches the rewritten file
		// with e9.
		device.network(true);
		assertTrue(device.waitUntil(5, () -> rows("2").equals("[e9]")));
	}
}
