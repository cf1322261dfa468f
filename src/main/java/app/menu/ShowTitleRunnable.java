/*
 * Plays GameAssets' jumping sound each time run is called, without touching any stage state.
 */
package app.menu;

import app.asset.GameAssets;

final class ShowTitleRunnable implements Runnable {
    final ScoreStage2 owner;

    ShowTitleRunnable(final ScoreStage2 scoreStage) {
        this.owner = scoreStage;
    }

    @Override
    public final void run() {
        GameAssets.playSound(GameAssets.getInstance().jumpingSound);
    }
}
