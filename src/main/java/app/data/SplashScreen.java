/*
 * Startup screen shown while GameAssets loads: show() lays out animated images from LoadingAssets
 * on two stages, and render() draws them while polling GameAssets.update(). On the first frame
 * that update() returns true, it loads textures, notifies CandyGame's handler and schedules
 * SplashTransitionTask delaySeconds later.
 */
package app.data;

import app.asset.GameAssets;
import app.asset.LoadingAssets;
import app.core.CandyGame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Timer;

public final class SplashScreen extends BaseScreen implements
		InputProcessor, Screen {
	private Stage backgroundStage;
	private Stage logoStage;

	/**
	 * Set once loading finishes, so the transition is scheduled at most once.
	 */
	private boolean started = false;
	private int delaySeconds = 4;
	private Timer.Task transitionTask = new SplashTransitionTask(this);

	public SplashScreen(CandyGame game) {
		super(game);
	}

	@Override
	public final void dispose() {
		logoStage.dispose();
		backgroundStage.dispose();
	}

	@Override
	public final void hide() {
	}

	@Override
	public final boolean keyDown(int keycode) {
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

		backgroundStage.act(delta);
		backgroundStage.draw();
		logoStage.act(delta);
		logoStage.draw();

		// update() is the left operand, so it is still called every frame after started becomes
		// true.
		if (GameAssets.getInstance().update() && !started) {
			GameAssets.getInstance().loadTextures();
			game.notifyHandler();
			// The int delay widens to the float seconds Timer.schedule takes: 4 seconds after
			// loading completes.
			Timer.schedule(transitionTask, delaySeconds);
			started = true;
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
		Gdx.input.setCatchBackKey(true);

		this.backgroundStage = new Stage(800.0F, 1280.0F, false);
		this.logoStage = new Stage(800.0F, 1280.0F, false);

		Image backgroundImage = new Image(LoadingAssets.getInstance().loadingBackgroundRegion);
		backgroundImage.setPosition(0.0F, 0.0F);
		backgroundStage.addActor(backgroundImage);

		Image fontImage = new Image(LoadingAssets.getInstance().loadingFontRegion);

		Image actorImage = new Image(LoadingAssets.getInstance().loadingActorRegion);

		Image lineOneImage = new Image(LoadingAssets.getInstance().lineOneRegion);
		// Centered on both axes: a 600 by 40 line sits at x = 100, y = 620.
		lineOneImage.setPosition((800.0F - lineOneImage.getWidth()) / 2.0F,
				(1280.0F - lineOneImage.getHeight()) / 2.0F);
		logoStage.addActor(lineOneImage);

		Image lineTwoImage = new Image(LoadingAssets.getInstance().lineTwoRegion);
		// Its y uses lineOne's height, so it shares lineOne's y even if the two heights differ.
		lineTwoImage.setPosition((800.0F - lineTwoImage.getWidth()) / 2.0F,
				(1280.0F - lineOneImage.getHeight()) / 2.0F);
		// Starts at a tenth of its width and scales back to full over 4.5 s; with the default
		// origin at the left edge it grows rightward.
		lineTwoImage.setScaleX(0.1F);
		logoStage.addActor(lineTwoImage);

		lineTwoImage.addAction(Actions.scaleTo(1.0F, 1.0F, 4.5F));

		// Placed two thirds across the free width, e.g. x = (800 - 200) * 2 / 3 = 400 for a
		// 200-wide image, and half its own height above lineOne's top.
		fontImage.setPosition((800.0F - fontImage.getWidth()) * 2.0F / 3.0F,
				lineOneImage.getY() + lineOneImage.getHeight()
						+ fontImage.getHeight() / 2.0F);
		logoStage.addActor(fontImage);

		actorImage.setPosition(lineOneImage.getX(), lineOneImage.getY()
				+ lineOneImage.getHeight() - 5.0F);
		logoStage.addActor(actorImage);

		// One cycle lasts 0.3 + 0.1 + 0.5 + 0.5 + 0.2 = 1.6 s; the moveTo targets are fixed when
		// built, so each cycle ends where it began and the bob never drifts.
		actorImage.addAction(Actions.forever(Actions.sequence(
				Actions.scaleTo(1.0F, 0.8F, 0.3F),
				Actions.scaleTo(1.0F, 1.0F, 0.1F),
				Actions.moveTo(actorImage.getX(), actorImage.getY() + 8.0F,
						0.5F),
				Actions.moveTo(actorImage.getX(), actorImage.getY(), 0.5F),
				Actions.delay(0.2F))));

		Gdx.input.setInputProcessor(this);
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
