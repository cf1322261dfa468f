/*
 * Builds the level-complete overlay: a centred success panel, the best score at y 920 above the
 * final score at y 720, and a share image near the bottom that opens the leaderboards through
 * ContinueTouchListener. That listener reads game and screen from this stage, so those fields must
 * be set before it can be pressed. showAd shows at most one interstitial per instance.
 */
package app.menu;

import app.asset.GameAssets;
import app.board.ScoreLabel;
import app.core.CandyGame;
import app.data.GameScreen;
import com.ads.api.api.Admeng;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public final class GameSuccessStage extends Stage {

    long finalScore;

    CandyGame game;
    GameScreen screen;
    ScoreLabel bestLabel, scoreLabel;
    long bestScore;
    String difficulty;
    Image continueImage;
    private final String stageName = "GameSuccessStage";
    private boolean adShown = true;

    public GameSuccessStage(CandyGame game, GameScreen screen, long finalScore, long bestScore, String difficulty) {
        super(800f, 1280f, true);
        this.game = game;
        this.screen = screen;
        this.finalScore = finalScore;
        this.bestScore = bestScore;
        this.difficulty = difficulty;
        this.bestLabel = new ScoreLabel("font/scorefont.fnt", true);
        this.scoreLabel = new ScoreLabel("font/scorefont.fnt", true);
        Image background = new Image(GameAssets.getInstance().successPanelRegion);
        background.setPosition((800f - background.getWidth()) / 2f, (1280f - background.getHeight()) / 2f + 100);
        addActor(background);
        bestLabel.setValue(bestScore);
        bestLabel.setScale(0.90f);
        bestLabel.setPosition(400, 920);
        addActor(bestLabel);
        scoreLabel.setValue(finalScore);
        scoreLabel.setScale(0.90f);
        scoreLabel.setPosition(400, 720);
        addActor(scoreLabel);
        TextureRegionDrawable textureContinue = new TextureRegionDrawable(GameAssets.getInstance().googleShareRegion);
        continueImage = new Image(textureContinue);
        // The y is half the leftover height scaled by 0.35, so a 100-high image gets (1280 - 100)
        // / 2 * 0.35 = 206.5.
        continueImage.setPosition((800f - continueImage.getWidth()) / 2f, (1280f - continueImage.getHeight()) / 2f * 0.35f);
        continueImage.addListener(new ContinueTouchListener(this));
        addActor(continueImage);
    }

    public final void showAd() {
        // Clearing adShown after the first call stops repeated calls from showing another ad.
        if (adShown) {
            Admeng.showAdmobI();
            adShown = false;
        }
    }
}
