package com.pellerio.solfree2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules the 16 games rest on, through the game classes' own handlers as the game screen calls
 * them: a touch puts the cursor on a card and presses select (as ConsolidatedTouchEventHandler
 * does), a second touch names the target, undo is the undo key. Each game gets a dealt game whose
 * piles are then laid out for the case. A move is {from pile, card, to pile}: to -1 is a tap,
 * to == from a double tap. Cards are rank (A23456789TJQK) and suit (1-4), "-" when face down;
 * "A3..Q3" is a run.
 */
@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {
	private static final String HOMES = "0:A3..Q3|1:A4..K4|2:A2..K2|3:A1..K1|";

	// game index, layout, legal move, illegal move
	private static final Object[][] MOVES = {
		{0, "7:K1|8:Q2|9:Q4", m(8, 0, 7), m(9, 0, 7)},
		{1, "2:K3|3:Q1|4:J3", m(3, 0, 2), m(4, 0, 2)},
		{2, "8:K1|9:Q2|10:Q4", m(9, 0, 8), m(10, 0, 8)},
		{3, "0:92|21:61|22:72|23:82|28:A1-", m(21, 0, 22), m(21, 0, 23)},
		{4, "0:K4|18:81|19:91|28:A1-|29:72", m(18, 0, -1), m(19, 0, -1)},
		{5, "5:K1|6:Q2|7:Q4", m(6, 0, 5), m(7, 0, 5)},
		{6, "13:31|16:K1- 51", m(12, -1, -1), m(13, 0, -1)},
		{7, "1:K1|2:Q1|3:Q4", m(2, 0, 1), m(3, 0, 1)},
		{8, "4:K1|5:Q2|6:Q4", m(5, 0, 4), m(6, 0, 4)},
		{9, "0:81|1:91|7:A1-|8:72", m(0, 0, -1), m(1, 0, -1)},
		{10, "0:A3|8:K1|9:Q2|10:Q4", m(9, 0, 8), m(10, 0, 8)},
		{11, "0:A3|6:K1|7:Q2|8:J1", m(7, 0, 6), m(8, 0, 6)},
		{12, "4:K1|5:Q1|6:Q2", m(5, 0, 4), m(6, 0, 4)},
		{13, "10:K1|11:Q2|12:Q4", m(11, 0, 10), m(12, 0, 10)},
		{14, "2:K1|3:Q3|4:J3", m(3, 0, 2), m(4, 0, 2)},
		// the card completes a scoring row and a scoring column at once
		{15, "0:A1|1:K1|2:Q1|3:J1|9:T2|14:T3|19:22|24:33|25:51- T1", m(4, -1, -1), m(0, 0, -1)},
	};

	// game index, layout one move from the win, that move
	private static final Object[][] WINS = {
		{0, HOMES + "7:K3", m(7, 0, 0)},
		{1, "0:" + "K3..A3 ".repeat(7) + "|2:K1..21|3:A1", m(3, 0, 2)},
		{2, HOMES + "8:K3", m(8, 0, 0)},
		{3, "0:K1", m(0, 0, -1)},
		{4, "0:61|29:52", m(0, 0, -1)},
		{5, HOMES + "5:K3", m(5, 0, 0)},
		{6, "0:J1|1:J2|2:J3|3:J4|4:Q1|5:Q2|6:Q3|7:Q4|8:K1|9:K2|10:K3|16:K4", m(11, -1, -1)},
		{7, "1:K1..A1|2:K2..A2|3:K3..A3|4:K4..24|5:A4", m(5, 0, 4)},
		{8, HOMES + "4:K3", m(4, 0, 0)},
		{9, "0:81|8:72", m(0, 0, -1)},
		{10, HOMES + "8:K3", m(8, 0, 0)},
		{11, HOMES + "6:K3", m(6, 0, 0)},
		{12, HOMES + "4:K3", m(4, 0, 0)},
		{13, HOMES + "4:A3..K3|5:A4..K4|6:A2..K2|7:A1..K1|10:K3", m(10, 0, 0)},
		{14, "0:K1..A1 K2..A2 K3..A3|2:K4..24|3:A4", m(3, 0, 2)},
		{15, "0:A1|1:K1|2:Q1|3:J1|25:T1", m(4, -1, -1)},
	};

	// game index, layout where the move leaves no play, that move
	private static final Object[][] LOSSES = {
		{3, "0:51|1:61|2:72", m(1, 0, 2)},
		{4, "0:91|18:61|19:K1|29:52", m(18, 0, -1)},
		{6, "0:J1|1:J2|2:J3|3:J4|4:Q1|5:Q2|6:Q3|7:Q4|8:K1|9:K2|10:K3|11:K4|12:A1|13:A2|14:A3|16:K1- A4", m(15, -1, -1)},
		{9, "0:61|1:K1|8:52", m(0, 0, -1)},
		{15, "25:21", m(0, -1, -1)},
	};

	// game index, layout with an ace, its double tap
	private static final Object[][] HOME_BY_DOUBLE_TAP = {
		{0, "7:A3", m(7, 0, 7)}, {2, "8:A3", m(8, 0, 8)}, {5, "5:A3", m(5, 0, 5)}, {8, "4:A3", m(4, 0, 4)},
		{10, "0:A3|8:A4", m(8, 0, 8)}, {11, "0:A3|6:A4", m(6, 0, 6)}, {12, "4:A3", m(4, 0, 4)}, {13, "10:A3", m(10, 0, 10)},
	};

	private AppDriver app;
	private sCustomSolitaireGameBase g;

	@Before
	public void startApp() {
		app = AppDriver.startOfflineAtMainMenu();
		app.applet.option_auto_win = false;
	}

	@Test
	public void legalMoveIsMadeIllegalOneRefusedAndUndoRestores() {
		for (Object[] row : MOVES) {
			play(row);
			String dealt = dump();
			act((int[]) row[3]);
			assertEquals("illegal move in game " + row[0], dealt, dump());
			act((int[]) row[2]);
			assertNotEquals("legal move in game " + row[0], dealt, dump());
			assertFalse(g.gameover);
			// the screen shows any dialog the move raised; the undo key dismisses it and undoes
			app.frames(10);
			app.applet.proj_canvas.keyPressed(4);
			assertEquals("undo in game " + row[0], dealt, dump());
		}
	}

	@Test
	public void lastMoveWinsAndCountsTheWin() {
		for (Object[] row : WINS) {
			play(row);
			int wins = app.applet.cur_game_stats.total_wins;
			act((int[]) row[2]);
			// a scoring dialog (Poker's last hand) holds the result back until it is dismissed
			for (int i = 0; i < 20 && app.applet.dialogs.size() != 0 && !g.gameover; i++) {
				app.frames(15);
				app.applet.proj_canvas.keyPressed(1);
			}
			assertTrue("win in game " + row[0], g.GameOverAndWon());
			assertEquals(wins + 1, app.applet.cur_game_stats.total_wins);
		}
	}

	@Test
	public void moveThatLeavesNoPlayLosesTheGame() {
		for (Object[] row : LOSSES) {
			play(row);
			int games = app.applet.cur_game_stats.total_games;
			act((int[]) row[2]);
			assertTrue("loss in game " + row[0], g.gameover);
			assertFalse(g.gamewon);
			assertEquals(games + 1, app.applet.cur_game_stats.total_games);
		}
	}

	@Test
	public void doubleTapSendsAnAceHome() {
		for (Object[] row : HOME_BY_DOUBLE_TAP) {
			play(row);
			int home = g.customScoringCardCount();
			int[] move = (int[]) row[2];
			act(move);
			assertTrue("double tap in game " + row[0], g.PILE_EMPTY(move[0]));
			assertEquals(home + 1, g.customScoringCardCount());
		}
	}

	private static int[] m(int from, int card, int to) {
		return new int[] {from, card, to};
	}

	/**
	 * Creates the game as the carousel (7) and 164 do, shows its screen (18) with the tutorial
	 * already offered, deals it as a key during the deal does, checks that the deal lies above the
	 * softbutton bar and lays out row[1].
	 */
	private void play(Object[] row) {
		int index = (Integer) row[0];
		app.applet.UnloadCardImages(false);
		app.applet.menu_mgr.PROJ_ButtonUsed(7, index, 1, 0, 10 + index, 0, true);
		g = app.applet.custom_game;
		app.applet.tutorial_prompt_to_view_text_bitmask |= 1 << g.game_id;
		app.applet.game_really_start__done_intro_and_tutorial[g.game_id] = true;
		app.applet.menu_mgr.ActivateMenu(18);
		assertTrue(app.waitForMenu(18, 5000));
		g.AutodealKeyPressed(false);
		// the deal's shown piles lie above the softbutton bar (Menu, Undo)
		int bar_y = app.applet.dph_screen_h__use_macro_instead - app.applet.sbIconImage.getHeight();
		for (int p = 0; p < g.cur_layout.num_piles; p++)
			for (int c = 0; g.layout_info.GetPileInfo(p).is_rendered && c < Math.max(1, g.NUM_CARDS(p)); c++)
				assertTrue("game " + index + " pile " + p + " under the bar", g.GET_CARD_PIXEL_Y(p, c) + g.card_pix_height <= bar_y);
		app.lay((String) row[1]);
	}

	/** Touches the cards of a move and lets the slides it started finish, as a key during them does. */
	private void act(int[] move) {
		clock(700);
		touch(move[0], move[1]);
		if (move[2] >= 0) touch(move[2], g.NUM_CARDS(move[2]) - 1);
	}

	private void touch(int pile, int card) {
		if (g.key_control_src_selected) {
			g.key_control_dest_pile = pile;
		} else {
			g.SetCursorPos(pile);
			g.cursor_position_within_pile = card;
		}
		app.applet.proj_canvas.keyPressed(1);
		g.AutodealKeyPressed(false);
	}

	private void clock(int ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private String dump() {
		StringBuilder sb = new StringBuilder();
		for (int p = 0; p < g.cur_layout.num_piles; p++) {
			for (int c = 0; c < g.NUM_CARDS(p); c++) {
				sCard k = g.GET_CARD(p, c);
				sb.append(k.rank).append('/').append(k.suit).append(k.face_up ? ' ' : '-');
			}
			sb.append('|');
		}
		return sb.toString();
	}
}
