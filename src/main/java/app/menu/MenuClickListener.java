package app.menu;

import app.util.ScaleClickListener;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

/**
 * Resume button handler: moves the shared GameScreen back to playing, then lets the base class
 * finish the press.
 */
final class MenuClickListener extends ScaleClickListener {
    final LevelStage owner;

    MenuClickListener(final LevelStage levelStage, final Actor actor) {
        super(actor);
        this.owner = levelStage;
    }

    @Override
    public final void touchUp(final InputEvent event, final float x, final float y, final int pointer, final int button) {
        this.owner.screen.switchState(this.owner.screen.STATE_PLAYING);
        super.touchUp(event, x, y, pointer, button);
    }
}
