package app.menu;

final class HideRunnable implements Runnable {
    final ScoreStage2 owner;

    HideRunnable(final ScoreStage2 scoreStage) {
        this.owner = scoreStage;
    }

    @Override
    public final void run() {
        // Moves records to state 1, then hides the banner actor.
        owner.screen.switchState(1);
        owner.banner.setVisible(false);
    }
}
