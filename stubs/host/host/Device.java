package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import app.asset.GameAssets;
import app.asset.LoadingAssets;
import app.board.Candy;
import app.board.ScoreLabel;
import app.core.CandyGame;
import app.data.GameScreen;

import com.ads.api.gamecenter.GameHelper;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;
import com.draterex.candyblast.MainActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;

/**
 * The host driver: plays the device's part for MainActivity under Robolectric. It feeds the
 * libGDX renderer surface and frame calls with a stand-in GL10, turns user actions into touch and
 * key events on the game's view, runs the services the app starts, advances the main looper with
 * real time, and describes what the screen shows. Coordinates are the game's 800x1280 virtual
 * screen, y up.
 */
public final class Device {
	public static final int WIDTH = 800;
	public static final int HEIGHT = 1280;
	private static final String[] STAND_IN_TAGS = {"Admeng", "GameHelper", "MobclickAgent"};

	private final List<float[]> loadedMatrices = Collections.synchronizedList(new ArrayList<>());
	private final GL10 gl = StandInGL.gl(loadedMatrices);
	private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
	private final List<String> started = new ArrayList<>();
	private final List<Stage> drawn = new ArrayList<>();
	private ActivityController<MainActivity> controller;
	private AndroidGraphics graphics;
	private long lastIdle;
	private int serviceStarts;
	private int logsShown;
	private int intentsShown;

	private Device() {
	}

	/**
	 * Starts the app in a new process, then MainActivity and its first frame. Tests share one JVM,
	 * so the statics a new process would have fresh are reset: nobody is signed in, and libGDX's
	 * timer thread, when one is left from an earlier app, is dropped (it would never run this
	 * app's tasks).
	 */
	public static Device launch() {
		setStatic(GameHelper.class, "signedIn", false);
		// A device's process has a pid; the host's is 0 until set, and the SDK kills no process 0.
		ShadowProcess.setPid(4242);
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
		Device device = new Device();
		device.start();
		return device;
	}

	private void start() {
		lastIdle = System.nanoTime();
		// An installed app is signed; this host signs it with a key of its own.
		Application application = RuntimeEnvironment.getApplication();
		shadowOf(application.getPackageManager()).getInternalMutablePackageInfo(application.getPackageName())
				.signatures = new Signature[] {new Signature("686f73742d6b6579")};
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		Object timerThread = getStatic(Timer.class, "thread");
		if (timerThread != null && get(timerThread, "app") != Gdx.app) {
			setStatic(Timer.class, "thread", null);
			setStatic(Timer.class, "instance", null);
			((Array<?>) getStatic(Timer.class, "instances")).clear();
		}
		graphics = (AndroidGraphics) Gdx.graphics;
		graphics.onSurfaceCreated(gl, null);
		graphics.onSurfaceChanged(gl, WIDTH, HEIGHT);
		frame();
	}

	public MainActivity activity() {
		return controller.get();
	}

	/** Ends the activity as a user leaving it would, then launches it again in the same process. */
	public void relaunch() {
		activity().finish();
		whileDrawing(() -> controller.pause().stop().destroy());
		start();
	}

	/** The activity goes to the background: onPause, onStop. */
	public void background() {
		whileDrawing(() -> controller.pause().stop());
	}

	/** Back to the foreground: onRestart, onStart, onResume, then a frame. */
	public void foreground() {
		controller.restart().resume();
		frame();
	}

	public void activityResult(int request, int result) {
		shadowOf(activity()).callOnActivityResult(request, result, null);
	}

	/**
	 * Draws one frame, noting which of the screen's stages it drew in which order, then runs what
	 * the frame left for the main thread and the services.
	 */
	public void frame() {
		loadedMatrices.clear();
		graphics.onDrawFrame(gl);
		drawn.clear();
		for (float[] matrix : loadedMatrices) {
			for (Stage stage : stages()) {
				if (stage.getSpriteBatch().getProjectionMatrix().val == matrix && !drawn.contains(stage)) {
					drawn.add(stage);
				}
			}
		}
		idle();
	}

	/** Draws frames for the given real seconds, about sixty a second. */
	public void waitSeconds(double seconds) {
		long end = System.nanoTime() + (long) (seconds * 1e9);
		while (System.nanoTime() < end) {
			frame();
			sleep(15);
		}
	}

	/** Waits, drawing frames, until the condition holds; false after the given real seconds. */
	public boolean waitUntil(double seconds, BooleanSupplier condition) {
		long end = System.nanoTime() + (long) (seconds * 1e9);
		while (!condition.getAsBoolean()) {
			if (System.nanoTime() > end) {
				return false;
			}
			frame();
			sleep(15);
		}
		return true;
	}

	/** A finger down and up at a point of the virtual screen. */
	public void tap(float x, float y) {
		View view = graphics.getView();
		long time = SystemClock.uptimeMillis();
		MotionEvent down = MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, HEIGHT - y, 0);
		view.dispatchTouchEvent(down);
		frame();
		MotionEvent up = MotionEvent.obtain(time, time + 60, MotionEvent.ACTION_UP, x, HEIGHT - y, 0);
		view.dispatchTouchEvent(up);
		frame();
	}

	/** Taps the middle of the topmost visible image that shows the atlas region of that name. */
	public void tap(String region) {
		Image image = null;
		for (Image candidate : visibleImages()) {
			if (region.equals(regionName(candidate))) {
				image = candidate;
			}
		}
		if (image == null) {
			throw new IllegalStateException("no visible image " + region + " on\n" + screen());
		}
		Vector2 middle = image.localToStageCoordinates(new Vector2(image.getWidth() / 2, image.getHeight() / 2));
		tap(middle.x, middle.y);
	}

	/** The back key goes to the dialog on screen, else to the game's view. */
	public void back() {
		Dialog dialog = dialog();
		for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
			KeyEvent key = new KeyEvent(action, KeyEvent.KEYCODE_BACK);
			if (dialog != null) {
				dialog.dispatchKeyEvent(key);
			} else {
				graphics.getView().dispatchKeyEvent(key);
			}
		}
		frame();
	}

	/** Connectivity on or off, with the broadcast Android sends. */
	public void network(boolean on) {
		NetworkInfo info = ShadowNetworkInfo.newInstance(
				on ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true,
				on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
		Application application = RuntimeEnvironment.getApplication();
		ConnectivityManager manager = (ConnectivityManager) application.getSystemService(
				android.content.Context.CONNECTIVITY_SERVICE);
		shadowOf(manager).setActiveNetworkInfo(info);
		application.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		frame();
	}

	/** The topmost dialog on screen, or null. */
	public Dialog dialog() {
		Dialog top = null;
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing()) {
				top = dialog;
			}
		}
		return top;
	}

	/** Clicks the nth clickable view (list rows count as views) of the dialog on screen. */
	public void click(int n) {
		Object target = clickables(dialog()).get(n);
		if (target instanceof View) {
			((View) target).performClick();
		} else {
			Object[] row = (Object[]) target;
			ListView list = (ListView) row[0];
			int position = (Integer) row[1];
			list.performItemClick(null, position, position);
		}
		frame();
	}

	/** Clicks the clickable view that the dialog keeps in the field of that name. */
	public void click(String field) {
		List<Object> clickables = clickables(dialog());
		for (int i = 0; i < clickables.size(); i++) {
			if (field.equals(describe(dialog(), clickables.get(i)))) {
				click(i);
				return;
			}
		}
		throw new IllegalStateException("no clickable " + field + " on\n" + screen());
	}

	public boolean processKilled() {
		return ShadowProcess.wasKilled(Process.myPid());
	}

	public CandyGame game() {
		return (CandyGame) Gdx.app.getApplicationListener();
	}

	public Screen currentScreen() {
		return game().getScreen();
	}

	/** What the stand-ins (ads, sign-in, analytics) logged so far. */
	public List<String> standInLog() {
		List<String> lines = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			for (String tag : STAND_IN_TAGS) {
				if (tag.equals(item.tag)) {
					lines.add(item.tag + ": " + item.msg);
				}
			}
		}
		return lines;
	}

	/** The activities the app started so far, as "action data". */
	public List<String> startedActivities() {
		return started;
	}

	/** The visible images, in drawing order, by atlas region name. */
	public List<String> images() {
		List<String> names = new ArrayList<>();
		for (Image image : visibleImages()) {
			names.add(regionName(image));
		}
		return names;
	}

	/** The values of the visible score labels, in drawing order. */
	public List<String> labels() {
		List<String> values = new ArrayList<>();
		for (Actor actor : visibleActors()) {
			if (actor instanceof ScoreLabel) {
				values.add((String) get(actor, "text"));
			}
		}
		return values;
	}

	/** Names of the music tracks playing now. */
	public List<String> music() {
		List<String> playing = new ArrayList<>();
		GameAssets assets = (GameAssets) getStatic(GameAssets.class, "instance");
		if (assets != null && assets.mainMusic != null) {
			for (String name : new String[] {"mainMusic", "easyMusic", "normalMusic", "hardMusic"}) {
				if (((Music) get(assets, name)).isPlaying()) {
					playing.add(name);
				}
			}
		}
		return playing;
	}

	/** The game screen's board, top row first: one letter a kind, '.' empty. */
	public String board() {
		Candy[][] grid = (Candy[][]) getStatic(GameScreen.class, "grid");
		StringBuilder rows = new StringBuilder();
		for (int row = grid[0].length - 1; row >= 0; row--) {
			for (Candy[] column : grid) {
				Candy candy = column[row];
				rows.append(candy == null || !candy.isVisible() ? '.' : (char) ('A' + candy.getLevel()));
			}
			rows.append('\n');
		}
		return rows.toString();
	}

	/** A value the game screen keeps: difficulty, level, targetScore, score, bestScore, state. */
	public Object game(String field) {
		return get(currentScreen(), field);
	}

	/** Everything the screen shows, as text. Log lines and intents are the new ones. */
	public String screen() {
		StringBuilder out = new StringBuilder();
		Screen screen = currentScreen();
		out.append("screen: ").append(screen == null ? "none" : screen.getClass().getSimpleName()).append('\n');
		out.append("images:");
		for (Image image : visibleImages()) {
			Vector2 at = image.localToStageCoordinates(new Vector2());
			out.append(' ').append(regionName(image)).append('@').append(Math.round(at.x)).append(',')
					.append(Math.round(at.y));
		}
		out.append("\nlabels: ").append(String.join(" ", labels())).append('\n');
		if (screen instanceof GameScreen) {
			out.append("game: ").append(game("difficulty")).append(" level ").append(game("level"))
					.append(" target ").append(game("targetScore")).append(" score ").append(game("score"))
					.append(" best ").append(game("bestScore")).append(" state ").append(game("state"))
					.append('\n').append(board());
		}
		Dialog dialog = dialog();
		if (dialog != null) {
			out.append("dialog: ").append(dialog.getClass().getSimpleName());
			List<Object> clickables = clickables(dialog);
			for (int i = 0; i < clickables.size(); i++) {
				out.append(" [").append(i).append("] ").append(describe(dialog, clickables.get(i)));
			}
			out.append('\n');
		}
		out.append("music: ").append(String.join(" ", music())).append('\n');
		List<String> log = standInLog();
		for (String line : log.subList(logsShown, log.size())) {
			out.append("log: ").append(line).append('\n');
		}
		logsShown = log.size();
		for (String intent : started.subList(intentsShown, started.size())) {
			out.append("intent: ").append(intent).append('\n');
		}
		intentsShown = started.size();
		if (processKilled()) {
			out.append("process: killed\n");
		}
		return out.toString();
	}

	private void idle() {
		long now = System.nanoTime();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(now - lastIdle));
		lastIdle = now;
		runServices();
		Application application = RuntimeEnvironment.getApplication();
		Intent intent;
		while ((intent = shadowOf(application).getNextStartedActivity()) != null) {
			started.add(intent.getAction() + " " + intent.getDataString());
		}
	}

	/** Runs the services that the app started, as Android would: created once, then each start. */
	@SuppressWarnings("unchecked")
	private void runServices() {
		Application application = RuntimeEnvironment.getApplication();
		Intent intent;
		while ((intent = shadowOf(application).getNextStartedService()) != null) {
			String name = intent.getComponent().getClassName();
			ServiceController<? extends Service> service = services.get(name);
			if (service == null) {
				try {
					service = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
				} catch (ClassNotFoundException e) {
					throw new IllegalStateException(e);
				}
				services.put(name, service);
			}
			service.get().onStartCommand(intent, 0, ++serviceStarts);
		}
	}

	private void whileDrawing(Runnable action) {
		AtomicBoolean done = new AtomicBoolean();
		Thread drawer = new Thread(() -> {
			while (!done.get()) {
				graphics.onDrawFrame(gl);
				sleep(5);
			}
		});
		drawer.start();
		try {
			action.run();
		} finally {
			done.set(true);
			try {
				drawer.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		idle();
	}

	private List<Stage> stages() {
		List<Stage> stages = new ArrayList<>();
		Screen screen = currentScreen();
		if (screen == null) {
			return stages;
		}
		for (Class<?> type = screen.getClass(); type != Object.class; type = type.getSuperclass()) {
			for (Field field : type.getDeclaredFields()) {
				if (Stage.class.isAssignableFrom(field.getType()) && !Modifier.isStatic(field.getModifiers())) {
					Stage stage = (Stage) get(screen, field.getName());
					if (stage != null && !stages.contains(stage)) {
						stages.add(stage);
					}
				}
			}
		}
		return stages;
	}

	private List<Actor> visibleActors() {
		List<Actor> actors = new ArrayList<>();
		for (Stage stage : drawn) {
			collect(stage.getRoot(), actors);
		}
		return actors;
	}

	private static void collect(Group group, List<Actor> actors) {
		for (Actor actor : group.getChildren()) {
			if (!actor.isVisible()) {
				continue;
			}
			Vector2 at = actor.localToStageCoordinates(new Vector2());
			boolean onScreen = at.x < WIDTH && at.y < HEIGHT && at.x + actor.getWidth() > 0
					&& at.y + actor.getHeight() > 0;
			if (actor instanceof Group) {
				collect((Group) actor, actors);
			} else if (onScreen) {
				actors.add(actor);
			}
		}
	}

	private List<Image> visibleImages() {
		List<Image> images = new ArrayList<>();
		for (Actor actor : visibleActors()) {
			if (actor instanceof Image && !(actor instanceof Candy)
					&& ((Image) actor).getDrawable() instanceof TextureRegionDrawable) {
				images.add((Image) actor);
			}
		}
		return images;
	}

	/** The atlas region an image shows, found by its texture and place on the page. */
	private static String regionName(Image image) {
		TextureRegion shown = ((TextureRegionDrawable) image.getDrawable()).getRegion();
		List<TextureAtlas> atlases = new ArrayList<>();
		GameAssets game = (GameAssets) getStatic(GameAssets.class, "instance");
		if (game != null && game.atlas != null) {
			atlases.add(game.atlas);
		}
		LoadingAssets loading = (LoadingAssets) getStatic(LoadingAssets.class, "instance");
		if (loading != null) {
			atlases.add(loading.atlas);
		}
		for (TextureAtlas atlas : atlases) {
			for (TextureAtlas.AtlasRegion region : atlas.getRegions()) {
				if (region.getTexture() == shown.getTexture() && region.getRegionX() == shown.getRegionX()
						&& region.getRegionY() == shown.getRegionY()
						&& region.getRegionWidth() == shown.getRegionWidth()
						&& region.getRegionHeight() == shown.getRegionHeight()) {
					return region.index < 0 ? region.name : region.name + region.index;
				}
			}
		}
		return "?";
	}

	private static List<Object> clickables(Dialog dialog) {
		List<Object> found = new ArrayList<>();
		if (dialog != null) {
			collectClickables(dialog.getWindow().getDecorView(), found);
		}
		return found;
	}

	private static void collectClickables(View view, List<Object> found) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof ListView) {
			ListView list = (ListView) view;
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				found.add(new Object[] {list, i});
			}
			return;
		}
		if (view.hasOnClickListeners()) {
			found.add(view);
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collectClickables(group.getChildAt(i), found);
			}
		}
	}

	/** The dialog field that holds a clickable view, or "row N" for a list row. */
	private static String describe(Dialog dialog, Object clickable) {
		if (clickable instanceof Object[]) {
			return "row" + ((Object[]) clickable)[1];
		}
		for (Class<?> type = dialog.getClass(); type != Dialog.class; type = type.getSuperclass()) {
			for (Field field : type.getDeclaredFields()) {
				if (View.class.isAssignableFrom(field.getType()) && get(dialog, field.getName()) == clickable) {
					return field.getName();
				}
			}
		}
		return clickable.getClass().getSimpleName();
	}

	/** A field's value, private or inherited: what the screen or a dialog keeps. */
	public static Object get(Object owner, String name) {
		for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return field.get(owner);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		throw new IllegalArgumentException(owner.getClass() + " has no " + name);
	}

	public static Object getStatic(Class<?> type, String name) {
		try {
			Field field = type.getDeclaredField(name);
			field.setAccessible(true);
			return field.get(null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	public static void setStatic(Class<?> type, String name, Object value) {
		try {
			Field field = type.getDeclaredField(name);
			field.setAccessible(true);
			field.set(null, value);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
