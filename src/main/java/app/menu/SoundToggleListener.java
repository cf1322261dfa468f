/*
 * Toggles sound from the pause layout's sound button, flipping Settings.soundEnabled and saving it
 * on every release. Unlike the music toggle, it starts or stops no audio here. It only swaps
 * soundButton's image, and that button exists only in layout 1.
 */
package app.menu;

import app.util.ScaleClickListener;
import app.util.Settings;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

final class SoundToggleListener extends ScaleClickListener {
    final LevelStage owner;
    final TextureRegionDrawable onDrawable;
    final TextureRegionDrawable offDrawable;

    SoundToggleListener(final LevelStage levelStage, final TextureRegionDrawable onDrawable, final TextureRegionDrawable offDrawable) {
        super();
        this.owner = levelStage;
        this.onDrawable = onDrawable;
        this.offDrawable = offDrawable;
    }

    @Override
    public final void touchUp(final InputEvent event, final float x, final float y, final int pointer, final int button) {
        // Base handling runs first. Then the flag flips and soundButton shows the drawable that
        // matches the new state.
        super.touchUp(event, x, y, pointer, button);
        Settings.soundEnabled = !Settings.soundEnabled;
        // Settings.save runs before the drawable changes, so the stored flag already matches the
        // new image.
        Settings.save();
        if (Settings.soundEnabled) {
            this.owner.soundButton.setDrawable(this.onDrawable);
        } else {
            this.owner.soundButton.setDrawable(offDrawable);
        }
    }
}
