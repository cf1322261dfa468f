/*
 * GameHelper callback for sign-in started from the leaderboard button; a failure does nothing.
 */
package app.data;

import com.ads.api.gamecenter.GameHelper;
import com.ads.api.gamecenter.GameHelperListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import app.asset.GameAssets;

final class SignInResultListener implements GameHelperListener {
    final LeaderboardButtonListener owner;

    SignInResultListener(LeaderboardButtonListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onSignInFailed() {
    }

    @Override
    public final void onSignInSucceeded() {
    	// On success it first completes the original request by opening all leaderboards, then
    	// marks the sign-in icon and submits a score of 1.
    	owner.menu.game.showAllLeaderboards();

        TextureRegionDrawable googleYesDrawable = new TextureRegionDrawable(GameAssets.getInstance().googleYesRegion);
        owner.menu.signInButton.setDrawable(googleYesDrawable);

        // sign in from leaderboard
        GameHelper.submetToLeaderbiadrd("YOUR_LEADERBOARD_ID", 1);
    }
}
