/*
 * Holds the game and screen references in an 800 by 1280 stage that adds no actors of its own.
 */
package app.menu;

import app.core.CandyGame;
import app.data.GameScreen;
import com.badlogic.gdx.scenes.scene2d.Stage;

public final class GameScreenBase extends Stage {

    private CandyGame game;
    private GameScreen screen;

    public GameScreenBase(CandyGame game, GameScreen screen) {
        super(800f, 1280f, false);
        this.game = game;
        this.screen = screen;
    }
}
