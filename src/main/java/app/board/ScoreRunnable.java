/*
 * Finishes an immediate clear: only the runnable whose index is the last of total shows the
 * selected tiles, plays the pop sound and adds a final score at its tile's position.
 */
package app.board;

import app.asset.GameAssets;

final class ScoreRunnable implements Runnable {

    final Candy candy;
    final boolean active;
    final int total;
    final int index;
    final float scale;
    
    ScoreRunnable(Candy actor, boolean flag, int total, int index, float scaleFactor) {
        this.candy = actor;
        this.active = flag;
        this.total = total;
        this.index = index;
        this.scale = scaleFactor;
    }
    
    @Override
    public final void run() {
        if (this.active) {
            if (this.total - 1 == this.index) {
                this.candy.board.showSelectedTiles();
                GameAssets.playSound(GameAssets.getInstance().popSound);
                // Square of the group size times 5: four tiles give index 3 and 4 x 4 x 5 = 80.
                this.candy.board.addFinalScore(((this.index + 1) * (this.index + 1)) * 5,
                    this.candy.getX(), this.candy.getY());
            }
        }
    }
    
}
