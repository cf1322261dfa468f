package app.menu;

final class HideRunnable implements Runnable {
    final ScoreStage2 owner;

    HideRunnable(final ScoreStage2 paramScoreStage) {
        this.owner = paramScoreStage;
    }

    @Override
    public final void run() {
        // Moves records to state 1, then hides the banner actor.
        owner.records.switchState(1);
        owner.banner.setVisible(false);
    }
}
