package app.menu;

import app.asset.AppInitializer;
import app.data.Navigator;
import app.util.ScaleClickListener;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

/**
 * Menu button handler: always starts the tutorial, and in layout 2 saves scores first.
 */
final class ContinueListener extends ScaleClickListener {
    final LevelStage owner;
    final int level;

    ContinueListener(final LevelStage paramGameSuccessStage, final Actor paramActor, final int paramInt) {
        super(paramActor);
        this.owner = paramGameSuccessStage;
        this.level = paramInt;
    }

    @Override
    public final void touchUp(final InputEvent paramInputEvent, final float paramFloat1, final float paramFloat2, final int paramInt1, final int paramInt2) {
        // Only layout 2 saves anything. The score saved is newHs + 1, e.g. 5 is stored as 6, and
        // currentHs is stored as the high score.
        if (this.level == 2) {
            AppInitializer.saveScore(this.owner.name, owner.newHs + 1L);
            AppInitializer.saveHighScore(this.owner.name, owner.currentHs);
        }
        Navigator.startTutorial(owner.game);
        super.touchUp(paramInputEvent, paramFloat1, paramFloat2, paramInt1, paramInt2);
    }
}
