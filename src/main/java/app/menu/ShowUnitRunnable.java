/*
 * Plays GameAssets' target sound each time run is called, without changing any stage state.
 */
package app.menu;

import app.asset.GameAssets;

final class ShowUnitRunnable implements Runnable {
    final ScoreStage2 owner;

    ShowUnitRunnable(final ScoreStage2 scoreStage) {
        this.owner = scoreStage;
    }

    @Override
    public final void run() {
        GameAssets.playSound(GameAssets.getInstance().targetSound);
    }
}
