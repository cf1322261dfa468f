/*
 * Rate icon on the menu: it enlarges while pressed and, on release, passes the activity to
 * Admeng.toRating.
 */
package app.data;

import com.ads.api.api.Admeng;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

import app.util.ScaleClickListener;

final class RateButtonListener extends ScaleClickListener {
    final MenuScreen menuScreen;

    RateButtonListener(MenuScreen menuScreen) {
        super();
        this.menuScreen = menuScreen;
    }

    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // Adds 0.1 to each scale axis about the default bottom-left origin; touchUp subtracts it
        // again, so a 1.0 icon goes to 1.1 and back.
        menuScreen.rateButton.scale(0.1F, 0.1F);
        return super.touchDown(event, x, y, pointer, button);
    }

    @Override
    public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        super.touchUp(event, x, y, pointer, button);
        menuScreen.rateButton.scale(-0.1F, -0.1F);
        Admeng.toRating(menuScreen.game.getActivity());
    }
}
