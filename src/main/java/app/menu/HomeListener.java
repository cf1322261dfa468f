package app.menu;

import app.data.Navigator;
import app.util.ScaleClickListener;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

/**
 * Retry button in layout 1: restarts the named level without saving any score.
 */
final class HomeListener extends ScaleClickListener {
    final LevelStage owner;

    HomeListener(final LevelStage paramGameSuccessStage, final Actor paramActor) {
        super(paramActor);
        this.owner = paramGameSuccessStage;
    }

    @Override
    public final void touchUp(final InputEvent paramInputEvent, final float paramFloat1, final float paramFloat2, final int paramInt1, final int paramInt2) {
        Navigator.startGameWithLevel(this.owner.game, owner.name);
        super.touchUp(paramInputEvent, paramFloat1, paramFloat2, paramInt1, paramInt2);
    }
}
