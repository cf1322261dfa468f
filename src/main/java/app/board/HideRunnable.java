/*
 * Ends an explosion by clearing the tile's selected flag and removing the explosion actor from its
 * parent.
 */
package app.board;

final class HideRunnable implements Runnable {

    final ExplosionActor actor;
    final Candy candy;
    
    HideRunnable(ExplosionActor actor, Candy tile) {
        this.actor = actor;
        this.candy = tile;
    }
    
    @Override
    public final void run() {
        this.candy.setSelected(false);
        this.actor.remove();
    }
}
