/*
 * Android Handler that turns CandyGame's leaderboard message codes into GameHelper calls.
 */
package app.core;

import android.os.Handler;
import android.os.Message;

import com.ads.api.gamecenter.GameHelper;

/**
 * Runs leaderboard calls on the Handler's thread.
 */
final class LeaderboardHandler extends Handler {
    final CandyGame game;

    LeaderboardHandler(CandyGame game) {
        this.game = game;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Only the two leaderboard codes match a case; messages with any other what value, such as
        // the one notifyHandler sends, pass through with no effect.
        switch (msg.what) {
        case CandyGame.MSG_SHOW_LEADERBOARD:
            GameHelper.showLeaderbiadrd("YOUR_LEADERBOARD_ID");
            break;

        case CandyGame.MSG_SHOW_ALL_LEADERBOARDS:
            GameHelper.showAllLeaderbiadrd();
            break;
        }
    }
}
