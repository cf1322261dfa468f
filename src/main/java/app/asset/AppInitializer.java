package app.asset;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Saved progress per difficulty ("easy", "normal", "hard"): the level to play, the score the
 * level starts with, and the best score. Kept in the activity's SharedPreferences.
 */
public final class AppInitializer {
    private static final String PREFERENCES = "progress";
    private static final String INITIALIZED = "initialized";
    private static final String LEVEL = "_level";
    private static final String STARTING_SCORE = "_score";
    private static final String BEST_SCORE = "_best";
    private static final String[] DIFFICULTIES = {"easy", "normal", "hard"};

    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * Sets every difficulty to level 1 on the first run only.
     */
    public static void initialize(Context context) {
        init(context);
        if (!preferences.getBoolean(INITIALIZED, false)) {
            initialize();
        }
    }

    /**
     * Every difficulty back to level 1, starting score 0 and best score 0.
     */
    public static void initialize() {
        SharedPreferences.Editor editor = preferences.edit();
        for (String difficulty : DIFFICULTIES) {
            editor.putLong(difficulty + LEVEL, 1L);
            editor.putLong(difficulty + STARTING_SCORE, 0L);
            editor.putLong(difficulty + BEST_SCORE, 0L);
        }
        editor.putBoolean(INITIALIZED, true);
        editor.commit();
    }

    public static long loadLevel(String difficulty) {
        return preferences.getLong(difficulty + LEVEL, 1L);
    }

    public static long loadStartingScore(String difficulty) {
        return preferences.getLong(difficulty + STARTING_SCORE, 0L);
    }

    public static long loadBestScore(String difficulty) {
        return preferences.getLong(difficulty + BEST_SCORE, 0L);
    }

    public static void saveLevel(String difficulty, long level) {
        save(difficulty + LEVEL, level);
    }

    public static void saveStartingScore(String difficulty, long score) {
        save(difficulty + STARTING_SCORE, score);
    }

    public static void saveBestScore(long bestScore, String difficulty) {
        save(difficulty + BEST_SCORE, bestScore);
    }

    private static void save(String key, long value) {
        preferences.edit().putLong(key, value).commit();
    }
}
