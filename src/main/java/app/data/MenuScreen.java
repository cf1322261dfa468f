/*
 * Main menu screen: show() builds four stages in an 800 by 1280 virtual space, slides the buttons
 * into place and attaches listeners that reach its package-private button fields. The mode field
 * decides input routing and drawing: in mode 2 buttonStage receives input, while in mode 3 the
 * clear panel stage receives it and is drawn with the intro stage on top. This screen is the last
 * input processor and acts only on BACK.
 */
package app.data;

import app.asset.GameAssets;
import app.core.CandyGame;
import app.menu.LoadingStage;
import app.menu.MenuStage2;
import app.util.Settings;

import com.ads.api.api.Admeng;
import com.ads.api.gamecenter.GameHelper;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public final class MenuScreen extends BaseScreen implements InputProcessor,
		Screen {
	/**
	 * Instance constants, but final with constant initializers, so they still work as switch
	 * labels in setMode.
	 */
	public final int MODE_MENU = 2;
	public final int MODE_EXIT = 1;
	/**
	 * Mode 3 is the clear-progress panel. setMode(MODE_EXIT) shows the exit dialog without storing
	 * the mode.
	 */
	public int mode = MODE_MENU;

	private Stage backgroundStage;

	/**
	 * Package-private so the listeners in this package can scale them or swap their drawables.
	 */
	Image easyButton;
	Image normalButton;
	Image hardButton;
	Image clearButton;
	Image leaderboardButton;
	Image signInButton;
	Image rateButton;

	private Stage buttonStage;
	private Stage introStage;
	private Stage clearStage;

	/**
	 * Both helpers skip null stages, so dispose and render also work before show() has built them.
	 */
	private static void disposeStage(Stage stage) {
		if (stage != null) {
			stage.dispose();
		}
	}

	private static void renderStage(Stage stage, float delta) {
		if (stage != null) {
			stage.act(delta);
			stage.draw();
		}
	}

	public MenuScreen(CandyGame game) {
		super(game);
	}

	/**
	 * Values other than 1, 2 and 3 fall through with no change.
	 */
	public final void setMode(int mode) {
		switch (mode) {
		case MODE_EXIT:
			// Only shows the exit prompt; mode and input routing stay as they were.
			Admeng.showZensabexExit();
			break;
		case MODE_MENU:
			this.mode = mode;
			InputMultiplexer inputMultiplexBasic = new InputMultiplexer();
			// buttonStage is offered events first, and only events it does not handle reach this
			// screen's own handlers.
			inputMultiplexBasic.addProcessor(buttonStage);
			inputMultiplexBasic.addProcessor(this);
			Gdx.input.setInputProcessor(inputMultiplexBasic);
			break;
		case 3:
			this.mode = mode;
			// In mode 3 the clear stage gets input first, and buttonStage gets no input at all.
			InputMultiplexer inputMultiplexGaming = new InputMultiplexer();
			inputMultiplexGaming.addProcessor(clearStage);
			inputMultiplexGaming.addProcessor(this);
			Gdx.input.setInputProcessor(inputMultiplexGaming);
			break;
		}
	}

	@Override
	public final void dispose() {
		disposeStage(buttonStage);
		disposeStage(backgroundStage);
		disposeStage(introStage);
		disposeStage(clearStage);
	}

	@Override
	public final void hide() {
	}

	@Override
	public final boolean keyDown(int keycode) {
		// BACK from the main menu asks for the exit prompt; in mode 3 neither branch matches and
		// this method does nothing.
		if (keycode == Input.Keys.BACK) {
			if (this.mode == MODE_MENU)
				setMode(MODE_EXIT);
			else if (this.mode == MODE_EXIT) {
				Navigator.showMenu(game);
			}
		}
		return false;
	}

	@Override
	public final boolean keyTyped(char character) {
		return false;
	}

	@Override
	public final boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public final boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public final void pause() {
	}

	@Override
	public final void render(float delta) {
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		renderStage(backgroundStage, delta);
		renderStage(buttonStage, delta);
		// Intro and clear stages are drawn only in mode 3, on top of the menu buttons.
		if (this.mode == 3) {
			renderStage(introStage, delta);
			renderStage(clearStage, delta);
		}
	}

	@Override
	public final void resize(int width, int height) {
	}

	@Override
	public final void resume() {
	}

	@Override
	public final boolean scrolled(int amount) {
		return false;
	}

	@Override
	public final void show() {
		// Catching BACK keeps the key from leaving the app so keyDown can act on it.
		Gdx.input.setCatchBackKey(true);

		GameHelper.onStart();

		// All four stages share an 800 by 1280 virtual size; only buttonStage passes true for the
		// aspect-ratio flag.
		this.backgroundStage = new Stage(800.0F, 1280.0F, false);
		this.buttonStage = new Stage(800.0F, 1280.0F, true);
		this.introStage = new LoadingStage();
		this.clearStage = new MenuStage2(game, this);

		// background
		Image backgroundImage = new Image(
				GameAssets.getInstance().menuBackgroundTwoRegion);
		backgroundImage.setPosition(0.0F, 0.0F);
		backgroundStage.addActor(backgroundImage);

		// logo
		Image logoImage = new Image(GameAssets.getInstance().logoRegion);
		// Centered horizontally: with a 400-wide logo, x = (800 - 400) / 2 = 200.
		logoImage.setPosition((800.0F - logoImage.getWidth()) / 2.0F, 896.0F);
		backgroundStage.addActor(logoImage);

		// buttons
		easyButton = new Image(GameAssets.getInstance().easyButtonRegion);
		// Centered origins make any scaling of these three buttons grow around their middle.
		easyButton.setOrigin(easyButton.getWidth() / 2.0F,
				easyButton.getHeight() / 2.0F);
		// Each button starts ten times higher than its final y, above the 1280-high stage, e.g.
		// easy falls from 7680 to 768.
		easyButton.setPosition((800.0F - easyButton.getWidth()) / 2.0F,
				7680.0005F);

		normalButton = new Image(GameAssets.getInstance().normalButtonRegion);
		normalButton.setOrigin(normalButton.getWidth() / 2.0F,
				normalButton.getHeight() / 2.0F);
		normalButton.setPosition((800.0F - normalButton.getWidth()) / 2.0F,
				6144.0F);

		hardButton = new Image(GameAssets.getInstance().hardButtonRegion);

		hardButton.setOrigin(hardButton.getWidth() / 2.0F,
				hardButton.getHeight() / 2.0F);
		hardButton.setPosition((800.0F - hardButton.getWidth()) / 2.0F, 4608.0F);

		clearButton = new Image(GameAssets.getInstance().clearButtonRegion);

		clearButton.setPosition((800.0F - clearButton.getWidth()) / 2.0F, 3072.0F);

		// actions
		easyButton.addAction(Actions.moveTo(
				(800.0F - easyButton.getWidth()) / 2.0F, 768.0F, 0.7F));

		// Lower buttons get shorter durations, easy 0.7 s, normal 0.6, hard 0.5 and clear 0.4, so
		// they land from the bottom up.
		normalButton.addAction(Actions.moveTo(
				(800.0F - normalButton.getWidth()) / 2.0F, 614.39996F, 0.6F));

		hardButton.addAction(Actions.moveTo(
				(800.0F - hardButton.getWidth()) / 2.0F, 460.80002F, 0.5F));

		clearButton.addAction(Actions.moveTo(
				(800.0F - clearButton.getWidth()) / 2.0F, 307.19998F, 0.4F));

		easyButton.addListener(new DifficultyEasyListener(this, easyButton));

		normalButton.addListener(new DifficultyNormalListener(this,
				normalButton));

		hardButton.addListener(new DifficultyHardListener(this, hardButton));

		clearButton.addListener(new PlayModeListener(this));

		// stage
		buttonStage.addActor(easyButton);
		buttonStage.addActor(normalButton);
		buttonStage.addActor(hardButton);
		buttonStage.addActor(clearButton);

		// buttons
		leaderboardButton = new Image(GameAssets.getInstance().rankButtonRegion);

		// The icon row starts at y = 1280, the top edge of the stage, so each icon begins just out
		// of view and later slides down to y = 128.
		leaderboardButton.setPosition(
				(800.0F - leaderboardButton.getWidth()) / 2.0F + 90.0F, 1280.0F);

		buttonStage.addActor(leaderboardButton);

		leaderboardButton.addListener(new LeaderboardButtonListener(this));

		signInButton = new Image(GameAssets.getInstance().googleButtonRegion);

		// Icons are spaced 180 apart around center: music at -270, sign-in at -90, leaderboard at
		// +90 and rate at +270; music and rate are offset from the sign-in image's centered x.
		signInButton
				.setPosition((800.0F - signInButton.getWidth()) / 2.0F - 90.0F,
						1280.0F);
		buttonStage.addActor(signInButton);

		signInButton.addListener(new SignInButtonListener(this));

		// An already signed-in user sees the signed-in drawable at once;
		// SignInButtonResultListener makes the same swap after a later sign-in.
		if (GameHelper.isSignIn()) {
			TextureRegionDrawable googleYesDrawable = new TextureRegionDrawable(
					GameAssets.getInstance().googleYesRegion);

			signInButton.setDrawable(googleYesDrawable);
		}

		// Created once and shared with MusicToggleListener, which swaps between them on each tap.
		TextureRegionDrawable soundOnDrawable = new TextureRegionDrawable(
				GameAssets.getInstance().soundOnRegion);

		TextureRegionDrawable soundOffDrawable = new TextureRegionDrawable(
				GameAssets.getInstance().soundOffRegion);

		Image musicToggleImage = new Image(Settings.musicEnabled ?

		soundOnDrawable : soundOffDrawable);

		musicToggleImage.setPosition(
				(800.0F - signInButton.getWidth()) / 2.0F - 270.0F, 1280.0F);

		buttonStage.addActor(musicToggleImage);

		musicToggleImage.addListener(new MusicToggleListener(this,
				musicToggleImage, soundOnDrawable, soundOffDrawable));

		rateButton = new Image(GameAssets.getInstance().rateButtonRegion);

		rateButton.setPosition(
				(800.0F - signInButton.getWidth()) / 2.0F + 270.0F, 1280.0F);

		buttonStage.addActor(rateButton);

		rateButton.addListener(new RateButtonListener(this));

		// Durations fall from 1.0 s for music to 0.7 s for rate, so the icons reach y = 128 from
		// right to left.
		musicToggleImage.addAction(Actions.moveTo(
				(800.0F - signInButton.getWidth()) / 2.0F - 270.0F, 128.0F,
				1.0F));

		signInButton.addAction(Actions.moveTo(
				(800.0F - signInButton.getWidth()) / 2.0F - 90.0F, 128.0F,
				0.9F));

		leaderboardButton.addAction(Actions.moveTo(
				(800.0F - leaderboardButton.getWidth()) / 2.0F + 90.0F, 128.0F,
				0.8F));

		rateButton.addAction(Actions.moveTo(
				(800.0F - signInButton.getWidth()) / 2.0F + 270.0F, 128.0F,
				0.7F));

		// multiplexer to help deal with the inputs
		InputMultiplexer inputMultiplexBasic = new InputMultiplexer();

		inputMultiplexBasic.addProcessor(buttonStage);
		inputMultiplexBasic.addProcessor(this);

		// setMode stores mode 2 and installs its own multiplexer, which the next line replaces
		// with this one of the same order.
		setMode(MODE_MENU);

		Gdx.input.setInputProcessor(inputMultiplexBasic);
	}

	@Override
	public final boolean touchDown(int screenX, int screenY, int pointer,
			int button) {
		return false;
	}

	@Override
	public final boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	@Override
	public final boolean touchUp(int screenX, int screenY, int pointer,
			int button) {
		return false;
	}
}
