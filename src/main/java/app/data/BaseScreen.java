package app.data;

import app.core.CandyGame;

import com.badlogic.gdx.Screen;

/**
 * Base of the game's screens: holds the game for the screen and its listeners.
 */
public abstract class BaseScreen implements Screen {
    protected final CandyGame game;

    public BaseScreen(CandyGame game) {
        this.game = game;
    }
}
