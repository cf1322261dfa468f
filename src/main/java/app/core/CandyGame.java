/*
 * Root libgdx Game that sets up Admeng ads in its constructor, then in create() runs app
 * initialization, resets the asset singletons, starts atlas loading and opens SplashScreen.
 * Screens reach the Android activity through getActivity. Leaderboard requests go through
 * LeaderboardHandler as message codes, so they run on the looper that handler belongs to.
 */
package app.core;

import android.os.Handler;

import app.asset.AppInitializer;
import app.asset.GameAssets;
import app.asset.LoadingAssets;
import app.data.SplashScreen;
import app.util.AdsProvider;
import app.util.SignatureChecker;

import com.ads.api.api.Admeng;
import com.ads.api.gamecenter.GameHelper;
import com.badlogic.gdx.Game;
import com.draterex.candyblast.MainActivity;

public final class CandyGame extends Game {
    public MainActivity activity = null;

    /**
     * Package-private and static so LeaderboardHandler can switch on them.
     */
    static final int MSG_SHOW_LEADERBOARD = 208;
    static final int MSG_SHOW_ALL_LEADERBOARDS = 209;
    private final int MSG_RESERVED =  207;
    private final int MSG_NOTIFY =  206;
    /**
     * The no-argument Handler constructor binds it to the looper of the thread that constructs
     * this game.
     */
    private Handler handler = new LeaderboardHandler(this);

    public CandyGame(MainActivity activity) {
        super();
        this.activity = activity;
        Admeng.setOpenLog(true);
        Admeng.init(activity, new AdsProvider(activity));
    }

    public static void signIn() {
        GameHelper.beginUserInitiatedSignIn();
    }

    public final void showAllLeaderboards() {
        handler.sendEmptyMessage(MSG_SHOW_ALL_LEADERBOARDS);
    }

    public final void notifyHandler() {
        handler.sendEmptyMessage(MSG_NOTIFY);
    }

    @Override
    public final void create() {
        AppInitializer.initialize(activity);
        GameAssets.releaseInstance();
        LoadingAssets.releaseInstance();
        GameAssets.getInstance().loadAtlas();
        setScreen(new SplashScreen(this));
        SignatureChecker.verify(activity, this, false, false);
    }

    public final MainActivity getActivity() {
        return this.activity;
    }

    @Override
    public final void dispose() {
        GameAssets.getInstance().dispose();
        super.dispose();
    }
}
