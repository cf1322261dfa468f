package app.board;

import app.util.BoardUtils;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.util.ArrayList;
import java.util.List;

final class TileClickListener extends ClickListener {
    
    List group;
    final Candy owner;
    
    TileClickListener(Candy inst) {
        super();
        this.owner = inst;
    }
    
    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // Touches are ignored unless BoardUtils.allSettled reports the whole grid settled.
        return (!BoardUtils.allSettled(this.owner.grid)) ? false
            : super.touchDown(event, x, y, pointer, button);
    }
    
    @Override
    public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        int i = 0;
        Candy listenerActor = (Candy) event.getListenerActor();
        List grid = new ArrayList();
        this.group = grid;
        // A group is only built when nothing is selected on the grid or in the board's pending
        // selection. Otherwise the tap just unmarks the tile.
        if (BoardUtils.noTilesSelected(this.owner.grid) && BoardUtils.noneSelected(this.owner.board.getSelectedTiles())) {
            listenerActor.setMarked(true);
            grid.add(listenerActor);
            BoardUtils.collectGroup(listenerActor, this.owner.grid, grid);
            // One tile alone is not cleared. At least two tiles are needed.
            if (this.group.size() >= 2) {
                
                for (Object obj : this.group) {
                    Candy actor = (Candy) obj;
                    int x2 = actor.getRow();
                    int j = i;
                    // Tiles leave the grid at once, before their clear action runs, so later grid
                    // lookups see empty cells.
                    this.owner.grid[x2][actor.getColumn()] = null;
                    int size = this.group.size();
                    List group = this.group;
                    actor.animateClear(actor, size, j, true, 0.1f);
                    i++;
                }
            } else {
                listenerActor.setMarked(false);
            }
            // The group is handed to the board even when it holds one tile.
            this.owner.board.setSelectedTiles(this.group);
            super.touchUp(event, x, y, pointer, button);
        } else {
            listenerActor.setMarked(false);
            super.touchUp(event, x, y, pointer, button);
        }
    }
}
