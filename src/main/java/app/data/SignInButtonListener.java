/*
 * Sign-in icon on the menu: it enlarges while pressed and, on release, starts sign-in unless the
 * user is already signed in.
 */
package app.data;

import com.ads.api.gamecenter.GameHelper;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

import app.core.CandyGame;
import app.util.ScaleClickListener;

final class SignInButtonListener extends ScaleClickListener {
    final MenuScreen menuScreen;

    SignInButtonListener(MenuScreen menuScreen) {
        // With no explicit super call, ScaleClickListener's no-argument constructor runs.
        this.menuScreen = menuScreen;
    }

    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
    	menuScreen.signInButton.scale(0.1F, 0.1F);
        return super.touchDown(event, x, y, pointer, button);
    }

    @Override
    public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        // A fresh SignInButtonResultListener replaces the current GameHelper listener on every
        // release, even when already signed in and no sign-in starts.
        GameHelper.setGameHelperListener(new SignInButtonResultListener(this));
        if (!GameHelper.isSignIn()) {
        	CandyGame.signIn();
    	}

    	menuScreen.signInButton.scale(-0.1F, -0.1F);
        super.touchUp(event, x, y, pointer, button);
    }
}
