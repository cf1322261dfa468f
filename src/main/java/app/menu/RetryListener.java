package app.menu;

import app.asset.AppInitializer;
import app.data.Navigator;
import app.util.ScaleClickListener;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

final class RetryListener extends ScaleClickListener {
    final LevelStage owner;

    RetryListener(final LevelStage paramGameOverStage, final Actor paramActor) {
        super(paramActor);
        this.owner = paramGameOverStage;
    }

    @Override
    public final void touchUp(final InputEvent paramInputEvent, final float paramFloat1, final float paramFloat2, final int paramInt1, final int paramInt2) {
        // Both values are saved under the level name before that level restarts. The score is
        // newHs + 1, e.g. 9 becomes 10.
        AppInitializer.saveScore(owner.name, owner.newHs + 1L);
        AppInitializer.saveHighScore(this.owner.name, owner.currentHs);
        Navigator.startGameWithLevel(this.owner.game, owner.name);
        super.touchUp(paramInputEvent, paramFloat1, paramFloat2, paramInt1, paramInt2);
    }
}
