/*
 * Click listener base that pulses its target actor while pressed and plays the click sound.
 * Through the static anyPressed flag, it refuses a press while another instance is held. touchDown
 * sets the flag and touchUp clears it, so a subclass that overrides touchUp must call super or
 * every later press is refused.
 */
package app.util;

import app.asset.GameAssets;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class ScaleClickListener extends ClickListener
{
    Actor target;
    Action pulse;
    // only one listener may be pressed at a time
    static boolean anyPressed;

    static {
        ScaleClickListener.anyPressed = false;
    }

    public ScaleClickListener() {
        this.target = null;
    }

    public ScaleClickListener(final Actor target) {
        this.target = target;
    }

    @Override
    public boolean touchDown(final InputEvent inputEvent,final float x,final float y,final int pointer,final int button) {
        // Returning false refuses the touch, so ClickListener does not track this press and sends
        // it no touchUp.
        if (ScaleClickListener.anyPressed) {
            return false;
        }
        if (this.target != null) {
            this.target.addAction(this.pulse = Actions.forever(Actions.sequence(Actions.scaleTo(1.1f, 0.9f, 0.9f), Actions.scaleTo(0.9f, 1.1f, 0.9f), Actions.scaleTo(1.0f, 1.0f, 0.7f))));
        }
        GameAssets.playClick();
        ScaleClickListener.anyPressed = true;
        return super.touchDown(inputEvent, x, y, pointer, button);
    }

    @Override
    public void touchUp(final InputEvent inputEvent,final float x,final float y,final int pointer,final int button) {
        ScaleClickListener.anyPressed = false;
        if (this.target != null) {
            // Removing the stored pulse stops the forever loop, and setScale restores the size the
            // loop left mid-cycle.
            this.target.removeAction(this.pulse);
            this.target.setScale(1.0f);
        }
        super.touchUp(inputEvent, x, y, pointer, button);
    }
}
