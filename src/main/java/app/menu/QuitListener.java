/*
 * Click handler for the no button: on release it shows the menu for the stage's game. It then
 * passes the event to ScaleClickListener, which stops the pulse and frees the shared pressed flag.
 */
package app.menu;

import app.data.Navigator;
import app.util.ScaleClickListener;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

final class QuitListener extends ScaleClickListener {

    final MenuStage2 stage;

    QuitListener(MenuStage2 menuStage2,Actor actor) {
        super(actor);

        this.stage = menuStage2;
    }

    @Override
    public final void touchUp(InputEvent inputEvent, float x, float y, int pointer, int button) {
        Navigator.showMenu(stage.game);
        super.touchUp(inputEvent, x, y, pointer, button);
    }
}
