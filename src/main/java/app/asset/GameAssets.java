/*
 * Holds the game's texture regions, sounds and music in one lazily created AssetManager singleton.
 * Startup order matters: getInstance, then loadAtlas to queue the atlas and create the
 * effect-frame lists, then the manager's loading until the atlas is done, then loadTextures to cut
 * every region from it and create the audio. Playback helpers check the Settings flags, and
 * playMusic and stopMusic act on whichever of the four tracks are playing. dispose frees the ten
 * audio objects and the managed atlas and drops the singleton, so the next getInstance starts
 * empty.
 */
package app.asset;

import app.util.Settings;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;

import java.util.ArrayList;
import java.util.List;

public final class GameAssets extends AssetManager {

    /**
     * Set by getInstance and cleared by dispose; loadAtlas and loadTextures go through it rather
     * than this.
     */
    private static GameAssets instance = null;
    public TextureRegion soundOnRegion;
    public TextureRegion soundOffRegion;
    public TextureRegion musicOnTwoRegion;
    public TextureRegion musicOffTwoRegion;
    public TextureRegion noButtonRegion;
    public TextureRegion mushroomRegion;
    public TextureRegion mushroomSixRegion;
    public TextureRegion yesButtonRegion;
    public TextureRegion resumeButtonRegion;
    public TextureRegion nextPanelButtonRegion;
    public TextureRegion successPanelRegion;
    public TextureRegion targetActorTwoRegion;
    public TextureRegion googleShareRegion;
    public TextureRegion diaphaneityRegion;
    public TextureRegion diaphaneityTwoRegion;
    public Sound clickSound;
    public Sound winSound;
    public Sound popSound;
    public Sound loseSound;
    public Sound jumpingSound;
    public Sound targetSound;
    public Music mainMusic;
    public Music easyMusic;
    public Music normalMusic;
    public Music hardMusic;
    public TextureRegion targetRegion;
    /**
     * Key for both load and get; the two calls must see the same string.
     */
    public static String ATLAS_PATH = "pic/candyblast.pack";
    /**
     * Filled with the five "eff" frames by loadTextures and handed out by reference from
     * getEffectFrames, so callers share one Array.
     */
    public Array effectFrames;
    public ArrayList loadedEffects;
    public TextureRegion targetActorRegion;
    public TextureRegion rateBackground;
    public TextureRegion rateOkRegion;
    public TextureRegion rateCancelRegion;
    public TextureAtlas atlas;
    public TextureRegion logoRegion;
    public TextureRegion mushroomMenuRegion;
    public TextureRegion easyButtonRegion;
    public TextureRegion normalButtonRegion;
    public TextureRegion hardButtonRegion;
    public TextureRegion clearButtonRegion;
    public TextureRegion failedBackground;
    public TextureRegion clearBackgroundRegion;
    public TextureRegion pausedButtonRegion;
    public TextureRegion pausedButtonTwoRegion;
    public TextureRegion playHeadRegion;
    public TextureRegion menuBackgroundTwoRegion;
    public TextureRegion menuBackgroundRegion;
    public TextureRegion playBackgroundRegion;
    public TextureRegion menuPanelButtonRegion;
    public TextureRegion menuButtonRegion;
    public TextureRegion retryPanelButtonRegion;
    public TextureRegion retryButtonRegion;
    public TextureRegion rateButtonRegion;
    public TextureRegion googleButtonRegion;
    public TextureRegion googleYesRegion;
    public TextureRegion musicOnRegion;
    public TextureRegion musicOffRegion;
    public TextureRegion rankButtonRegion;
    
    /**
     * dispose already nulls instance; the assignment after it also covers the case where none
     * existed.
     */
    public static void releaseInstance() {
        if (instance != null) {
            instance.dispose();
        }
        instance = null;
    }
    
    /**
     * Plays at full volume only when sound is enabled; otherwise the call does nothing.
     */
    public static void playSound(Sound sound) {
        if (Settings.soundEnabled) {
            sound.play(1.0f);
        }
    }

    /**
     * Clears arr first so a second load does not double the list, then adds regions tag 1 through
     * count.
     */
    private void loadEffectFrames(Array arr, int count, String tag) {
        arr.clear();
        for (int i = 1; i <= count; i++) {
            // findRegion(tag, i) looks up the region with that name and index i, so tag "eff" with
            // count 5 needs indexes 1 to 5 in the atlas.
            arr.add(new TextureRegion(atlas.findRegion(tag, i)));
        }
    }
    
    /**
     * The first call creates a manager with nothing queued; the region and audio fields stay null
     * until loadTextures runs.
     */
    public static GameAssets getInstance() {
        if (instance == null) {
            instance = new GameAssets();
        }
        return instance;
    }
    
    /**
     * Goes through getInstance, so it uses the current singleton's click sound and the
     * soundEnabled flag.
     */
    public static void playClick() {
        playSound(getInstance().clickSound);
    }

    /**
     * Checks the four tracks one by one and returns those playing, in easy, normal, hard, main
     * order; it needs loadTextures to have created all four.
     */
    private List<Music> getPlayingMusic() {
        List<Music> list = new ArrayList<Music>();
        if (easyMusic.isPlaying()) {
            list.add(easyMusic);
        }
        if (normalMusic.isPlaying()) {
            list.add(normalMusic);
        }
        if (hardMusic.isPlaying()) {
            list.add(hardMusic);
        }
        if (mainMusic.isPlaying()) {
            list.add(mainMusic);
        }
        return list;
    }
    
    public final Music getMusicForDifficulty(String name) {
        // Any other name, null included, falls back to mainMusic, since equals is called on the
        // literal.
        return "easy".equals(name) ? this.easyMusic :
            "normal".equals(name) ? this.normalMusic :
            "hard".equals(name) ? this.hardMusic : this.mainMusic;
    }
    
    public final TextureRegion getMushroom(int index) {
        // Each call wraps a fresh region and overwrites mushroomRegion; index 3 looks up
        // "mushroom3".
        this.mushroomRegion = new TextureRegion(atlas.findRegion("mushroom" + index));
        return this.mushroomRegion;
    }
    
    public final void playMusic(Music music) {
        if (Settings.musicEnabled) {
            // Stops every playing track before starting the new one, so only one loops at a time.
            // With music disabled nothing is stopped either.
            List<Music> playing = getPlayingMusic();
            if (playing.size() > 0) {
                for (Music track : playing) {
                    track.stop();
                }
            }
            music.play();
            music.setLooping(true);
        }
    }
    
    public final Array getEffectFrames(int tileType) {
        // Types 0 to 4 all get the same shared effectFrames; any other type gets this new empty
        // Array.
        Array result = new Array();
        switch (tileType) {

            case 0:
                result = this.effectFrames;
                break;

            case 1:
                result = this.effectFrames;
                break;

            case 2:
                result = this.effectFrames;
                break;

            case 3:
                result = this.effectFrames;
                break;

            case 4:
                result = this.effectFrames;
                break;
                
        }
        return result;
    }
    
    public final void loadAtlas() {
        // Only queues the atlas; it is usable once the manager has finished loading it. The two
        // lists are created here, so loadTextures, which fills effectFrames, must come after this.
        instance.load(ATLAS_PATH, TextureAtlas.class);
        this.effectFrames = new Array();
        this.loadedEffects = new ArrayList();
    }
    
    public final void loadTextures() {
        // With no singleton nothing is loaded.
        if (instance != null) {
            // get needs the atlas already loaded through the manager, which loadAtlas queued.
            this.atlas = instance.get(ATLAS_PATH);
            this.failedBackground = new TextureRegion(this.atlas.findRegion("bg_failed"));
            this.logoRegion = new TextureRegion(this.atlas.findRegion("logo"));
            this.mushroomMenuRegion = new TextureRegion(this.atlas.findRegion("menu_mushroom"));
            this.easyButtonRegion = new TextureRegion(this.atlas.findRegion("btn_easy"));
            this.normalButtonRegion = new TextureRegion(this.atlas.findRegion("btn_normal"));
            this.hardButtonRegion = new TextureRegion(this.atlas.findRegion("btn_hard"));
            this.clearButtonRegion = new TextureRegion(this.atlas.findRegion("btn_clear"));
            this.pausedButtonRegion = new TextureRegion(this.atlas.findRegion("btn_paused"));
            // This and the other Two fields are separate TextureRegion objects over the same atlas
            // area as their partners, so changing one region's bounds or flip does not affect the
            // other.
            this.pausedButtonTwoRegion = new TextureRegion(this.atlas.findRegion("btn_paused"));
            this.menuBackgroundRegion = new TextureRegion(this.atlas.findRegion("bg_menu"));
            this.menuBackgroundTwoRegion = new TextureRegion(this.atlas.findRegion("bg_menu"));
            this.playBackgroundRegion = new TextureRegion(this.atlas.findRegion("bg_play_main"));
            this.clearBackgroundRegion = new TextureRegion(this.atlas.findRegion("bg_clear"));
            this.menuPanelButtonRegion = new TextureRegion(this.atlas.findRegion("btn_panel_menu"));
            this.menuButtonRegion = new TextureRegion(this.atlas.findRegion("btn_menu"));
            this.retryButtonRegion = new TextureRegion(this.atlas.findRegion("btn_retry"));
            this.retryPanelButtonRegion = new TextureRegion(this.atlas.findRegion("btn_panel_retry"));
            this.rateButtonRegion = new TextureRegion(this.atlas.findRegion("btn_rate"));
            this.targetActorRegion = new TextureRegion(this.atlas.findRegion("bg_target"));
            this.googleButtonRegion = new TextureRegion(this.atlas.findRegion("btn_google"));
            this.googleYesRegion = new TextureRegion(this.atlas.findRegion("btn_google_yes"));
            this.musicOnRegion = new TextureRegion(this.atlas.findRegion("btn_music_on"));
            this.musicOffRegion = new TextureRegion(this.atlas.findRegion("btn_music_off"));
            this.rankButtonRegion = new TextureRegion(this.atlas.findRegion("btn_rank"));
            this.soundOnRegion = new TextureRegion(this.atlas.findRegion("btn_sound_on"));
            this.soundOffRegion = new TextureRegion(this.atlas.findRegion("btn_sound_off"));
            this.musicOnTwoRegion = new TextureRegion(this.atlas.findRegion("btn_music_on"));
            this.musicOffTwoRegion = new TextureRegion(this.atlas.findRegion("btn_music_off"));
            this.noButtonRegion = new TextureRegion(this.atlas.findRegion("btn_no"));
            this.yesButtonRegion = new TextureRegion(this.atlas.findRegion("btn_yes"));
            this.resumeButtonRegion = new TextureRegion(this.atlas.findRegion("btn_resume"));
            this.nextPanelButtonRegion = new TextureRegion(this.atlas.findRegion("btn_panel_next"));
            this.successPanelRegion = new TextureRegion(this.atlas.findRegion("bg_success_panel"));
            this.playHeadRegion = new TextureRegion(this.atlas.findRegion("bg_play_head"));
            this.googleShareRegion = new TextureRegion(this.atlas.findRegion("btn_google_share"));
            this.diaphaneityRegion = new TextureRegion(this.atlas.findRegion("diaphaneitybground"));
            this.diaphaneityTwoRegion = new TextureRegion(this.atlas.findRegion("diaphaneitybground"));
            this.targetActorTwoRegion = new TextureRegion(this.atlas.findRegion("target_actor"));
            this.rateBackground = new TextureRegion(this.atlas.findRegion("bg_rate"));
            this.rateOkRegion = new TextureRegion(this.atlas.findRegion("btn_rate_ok"));
            this.rateCancelRegion = new TextureRegion(this.atlas.findRegion("btn_rate_cancel"));
            // Needs effectFrames from loadAtlas; it is cleared first, so a second loadTextures
            // still leaves five frames.
            loadEffectFrames(this.effectFrames, 5, "eff");
            // Sounds and music are made straight from files, outside the manager, which is why
            // dispose frees them itself.
            this.clickSound = Gdx.audio.newSound(Gdx.files.internal("se/click.ogg"));
            this.winSound = Gdx.audio.newSound(Gdx.files.internal("se/win.ogg"));
            this.popSound = Gdx.audio.newSound(Gdx.files.internal("se/pop.ogg"));
            this.loseSound = Gdx.audio.newSound(Gdx.files.internal("se/lose.ogg"));
            this.jumpingSound = Gdx.audio.newSound(Gdx.files.internal("se/jumping.ogg"));
            this.targetSound = Gdx.audio.newSound(Gdx.files.internal("se/target_actor.ogg"));
            this.mainMusic = Gdx.audio.newMusic(Gdx.files.internal("se/bgm_main.ogg"));
            // The three play tracks read the same file but are separate Music objects, so each can
            // be playing or stopped on its own.
            this.easyMusic = Gdx.audio.newMusic(Gdx.files.internal("se/play_bg_music.ogg"));
            this.normalMusic = Gdx.audio.newMusic(Gdx.files.internal("se/play_bg_music.ogg"));
            this.hardMusic = Gdx.audio.newMusic(Gdx.files.internal("se/play_bg_music.ogg"));
            // Settings are loaded last, after all assets exist.
            Settings.load();
        }
    }
    
    /**
     * Unloads everything the manager loaded and the sounds and music made outside it, then nulls
     * the singleton so the next getInstance builds a new one.
     */
    @Override
    public final synchronized void dispose() {
        // hardMusic is the last audio object loadTextures creates, so a non-null value means the
        // other nine were created before it.
        if (this.hardMusic != null) {
            for (Disposable audio : new Disposable[] {clickSound, winSound, popSound, loseSound, jumpingSound, targetSound, mainMusic, easyMusic, normalMusic, hardMusic}) {
                audio.dispose();
            }
        }
        // clear unloads every asset the manager holds, the atlas included, before the manager
        // itself is disposed.
        clear();
        super.dispose();
        instance = null;
    }
    public final TextureRegion getMushroomSix() {
        // Like getMushroom(6), but keeps the region in its own field.
        this.mushroomSixRegion = new TextureRegion(this.atlas.findRegion("mushroom6"));
        return this.mushroomSixRegion;
    }
    
    public final void stopMusic() {
        // Unlike playMusic, this ignores the musicEnabled flag.
        List<Music> playing = getPlayingMusic();
        if (playing != null && playing.size() > 0) {
            for (Music track : playing) {
                track.stop();
            }
        }
    }
    
    public final TextureRegion getTargetActorRegion() {
        // Region set by loadTextures from "bg_target"; null before that.
        return this.targetActorRegion;
    }
}
