/*
 * Clears the animating flag of the screen's latest score label, letting the round end.
 */
package app.data;

final class ScoreLabelHider implements Runnable {
    final GameScreen screen;

    ScoreLabelHider(final GameScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.scoreLabel.setAnimating(false);
    }
}
