/*
 * Gives press feedback and the action for the menu's cancel button. touchDown enlarges the image
 * to 1.2 times its size, and touchUp restores 1.0 and switches the shared GameScreen to its won
 * state.
 */
package app.menu;

import app.util.ScaleClickListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

final class PlayButtonListener extends ScaleClickListener {

    final MenuStage owner;
    final Image image;

    PlayButtonListener(MenuStage stage, Image image) {
        super();
        owner = stage;
        this.image = image;
    }

    @Override
    public final boolean touchDown(final InputEvent event, final float x, final float y, final int pointer, final int button) {
        image.setScale(1.20f);
        // In libGDX, touchUp reaches this listener only when touchDown returns true, so the base
        // class's answer decides whether the action runs.
        return super.touchDown(event, x, y, pointer, button);
    }

    @Override
    public final void touchUp(final InputEvent event, final float x, final float y, final int pointer, final int button) {
        image.setScale(1.0f);
        owner.screen.switchState(owner.screen.STATE_WON);
        super.touchUp(event, x, y, pointer, button);
    }
}
