/*
 * Removes the given score label from its stage when run as the last step of an action.
 */
package app.data;

import app.board.ScoreLabel;

final class ActorRemover implements Runnable {
    final GameScreen screen;

    final ScoreLabel label;

    ActorRemover(final GameScreen screen, ScoreLabel label) {
        this.screen = screen;
        this.label = label;
    }

    @Override
    public final void run() {
        label.remove();
    }
}
