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
        // Starts far above the screen at five times half the free height plus 100. It slides down
        // to 100 above centre; e.g. height 200 goes from 2800 to 640.
        highScoreImage.setPosition((800f - highScoreImage.getWidth()) / 2f, (1280f - highScoreImage.getHeight()) / 2f * 5 + 100);
        addActor(highScoreImage);
        highScoreImage.addAction(moveAction((800f - highScoreImage.getWidth()) / 2f, (1280f - highScoreImage.getHeight()) / 2f + 100));
        final Image jumpRightButton = new Image(GameAssets.getInstance().rateCancelRegion);
        // Buttons start at y 1296, just above the 1280-high stage, and drop to 288.
        jumpRightButton.setPosition(500, 1296f);
        jumpRightButton.addListener(new PlayButtonListener(this, jumpRightButton));
        addActor(jumpRightButton);
        jumpRightButton.addAction(moveAction(500, 288f));
        Image jumpingButton = new Image(GameAssets.getInstance().rateOkRegion);
        jumpingButton.setPosition(100, 1296f);
        jumpingButton.addListener(new RatingListener(this, jumpingButton));
        addActor(jumpingButton);
        jumpingButton.addAction(moveAction(100, 288f));
    }

    /**
     * A single 0.8 s linear move wrapped in a sequence.
     */
    private static Action moveAction(final float x, final float y) {
        return Actions.sequence(Actions.moveTo(x, y, 0.8f));
    }
}
