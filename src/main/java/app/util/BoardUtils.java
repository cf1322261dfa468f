/*
 * Static helpers for a grid of Candy tiles indexed board[row][column]. They score a cleared group,
 * flood-fill same-level neighbours, compact the grid after a removal, and check selection,
 * remaining moves and settling. slideTiles sets selected on each candy it moves, and
 * noTilesSelected and noneSelected read that flag. slideTiles and animateIntro share one
 * cell-to-pixel rule: x comes from the row index and y from the column, each times 84, plus the
 * candy's board origin and offsets of 12 and 20.
 */
package app.util;

import app.actions.ActorActions;
import app.board.Candy;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.Iterator;
import java.util.List;

public final class BoardUtils {
    /**
     * Items are scored in batches of 3, 5, 7 and so on: batch i holds 2i+1 items until count items
     * are reached. Example: count 5, base 10, step 5 gives three items at 10 and two at 15, for
     * 60. A zero or negative count returns 0.
     */
    public static long totalScore(final long count, final int base, final int step) {
        long total = 0L;
        if (count > 0L) {
            int counted = 0;
            for (int i = 1; i < 1000000000; ++i) {
                final int batchSize = i * 2 + 1;
                if (counted >= count) {
                    break;
                }
                // every item of the i-th batch is worth base + step * (i - 1)
                for (int j = 0; j < batchSize && counted < count; ++j, ++counted) {
                    total += base + step * (i - 1);
                }
            }
        }
        return total;
    }

    /**
     * Depth-first flood fill over the four orthogonal neighbours that share the candy's level and
     * are not yet marked. Each neighbour is marked before recursing, so no candy is added twice
     * and the recursion ends. The start candy is added only when some neighbour's recursion
     * reaches back to it, so it appears only if it has a same-level neighbour. Marks are never
     * cleared here, so marks left from an earlier search hide candies. Returns the list passed in.
     */
    public static List collectGroup(final Candy candy, final Candy[][] board, final List list) {
        final int row = candy.getRow();
        final int column = candy.getColumn();
        final int level = candy.getLevel();
        if (row - 1 >= 0 && board[row - 1][column] != null && board[row - 1][column].getLevel() == level && !board[row - 1][column].isMarked()) {
            board[row - 1][column].setMarked(true);
            list.add(board[row - 1][column]);
            collectGroup(board[row - 1][column], board, list);
        }
        if (column - 1 >= 0 && board[row][column - 1] != null && board[row][column - 1].getLevel() == level && !board[row][column - 1].isMarked()) {
            board[row][column - 1].setMarked(true);
            list.add(board[row][column - 1]);
            collectGroup(board[row][column - 1], board, list);
        }
        if (row + 1 < board.length && board[row + 1][column] != null && board[row + 1][column].getLevel() == level && !board[row + 1][column].isMarked()) {
            board[row + 1][column].setMarked(true);
            list.add(board[row + 1][column]);
            collectGroup(board[row + 1][column], board, list);
        }
        if (column + 1 < board[0].length && board[row][column + 1] != null && board[row][column + 1].getLevel() == level && !board[row][column + 1].isMarked()) {
            board[row][column + 1].setMarked(true);
            list.add(board[row][column + 1]);
            collectGroup(board[row][column + 1], board, list);
        }
        return list;
    }

    /**
     * Compacts the board after a removed group of two or more; a null or shorter list changes
     * nothing. Each board row moves to a lower row index by the number of fully empty rows met so
     * far. Within a row, every tile moves toward column 0 by the number of empty cells before it.
     * Moves are written as text entries first, then parsed and applied.
     */
    public static void slideTiles(final List list, final Candy[][] board) {
        if (list != null && list.size() >= 2) {
            boolean shifting = false;
            int emptyRows = 0;
            // moves are collected as "fromRow,fromColumn-toRow,toColumn;" lines
            String moves = "";
            int lastEmpty = 0;
            int emptyCount;
            for (int i = 0; i < board.length; ++i) {
                // top becomes the highest column holding a tile; a row with no tiles falls back to
                // the last column so that every cell is counted as empty.
                int lastColumn = board[0].length - 1;
                int top = board[i].length - 1;
                while (true) {
                    if (top < 0) {
                        top = lastColumn;
                        break;
                    }
                    if (board[i][top] != null) {
                        break;
                    }
                    --top;
                }
                emptyCount = 0;
                for (int j = 0; j < top + 1; ++j) {
                    if (board[i][j] == null) {
                        ++emptyCount;
                        lastEmpty = j;
                    }
                }
                // A fully empty row adds to emptyRows, which lowers the destination row of every
                // later row.
                if (emptyCount == board[i].length || shifting) {
                    if (emptyCount == board[i].length) {
                        ++emptyRows;
                    }
                    shifting = true;
                }
                if (emptyCount < board[i].length && emptyCount > 0) {
                    int passed = 0;
                    // Each tile's new column is its column minus the gaps passed so far; empty
                    // cells emit no entry. Example: row A, gap, B, gap, C gives top 4, emptyCount
                    // 2, lastEmpty 3. A stays at 0, B goes from 2 to 1, and the loop below moves C
                    // from 4 to 2.
                    for (int k = 0; k < lastEmpty + 1; ++k) {
                        if (board[i][k] == null) {
                            ++passed;
                            if (k + 1 < lastEmpty + 1) {
                                if (board[i][k + 1] != null) {
                                    moves = moves + i + "," + (k + 1) + "-";
                                    moves = moves + (i - emptyRows) + "," + (k + 1 - passed) + ";\n";
                                    ++k;
                                    continue;
                                }
                            }
                        } else if (k - 1 > 0 && board[i][k - 1] != null) {
                            moves = moves + i + "," + k + "-";
                            moves = moves + (i - emptyRows) + "," + (k - passed) + ";\n";
                        } else {
                            moves = moves + i + "," + k + "-";
                            moves = moves + (i - emptyRows) + "," + k + ";\n";
                        }
                    }
                    // Tiles after the last gap all shift by the full emptyCount.
                    for (int l = lastEmpty + 1; l < top + 1; ++l) {
                        moves = moves + i + "," + l + "-";
                        moves = moves + (i - emptyRows) + "," + (l - emptyCount) + ";\n";
                    }
                }
                // A row with no gaps moves whole, changing only its row index by emptyRows.
                if (emptyCount == 0) {
                    for (int column = 0; column < board[i].length; ++column) {
                        moves = moves + i + "," + column + "-";
                        moves = moves + (i - emptyRows) + "," + column + ";\n";
                    }
                }
            }
            // Dropping the final newline lets the split on ';' leave no blank trailing entry;
            // entries after the first still begin with a newline, which trim removes before
            // parsing.
            String trimmed = moves;
            if (!"".equals(moves)) {
                trimmed = moves.substring(0, moves.length() - 1);
            }
            final String[] entries = trimmed.split(";");
            if (!"".equals(trimmed)) {
                for (int length = entries.length, i = 0; i < length; ++i) {
                    final String[] parts = entries[i].split("-");
                    final String from = parts[0];
                    final String to = parts[1];
                    final String[] fromParts = from.split(",");
                    final int fromRow = Integer.parseInt(fromParts[0].trim());
                    final int fromColumn = Integer.parseInt(fromParts[1].trim());
                    final String[] toParts = to.split(",");
                    final int toRow = Integer.parseInt(toParts[0].trim());
                    final int toColumn = Integer.parseInt(toParts[1].trim());
                    final Candy candy = board[fromRow][fromColumn];
                    // Entries whose source cell is empty or whose target equals the source are
                    // skipped. The board and the candy's own row and column are updated together,
                    // so later entries see the new layout.
                    if (candy != null && (toRow != fromRow || toColumn != fromColumn)) {
                        candy.setSelected(true);
                        // Animates over 0.2 s to the pixel position of the target cell.
                        candy.addAction(ActorActions.createMoveBounce(candy, toRow * 84 + candy.getBoardX() + 12.0f, toColumn * 84 + candy.getBoardY() + 20.0f, 0.2f));
                        candy.setRow(toRow);
                        candy.setColumn(toColumn);
                        board[toRow][toColumn] = candy;
                        board[fromRow][fromColumn] = null;
                    }
                }
            }
        }
    }

    /**
     * Returns false at the first non-null selected candy and true otherwise, including for a null
     * or empty list.
     */
    public static boolean noneSelected(final List list) {
        boolean result = true;
        if (list != null) {
            final Iterator<Candy> iterator = list.iterator();
            do {
                result = true;
                if (!iterator.hasNext()) {
                    break;
                }
                final Candy candy = iterator.next();
                if (candy == null || !candy.isSelected()) {
                    continue;
                }
                return false;
            } while (true);
        }
        return result;
    }

    /**
     * True when no non-null candy has an orthogonal neighbour of the same level, using each
     * candy's own row and column, which must match its cell. board.clone copies only the outer
     * array, so the rows are the board's own. The break ends only the current row's scan, but once
     * the result is false it stays false.
     */
    public static boolean noMoves(final Candy[][] board) {
        boolean result = true;
        final Candy[][] copy = board.clone();

        for(final Candy[] candies : copy) {
            final int rowLength = candies.length;
            for(final Candy candy : candies){
                if (candy != null) {
                    final int row = candy.getRow();
                    final int column = candy.getColumn();
                    final int level = candy.getLevel();
                    if (row - 1 >= 0 && copy[row - 1][column] != null && copy[row - 1][column].getLevel() == level) {
                        result = false;
                        break;
                    }
                    if (column - 1 >= 0 && copy[row][column - 1] != null && copy[row][column - 1].getLevel() == level) {
                        result = false;
                        break;
                    }
                    if (row + 1 < copy.length && copy[row + 1][column] != null && copy[row + 1][column].getLevel() == level) {
                        result = false;
                        break;
                    }
                    if (column + 1 < rowLength && copy[row][column + 1] != null && copy[row][column + 1].getLevel() == level) {
                        result = false;
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * False if any non-null candy on the grid is selected; the break exits only the inner loop.
     */
    public static boolean noTilesSelected(final Candy[][] board) {
        boolean result = true;
        for (int length = board.length, i = 0; i < length; ++i) {
            for (final Candy candy : board[i]) {
                if (candy != null && candy.isSelected()) {
                    result = false;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Besides counting non-null candies, it calls playClear on each one, so it is not a pure
     * query; an all-empty board returns 0.
     */
    public static int countTiles(final Candy[][] board) {
        int count = 0;
        for (int length = board.length, i = 0; i < length; ++i) {
            for (final Candy candy : board[i]) {
                if (candy != null) {
                    candy.playClear();
                    ++count;
                }
            }
        }
        return count;
    }

    /**
     * Every cell must hold a candy, because each is used without a null check. delayStep is 2 for
     * the first tile of row 0. With 10 columns, row 0 uses steps 2 to 11 and row 1 starts at 13,
     * giving delays of 0.04 s, 0.06 s and so on. Each candy is marked unsettled, which allSettled
     * reads. It then drops to its cell over 1 s, squashes, and runs TileLandRunnable.
     */
    public static void animateIntro(final Candy[][] board) {
        // grows by one per row and per tile, staggering the drop-in delays
        int delayStep = 1;
        for (int i = 0; i < board.length; ++i) {
            final Candy[] row = board[i];
            ++delayStep;
            for (int j = 0; j < row.length; ++j) {
                final Candy candy = row[j];
                candy.setSettled(false);
                candy.addAction(Actions.sequence(Actions.delay(delayStep * 0.02f), Actions.moveTo(candy.getRow() * 84 + candy.getBoardX() + 12.0f, candy.getColumn() * 84 + candy.getBoardY() + 20.0f, 1.0f), Actions.scaleTo(1.2f, 0.7f, 0.1f), Actions.scaleTo(0.8f, 1.2f, 0.1f), Actions.scaleTo(1.0f, 1.0f, 0.1f), Actions.run(new TileLandRunnable(candy))));
                ++delayStep;
            }
        }
    }

    /**
     * True when every non-null candy is settled, and a board with no candies counts as settled.
     */
    public static boolean allSettled(final Candy[][] board) {
        boolean result = true;
        for (int length = board.length, i = 0; i < length; ++i) {
            for (final Candy candy : board[i]) {
                // There is no early exit, so every cell is visited even after a false.
                if (candy != null && !candy.isSettled()) {
                    result = false;
                }
            }
        }
        return result;
    }
}
