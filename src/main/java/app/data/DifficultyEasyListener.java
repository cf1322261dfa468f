/*
 * Touch listener for the easy button on MenuScreen; releasing it hands the game to Navigator with
 * the "easy" difficulty string.
 */
package app.data;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

import app.util.ScaleClickListener;

final class DifficultyEasyListener extends ScaleClickListener {
    final MenuScreen menuScreen;

    DifficultyEasyListener(MenuScreen menuScreen, Actor actor) {
        // The button actor is handed to ScaleClickListener, while the non-difficulty menu
        // listeners pass none.
        super(actor);
        this.menuScreen = menuScreen;
    }

    @Override
    public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
    	// Starts the game with the "easy" difficulty.
    	Navigator.startGame(menuScreen.game, "easy");
        super.touchUp(event, x, y, pointer, button);
    }
}
