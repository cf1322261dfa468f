package app.menu;

import app.util.ScaleClickListener;
import app.util.Settings;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * Built without an actor, so the base scale effect has no image to act on.
 */
final class SoundToggleListener extends ScaleClickListener {
    final LevelStage owner;
    final TextureRegionDrawable onDrawable;
    final TextureRegionDrawable offDrawable;

    SoundToggleListener(final LevelStage paramGameOverStage, final TextureRegionDrawable paramTextureOnDrawable, final TextureRegionDrawable paramTextureRegionDrawable2) {
        super();
        this.owner = paramGameOverStage;
        this.onDrawable = paramTextureOnDrawable;
        this.offDrawable = paramTextureRegionDrawable2;
    }

    @Override
    public final void touchUp(final InputEvent paramInputEvent, final float paramFloat1, final float paramFloat2, final int paramInt1, final int paramInt2) {
        // Base handling runs first. Then the flag flips and leftArrow shows the drawable that
        // matches the new state.
        super.touchUp(paramInputEvent, paramFloat1, paramFloat2, paramInt1, paramInt2);
        // XOR with true negates the flag.
        final boolean bool = Settings.soundEnabled ^ true;
        Settings.soundEnabled = bool;
        Settings.save();
        if (bool) {
            this.owner.leftArrow.setDrawable(this.onDrawable);
        } else {
            this.owner.leftArrow.setDrawable(offDrawable);
        }
    }
}
