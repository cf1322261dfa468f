/*
 * Turns a tap on a tile into a group clear. Presses are refused until BoardUtils.allSettled
 * accepts the grid; on release, if nothing is selected yet, the connected group is gathered from
 * the tapped tile, and two or more tiles are taken out of the grid and animated, each with its
 * place in the group.
 */
package app.board;

import app.util.BoardUtils;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.util.ArrayList;
import java.util.List;

final class TileClickListener extends ClickListener {
    
    List<Candy> group;
    final Candy owner;
    
    TileClickListener(Candy inst) {
        super();
        this.owner = inst;
    }
    
    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // Returning false stops scene2d from sending this press's touchUp to the listener.
        return (!BoardUtils.allSettled(this.owner.grid)) ? false
            : super.touchDown(event, x, y, pointer, button);
    }
    
    @Override
    public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        int i = 0;
        Candy listenerActor = (Candy) event.getListenerActor();
        this.group = new ArrayList<Candy>();
        if (BoardUtils.noTilesSelected(this.owner.grid) && BoardUtils.noneSelected(this.owner.board.getSelectedTiles())) {
            listenerActor.setMarked(true);
            this.group.add(listenerActor);
            BoardUtils.collectGroup(listenerActor, this.owner.grid, this.group);
            // A lone tile is unmarked and nothing is cleared, but the one-item group is still
            // stored on the board below.
            if (this.group.size() >= 2) {
                for (Candy actor : this.group) {
                    // The cell is emptied before the animation starts, so the grid no longer holds
                    // the tile while it animates.
                    this.owner.grid[actor.getRow()][actor.getColumn()] = null;
                    actor.animateClear(actor, this.group.size(), i, true, 0.1f);
                    i++;
                }
            } else {
                listenerActor.setMarked(false);
            }
            this.owner.board.setSelectedTiles(this.group);
            super.touchUp(event, x, y, pointer, button);
        } else {
            listenerActor.setMarked(false);
            super.touchUp(event, x, y, pointer, button);
        }
    }
}
