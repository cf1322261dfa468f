package app.menu;

import app.asset.AppInitializer;
import app.data.Navigator;
import app.util.ScaleClickListener;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

/**
 * Menu button handler: always returns to the menu, and in layout 2 saves progress first.
 */
final class ContinueListener extends ScaleClickListener {
    final LevelStage owner;
    final int layout;

    ContinueListener(final LevelStage levelStage, final Actor actor, final int layout) {
        super(actor);
        this.owner = levelStage;
        this.layout = layout;
    }

    @Override
    public final void touchUp(final InputEvent event, final float x, final float y, final int pointer, final int button) {
        // Only layout 2 saves anything: the next level, level + 1 (e.g. 5 is stored as 6), and
        // the score it starts from.
        if (this.layout == 2) {
            AppInitializer.saveLevel(this.owner.difficulty, owner.level + 1L);
            AppInitializer.saveStartingScore(this.owner.difficulty, owner.score);
        }
        Navigator.showMenu(owner.game);
        super.touchUp(event, x, y, pointer, button);
    }
}
