package app.menu;

import app.data.GameScreen;
import app.util.ScaleClickListener;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

/**
 * Resume button handler: moves the shared GameScreen to state 1, then lets the base class finish
 * the press.
 */
final class MenuClickListener extends ScaleClickListener {
    final LevelStage owner;

    MenuClickListener(final LevelStage levelStage, final Actor actor) {
        super(actor);
        this.owner = levelStage;
    }

    @Override
    public final void touchUp(final InputEvent event, final float x, final float y, final int pointer, final int button) {
        final GameScreen scoreData = this.owner.screen;
        scoreData.switchState(1);
        super.touchUp(event, x, y, pointer, button);
    }
}
