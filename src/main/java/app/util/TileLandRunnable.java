package app.util;

import app.board.Candy;

/**
 * Ends a tile's intro drop: flags it settled, which BoardUtils.allSettled reads.
 */
final class TileLandRunnable implements Runnable {
    final Candy candy;

    TileLandRunnable(Candy candy) {
        this.candy = candy;
    }

    @Override
    public final void run() {
        candy.setSettled(true);
    }
}
