package com.pellerio.solfree2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import com.pellerio.solfree2.server.GameServerStandIn;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The online jobs, driven through the menus as the program joins them with the game server's
 * stand-in up: a menu is opened with ActivateMenu where another screen leads to it, and a row is
 * used the way a tap uses it (focus on the row, then select).
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineJobsTest {
	private AppDriver app;
	private GameServerStandIn server;

	/** First start: the update check brings the day's deals and the wheel, left unspun. */
	@Before
	public void startOnline() {
		app = AppDriver.start();
		server = app.server;
		toWheel();
	}

	private void toWheel() {
		assertTrue(app.waitForMenu(145, 20000));
		app.key(KeyEvent.KEYCODE_BACK);
		assertTrue(reach(239));
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Runs frames while the network threads work in real time, until the menu is up and settled. */
	private boolean reach(int menu) {
		for (int i = 0; i < 1500; i++) {
			if (app.applet.menu_mgr.cur_menu_id == menu && app.applet.next_canvas == null) return app.waitForMenu(menu, 1000);
			app.frames(1);
			try {
				Thread.sleep(3);
			} catch (InterruptedException e) {
				break;
			}
		}
		return false;
	}

	private void open(int menu) {
		app.applet.menu_mgr.ActivateMenu(menu);
		assertTrue("menu " + menu, reach(menu));
	}

	private void type(String text) {
		for (char c : text.toCharArray()) app.key(c >= 'a' ? KeyEvent.KEYCODE_A + c - 'a' : KeyEvent.KEYCODE_0 + c - '0');
		app.key(KeyEvent.KEYCODE_ENTER);
	}

	/** From the account choice (438, 359, 313): a new player (315) or a returning one (314) signs up or logs in. */
	private void signUp(String name, String password, boolean returning) {
		app.selectRow(returning ? 314 : 315, -1);
		if (!returning) {
			assertTrue(reach(315));
			app.selectRow(323, -1);
		}
		assertTrue(reach(returning ? 314 : 323));
		type(name);
		int form = returning ? 319 : 315;
		assertTrue(reach(form));
		app.selectRow(325, -1);
		assertTrue(reach(325));
		type(password);
		assertTrue(reach(form));
		app.selectRow(335, -1);
		assertTrue(reach(338));
		assertEquals(name, app.applet.m_GS60_Leaderboard.username);
		app.select();
	}

	/** The daily deals hub (300) through the play hub's deals button (201). */
	private void openDealsHub() {
		open(201);
		app.applet.menu_play_selected_button = 1;
		app.select();
		assertTrue(reach(300));
	}

	/** From the deals hub: a game (300), then its deal (311); returns the deal list's title. */
	private String playDeal(int game, int deal) throws Exception {
		((GS60_MenuScreen_Standard) app.applet.cur_canvas).focus = 2 - game;
		app.select();
		assertTrue(reach(311));
		String title = ((GS60_MenuButton) AppDriver.field(app.applet.cur_canvas, "title")).long_scrolling_name;
		((GS60_MenuScreen_Standard) app.applet.cur_canvas).focus = deal;
		app.select();
		assertTrue(reach(18));
		return title;
	}

	/** Rewards store (173), card backs (172), the first category (171), its first item (174). */
	private void openFirstCardBack() {
		open(173);
		app.selectRow(172, -1);
		assertTrue(reach(172));
		app.selectRow(171, -1);
		assertTrue(reach(171));
		app.selectRow(174, -1);
		assertTrue(reach(174));
	}

	@Test
	public void dailyDealIsPlayedForItsCostWithItsSeedAndTheNextDayBringsNewDeals() throws Exception {
		GS60_Applet a = app.applet;
		int credits = a.achievements_available_reward_points, version = a.current_daily_deal_version;
		int deal = 2 * 5 + 2, seed = a.daily_deal_game_num[deal];
		assertTrue(a.daily_deal_cost[deal] > 0);
		openDealsHub();
		String title = playDeal(2, 2);
		assertEquals(deal, a.menu_mgr.leaderboard_selected_deal);
		assertEquals(credits - a.daily_deal_cost[deal], a.achievements_available_reward_points);
		// the charge is the cost the deal list's title shows
		assertTrue(title, title.endsWith(a.external_text_mgr.GetString(0, 1310) + a.daily_deal_cost[deal] + a.external_text_mgr.GetString(0, 1296)));
		assertEquals(a.daily_deal_game_type[deal] + 1, a.custom_game.game_id);
		assertTrue(a.custom_game.is_daily_deal);
		assertEquals(seed, a.custom_game.saved_rand_seed);

		// midnight passes during the deal: the new-day message (370), then the server's next deals
		server.nextDay();
		a.time_when_second_until_mid_night_is_set = (int) (System.currentTimeMillis() / 1000) - 10;
		a.second_until_mid_night = 5;
		assertTrue(reach(370));
		app.select();
		assertTrue(reach(239));
		assertEquals(version + 1, a.current_daily_deal_version);
		assertNotEquals(seed, a.daily_deal_game_num[deal]);
	}

	@Test
	public void rewardsStoreSellsACardBackForCreditsDownloadsItAndAppliesIt() {
		GS60_Applet a = app.applet;
		int credits = a.achievements_available_reward_points;
		openFirstCardBack();
		int row = a.menu_mgr.rewards_cur_item_row_num, item = a.menu_mgr.rewards_cur_item_id;
		int price = Integer.parseInt(a.external_text_mgr.GetString(2, row + 2));
		int index = a.getRewardsStoreItemIndex(item);
		assertFalse(a.cardBackExist(index));

		// buying with credits needs an account (359), then the purchase (356), download (182), apply to all (194)
		app.select();
		assertTrue(reach(359));
		signUp("alice", "secret1", false);
		assertTrue(reach(172)); // the item's category, now sold out, is gone
		assertTrue(a.rewardsStoreItemIsPurchased(item));
		assertEquals(credits - price, a.achievements_available_reward_points);
		assertTrue(a.cardBackExist(index));
		assertEquals(index, a.cur_card_back);
		for (int g = 0; g < 16; g++) assertEquals(item, a.each_game__cur_card_back_id[g]);
	}

	@Test
	public void purchaseTheServerRefusesForCreditsTakesNone() {
		GS60_Applet a = app.applet;
		// the credits left after deals played on this device, which the next request tells the server
		a.achievements_last_reward_points -= a.achievements_available_reward_points - 10;
		a.achievements_available_reward_points = 10;
		openFirstCardBack();
		int item = a.menu_mgr.rewards_cur_item_id;
		app.select();
		assertTrue(reach(359));
		signUp("erin", "secret1", false);
		// the server answers p_code 1: not enough credits (178)
		assertTrue(reach(178));
		assertEquals(10, a.achievements_available_reward_points);
		assertFalse(a.rewardsStoreItemIsPurchased(item));
	}

	@Test
	public void postedDealScoreIsOnTheWorldBoardUnderTheRegisteredName() throws Exception {
		GS60_Applet a = app.applet;
		openDealsHub();
		app.selectRow(343, -1); // the board's icon asks for an account first
		assertTrue(reach(343));
		app.selectRow(438, -1);
		assertTrue(reach(438));
		signUp("bob", "pass12", false);
		assertTrue(reach(300));

		playDeal(0, 1);
		int score = a.custom_game.Scoring_DetermineOverallScore();
		// what the result screen's post-score button (64) opens
		a.menu_mgr.ActivateMenu(340);
		assertTrue(reach(64)); // posted (341), back on the result screen
		assertEquals(1, a.leaderboard_current_daily_rank);
		// the rank text beside Post Score ends above the Menu button, the share box starts below it
		int[] pd = a.positional_data[0];
		int box = a.dynamic_little_boxes__cur_index, x = a.dynamic_little_boxes__button_x[box] + pd[208], menu_y = a.dph_screen_h__use_macro_instead - pd[200];
		a.graphical_font.SetFontAndColor(0, 0, 0);
		int h = a.DrawWrappedText(false, a.external_text_mgr.GetString(0, 1288), x, pd[209], pd[210] - x, 470, 0, 0, a.GetFontHeight() >> 1, 0, 0, -1);
		assertTrue(pd[209] + h <= menu_y && a.dynamic_little_boxes__button_y[box] + pd[354] >= menu_y + pd[201]);

		open(300);
		app.selectRow(344, -1);
		assertTrue(reach(307));
		int world_day = 1 * 3 + 0;
		assertEquals("bob", ((String[][]) AppDriver.field(a.menu_mgr, "leaderboard_user_names"))[world_day][0]);
		assertEquals(score, ((int[][]) AppDriver.field(a.menu_mgr, "leaderboard_user_scores"))[world_day][0]);
	}

	@Test
	public void registeredNameIsShownAndLogsInOnAFreshInstall() throws Exception {
		open(20);
		app.selectRow(438, -1);
		assertTrue(reach(438));
		signUp("carol", "pass12", false);
		assertTrue(reach(20));
		int uid = app.applet.network__userid;
		app.selectRow(355, -1);
		assertTrue(reach(355));
		String shown = (String) AppDriver.field(app.applet.cur_canvas, "body");
		assertTrue(shown, shown.contains("carol") && shown.contains("pass12"));

		// a new install on another device: no saved files, a new user id, then log in (314, 319)
		app = app.reinstall();
		toWheel();
		assertNotEquals(uid, app.applet.network__userid);
		open(20);
		app.selectRow(438, -1);
		assertTrue(reach(438));
		signUp("carol", "pass12", true);
		assertTrue(reach(20));
		assertEquals(uid, app.applet.network__userid);
	}

	@Test
	public void updateCheckWithTheServerDownEndsOnTheErrorScreenAndBackInTheStore() {
		server.stop();
		open(173);
		app.selectRow(140, -1);
		assertTrue(reach(143));
		assertNotEquals(0, app.applet.menu_mgr.connection_status_text_id);
		assertEquals(1, app.applet.network_updates__cur_mktg_version_downloaded);
		app.select();
		assertTrue(reach(173));
	}
}
