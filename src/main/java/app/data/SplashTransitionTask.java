package app.data;

import com.ads.api.api.Admeng;
import com.badlogic.gdx.utils.Timer;

/**
 * Fires once, after loading ends and the splash delay passes. It shows ads, then switches to the
 * menu.
 */
final class SplashTransitionTask extends Timer.Task {
    final SplashScreen splashScreen;

    SplashTransitionTask(SplashScreen splashScreen) {
        this.splashScreen = splashScreen;
    }

    @Override
    public final void run() {
        Admeng.showZensabexFull();
        Admeng.showAdmobB();
    	Navigator.showMenu(splashScreen.game);
    }
}
