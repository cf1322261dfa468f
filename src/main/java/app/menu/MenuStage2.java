package app.menu;

import app.asset.GameAssets;
import app.core.CandyGame;
import app.data.MenuScreen;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public final class MenuStage2 extends Stage {
    CandyGame game;
    MenuScreen prefs;

    /**
     * Uses an 800 by 1280 virtual area with the aspect ratio kept, so every position below is in
     * those units.
     */
    public MenuStage2(CandyGame candyGame, MenuScreen menuScreenP) {
        super(800.0f, 1280.0f, true);

        this.game = candyGame;
        this.prefs = menuScreenP;

        Image logo = new Image(GameAssets.getInstance().clearBackgroundRegion);
        // Centred horizontally and raised 200 units above the vertical centre.
        logo.setPosition((800.0f - logo.getWidth()) / 2.0f, ((1280.0f - logo.getHeight()) / 2.0f) + 200.0f);
        addActor(logo);

        Image playImg = new Image(new TextureRegionDrawable(GameAssets.getInstance().yesButtonRegion));
        // Play and Quit share y 352 and sit 400 units apart.
        playImg.setPosition(100.0f, 352.0f);
        // The listener gets the image so it can pulse it while it is held.
        playImg.addListener(new PlayListener(this,playImg));
        addActor(playImg);

        Image quitImg = new Image(new TextureRegionDrawable(GameAssets.getInstance().noButtonRegion));
        quitImg.setPosition(500.0f, 352.0f);
        quitImg.addListener(new QuitListener(this,quitImg));
        addActor(quitImg);
    }
}
