/*
 * Builds a fixed 800 by 1280 confirmation stage with a background image and two image buttons.
 * Releasing the yes button runs PlayListener, which reinitializes assets before returning to the
 * menu. Releasing the no button runs QuitListener, which returns to the menu without
 * reinitializing. Both buttons get the press pulse from ScaleClickListener.
 */
package app.menu;

import app.asset.GameAssets;
import app.core.CandyGame;
import app.data.MenuScreen;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public final class MenuStage2 extends Stage {
    CandyGame game;
    MenuScreen menuScreen;

    public MenuStage2(CandyGame candyGame, MenuScreen menuScreen) {
        super(800.0f, 1280.0f, true);

        this.game = candyGame;
        this.menuScreen = menuScreen;

        Image background = new Image(GameAssets.getInstance().clearBackgroundRegion);
        // Centers the background on both axes, then raises it 200 units above the vertical center.
        background.setPosition((800.0f - background.getWidth()) / 2.0f, ((1280.0f - background.getHeight()) / 2.0f) + 200.0f);
        addActor(background);

        Image yesImage = new Image(new TextureRegionDrawable(GameAssets.getInstance().yesButtonRegion));
        // Yes and No share y 352 and sit 400 units apart.
        yesImage.setPosition(100.0f, 352.0f);
        yesImage.addListener(new PlayListener(this, yesImage));
        addActor(yesImage);

        Image noImage = new Image(new TextureRegionDrawable(GameAssets.getInstance().noButtonRegion));
        noImage.setPosition(500.0f, 352.0f);
        noImage.addListener(new QuitListener(this, noImage));
        addActor(noImage);
    }
}
