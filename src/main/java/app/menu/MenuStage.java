/*
 * Builds a stage where a rank image and two buttons slide in from above over 0.8 seconds. The
 * cancel button moves the screen to the won state through PlayButtonListener. The ok button calls
 * Admeng.toRating through RatingListener.
 */
package app.menu;

import app.asset.GameAssets;
import app.core.CandyGame;
import app.data.GameScreen;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public final class MenuStage extends Stage {

    CandyGame game;
    GameScreen screen;

    public MenuStage(CandyGame game, GameScreen screen) {
        super(800f, 1280f, true);
        this.game = game;
        this.screen = screen;
        Image highScoreImage = new Image(GameAssets.getInstance().rankButtonRegion);
        // The start y is five times the centred offset plus 100, and the end y is one times that
        // offset plus 100. A 280-high image moves from 2600 down to 600.
        highScoreImage.setPosition((800f - highScoreImage.getWidth()) / 2f, (1280f - highScoreImage.getHeight()) / 2f * 5 + 100);
        addActor(highScoreImage);
        highScoreImage.addAction(moveAction((800f - highScoreImage.getWidth()) / 2f, (1280f - highScoreImage.getHeight()) / 2f + 100));
        final Image cancelButton = new Image(GameAssets.getInstance().rateCancelRegion);
        // A y of 1296 starts each button just above the 1280-high stage, and both buttons drop to
        // 288.
        cancelButton.setPosition(500, 1296f);
        cancelButton.addListener(new PlayButtonListener(this, cancelButton));
        addActor(cancelButton);
        cancelButton.addAction(moveAction(500, 288f));
        Image okButton = new Image(GameAssets.getInstance().rateOkRegion);
        okButton.setPosition(100, 1296f);
        okButton.addListener(new RatingListener(this, okButton));
        addActor(okButton);
        okButton.addAction(moveAction(100, 288f));
    }

    private static Action moveAction(final float x, final float y) {
        return Actions.sequence(Actions.moveTo(x, y, 0.8f));
    }
}
