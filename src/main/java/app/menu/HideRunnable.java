package app.menu;

final class HideRunnable implements Runnable {
    final ScoreStage2 owner;

    HideRunnable(final ScoreStage2 scoreStage) {
        this.owner = scoreStage;
    }

    @Override
    public final void run() {
        // Moves the screen back to playing, then hides the banner actor.
        owner.screen.switchState(owner.screen.STATE_PLAYING);
        owner.banner.setVisible(false);
    }
}
