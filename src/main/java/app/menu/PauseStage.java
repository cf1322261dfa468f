/*
 * Builds the in-game header: the play-head image near the top of the 800 by 1280 stage, and a
 * pause button at its right edge whose PauseClickListener pauses the screen. The public startY
 * records the header's y after placement.
 */
package app.menu;

import app.asset.GameAssets;
import app.core.CandyGame;
import app.data.GameScreen;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public final class PauseStage extends Stage {
    public float startY = 0;
    Image background, pauseButton;
    private CandyGame game;
    GameScreen screen;
    private float duration;

    public PauseStage(CandyGame game, GameScreen screen, float duration) {
        super(800f, 1280f, true);
        this.game = game;
        this.screen = screen;
        this.duration = duration;
        background = new Image(GameAssets.getInstance().playHeadRegion);
        // The header sits at 90% of the leftover height, so a 180-high image gets (1280 - 180) *
        // 0.9 = 990.
        background.setPosition(0, (getHeight() - background.getHeight()) * 0.9f);
        addActor(background);
        startY = background.getY();
        pauseButton = new Image(GameAssets.getInstance().pausedButtonRegion);
        // The pause button is right-aligned and raised by half its own height above the header's
        // y.
        pauseButton.setPosition(800f - pauseButton.getWidth(), background.getY() + pauseButton.getHeight() / 2f);
        pauseButton.setBounds(pauseButton.getX(), pauseButton.getY(), pauseButton.getWidth(), pauseButton.getHeight());
        pauseButton.hit(pauseButton.getX(), pauseButton.getY(), true);
        pauseButton.addListener(new PauseClickListener(this));
        addActor(pauseButton);
    }
}
