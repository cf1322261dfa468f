/*
 * Leaderboard button: when signed in, a release opens all leaderboards; otherwise it starts
 * sign-in, and SignInResultListener opens them on success.
 */
package app.data;

import com.ads.api.gamecenter.GameHelper;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

import app.core.CandyGame;
import app.util.ScaleClickListener;

final class LeaderboardButtonListener extends ScaleClickListener {
	final MenuScreen menu;

	LeaderboardButtonListener(MenuScreen menu) {
		super();
		this.menu = menu;
	}

	@Override
	public final boolean touchDown(InputEvent event, float x, float y,
			int pointer, int button) {
		// scale adds to the current scale, so 1.0 becomes 1.1 here and the -0.1 in touchUp returns
		// it to 1.0.
		menu.leaderboardButton.scale(0.1F, 0.1F);
		return super.touchDown(event, x, y, pointer, button);
	}

	@Override
	public final void touchUp(InputEvent event, float x, float y, int pointer,
			int button) {
		if (GameHelper.isSignIn()) {
			menu.game.showAllLeaderboards();
		} else {
			GameHelper.setGameHelperListener(new SignInResultListener(this));
			CandyGame.signIn();
		}

		menu.leaderboardButton.scale(-0.1F, -0.1F);

		super.touchUp(event, x, y, pointer, button);
	}
}
