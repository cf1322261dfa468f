package app.menu;

import app.asset.AppInitializer;
import app.data.Navigator;
import app.util.ScaleClickListener;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

final class RetryListener extends ScaleClickListener {
    final LevelStage owner;

    RetryListener(final LevelStage levelStage, final Actor actor) {
        super(actor);
        this.owner = levelStage;
    }

    @Override
    public final void touchUp(final InputEvent event, final float x, final float y, final int pointer, final int button) {
        // Both values are saved under the difficulty before the next level starts: the level is
        // level + 1, e.g. 9 becomes 10, and the score is the one it starts from.
        AppInitializer.saveLevel(owner.difficulty, owner.level + 1L);
        AppInitializer.saveStartingScore(this.owner.difficulty, owner.score);
        Navigator.startGame(this.owner.game, owner.difficulty);
        super.touchUp(event, x, y, pointer, button);
    }
}
