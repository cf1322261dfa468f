/*
 * Adds owner.slideOut's action to the label, aimed at x = panel x - panel width / 2 + 50 at its
 * current y. A panel at x 100 with width 600 gives -150.
 */
package app.menu;

import app.board.ScoreLabel;

final class SlideRunnable implements Runnable {
    final ScoreStage2 owner;
    final ScoreLabel actor;

    SlideRunnable(ScoreStage2 owner, final ScoreLabel label) {
        this.owner = owner;
        this.actor = label;
    }

    @Override
    public final void run() {
        actor.addAction(owner.slideOut(owner.panel.getX() - this.owner.panel.getWidth() / 2f + 50f, actor.getY(), actor));
    }
}
