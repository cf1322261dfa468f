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

    MenuClickListener(final LevelStage paramLevelStage, final Actor paramActor) {
        super(paramActor);
        this.owner = paramLevelStage;
    }

    @Override
    public final void touchUp(final InputEvent paramInputEvent, final float paramFloat1, final float paramFloat2, final int paramInt1, final int paramInt2) {
        final GameScreen scoreData = this.owner.scoreData;
        scoreData.switchState(1);
        super.touchUp(paramInputEvent, paramFloat1, paramFloat2, paramInt1, paramInt2);
    }
}
