/*
 * Builds scene2d action chains for tile animations: a very short scale pulse, a move followed by a
 * squash-and-stretch bounce, and a hop that then flies to a point while shrinking to nothing. Each
 * method reads the actor's position, scale or size when it is called, so the targets are fixed
 * then and not when the action runs.
 */
package app.actions;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public final class ActorActions {
    
    public static Action createTapPulse(Actor actor) {
        // Targets are offsets from the scale at call time, 0.01s each: from 1,1 the actor goes to
        // 0.7,0.8, then 1.6,1.4, then back to 1,1.
        return Actions.sequence(
            Actions.scaleTo(actor.getScaleX() - 0.3f, actor.getScaleY() - 0.2f, 0.01f),
            Actions.scaleTo(actor.getScaleX() + 0.6f, actor.getScaleY() + 0.4f, 0.01f),
            Actions.scaleTo(actor.getScaleX(), actor.getScaleY(), 0.01f),
            Actions.run(new PulseEndRunnable()));
    }
    
    public static Action createMoveBounce(Actor actor, float destEndX, float destEndY, float duration) {
        // The origin is changed at once, not when the action runs; the saved values are passed on
        // in Y, X order.
        float originX = actor.getOriginX();
        float originY = actor.getOriginY();
        // squash and stretch around the top-right corner; the old origin is handed to the final runnable
        actor.setOriginY(actor.getHeight());
        actor.setOriginX(actor.getWidth());
        return Actions.sequence(
            Actions.moveTo(destEndX, destEndY, 0.1f),
            Actions.scaleTo(1.2f, 0.8f, 0.1f),
            Actions.scaleTo(0.8f, 1.2f, 0.1f),
            Actions.scaleTo(1.0f, 1.0f, 0.1f),
            Actions.run(new RestoreOriginRunnable(actor, originY, originX)));
    }
    
    public static Action createFlyTo(Actor actor, Vector2 vector) {
        // 0.1s per 84 units of vertical distance, measured from the actor's y at call time: from y
        // 100 to 520 is 420/84 = 5, so 0.5s.
        float fDuration = 0.1f * Math.abs((vector.y - actor.getY()) / 84.0f);
        return Actions.sequence(
            Actions.parallel(
                Actions.moveTo(actor.getX(), actor.getY() + 100.0f, 0.1f),
                Actions.scaleTo(actor.getScaleX() + 0.2f, actor.getScaleY() + 0.1f, 0.1f)),
            Actions.delay(0.1f),
            Actions.moveTo(actor.getX(), actor.getY() - 2.0f, 0.1f),
            Actions.parallel(
                Actions.moveTo(vector.x, vector.y, fDuration),
                Actions.scaleTo(0.0f, 0.0f, fDuration)
            )
        );
    }

}
