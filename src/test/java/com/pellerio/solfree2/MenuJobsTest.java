/*
 * Each test gets a fresh app that AppDriver has brought offline to the main menu. It opens menus
 * by id, works their rows, then waits for the menu or game screen it expects. Finally it checks
 * the applet's state: which game class was built, its id and seed, the stats counters, the options
 * and the screen shown. startGame is the shared route into a dealt game.
 */
package com.pellerio.solfree2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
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
	/**
	 * Rebuilt by startApp before every test, so each test begins at the main menu.
	 */
	private AppDriver app;

	@Before
	public void startApp() {
		app = AppDriver.startOfflineAtMainMenu();
	}

	/** Carousel (7) on the given product, then its Play row, which is focused. */
	private void startGame(int product) {
		// Set before opening the carousel (7), since the carousel starts on this product.
		// carouselStartsTheChosenGame sets 2 and one right arrow moves it to 3.
		app.applet.last_selected_product = (short) product;
		app.open(7);
		app.select();
		assertTrue(app.waitForGame());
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
		assertTrue(app.waitForGame());
		assertSame(Pyramid.class, app.applet.custom_game.getClass());
		assertFalse(app.applet.custom_game.gameover);
	}

	@Test
	public void gameFactoryCreatesEachGameInIdOrder() {
		// The index is the product number and game_id is index plus one, so index 3 builds Pyramid
		// with game_id 4.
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
		// Seed and count are taken here. Resume (244) must leave the count alone. Restart (402)
		// must keep the seed and add one game, and 73 adds a second. Row 6 leads back to the main
		// menu (6).
		int seed = app.applet.custom_game.saved_rand_seed;
		int played = app.applet.cur_game_stats.total_games;

		app.open(8);
		app.selectRow(244, -1);
		assertTrue(app.waitForGame());
		assertEquals(played, app.applet.cur_game_stats.total_games);

		app.open(8);
		app.selectRow(402, -1);
		assertTrue(app.waitForGame());
		assertEquals(seed, app.applet.custom_game.saved_rand_seed);
		assertEquals(played + 1, app.applet.cur_game_stats.total_games);

		app.open(8);
		app.selectRow(73, -1);
		assertTrue(app.waitForGame());
		assertEquals(played + 2, app.applet.cur_game_stats.total_games);

		app.open(8);
		app.selectRow(6, -1);
		assertTrue(app.waitForMenu(6, 5000));
	}

	@Test
	public void quitGameIsResumedFromTheSavedGameButton() {
		startGame(9);
		int seed = app.applet.custom_game.saved_rand_seed;
		app.open(8);
		app.selectRow(6, -1);
		assertTrue(app.waitForMenu(6, 5000));

		app.open(201);
		// the saved game's label lies within its bar
		int[] pd = app.applet.positional_data[0];
		assertTrue(pd[234] >= 0 && pd[234] + app.applet.GetFontHeight(app.applet.graphical_font_header) <= pd[138]);
		// the hub's saved-game button
		app.applet.menu_play_selected_button = 0;
		app.select();
		assertTrue(app.waitForGame());
		assertSame(Golf.class, app.applet.custom_game.getClass());
		assertEquals(seed, app.applet.custom_game.saved_rand_seed);
	}

	@Test
	public void statsResetFromSettingsClearsEveryGame() {
		// Index 22 is the last stats entry; the arrow test below wraps to it. Both counters must
		// be zero after the reset.
		app.applet.stats[0].total_games = 4;
		app.applet.stats[22].total_wins = 2;
		app.open(52);
		app.selectRow(56, -1);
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
		// The pause stats view opens on entry 0, so only stats[0] is cleared and stats[1] keeps
		// its 5.
		assertEquals(0, app.applet.menu_mgr.view_stats_index);
		app.selectRow(56, -1);
		app.select();
		assertTrue(app.waitForMenu(53, 5000));
		assertEquals(0, app.applet.stats[0].total_games);
		assertEquals(5, app.applet.stats[1].total_games);
	}

	@Test
	public void statsViewArrowsStepThroughTheGames() {
		app.open(52);
		app.selectRow(58, -1);
		assertTrue(app.waitForMenu(58, 5000));
		app.frames(3);
		app.applet.propagateKeyPressedAndReleased(13);
		assertTrue(app.waitForMenu(58, 5000));
		assertEquals(1, app.applet.menu_mgr.view_stats_index);
		// From entry 1, the first left arrow gives 0 and the second wraps to 22.
		app.applet.propagateKeyPressedAndReleased(12);
		assertTrue(app.waitForMenu(58, 5000));
		app.applet.propagateKeyPressedAndReleased(12);
		assertTrue(app.waitForMenu(58, 5000));
		assertEquals(22, app.applet.menu_mgr.view_stats_index);
	}

	@Test
	public void settingsRowsSetTheirOptions() {
		// each row sets what a first start does not have: easy play, auto win and the layout on, the sound off
		app.open(86);
		// The first selectRow opens the option's own menu (here 50). The second picks a value by
		// its number and returns to settings (86), where the flag is then checked.
		app.selectRow(50, -1);
		assertTrue(app.waitForMenu(50, 5000));
		app.selectRow(-1, 0);
		assertTrue(app.waitForMenu(86, 5000));
		assertFalse(app.applet.option_easy_play);

		app.selectRow(51, -1);
		app.selectRow(-1, 0);
		assertTrue(app.waitForMenu(86, 5000));
		assertFalse(app.applet.option_auto_win);

		app.selectRow(48, -1);
		app.selectRow(-1, 1);
		assertTrue(app.waitForMenu(86, 5000));
		assertTrue(app.applet.m_GS60_SoundMgr.IsSoundEnabled());

		app.selectRow(417, -1);
		app.selectRow(-1, 0);
		assertTrue(app.waitForMenu(86, 5000));
		assertFalse(app.applet.layout_right_adjustify);
		// a game started now is laid out the other way: Vanishing Cross puts its stock at the left
		app.applet.menu_mgr.PROJ_ButtonUsed(7, 11, 1, 0, 21, 0, true);
		assertEquals(0, app.applet.custom_game.layout_info.GetPileInfo(4).GetPixelX());
		app.open(86);

		// This row flips the flag in place rather than opening a submenu, so the check compares
		// against the value read before.
		boolean off = app.applet.push_notification_is_off;
		app.selectRow(86, -1);
		assertTrue(app.waitForMenu(86, 5000));
		assertEquals(!off, app.applet.push_notification_is_off);
	}

	@Test
	public void helpTopicShowsItsTextAndTutorialStartsInGame() throws Exception {
		app.open(22);
		app.selectRow(-1, 120);
		assertTrue(app.waitForMenu(23, 5000));
		// Topic 120 must show string 121 from the external text as the help screen's body.
		assertEquals(app.applet.external_text_mgr.GetString(0, 121), AppDriver.field(app.applet.cur_canvas, "body"));

		startGame(0);
		app.open(424);
		app.selectRow(161, -1);
		assertTrue(app.waitForGame());
		assertTrue(app.applet.custom_game.tutorial_mode);
	}

	@Test
	public void typedDealNumberIsDealt() {
		startGame(9);
		app.open(13);
		app.frames(3);
		// The keys 4, 2, 4, 2 followed by Enter must deal seed 4242.
		for (int key : new int[] {KeyEvent.KEYCODE_4, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_4, KeyEvent.KEYCODE_2}) app.key(key);
		app.key(KeyEvent.KEYCODE_ENTER);
		assertTrue(app.waitForGame());
		assertEquals(4242, app.applet.custom_game.saved_rand_seed);
	}
}
