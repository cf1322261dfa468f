/*
 * Holds the sound and music switches in static fields. load fills them from the "settings"
 * preferences and save writes them back, so callers change the fields and then call save.
 */
package app.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * Sound and music switches, kept in libGDX preferences so they survive a relaunch.
 */
public final class Settings {
    private static final String PREFERENCES = "settings";
    private static final String SOUND = "sound";
    private static final String MUSIC = "music";

    public static boolean soundEnabled = true;
    public static boolean musicEnabled = true;
    public static boolean musicChanged = false;

    public static void load() {
        Preferences preferences = Gdx.app.getPreferences(PREFERENCES);
        // Keys not yet saved default to on, matching the field initializers.
        soundEnabled = preferences.getBoolean(SOUND, true);
        musicEnabled = preferences.getBoolean(MUSIC, true);
    }

    public static void save() {
        Preferences preferences = Gdx.app.getPreferences(PREFERENCES);
        preferences.putBoolean(SOUND, soundEnabled);
        preferences.putBoolean(MUSIC, musicEnabled);
        // Without flush the puts stay in memory and are not written to storage.
        preferences.flush();
    }
}
