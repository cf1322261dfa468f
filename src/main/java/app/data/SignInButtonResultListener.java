/*
 * GameHelper callback for the sign-in icon: success swaps the icon to the signed-in drawable, and
 * failure leaves it as it is.
 */
package app.data;

import com.ads.api.gamecenter.GameHelperListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import app.asset.GameAssets;

final class SignInButtonResultListener implements GameHelperListener {
    final SignInButtonListener owner;

    SignInButtonResultListener(SignInButtonListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onSignInFailed() {
    }

    @Override
    public final void onSignInSucceeded() {
        // A new drawable wraps the same region MenuScreen.show() uses for signed-in users.
        TextureRegionDrawable googleYesDrawable = new TextureRegionDrawable(GameAssets.getInstance().googleYesRegion);
        owner.menuScreen.signInButton.setDrawable(googleYesDrawable);
    }
}
