/*
 * Runs one step of a staggered clear: removes the target tile from the board, and the step whose
 * index is the last of total also plays the pop sound and adds the given score at the target's
 * position.
 */
package app.board;

import app.asset.GameAssets;

final class ClearChainRunnable implements Runnable {

    final boolean active;
    final Candy target;
    final int total;
    final int index;
    final long score;
    final Candy candy;
    
    ClearChainRunnable(Candy actor, boolean flag, Candy target, int total, int index, long score) {
        this.candy = actor;
        this.active = flag;
        this.target = target;
        this.total = total;
        this.index = index;
        this.score = score;
    }
    
    @Override
    public final void run() {
        if (this.active) {
            this.candy.board.removeTile(this.target);
            if (this.total - 1 == this.index) {
                GameAssets.playSound(GameAssets.getInstance().popSound);
                this.candy.board.addScore(this.score, this.target.getX(), this.target.getY());
            }
        }
    }
    
}
