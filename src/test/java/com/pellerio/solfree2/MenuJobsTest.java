package com.pellerio.solfree2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import java.lang.reflect.Field;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The menu jobs, driven as the program joins them: a menu is opened with ActivateMenu, and a row
 * is used the way a tap uses it (the press puts the focus on the row, the release sends select).
 */
@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest {
	private AppDriver app;

	@Before
	public void startApp() {
		app = AppDriver.startOfflineAtMainMenu();
	}



	private void selectRow(int row) {
		app.frames(3);
		((GS60_MenuScreen_Standard) app.applet.cur_canvas).focus = row;
		app.select();
	}

	/** Uses the first row whose target is the given menu. */
	private void selectRowTo(int target) {
		selectRow(rowWhere(target, -1));
	}

	/** Uses the first row with the given button value. */
	private void selectValue(int value) {
		selectRow(rowWhere(-1, value));
	}

	private int rowWhere(int target, int value) {
		GS60_MenuScreen_Standard screen = (GS60_MenuScreen_Standard) app.applet.cur_canvas;
		for (int i = 0; i < screen.button.size(); i++) {
			GS60_MenuButton b = (GS60_MenuButton) screen.button.elementAt(i);
			if (target >= 0 ? b.navigate_to_menu == target : b.button_value == value) return i;
		}
		throw new AssertionError("no such row on menu " + app.applet.menu_mgr.cur_menu_id);
	}

	/** Runs frames until the game screen is up (reached through 18, 244 or 161). */
	private boolean waitForGame() {
		for (int t = 0; t < 10000; t += AppDriver.FRAME_MSEC) {
			if (app.applet.proj_canvas != null && app.applet.cur_canvas == app.applet.proj_canvas && app.applet.next_canvas == null) return true;
			app.frames(1);
		}
		return false;
	}

	/** Carousel (7) on the given product, then its Play row, which is focused. */
	private void startGame(int product) {
		app.applet.last_selected_product = (short) product;
		app.open(7);
		app.select();
		assertTrue(waitForGame());
	}

	@Test
	public void carouselStartsTheChosenGame() {
		app.applet.last_selected_product = 2;
		app.open(7);
		app.frames(3);
		// right arrow of the carousel (163)
		app.applet.propagateKeyPressedAndReleased(13);
		assertTrue(app.waitForMenu(7, 5000));
		assertEquals(3, app.applet.last_selected_product);
		app.select();
		assertTrue(waitForGame());
		assertSame(Pyramid.class, app.applet.custom_game.getClass());
		assertFalse(app.applet.custom_game.gameover);
	}

	@Test
	public void gameFactoryCreatesEachGameInIdOrder() {
		Class<?>[] games = {Klondike.class, Spider.class, FreeCell.class, Pyramid.class, TriPeaks.class, Chinese.class,
				KingsInTheCorners.class, Scorpion.class, Yukon.class, Golf.class, Canfield.class, VanishingCross.class,
				Russian.class, Harp.class, Spiderette.class, Poker.class};
		for (int i = 0; i < 16; i++) {
			// the call that 164, 238, 72 and 310 make
			app.applet.menu_mgr.PROJ_ButtonUsed(7, i, 1, 0, 10 + i, 0, true);
			assertSame(games[i], app.applet.custom_game.getClass());
			assertEquals(i + 1, app.applet.custom_game.game_id);
			assertEquals(i + 1, app.applet.cur_game_stats.game_id);
		}
	}

	@Test
	public void pauseMenuResumesRestartsDealsAnewAndQuits() {
		startGame(0);
		int seed = app.applet.custom_game.saved_rand_seed;
		int played = app.applet.cur_game_stats.total_games;

		app.open(8);
		selectRowTo(244);
		assertTrue(waitForGame());
		assertEquals(played, app.applet.cur_game_stats.total_games);

		app.open(8);
		selectRowTo(402);
		assertTrue(waitForGame());
		assertEquals(seed, app.applet.custom_game.saved_rand_seed);
		assertEquals(played + 1, app.applet.cur_game_stats.total_games);

		app.open(8);
		selectRowTo(73);
		assertTrue(waitForGame());
		assertEquals(played + 2, app.applet.cur_game_stats.total_games);

		app.open(8);
		selectRowTo(6);
		assertTrue(app.waitForMenu(6, 5000));
	}

	@Test
	public void quitGameIsResumedFromTheSavedGameButton() {
		startGame(9);
		int seed = app.applet.custom_game.saved_rand_seed;
		app.open(8);
		selectRowTo(6);
		assertTrue(app.waitForMenu(6, 5000));

		app.open(201);
		// the saved game's label lies within its bar
		int[] pd = app.applet.positional_data[0];
		assertTrue(pd[234] >= 0 && pd[234] + app.applet.GetFontHeight(app.applet.graphical_font_header) <= pd[138]);
		// the hub's saved-game button
		app.applet.menu_play_selected_button = 0;
		app.select();
		assertTrue(waitForGame());
		assertSame(Golf.class, app.applet.custom_game.getClass());
		assertEquals(seed, app.applet.custom_game.saved_rand_seed);
	}

	@Test
	public void statsResetFromSettingsClearsEveryGame() {
		app.applet.stats[0].total_games = 4;
		app.applet.stats[22].total_wins = 2;
		app.open(52);
		selectRowTo(56);
		assertTrue(app.waitForMenu(56, 5000));
		app.select();
		assertTrue(app.waitForMenu(52, 5000));
		assertEquals(0, app.applet.stats[0].total_games);
		assertEquals(0, app.applet.stats[22].total_wins);
	}

	@Test
	public void statsResetFromPauseStatsClearsOnlyTheViewedStats() {
		app.applet.stats[0].total_games = 4;
		app.applet.stats[1].total_games = 5;
		app.open(53);
		assertEquals(0, app.applet.menu_mgr.view_stats_index);
		selectRowTo(56);
		app.select();
		assertTrue(app.waitForMenu(53, 5000));
		assertEquals(0, app.applet.stats[0].total_games);
		assertEquals(5, app.applet.stats[1].total_games);
	}

	@Test
	public void statsViewArrowsStepThroughTheGames() {
		app.open(52);
		selectRowTo(58);
		assertTrue(app.waitForMenu(58, 5000));
		app.frames(3);
		app.applet.propagateKeyPressedAndReleased(13);
		assertTrue(app.waitForMenu(58, 5000));
		assertEquals(1, app.applet.menu_mgr.view_stats_index);
		app.applet.propagateKeyPressedAndReleased(12);
		assertTrue(app.waitForMenu(58, 5000));
		app.applet.propagateKeyPressedAndReleased(12);
		assertTrue(app.waitForMenu(58, 5000));
		assertEquals(22, app.applet.menu_mgr.view_stats_index);
	}

	@Test
	public void settingsRowsSetTheirOptions() {
		app.open(86);
		selectRowTo(50);
		assertTrue(app.waitForMenu(50, 5000));
		selectValue(0);
		assertTrue(app.waitForMenu(86, 5000));
		assertFalse(app.applet.option_easy_play);

		selectRowTo(51);
		selectValue(1);
		assertTrue(app.waitForMenu(86, 5000));
		assertTrue(app.applet.option_auto_win);

		selectRowTo(48);
		selectValue(0);
		assertTrue(app.waitForMenu(86, 5000));
		assertFalse(app.applet.m_GS60_SoundMgr.IsSoundEnabled());

		selectRowTo(417);
		selectValue(1);
		assertTrue(app.waitForMenu(86, 5000));
		assertTrue(app.applet.layout_right_adjustify);

		boolean off = app.applet.push_notification_is_off;
		selectRow(rowWhere(86, -1));
		assertTrue(app.waitForMenu(86, 5000));
		assertEquals(!off, app.applet.push_notification_is_off);
	}

	@Test
	public void helpTopicShowsItsTextAndTutorialStartsInGame() throws Exception {
		app.open(22);
		selectValue(120);
		assertTrue(app.waitForMenu(23, 5000));
		Field body = GS60_MenuScreen_Text.class.getDeclaredField("body");
		body.setAccessible(true);
		assertEquals(app.applet.external_text_mgr.GetString(0, 121), body.get(app.applet.cur_canvas));

		startGame(0);
		app.open(424);
		selectRowTo(161);
		assertTrue(waitForGame());
		assertTrue(app.applet.custom_game.tutorial_mode);
	}

	@Test
	public void typedDealNumberIsDealt() {
		startGame(9);
		app.open(13);
		app.frames(3);
		for (int key : new int[] {KeyEvent.KEYCODE_4, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_4, KeyEvent.KEYCODE_2}) app.key(key);
		app.key(KeyEvent.KEYCODE_ENTER);
		assertTrue(waitForGame());
		assertEquals(4242, app.applet.custom_game.saved_rand_seed);
	}
}
