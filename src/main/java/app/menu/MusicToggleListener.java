/*
 * Toggles music from the pause layout's music button. On release it flips Settings.musicEnabled,
 * saves it, then either plays the track for the stage's difficulty or stops music, and swaps
 * musicButton to the matching drawable. It relies on LevelStage having created musicButton, which
 * only layout 1 does.
 */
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

    MusicToggleListener(final LevelStage levelStage, final TextureRegionDrawable onDrawable, final TextureRegionDrawable offDrawable) {
        super();
        this.owner = levelStage;
        this.onDrawable = onDrawable;
        this.offDrawable = offDrawable;
    }

    @Override
    public final void touchUp(final InputEvent event, final float x, final float y, final int pointer, final int button) {
        // The base class handles the press before the setting changes.
        super.touchUp(event, x, y, pointer, button);
        Settings.musicEnabled = !Settings.musicEnabled;
        Settings.save();
        if (Settings.musicEnabled) {
            GameAssets.getInstance().playMusic(GameAssets.getInstance().getMusicForDifficulty(this.owner.difficulty));
            this.owner.musicButton.setDrawable(this.onDrawable);
        } else {
            GameAssets.getInstance().stopMusic();
            this.owner.musicButton.setDrawable(this.offDrawable);
        }
    }
}
