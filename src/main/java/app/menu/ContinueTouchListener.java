/*
 * Handles a press on the success screen's share image by showing the leaderboards and submitting
 * the current level, signing in first when needed. SignInListener repeats the same submission once
 * sign-in succeeds.
 */
package app.menu;

import app.core.CandyGame;
import app.util.ScaleClickListener;
import com.ads.api.gamecenter.GameHelper;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

final class ContinueTouchListener extends ScaleClickListener {

    final GameSuccessStage owner;

    ContinueTouchListener(GameSuccessStage game) {
        super();
        this.owner = game;
    }

    @Override
    public final boolean touchDown(final InputEvent event, final float x, final float y, final int pointer, final int button) {
        if (GameHelper.isSignIn()) {
            owner.game.showAllLeaderboards();
            GameHelper.submetToLeaderbiadrd("YOUR_LEADERBOARD_ID", (int) owner.screen.getLevel());
        } else {
            // submit once sign-in completes
            GameHelper.setGameHelperListener(new SignInListener(this));
            CandyGame.signIn();
        }
        return super.touchDown(event, x, y, pointer, button);
    }
}
