/*
 * Callback set by ContinueTouchListener. After a successful sign-in it shows the leaderboards and
 * submits the screen's level cast to int, and a failed sign-in does nothing.
 */
package app.menu;

import com.ads.api.gamecenter.GameHelper;
import com.ads.api.gamecenter.GameHelperListener;

final class SignInListener implements GameHelperListener {

    final ContinueTouchListener owner;

    SignInListener(ContinueTouchListener touchListener) {
        this.owner = touchListener;
    }

    @Override
    public void onSignInFailed() {
    }

    @Override
    public void onSignInSucceeded() {
        owner.owner.game.showAllLeaderboards();
        GameHelper.submetToLeaderbiadrd("YOUR_LEADERBOARD_ID", (int) owner.owner.screen.getLevel());
    }
}
