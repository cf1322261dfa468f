package app.menu;

import app.util.ScaleClickListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

final class PauseClickListener extends ScaleClickListener {

    final PauseStage owner;

    PauseClickListener(PauseStage paramSomeStage) {
        super();
        owner = paramSomeStage;
    }

    @Override
    public final void touchUp(final InputEvent paramInputEvent, final float x, final float y, final int paramInt1, final int paramInt2) {
        // Switches the shared GameScreen to state 2 on release. The print is console logging only.
        owner.score.switchState(2);
        System.out.println("pausebutton clicked!!!");
        super.touchUp(paramInputEvent, x, y, paramInt1, paramInt2);
    }
}
