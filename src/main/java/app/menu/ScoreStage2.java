/*
 * Score popup stage that slides a panel, a badge and a score label in from the right edge of an
 * 800-wide viewport and back out. The constructor only stores the score and screen. buildLayout
 * must run before buildBounce, because buildBounce reads panel and badge. A single action sequence
 * on the panel drives the timeline: it fires BadgeBounceRunnable and SlideRunnable as the slide
 * starts, and HideRunnable after the panel has returned.
 */
package app.menu;

import app.asset.GameAssets;
import app.board.ScoreLabel;
import app.data.GameScreen;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public final class ScoreStage2 extends Stage {
    Image banner;
    Image badge;
    Image panel;
    private long score;
    GameScreen screen;

    public ScoreStage2(long score, GameScreen screen) {
        super(800.0f, 1280.0f, false);
        this.score = score;
        this.screen = screen;
    }

    /**
     * Moves the actor to (x, y) in 0.5 s, runs ShowTitleRunnable and waits 1.2 s. It then moves
     * the actor to its width plus 800 on x, past the right edge, keeping its current y.
     */
    public final Action slideOut(final float x, final float y, Actor actor) {
        return Actions.sequence(Actions.moveTo(x, y, 0.5f), Actions.run(new ShowTitleRunnable(this)), Actions.delay(1.2f), Actions.moveTo(actor.getWidth() + 800.0f, actor.getY(), 0.71f));
    }

    public final void buildLayout() {
        this.banner = new Image(GameAssets.getInstance().diaphaneityTwoRegion);
        this.addActor(this.banner);

        this.panel = new Image(GameAssets.getInstance().getTargetActorRegion());
        this.panel.setPosition(800.0f, 426.0f);

        this.badge = new Image(GameAssets.getInstance().targetActorTwoRegion);
        // The badge starts off screen at x 800, 20 units above the panel's vertical middle.
        this.badge.setPosition(800.0f, this.panel.getY() + this.panel.getHeight() / 2.0f + 20.0f);

        ScoreLabel scoreLabel = new ScoreLabel("font/scorefont.fnt",true);
        scoreLabel.setValue(score);

        scoreLabel.setScale(0.6f);
        scoreLabel.setPosition(800.0f + scoreLabel.getWidth(), this.panel.getY() + this.panel.getHeight() * 3.0f / 5.0f);

        // The panel slides left by its own width in 0.5 s while the badge bounce and label slide
        // start at once. The nested 1.75 s delay then returns it to x 800 over 0.71 s, so the
        // parallel lasts 2.46 s before HideRunnable runs.
        this.panel.addAction(Actions.sequence(Actions.parallel(Actions.moveTo(this.panel.getX() - this.panel.getWidth(), this.panel.getY(), 0.5f), Actions.run(new BadgeBounceRunnable(this)), Actions.run(new SlideRunnable(this, scoreLabel)), Actions.sequence(Actions.delay(1.75f), Actions.moveTo(this.panel.getX(), this.panel.getY(), 0.71f))), Actions.run(new HideRunnable(this))));
        this.addActor(this.panel);
        this.addActor(scoreLabel);
        this.addActor(this.badge);
    }

    public final Action buildBounce() {
        // The badge's x target is the panel's on-screen left edge plus 60, using the panel x read
        // when this is built. The badge squashes, runs ShowUnitRunnable, hops 10 up and back, then
        // leaves to x 800.
        return Actions.sequence(Actions.moveTo(this.panel.getX() - this.panel.getWidth() + 60.0f, this.badge.getY(), 0.5f), Actions.scaleTo(1.0f, 0.8f, 0.2f), Actions.scaleTo(1.0f, 1.0f, 0.1f), Actions.run(new ShowUnitRunnable(this)), Actions.moveTo(this.panel.getX() - this.panel.getWidth() + 60.0f, this.badge.getY() + 10.0f, 0.3f), Actions.moveTo(this.panel.getX() - this.panel.getWidth() + 60.0f, this.badge.getY(), 0.3f), Actions.delay(0.3f), Actions.moveTo(800.0f, this.badge.getY(), 0.65f));
    }
}
