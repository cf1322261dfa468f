/*
 * Builds the game-over overlay on an 800 by 1280 stage. The failed background is centred and
 * raised 100 above the middle, and the final score is drawn at (400, 740). showAd can show one
 * interstitial per instance.
 */
package app.menu;

import app.asset.GameAssets;
import app.board.ScoreLabel;
import app.core.CandyGame;
import app.data.GameScreen;
import com.ads.api.api.Admeng;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public final class GameOverStage extends Stage {

    private final String stageName = "GameOverStage";
    ScoreLabel scoreLabel;
    private CandyGame game;
    private GameScreen screen;
    private long finalScore;
    private boolean adShown = true;

    public GameOverStage(CandyGame game, GameScreen screen, long finalScore) {
        super(800f, 1280f, true);
        this.game = game;
        this.screen = screen;
        this.finalScore = finalScore;
        this.scoreLabel = new ScoreLabel("font/scorefont.fnt", true);

        Image background = new Image(GameAssets.getInstance().failedBackground);
        // Centring uses (800 - width) / 2, so a 600-wide image lands at x 100.
        background.setPosition((800f - background.getWidth()) / 2f, (1280f - background.getHeight()) / 2f + 100);
        addActor(background);

        scoreLabel.setValue(finalScore);
        scoreLabel.setScale(0.90f);
        scoreLabel.setPosition(400, 740);
        addActor(scoreLabel);
    }

    public final void showAd() {
        // adShown starts true, so only the first call shows an ad and later calls do nothing.
        if (adShown) {
            Admeng.showAdmobI();
            adShown = false;
        }
    }
}
