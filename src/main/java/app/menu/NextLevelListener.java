package app.menu;

import app.asset.AppInitializer;
import app.data.Navigator;
import app.util.ScaleClickListener;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

final class NextLevelListener extends ScaleClickListener {
    final LevelStage owner;

    NextLevelListener(final LevelStage paramGameSuccessStage, final Actor paramActor) {
        super(paramActor);
        this.owner = paramGameSuccessStage;
    }

    @Override
    public final void touchUp(final InputEvent paramInputEvent, final float paramFloat1, final float paramFloat2, final int paramInt1, final int paramInt2) {
        // Stores the GameScreen's current level under this name, then starts the game with the
        // same name. No high score is written.
        AppInitializer.saveScore(this.owner.name, owner.scoreData.getLevel());
        Navigator.startGameWithLevel(this.owner.game, owner.name);
        super.touchUp(paramInputEvent, paramFloat1, paramFloat2, paramInt1, paramInt2);
    }
}
