/*
 * Handles taps on the menu's sound icon, switching the saved music setting, playback and icon
 * together.
 */
package app.data;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import app.asset.GameAssets;
import app.util.ScaleClickListener;
import app.util.Settings;

/**
 * Music on/off button. It flips Settings.musicEnabled and keeps the icon, playback and musicChanged
 * flag in step with the new value.
 */
final class MusicToggleListener extends ScaleClickListener {
    final MenuScreen menuScreen;
    final Image image;
    final TextureRegionDrawable onDrawable;
    final TextureRegionDrawable offDrawable;

    /**
     * Both drawables come from MenuScreen.show(), which already picked the starting one from
     * Settings.musicEnabled.
     */
    MusicToggleListener(MenuScreen menuScreen, Image image, TextureRegionDrawable onDrawable, TextureRegionDrawable offDrawable) {
        super();
        this.menuScreen = menuScreen;
        this.image = image;
        this.onDrawable = onDrawable;
        this.offDrawable = offDrawable;
    }

    @Override
    public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        // The parent's touchUp runs before the setting is changed.
        super.touchUp(event, x, y, pointer, button);
        Settings.musicEnabled = !Settings.musicEnabled;
        // Saved right after the flip, before playback changes; e.g. a tap while enabled stores
        // false, sets musicChanged false, stops music and shows the off icon.
        Settings.save();
        if (Settings.musicEnabled) {
            // musicChanged always ends equal to the new musicEnabled value.
            Settings.musicChanged = true;
            // Turning music on plays mainMusic from GameAssets.
            GameAssets.getInstance().playMusic(GameAssets.getInstance().mainMusic);
            this.image.setDrawable(this.onDrawable);
        } else {
            Settings.musicChanged = false;
            GameAssets.getInstance().stopMusic();
            this.image.setDrawable(this.offDrawable);
        }
    }
}
