/*
 * Runs when an addScore label lands: if the screen's score beats its best, stores and saves the
 * new best for the difficulty, then shows both scores on the HUD.
 */
package app.data;

import app.asset.AppInitializer;
import app.menu.ScoreStage;

final class HighScoreTask implements Runnable {
    final GameScreen screen;

    HighScoreTask(final GameScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        if (screen.score > screen.bestScore) {
            screen.bestScore = screen.score;
            AppInitializer.saveBestScore(screen.bestScore,
                    screen.difficulty);
        }
        ((ScoreStage) screen.hudStage)
                .updateScores(screen.score, screen.bestScore);
    }
}
