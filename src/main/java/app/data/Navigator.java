/*
 * Switches the game between the menu screen and a game screen, starting the matching music and
 * disposing the current screen before setting the new one.
 */
package app.data;

import app.asset.GameAssets;
import app.core.CandyGame;

public final class Navigator {

    public static void showMenu(CandyGame game) {
        GameAssets.getInstance().playMusic(
                GameAssets.getInstance().mainMusic);
        disposeScreen(game);
        game.setScreen(new MenuScreen(game));
    }

    public static void startGame(CandyGame game,
                                          String difficulty) {
        // An unrecognised difficulty starts no new music.
        if ("easy".equals(difficulty)) {
            GameAssets.getInstance().playMusic(
                    GameAssets.getInstance().easyMusic);
        } else if ("normal".equals(difficulty)) {
            GameAssets.getInstance().playMusic(
                    GameAssets.getInstance().normalMusic);
        } else if ("hard".equals(difficulty)) {
            GameAssets.getInstance().playMusic(
                    GameAssets.getInstance().hardMusic);
        }
        disposeScreen(game);
        game.setScreen(new GameScreen(game, difficulty));
    }

    /**
     * Needs a current screen to exist; it is disposed before setScreen runs, so the outgoing
     * screen is released before the new one shows.
     */
    private static void disposeScreen(CandyGame game) {
        game.getScreen().dispose();
        System.gc();
    }
}
