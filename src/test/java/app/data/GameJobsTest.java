/*
 * Drives the whole game on a Robolectric host the way a player would: it launches to the menu,
 * taps buttons by image name or board positions, and reads the game's fields, music, images, log
 * lines, started activities and saved progress to check each job. The helpers build on each other:
 * launchToMenu and start bring up a seeded board, group and find pick tiles from GameScreen.grid,
 * tapAndSettle waits after each tap for the selection to clear, and playRound repeats that until
 * no group is left. The tests show these state values: 1 playing, 2 paused, 3 won, 4 lost, 7
 * waiting on the rating question.
 */
package app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import app.asset.AppInitializer;
import app.asset.LoadingAssets;
import app.board.Candy;
import app.util.BoardUtils;
import app.util.Settings;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import host.Device;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The game's jobs, played from the start with taps and keys on the host.
 */
@RunWith(RobolectricTestRunner.class)
public class GameJobsTest {
	/**
	 * The intent line, action and data, that both the menu's rate button and the rating panel's OK
	 * button are expected to start.
	 */
	private static final String STORE_PAGE = "android.intent.action.VIEW market://details?id=com.draterex.candyblast";

	/**
	 * Launches the app and waits up to 20 seconds for the menu screen, so every test begins from
	 * the same menu.
	 */
	static Device launchToMenu() {
		Device device = Device.launch();
		assertTrue(device.waitUntil(20, () -> device.currentScreen() instanceof MenuScreen));
		// the buttons slide in
		device.waitSeconds(1.2);
		return device;
	}

	/** Starts a game from the menu and waits for the target panel and its shade to pass. */
	static void start(Device device, String difficulty) {
		// A fixed seed gives every run the same board, so the group picked by find, and the scores
		// that follow from it, repeat from run to run.
		MathUtils.random.setSeed(7);
		device.tap("btn_" + difficulty);
		assertTrue(device.currentScreen() instanceof GameScreen);
		// First the target panel must appear, then vanish, leaving exactly one
		// "diaphaneitybground" image; tapping the board before then would hit the panel instead.
		assertTrue(device.waitUntil(15, () -> device.images().contains("bg_target")));
		assertTrue(device.waitUntil(15, () -> !device.images().contains("bg_target")
				&& device.images().stream().filter("diaphaneitybground"::equals).count() == 1));
	}

	static int state(Device device) {
		// Reads the screen's state field through the host, as in the numbering above.
		return (Integer) device.game("state");
	}

	static long score(Device device) {
		return (Long) device.game("score");
	}

	/** The tiles of the group a candy belongs to, found as a player would. */
	static List<Candy> group(Candy candy) {
		// Flood fill from candy over its four neighbours of the same level; the contains check
		// stops a tile that is reached twice from being counted twice.
		List<Candy> group = new ArrayList<>();
		Deque<Candy> next = new ArrayDeque<>(Arrays.asList(candy));
		while (!next.isEmpty()) {
			Candy at = next.pop();
			if (group.contains(at)) {
				continue;
			}
			group.add(at);
			int[][] steps = {{1, 0}, {-1, 0}, {0, 1}, {0, -1}};
			for (int[] step : steps) {
				// getRow() gives the grid's first index and getColumn() the second, as
				// RoundRulesTest shows with a candy stored at [2][1] that reports row 2 and column
				// 1.
				int column = at.getRow() + step[0];
				int row = at.getColumn() + step[1];
				if (column >= 0 && column < GameScreen.grid.length && row >= 0 && row < GameScreen.grid[0].length) {
					Candy near = GameScreen.grid[column][row];
					if (near != null && near.getLevel() == candy.getLevel()) {
						next.push(near);
					}
				}
			}
		}
		return group;
	}

	/** The first candy whose group has the wanted size test (at least two, or alone). */
	static Candy find(boolean alone) {
		// Scans column by column from the bottom, so the same board always yields the same candy;
		// find(false) returns a tile in a group of two or more, and null means no move is left.
		for (Candy[] column : GameScreen.grid) {
			for (Candy candy : column) {
				if (candy != null && (group(candy).size() == 1) == alone) {
					return candy;
				}
			}
		}
		return null;
	}

	static void tapAndSettle(Device device, Candy candy) {
		// Adding 42 hits the middle of the tile, since tiles are laid out 84 pixels apart.
		device.tap(candy.getX() + 42, candy.getY() + 42);
		// Waits until neither the grid nor the screen's selected list holds a selected tile, which
		// means the tap's clear and slide have finished.
		assertTrue(device.waitUntil(5, () -> BoardUtils.noTilesSelected(GameScreen.grid)
				&& BoardUtils.noneSelected(((GameScreen) device.currentScreen()).getSelectedTiles())));
	}

	/** Clears groups until no move is left, then waits for the round's result. */
	static void playRound(Device device) {
		for (Candy candy = find(false); candy != null; candy = find(false)) {
			tapAndSettle(device, candy);
		}
		// Once no move is left, the round leaves state 1 for a result; the short wait that follows
		// lets the result panel's images appear.
		assertTrue(device.waitUntil(20, () -> state(device) != 1));
		device.waitSeconds(0.3);
	}

	static SharedPreferences progress(Device device) {
		return device.activity().getSharedPreferences("progress", 0);
	}

	@Test
	public void eachDifficultyStartsItsBoardAndMusic() {
		Device device = launchToMenu();
		// Each row holds the button, the music it should start, and the tile kinds its board
		// should use: three, four and five letters.
		String[][] runs = {{"easy", "easyMusic", "ABC"}, {"normal", "normalMusic", "ABCD"}, {"hard", "hardMusic", "ABCDE"}};
		for (String[] run : runs) {
			start(device, run[0]);
			assertEquals(run[0], device.game("difficulty"));
			assertEquals(Arrays.asList(run[1]), device.music());
			// Strips the board text to its letters and keeps each distinct letter once, sorted,
			// giving for example "ABC" on easy.
			String kinds = device.board().replaceAll("[^A-Z]", "").chars().distinct().sorted()
					.collect(StringBuilder::new, StringBuilder::appendCodePoint, StringBuilder::append).toString();
			assertEquals(run[2], kinds);
			// The board is full at the start: 72 tiles, the 8 by 9 grid.
			assertEquals(72, device.board().replaceAll("[^A-Z]", "").length());
			device.tap("btn_paused");
			device.tap("btn_menu");
			// Back on the menu, the buttons slide in again before the next start can tap them.
			device.waitSeconds(1.2);
		}
	}

	@Test
	public void tapClearsGroupScoresAndCloses() {
		Device device = launchToMenu();
		start(device, "easy");
		// A lone tile must not clear: neither the board nor the score changes.
		Candy lone = find(true);
		String board = device.board();
		tapAndSettle(device, lone);
		assertEquals(board, device.board());
		assertEquals(0, score(device));

		Candy candy = find(false);
		int size = group(candy).size();
		tapAndSettle(device, candy);
		// A group scores five times its size squared: a group of 3 gives 5 × 3 × 3 = 45, which
		// also appears as a label.
		assertTrue(device.waitUntil(3, () -> score(device) == 5L * size * size));
		assertEquals(72 - size, device.board().replaceAll("[^A-Z]", "").length());
		assertCompact(device.board());
		assertTrue(device.labels().contains(String.valueOf(5 * size * size)));
	}

	/** Every column's tiles sit at its bottom, and the empty columns are at the right. */
	static void assertCompact(String board) {
		// The board text's last line is the bottom row, so each column is walked from the last
		// line upwards.
		String[] rows = board.split("\n");
		boolean emptyColumnSeen = false;
		for (int column = 0; column < rows[0].length(); column++) {
			boolean gap = false;
			int tiles = 0;
			for (int row = rows.length - 1; row >= 0; row--) {
				boolean tile = rows[row].charAt(column) != '.';
				// Once an empty cell has been seen going up, any tile above it means the column
				// did not drop.
				assertFalse("tile above a gap in column " + column + "\n" + board, tile && gap);
				gap |= !tile;
				tiles += tile ? 1 : 0;
			}
			// Any column with tiles that comes after an empty column means the columns did not
			// close to the left.
			assertFalse("column left of an empty one\n" + board, emptyColumnSeen && tiles > 0);
			emptyColumnSeen |= tiles == 0;
		}
	}

	@Test
	public void wonRoundGoesOnToTheNextLevelWithTheScore() {
		Device device = launchToMenu();
		start(device, "easy");
		playRound(device);
		long score = score(device);
		assertEquals(3, state(device));
		// Easy level 1's target is 3500, so a won round ends above it; on winning the music stops
		// and an interstitial is requested.
		assertTrue(score > 3500);
		assertTrue(device.images().containsAll(Arrays.asList("bg_success_panel", "btn_panel_menu",
				"btn_panel_retry", "btn_panel_next")));
		assertTrue(device.standInLog().stream().anyMatch(line -> line.startsWith("Admeng: interstitial")));
		assertTrue(device.music().isEmpty());

		device.tap("btn_panel_next");
		assertEquals(2L, device.game("level"));
		assertEquals(score, score(device));
		// Level 2 on easy asks for 7000, and both the level and the score carried forward are
		// saved for easy.
		assertEquals(7000L, device.game("targetScore"));
		assertEquals(2L, progress(device).getLong("easy_level", 0));
		assertEquals(score, progress(device).getLong("easy_score", 0));
	}

	@Test
	public void lostRoundRetriesTheSameLevelFromItsStartingScore() {
		Device device = launchToMenu();
		// Counts managed textures on the menu, so the check at the end can prove the game screen
		// released what it created.
		int menuTextures = Texture.getNumManagedTextures();
		// Level 8 on normal, starting from 100 points, is expected to be lost; retry restarts
		// level 8 from those 100 points, not from 0.
		AppInitializer.saveLevel("normal", 8);
		AppInitializer.saveStartingScore("normal", 100);
		start(device, "normal");
		assertEquals(100L, score(device));
		playRound(device);
		assertEquals(4, state(device));
		assertTrue(device.images().containsAll(Arrays.asList("bg_failed", "btn_panel_menu", "btn_panel_retry")));
		assertFalse(device.images().contains("btn_panel_next"));
		assertTrue(device.standInLog().stream().anyMatch(line -> line.startsWith("Admeng: interstitial")));

		device.tap("btn_panel_retry");
		assertEquals(1, state(device));
		assertEquals(8L, device.game("level"));
		assertEquals(100L, score(device));
		assertEquals(100L, progress(device).getLong("normal_score", 0));
		device.tap("btn_paused");
		device.tap("btn_menu");
		assertTrue(device.currentScreen() instanceof MenuScreen);
		assertEquals(8L, progress(device).getLong("normal_level", 0));
		assertEquals("the game screens' score fonts are released", menuTextures, Texture.getNumManagedTextures());
	}

	@Test
	public void thirdLevelWinAsksForARatingFirst() {
		Device device = launchToMenu();
		AppInitializer.saveLevel("easy", 3);
		// A starting score of 50000 wins the round whatever the board; a win on level 3 first
		// shows the rating question (state 7), and cancelling it leads to the usual win panel
		// (state 3).
		AppInitializer.saveStartingScore("easy", 50000);
		start(device, "easy");
		playRound(device);
		assertEquals(7, state(device));
		assertTrue(device.images().containsAll(Arrays.asList("btn_rate_ok", "btn_rate_cancel")));

		device.tap("btn_rate_ok");
		assertTrue(device.startedActivities().contains(STORE_PAGE));
		device.tap("btn_rate_cancel");
		assertEquals(3, state(device));
		assertTrue(device.images().contains("bg_success_panel"));
	}

	@Test
	public void pausePanelResumesRetriesTogglesAndLeaves() {
		Device device = launchToMenu();
		start(device, "hard");
		device.tap("btn_paused");
		assertEquals(2, state(device));
		assertTrue(device.music().isEmpty());
		assertTrue(device.images().containsAll(Arrays.asList("btn_resume", "btn_retry", "btn_menu",
				"btn_sound_on", "btn_music_on")));

		// Sound is turned off while music goes off and back on; the relaunch at the end checks
		// that both choices were saved.
		device.tap("btn_sound_on");
		device.tap("btn_music_on");
		assertTrue(device.images().containsAll(Arrays.asList("btn_sound_off", "btn_music_off")));
		device.tap("btn_music_off");
		assertEquals(Arrays.asList("hardMusic"), device.music());
		// Takes the resume image before tapping it, so its pulse actions and scale can be checked
		// after it is released.
		Image resume = (Image) Device.get(Device.get(device.currentScreen(), "roundStage"), "centerImage");
		device.tap("btn_resume");
		assertEquals(1, state(device));
		assertEquals("the pulse ends on release", 0, resume.getActions().size);
		assertEquals(1f, resume.getScaleX(), 0f);

		Candy candy = find(false);
		tapAndSettle(device, candy);
		assertNotEquals(0L, score(device));
		device.tap("btn_paused");
		// Retry from the pause panel restarts level 1 at score 0, dropping the points just earned.
		device.tap("btn_retry");
		assertEquals(0L, score(device));
		assertEquals(1L, device.game("level"));
		device.tap("btn_paused");
		device.tap("btn_menu");
		assertTrue(device.currentScreen() instanceof MenuScreen);

		device.relaunch();
		assertTrue(device.waitUntil(20, () -> device.currentScreen() instanceof MenuScreen));
		assertFalse(Settings.soundEnabled);
		assertTrue(Settings.musicEnabled);
	}

	@Test
	public void menuRowTogglesMusicSignsInShowsLeaderboardsAndRates() {
		Device device = launchToMenu();
		// On the menu this button mutes the music; tapping it again brings the menu music back.
		device.tap("btn_sound_on");
		assertTrue(device.music().isEmpty());
		assertTrue(device.images().contains("btn_sound_off"));
		device.tap("btn_sound_off");
		assertEquals(Arrays.asList("mainMusic"), device.music());

		// The first leaderboard tap signs in, submits level 1 and shows the boards; the second
		// only shows them again, so "signed in" is logged once.
		device.tap("btn_rank");
		List<String> log = device.standInLog();
		assertTrue(log.contains("GameHelper: signed in"));
		assertTrue(log.contains("GameHelper: show all leaderboards"));
		assertTrue(log.contains("GameHelper: submit 1 to YOUR_LEADERBOARD_ID"));
		assertTrue(device.images().contains("btn_google_yes"));
		device.tap("btn_rank");
		assertEquals(2, device.standInLog().stream().filter(line -> line.endsWith("show all leaderboards")).count());
		assertEquals(1, device.standInLog().stream().filter(line -> line.endsWith("signed in")).count());

		device.tap("btn_rate");
		assertTrue(device.startedActivities().contains(STORE_PAGE));
	}

	@Test
	public void signInButtonMarksTheIcon() {
		Device device = launchToMenu();
		device.tap("btn_google");
		assertTrue(device.standInLog().contains("GameHelper: signed in"));
		assertTrue(device.images().contains("btn_google_yes"));
		assertFalse(device.images().contains("btn_google"));
	}

	@Test
	public void winPanelLeaderboardButtonSignsInAndSubmitsTheLevel() {
		Device device = launchToMenu();
		AppInitializer.saveLevel("hard", 2);
		// Level 2 with a starting score of 50000 wins, and the win panel's share button signs in
		// and submits level 2.
		AppInitializer.saveStartingScore("hard", 50000);
		start(device, "hard");
		playRound(device);
		assertEquals(3, state(device));
		device.tap("btn_google_share");
		List<String> log = device.standInLog();
		assertTrue(log.contains("GameHelper: signed in"));
		assertTrue(log.contains("GameHelper: submit 2 to YOUR_LEADERBOARD_ID"));
		assertTrue(log.contains("GameHelper: show all leaderboards"));
	}

	@Test
	public void clearProgressAsksThenResetsEveryDifficulty() {
		Device device = launchToMenu();
		AppInitializer.saveLevel("easy", 4);
		AppInitializer.saveStartingScore("hard", 900);
		AppInitializer.saveBestScore(1200, "normal");
		device.tap("btn_clear");
		assertTrue(device.images().containsAll(Arrays.asList("bg_clear", "btn_yes", "btn_no")));
		// "No" keeps the progress; the wait lets the menu's buttons slide in again before the
		// second tap.
		device.tap("btn_no");
		assertTrue(device.currentScreen() instanceof MenuScreen);
		assertEquals(4L, AppInitializer.loadLevel("easy"));

		device.waitSeconds(1.2);
		device.tap("btn_clear");
		device.tap("btn_yes");
		assertTrue(device.currentScreen() instanceof MenuScreen);
		for (String difficulty : new String[] {"easy", "normal", "hard"}) {
			assertEquals(1L, AppInitializer.loadLevel(difficulty));
			assertEquals(0L, AppInitializer.loadStartingScore(difficulty));
			assertEquals(0L, AppInitializer.loadBestScore(difficulty));
		}
	}

	@Test
	public void backOnTheMenuOpensTheExitDialog() {
		Device device = launchToMenu();
		device.back();
		assertNotNull(device.dialog());
		assertEquals("ExitDialogView", device.dialog().getClass().getSimpleName());
	}

	@Test
	public void progressSurvivesARelaunchPerDifficulty() {
		Device device = launchToMenu();
		start(device, "hard");
		tapAndSettle(device, find(false));
		long best = score(device);
		AppInitializer.saveLevel("hard", 5);
		AppInitializer.saveStartingScore("hard", 300);
		device.tap("btn_paused");
		device.tap("btn_menu");
		// Takes a texture of the loading atlas now; a handle of 0 after the relaunch shows that
		// atlas was disposed.
		Texture loading = LoadingAssets.getInstance().atlas.getTextures().iterator().next();

		device.relaunch();
		assertTrue(device.waitUntil(20, () -> device.currentScreen() instanceof MenuScreen));
		assertEquals("the last launch's loading atlas is released", 0, loading.getTextureObjectHandle());
		device.waitSeconds(1.2);
		device.tap("btn_hard");
		assertEquals(5L, device.game("level"));
		assertEquals(300L, score(device));
		// The best score is kept per difficulty: hard keeps the score just made, and easy still
		// reads 0.
		assertEquals(best, device.game("bestScore"));
		device.tap("btn_paused");
		device.tap("btn_menu");
		device.waitSeconds(1.2);
		device.tap("btn_easy");
		assertEquals(1L, device.game("level"));
		assertEquals(0L, device.game("bestScore"));
	}

	@Test
	public void lifecycleReachesAnalyticsAndGameHelper() {
		Device device = launchToMenu();
		device.background();
		List<String> log = device.standInLog();
		assertTrue(log.contains("MobclickAgent: onPause"));
		assertTrue(log.contains("GameHelper: onStop"));
		assertTrue(device.music().isEmpty());
		device.foreground();
		log = device.standInLog();
		// On return the last two log lines must be, in order, the start call and then the resume
		// call.
		assertEquals("MobclickAgent: onResume", log.get(log.size() - 1));
		assertTrue(log.get(log.size() - 2).equals("GameHelper: onStart"));
		assertEquals(Arrays.asList("mainMusic"), device.music());
		// The activity result codes must reach the sign-in helper unchanged.
		device.activityResult(9001, -1);
		assertTrue(device.standInLog().contains("GameHelper: onActivityResult 9001 -1"));
	}
}
