package app.menu;

import app.asset.GameAssets;
import app.core.CandyGame;
import app.data.GameScreen;
import app.util.Settings;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * Button layout depends on t. Layout 1 has resume, retry, menu and sound/music toggles. Layout 2
 * has menu, retry and next on one row. Layouts 3 and 4 have menu and retry at fixed x. Any other t
 * adds no buttons.
 */
public final class LevelStage extends Stage {

    CandyGame game;
    GameScreen scoreData;
    String name;
    int t = 0;
    long currentHs = 0L;
    long newHs = 0L;
    Image centerImage, centerButton, leftImage, leftArrow, rightImage, rightArrow, bottomImage;

    public LevelStage(final CandyGame game, final GameScreen scoreData, String name, int t, long cHs, long nHs) {
        // True keeps the 800x1280 aspect ratio when the view is resized.
        super(800f, 1280f, true);
        this.game = game;
        this.scoreData = scoreData;
        this.name = name;
        this.t = t;
        currentHs = cHs;
        newHs = nHs;
        switch (this.t) {
            // addLeftButton must run first: the sound and music toggles below take their x from
            // leftImage.
            case 1:
                addLeftButton(this.t);
                TextureRegionDrawable trDrawable = new TextureRegionDrawable(GameAssets.getInstance().resumeButtonRegion);
                centerImage = new Image(trDrawable);
                // The origin is top-centre, so scaling pivots from the top edge.
                centerImage.setOrigin(centerImage.getWidth() / 2f, centerImage.getHeight());
                // Centred horizontally, 200 above the vertical middle.
                centerImage.setPosition((800f - centerImage.getWidth()) / 2f, (1280f - centerImage.getHeight()) / 2f + 200);
                centerImage.addListener(new MenuClickListener(this, centerImage));
                addActor(centerImage);
                TextureRegionDrawable trDrawable2 = new TextureRegionDrawable(GameAssets.getInstance().retryButtonRegion);
                centerButton = new Image(trDrawable2);
                centerButton.setOrigin(centerButton.getWidth() / 2f, centerButton.getHeight() / 2f);
                centerButton.setPosition((800f - centerButton.getWidth()) / 2f, (1280f - centerButton.getHeight()) / 2f);
                centerButton.addListener(new HomeListener(this, centerButton));
                addActor(centerButton);
                TextureRegionDrawable trDrawable3 = new TextureRegionDrawable(GameAssets.getInstance().soundOnRegion);
                TextureRegionDrawable trDrawable4 = new TextureRegionDrawable(GameAssets.getInstance().soundOffRegion);
                leftArrow = new Image(Settings.soundEnabled ? trDrawable3 : trDrawable4);
                // Sits flush against leftImage's left edge, 350 below the middle.
                leftArrow.setPosition(leftImage.getX() - leftArrow.getWidth(), (1280f - leftArrow.getHeight()) / 2f - 350);
                leftArrow.addListener(new SoundToggleListener(this, trDrawable3, trDrawable4));
                addActor(leftArrow);
                TextureRegionDrawable trDrawable5 = new TextureRegionDrawable(GameAssets.getInstance().musicOnTwoRegion);
                TextureRegionDrawable trDrawable6 = new TextureRegionDrawable(GameAssets.getInstance().musicOffTwoRegion);
                rightArrow = new Image(Settings.musicEnabled ? trDrawable5 : trDrawable6);
                // Sits flush against leftImage's right edge, on the same row as the sound toggle.
                rightArrow.setPosition(leftImage.getX() + leftImage.getWidth(), (1280f - rightArrow.getHeight()) / 2f - 350);
                rightArrow.addListener(new MusicToggleListener(this, trDrawable5, trDrawable6));
                addActor(rightArrow);
                break;
            case 2:
                addLeftButton(this.t);
                // Argument 1 centres the retry button; any other value puts it at x 500.
                addRightButton(1);
                TextureRegionDrawable trDrawable7 = new TextureRegionDrawable(GameAssets.getInstance().nextPanelButtonRegion);
                bottomImage = new Image(trDrawable7);
                // 230 right of centre, on the shared button row at y 371.2.
                bottomImage.setPosition((800f - bottomImage.getWidth()) / 2f + 230, 371.19998f);
                bottomImage.addListener(new RetryListener(this, bottomImage));
                addActor(bottomImage);
                break;
            case 3:
                addLeftButton(this.t);
                addRightButton(2);
                break;
            case 4:
                // Layout 4 reuses left-button layout 3, so its ContinueListener gets 3, not 4.
                addLeftButton(3);
                addRightButton(2);
                break;
            default:
                break;
        }
    }

    /**
     * t 0 or 1 centres the menu button 200 below the middle. t 2 and 3 put the panel button on the
     * y 371.2 row. Any other t leaves leftImage null, and addListener then fails.
     */
    private void addLeftButton(int t) {
        if (t == 1 || t == 0) {
            leftImage = new Image(GameAssets.getInstance().menuButtonRegion);
            leftImage.setOrigin(leftImage.getWidth() / 2, leftImage.getHeight() / 2);
            leftImage.setPosition((800f - leftImage.getWidth()) / 2f, (1280f - leftImage.getHeight()) / 2f - 200);
        }
        if (t == 2) {
            leftImage = new Image(GameAssets.getInstance().menuPanelButtonRegion);
            leftImage.setPosition((800f - leftImage.getWidth()) / 2f - 220, 371.19998f);
        } else if (t == 3) {
            leftImage = new Image(GameAssets.getInstance().menuPanelButtonRegion);
            leftImage.setPosition(170, 371.19998f);
        }
        // The listener gets this t; it saves scores only when t is 2.
        leftImage.addListener(new ContinueListener(this, leftImage, t));
        addActor(leftImage);
    }

    private void addRightButton(int t) {
        rightImage = new Image(GameAssets.getInstance().retryPanelButtonRegion);
        if (t == 1) {
            rightImage.setPosition((800f - rightImage.getWidth()) / 2f, 371.19998f);

        } else {
            rightImage.setPosition(500, 371.19998f);
        }
        rightImage.addListener(new NextLevelListener(this, rightImage));
        addActor(rightImage);
    }
}
