package app.core;

import android.os.Handler;
import android.os.Message;

import com.ads.api.gamecenter.GameHelper;

/**
 * Runs leaderboard calls on the Handler's thread. Case values must match the message constants in
 * CandyGame.
 */
final class LeaderboardHandler extends Handler {
    final CandyGame game;

    LeaderboardHandler(CandyGame game) {
        this.game = game;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        // Shows one named leaderboard.
        case 208:
            GameHelper.showLeaderbiadrd("YOUR_LEADERBOARD_ID");
            break;

        // Shows the list of all leaderboards.
        case 209:
            GameHelper.showAllLeaderbiadrd();
            break;
        }
    }
}
