package app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.board.Candy;
import app.util.BoardUtils;

import host.Device;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules a round rests on: how the board closes after a clear, the leftover bonus, and the
 * win or lose decision at the end.
 */
@RunWith(RobolectricTestRunner.class)
public class RoundRulesTest {

	/** A candy of a kind on a board, at [column][row], settled like a landed tile. */
	private static Candy put(Candy[][] board, GameScreen screen, int kind, int column, int row) {
		Candy candy = new Candy(kind, column, row, board, screen, 192, 52);
		candy.setSettled(true);
		board[column][row] = candy;
		return candy;
	}

	@Test
	public void slideClosesGapsDownwardsAndEmptyColumnsLeftwards() {
		GameJobsTest.launchToMenu();
		Candy[][] board = new Candy[4][5];
		Candy a = put(board, null, 0, 0, 0);
		Candy b = put(board, null, 1, 0, 2);
		Candy c = put(board, null, 2, 0, 4);
		Candy d = put(board, null, 0, 2, 1);
		Candy e = put(board, null, 1, 3, 0);
		Candy f = put(board, null, 2, 3, 3);
		List<Candy> cleared = Arrays.asList(a, b);

		BoardUtils.slideTiles(cleared.subList(0, 1), board);
		assertSame(b, board[0][2]);

		BoardUtils.slideTiles(cleared, board);
		assertSame(a, board[0][0]);
		assertSame(b, board[0][1]);
		assertSame(c, board[0][2]);
		assertNull(board[0][4]);
		// column 1 was empty: the columns right of it move one to the left, gaps closed
		assertSame(d, board[1][0]);
		assertSame(e, board[2][0]);
		assertSame(f, board[2][1]);
		assertNull(board[3][0]);
		assertEquals(2, f.getRow());
		assertEquals(1, f.getColumn());
		assertTrue(f.isSelected());
	}

	/** Replaces the new game screen's board with the given kinds, column by column from the bottom. */
	private static GameScreen board(Device device, long score, String... columns) {
		GameScreen screen = (GameScreen) device.currentScreen();
		for (Candy[] column : GameScreen.grid) {
			for (Candy candy : column) {
				candy.remove();
			}
		}
		GameScreen.grid = new Candy[8][9];
		for (int column = 0; column < columns.length; column++) {
			for (int row = 0; row < columns[column].length(); row++) {
				Candy candy = put(GameScreen.grid, screen, columns[column].charAt(row) - 'A', column, row);
				candy.setPosition(screen.boardX + column * 84 + 12, screen.boardY + row * 84 + 20);
				screen.boardStage.addActor(candy);
			}
		}
		screen.score = score;
		return screen;
	}

	private static void roundEnds(Device device, int state, long score) {
		assertTrue(device.waitUntil(10, () -> GameJobsTest.state(device) != 1));
		device.frame();
		assertEquals(state, GameJobsTest.state(device));
		assertEquals(score, GameJobsTest.score(device));
	}

	@Test
	public void leftoverBonusThenWinOnlyAboveTheTarget() {
		Device device = GameJobsTest.launchToMenu();
		// easy level 1: target 3500
		device.tap("btn_easy");
		board(device, 3470, "AB", "BA", "AB", "BA", "AB", "BA", "AB");
		roundEnds(device, 3, 3470 + 2000 - 10 * 14 * 14);

		device.tap("btn_panel_retry");
		board(device, 3400, "ABA", "BAB", "ABA", "BAB", "ABA");
		roundEnds(device, 4, 3400);

		device.tap("btn_panel_retry");
		board(device, 1500);
		roundEnds(device, 4, 3500);
	}
}
