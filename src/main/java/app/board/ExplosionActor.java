/*
 * Replaces a tile with a looping effect animation that grows to 1.8 times its size over one pass
 * of the frames, after which HideRunnable removes it.
 */
package app.board;

import app.asset.GameAssets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;

public final class ExplosionActor extends Actor {

    private float frameDuration;
    private float totalDuration;
    private Animation animation;
    private float stateTime;
    private int frameWidth;
    
    public ExplosionActor(Candy actor) {
        this.frameDuration = 0.08f;
        this.totalDuration = 0.0f;
        this.stateTime = 0.0f;
        this.frameWidth = 0;
        // The tile is hidden at once; HideRunnable later clears its selected flag but does not
        // show it again.
        actor.setVisible(false);
        Array frames = GameAssets.getInstance().getEffectFrames(actor.getLevel());
        this.animation = new Animation(this.frameDuration, frames);
        // Time until the last frame starts: five frames give 4 x 0.08 = 0.32s, and the scale-up
        // ends there.
        this.totalDuration = (frames.size - 1) * this.frameDuration;
        this.frameWidth = ((TextureRegion) frames.get(0)).getRegionWidth();
        addAction(Actions.sequence(
            Actions.scaleTo(1.8f, 1.8f, this.totalDuration),
            Actions.run(new HideRunnable(this, actor))));
    }
    
    @Override
    public final void draw(SpriteBatch batch, float alphaMod) {
        // Time advances in draw, using the frame delta, so the animation only moves while the
        // actor is drawn.
        this.stateTime += Gdx.graphics.getDeltaTime();
        // Draws square frames of the first frame's width, centred on the actor's x and y.
        batch.draw(this.animation.getKeyFrame(this.stateTime, true),
            getX() - this.frameWidth / 2,
            getY() - this.frameWidth / 2,
            this.frameWidth / 2,
            this.frameWidth / 2,
            this.frameWidth,
            this.frameWidth,
            getScaleX(), getScaleY(),
            getRotation());
    }

}
