/*
 * Builds the pause and level-end overlays. The layout number given at construction decides which
 * buttons are added, and each button gets a listener that reads game, screen, difficulty, score
 * and level back from this stage. The menu button comes from addLeftButton and the panel retry
 * button from addRightButton. The sound and music toggles later change soundButton and musicButton
 * directly. Score and level are read only when a button is pressed, as the values to save.
 */
package app.menu;

import app.asset.GameAssets;
import app.core.CandyGame;
import app.data.GameScreen;
import app.util.Settings;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * The buttons depend on the layout. Layout 1 has resume, retry, menu and sound/music toggles.
 * Layout 2 has menu, retry and next on one row. Layouts 3 and 4 have menu and retry at fixed x. Any
 * other layout adds no buttons.
 */
public final class LevelStage extends Stage {

    CandyGame game;
    GameScreen screen;
    String difficulty;
    int layout = 0;
    long score = 0L;
    long level = 0L;
    /**
     * These fields stay null unless the chosen layout creates them. soundButton and musicButton
     * exist only in layout 1, where the toggle listeners use them.
     */
    Image centerImage, centerButton, leftImage, soundButton, rightImage, musicButton, bottomImage;

    public LevelStage(final CandyGame game, final GameScreen screen, String difficulty, int layout, long score, long level) {
        super(800f, 1280f, true);
        this.game = game;
        this.screen = screen;
        this.difficulty = difficulty;
        this.layout = layout;
        this.score = score;
        this.level = level;
        switch (this.layout) {
            case 1:
                // addLeftButton must run first here, because the sound and music buttons are
                // placed against leftImage's x and width.
                addLeftButton(this.layout);
                TextureRegionDrawable resumeDrawable = new TextureRegionDrawable(GameAssets.getInstance().resumeButtonRegion);
                centerImage = new Image(resumeDrawable);
                // The origin is set to the top centre, so any scaling of the resume button pivots
                // there.
                centerImage.setOrigin(centerImage.getWidth() / 2f, centerImage.getHeight());
                centerImage.setPosition((800f - centerImage.getWidth()) / 2f, (1280f - centerImage.getHeight()) / 2f + 200);
                // Resume releases through MenuClickListener, which returns the screen to playing.
                // The retry image below uses HomeListener, which restarts the game.
                centerImage.addListener(new MenuClickListener(this, centerImage));
                addActor(centerImage);
                TextureRegionDrawable retryDrawable = new TextureRegionDrawable(GameAssets.getInstance().retryButtonRegion);
                centerButton = new Image(retryDrawable);
                centerButton.setOrigin(centerButton.getWidth() / 2f, centerButton.getHeight() / 2f);
                centerButton.setPosition((800f - centerButton.getWidth()) / 2f, (1280f - centerButton.getHeight()) / 2f);
                centerButton.addListener(new HomeListener(this, centerButton));
                addActor(centerButton);
                TextureRegionDrawable soundOnDrawable = new TextureRegionDrawable(GameAssets.getInstance().soundOnRegion);
                TextureRegionDrawable soundOffDrawable = new TextureRegionDrawable(GameAssets.getInstance().soundOffRegion);
                soundButton = new Image(Settings.soundEnabled ? soundOnDrawable : soundOffDrawable);
                // Sound sits just left of the menu button and music just right of it, both 350
                // below the middle. A 100-high button gets y (1280 - 100) / 2 - 350 = 240.
                soundButton.setPosition(leftImage.getX() - soundButton.getWidth(), (1280f - soundButton.getHeight()) / 2f - 350);
                soundButton.addListener(new SoundToggleListener(this, soundOnDrawable, soundOffDrawable));
                addActor(soundButton);
                TextureRegionDrawable musicOnDrawable = new TextureRegionDrawable(GameAssets.getInstance().musicOnTwoRegion);
                TextureRegionDrawable musicOffDrawable = new TextureRegionDrawable(GameAssets.getInstance().musicOffTwoRegion);
                musicButton = new Image(Settings.musicEnabled ? musicOnDrawable : musicOffDrawable);
                musicButton.setPosition(leftImage.getX() + leftImage.getWidth(), (1280f - musicButton.getHeight()) / 2f - 350);
                musicButton.addListener(new MusicToggleListener(this, musicOnDrawable, musicOffDrawable));
                addActor(musicButton);
                break;
            case 2:
                addLeftButton(this.layout);
                // Placement 1 centres the retry panel button between the menu button at centre -
                // 220 and the next button at centre + 230.
                addRightButton(1);
                TextureRegionDrawable nextDrawable = new TextureRegionDrawable(GameAssets.getInstance().nextPanelButtonRegion);
                bottomImage = new Image(nextDrawable);
                bottomImage.setPosition((800f - bottomImage.getWidth()) / 2f + 230, 371.19998f);
                // The next button's RetryListener saves level + 1 and the score before starting
                // the game.
                bottomImage.addListener(new RetryListener(this, bottomImage));
                addActor(bottomImage);
                break;
            case 3:
                addLeftButton(this.layout);
                addRightButton(2);
                break;
            case 4:
                // Layout 4 passes 3 here, so its menu button gets layout 3 and its
                // ContinueListener saves nothing.
                addLeftButton(3);
                addRightButton(2);
                break;
            default:
                break;
        }
    }

    /**
     * Layout 0 or 1 centres the menu button 200 below the middle. Layouts 2 and 3 put the panel
     * button on the y 371.2 row. Any other layout leaves leftImage null, and addListener then fails.
     */
    private void addLeftButton(int layout) {
        if (layout == 1 || layout == 0) {
            leftImage = new Image(GameAssets.getInstance().menuButtonRegion);
            leftImage.setOrigin(leftImage.getWidth() / 2, leftImage.getHeight() / 2);
            leftImage.setPosition((800f - leftImage.getWidth()) / 2f, (1280f - leftImage.getHeight()) / 2f - 200);
        }
        // This check is a separate if, so for layout 0 or 1 it matches nothing and leaves that
        // leftImage in place.
        if (layout == 2) {
            leftImage = new Image(GameAssets.getInstance().menuPanelButtonRegion);
            leftImage.setPosition((800f - leftImage.getWidth()) / 2f - 220, 371.19998f);
        } else if (layout == 3) {
            leftImage = new Image(GameAssets.getInstance().menuPanelButtonRegion);
            leftImage.setPosition(170, 371.19998f);
        }
        // The listener gets this layout; it saves scores only in layout 2.
        leftImage.addListener(new ContinueListener(this, leftImage, layout));
        addActor(leftImage);
    }

    /**
     * Adds the retry panel button on the y 371.2 row. Placement 1 centres it, and any other value
     * puts it at x 500. Its NextLevelListener saves the screen's current level and then restarts
     * play.
     */
    private void addRightButton(int placement) {
        rightImage = new Image(GameAssets.getInstance().retryPanelButtonRegion);
        if (placement == 1) {
            rightImage.setPosition((800f - rightImage.getWidth()) / 2f, 371.19998f);

        } else {
            rightImage.setPosition(500, 371.19998f);
        }
        rightImage.addListener(new NextLevelListener(this, rightImage));
        addActor(rightImage);
    }
}
