/*
 * Retry button handler for the pause layout. On release it restarts play for the stage's
 * difficulty through Navigator, and only then lets the base class finish the press.
 */
package app.menu;

import app.data.Navigator;
import app.util.ScaleClickListener;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

final class HomeListener extends ScaleClickListener {
    final LevelStage owner;

    HomeListener(final LevelStage levelStage, final Actor actor) {
        super(actor);
        this.owner = levelStage;
    }

    @Override
    public final void touchUp(final InputEvent event, final float x, final float y, final int pointer, final int button) {
        Navigator.startGame(this.owner.game, owner.difficulty);
        super.touchUp(event, x, y, pointer, button);
    }
}
