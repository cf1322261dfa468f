package app.data;

import com.badlogic.gdx.scenes.scene2d.InputEvent;

import app.util.ScaleClickListener;

/**
 * Clear button. It is built without an actor and switches the menu to the clear-progress panel.
 */
final class PlayModeListener extends ScaleClickListener {
    final MenuScreen menuScreen;

    PlayModeListener(MenuScreen menuScreen) {
        super();
        this.menuScreen = menuScreen;
    }

    @Override
    public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        super.touchUp(event, x, y, pointer, button);
        // Runs after the parent's touchUp, then reroutes input to the clear-progress panel.
        menuScreen.setMode(3);
    }
}
