/*
 * Listens on PauseStage's pause button and reads the GameScreen from that stage, so the stage must
 * set screen before any press. The state change happens on release, not on press.
 */
package app.menu;

import app.util.ScaleClickListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

final class PauseClickListener extends ScaleClickListener {

    final PauseStage owner;

    PauseClickListener(PauseStage pauseStage) {
        super();
        owner = pauseStage;
    }

    @Override
    public final void touchUp(final InputEvent event, final float x, final float y, final int pointer, final int button) {
        // Pauses the shared GameScreen on release. The print is console logging only.
        owner.screen.switchState(owner.screen.STATE_PAUSED);
        System.out.println("pausebutton clicked!!!");
        super.touchUp(event, x, y, pointer, button);
    }
}
