package app.actions;

import app.board.Candy;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Ends a move bounce: puts the actor's origin back and, for a Candy, clears the selected flag that
 * the slide set, which touches and the round end wait for.
 */
final class RestoreOriginRunnable implements Runnable {
    final Actor actor;
    final float originY;
    final float originX;

    RestoreOriginRunnable(Actor actor, float originY, float originX) {
        this.actor = actor;
        this.originY = originY;
        this.originX = originX;
    }

    @Override
    public final void run() {
        actor.setOriginY(originY);
        actor.setOriginX(originX);
        if (actor instanceof Candy) {
            ((Candy) actor).setSelected(false);
        }
    }
}
