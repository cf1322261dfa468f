/*
 * Shows one full image, the diaphaneity region, at the origin of an 800 by 1280 stage, with no
 * listeners or actions.
 */
package app.menu;

import app.asset.GameAssets;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public final class IntroStage extends Stage {
    public IntroStage() {
        super(800f, 1280f, false);
        final GameAssets assets = GameAssets.getInstance();
        Image imageActor = new Image(assets.diaphaneityRegion);
        addActor(imageActor);
    }
}
