/*
 * A board tile: an Image that draws either a mushroom region chosen by level or, for level -1, the
 * target region, and knows its row and column in the shared grid. Its selected, marked and settled
 * flags are set through accessors, and its tap listener hands the grid to BoardUtils before
 * accepting input or building a group. The two clearing methods schedule runnables that call back
 * into the GameScreen to remove tiles and add score.
 */
package app.board;

import app.actions.ActorActions;
import app.asset.GameAssets;
import app.data.GameScreen;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public final class Candy extends Image {
    
    float delay = 0.0f;
    boolean settled = false;
    /**
     * The board-wide array, shared with every other tile; the tap listener writes null into it
     * when a group is cleared.
     */
    Candy[][] grid;
    TextureRegion frameRegion;
    /**
     * Package-private so the runnables can reach addScore, removeTile and the other board calls.
     */
    GameScreen board;
    boolean movable = true;
    boolean selected = false;
    private int level;
    private int column;
    private int row;
    boolean marked = false;
    float boardY = 0.0f;
    float boardX = 0.0f;
    
    public Candy(int level, int row, int column, Candy[][] grid, GameScreen board, float boardY, float boardX) {
        this.row = row;
        this.column = column;
        this.level = level;
        this.grid = grid;
        this.board = board;
        // Overrides the field's true default; nothing in this class sets it back.
        this.movable = false;
        this.boardY = boardY;
        this.boardX = boardX;
        if (level == -1) {
            this.frameRegion = GameAssets.getInstance().targetRegion;
        } else {
            // Levels are 0-based but region names start at 1: level 0 uses "mushroom1".
            this.frameRegion = GameAssets.getInstance().getMushroom(level + 1);
        }
        // Bounds are always 84x84. ActorActions.createFlyTo uses the same 84 as its distance unit.
        setBounds(getX(), getY(), 84.0f, 84.0f);
        hit(getWidth(), getHeight(), true);
        addListener(new TileClickListener(this));
    }
    
    public final void setRow(int row) {
        this.row = row;
    }
    
    /**
     * actor is marked selected, but the ScoreRunnable is bound to this tile. Only the call with
     * index == total - 1 goes on to score.
     */
    public final void animateClear(Candy actor, int total, int index, boolean flag, float duration) {
        actor.selected = true;
        // There is no delay step, so each tile's runnable runs on the tile's next act rather than
        // staggered.
        addAction(Actions.parallel(
            Actions.sequence(
                Actions.run(new ScoreRunnable(this, true, total, index, index * 0.1f)))));
    }
    
    /**
     * The delay of index * 0.1s clears a chain one tile after another. The tile with index 3 fires
     * after 0.3s.
     */
    public final void animateClearDelayed(Candy actor, int total, long score, int index, boolean flag, float delay) {
        actor.selected = true;
        addAction(Actions.parallel(
            Actions.sequence(
                Actions.delay(index * 0.1f),
                Actions.run(new ClearChainRunnable(this, true, actor, total, index, score)))));
    }
    
    public final void setSelected(boolean flag) {
        this.selected = flag;
    }
    
    public final boolean isSelected() {
        return this.selected;
    }
    
    @Override
    public final void act(float delta) {
        super.act(delta);
    }
    
    public final int getRow() {
        return this.row;
    }
    
    public final void setColumn(int column) {
        this.column = column;
    }
    
    public final void setMarked(boolean marked) {
        this.marked = marked;
    }
    
    public final int getColumn() {
        return this.column;
    }
    
    public final void setSettled(boolean settled) {
        this.settled = settled;
    }
    
    public final boolean isMarked() {
        return this.marked;
    }
    
    @Override
    public final void draw(SpriteBatch batch, float parentAlpha) {
        // Draws the frame region over whatever the Image itself draws, at the region's own pixel
        // size rather than the 84x84 bounds, pivoting on its centre; a 90-pixel region pivots at
        // 45,45.
        super.draw(batch, parentAlpha);
        batch.draw(this.frameRegion,
            getX(),
            getY(),
            this.frameRegion.getRegionWidth() / 2,
            this.frameRegion.getRegionHeight() / 2,
            this.frameRegion.getRegionWidth(),
            this.frameRegion.getRegionHeight(),
            getScaleX(), getScaleY(),
            getRotation());
    }
    
    public final int getLevel() {
        return this.level;
    }
    
    public final void playClear() {
        // The pulse targets are taken from the scale at this moment.
        addAction(ActorActions.createTapPulse(this));
    }
    
    public final float getBoardY() {
        return this.boardY;
    }
    
    public final boolean isSettled() {
        return this.settled;
    }
    
    public final float getBoardX() {
        return this.boardX;
    }
}
