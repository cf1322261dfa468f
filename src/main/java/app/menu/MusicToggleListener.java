package app.menu;

import app.asset.GameAssets;
import app.util.ScaleClickListener;
import app.util.Settings;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

final class MusicToggleListener extends ScaleClickListener {
    final LevelStage owner;
    final TextureRegionDrawable onDrawable;
    final TextureRegionDrawable offDrawable;

    MusicToggleListener(final LevelStage paramGameOverStage, final TextureRegionDrawable paramTextureOnDrawable, final TextureRegionDrawable paramTextureRegionDrawable2) {
        super();
        this.owner = paramGameOverStage;
        this.onDrawable = paramTextureOnDrawable;
        this.offDrawable = paramTextureRegionDrawable2;
    }

    @Override
    public final void touchUp(final InputEvent paramInputEvent, final float paramFloat1, final float paramFloat2, final int paramInt1, final int paramInt2) {
        super.touchUp(paramInputEvent, paramFloat1, paramFloat2, paramInt1, paramInt2);
        // XOR with true negates the flag.
        final boolean bool = Settings.musicEnabled ^ true;
        Settings.musicEnabled = bool;
        Settings.save();
        // Turning music on plays the track for this stage's name; turning it off stops playback.
        // The icon follows the new state either way.
        if (bool) {
            GameAssets.getInstance().playMusic(GameAssets.getInstance().getMusicForDifficulty(this.owner.name));
            this.owner.rightArrow.setDrawable(this.onDrawable);
        } else {
            GameAssets.getInstance().stopMusic();
            this.owner.rightArrow.setDrawable(this.offDrawable);
        }
    }
}
