/*
 * Holds the loading-screen regions in a lazily created singleton whose atlas is read straight from
 * file rather than queued through the manager, so the regions are ready as soon as getInstance
 * returns.
 */
package app.asset;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public final class LoadingAssets extends AssetManager {

    private static LoadingAssets instance = null;
    public TextureRegion loadingBackgroundRegion;
    /**
     * Only the atlas constructor in getInstance uses this path; the manager never loads it.
     */
    public static String ATLAS_PATH = "pic/loading.pack";
    public TextureAtlas atlas;
    public TextureRegion lineOneRegion;
    public TextureRegion lineTwoRegion;
    public TextureRegion loadingActorRegion;
    public TextureRegion loadingFontRegion;
    
    /**
     * Disposing nulls the instance, so the next getInstance reads the atlas from file again. The
     * atlas is not the manager's, so it is disposed on its own.
     */
    public static void releaseInstance() {
        if (instance != null) {
            instance.atlas.dispose();
            instance.dispose();
        }
        instance = null;
    }
    
    public static LoadingAssets getInstance() {
        if (instance == null) {
            instance = new LoadingAssets();
            // Synchronous read; the five regions below wrap areas of this atlas and stay valid
            // only until releaseInstance disposes it.
            instance.atlas = new TextureAtlas(Gdx.files.internal(ATLAS_PATH));
            instance.loadingBackgroundRegion = new TextureRegion(instance.atlas.findRegion("bg_loading"));
            instance.lineOneRegion = new TextureRegion(instance.atlas.findRegion("bg_line_one"));
            instance.lineTwoRegion = new TextureRegion(instance.atlas.findRegion("bg_line_two"));
            instance.loadingActorRegion = new TextureRegion(instance.atlas.findRegion("loading_actor"));
            instance.loadingFontRegion = new TextureRegion(instance.atlas.findRegion("loading_font"));
        }
        return instance;
    }
}
