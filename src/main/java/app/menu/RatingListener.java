/*
 * Handles the menu's ok button. Pressing scales it to 1.2, and releasing returns it to 1.0 and
 * calls Admeng.toRating with the game's activity.
 */
package app.menu;

import com.ads.api.api.Admeng;
import app.util.ScaleClickListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

final class RatingListener extends ScaleClickListener {

    final MenuStage owner;
    final Image image;

    RatingListener(MenuStage menuStage, Image image) {
        super();
        this.owner = menuStage;
        this.image = image;
    }

    @Override
    public final boolean touchDown(final InputEvent event, final float x, final float y, final int pointer, final int button) {
        image.setScale(1.20f);
        // touchUp, and the rating call with it, is delivered only if the base class's touchDown
        // returns true.
        return super.touchDown(event, x, y, pointer, button);
    }

    @Override
    public final void touchUp(final InputEvent event, final float x, final float y, final int pointer, final int button) {
        image.setScale(1.0f);
        Admeng.toRating(owner.game.getActivity());
        super.touchUp(event, x, y, pointer, button);
    }
}
