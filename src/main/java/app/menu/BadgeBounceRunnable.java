/*
 * Deferred callback that, when run, starts the bounce action that ScoreStage2.buildBounce builds
 * on that stage's badge image.
 */
package app.menu;

final class BadgeBounceRunnable implements Runnable {

    final ScoreStage2 stage;

    BadgeBounceRunnable(ScoreStage2 scoreStage2) {
        super();
        this.stage = scoreStage2;
    }

    @Override
    public final void run() {
        this.stage.badge.addAction(this.stage.buildBounce());
    }
}
