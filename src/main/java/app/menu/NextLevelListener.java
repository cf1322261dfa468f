package app.menu;

import app.asset.AppInitializer;
import app.data.Navigator;
import app.util.ScaleClickListener;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

final class NextLevelListener extends ScaleClickListener {
    final LevelStage owner;

    NextLevelListener(final LevelStage levelStage, final Actor actor) {
        super(actor);
        this.owner = levelStage;
    }

    @Override
    public final void touchUp(final InputEvent event, final float x, final float y, final int pointer, final int button) {
        // Stores the GameScreen's current level under this difficulty, then starts the game
        // again. No starting score is written.
        AppInitializer.saveLevel(this.owner.difficulty, owner.screen.getLevel());
        Navigator.startGame(this.owner.game, owner.difficulty);
        super.touchUp(event, x, y, pointer, button);
    }
}
