package com.pellerio.solfree2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import java.io.DataOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The offline jobs around a finished deal, play styles, the rate prompt, support link and
 * achievements, and the menu music. Games start from the carousel (7) as a user starts them; a
 * card is touched as the game screen's select key touches it.
 */
@RunWith(RobolectricTestRunner.class)
public class ResultsJobsTest {
	private AppDriver app;
	private sCustomSolitaireGameBase g;

	private void start() {
		app = AppDriver.startOfflineAtMainMenu();
	}

	/** Waits for the game screen and deals, as a key during the deal does. */
	private void deal() {
		assertTrue(app.waitForGame());
		g = app.applet.custom_game;
		g.AutodealKeyPressed(false);
	}

	/** Starts game index from the carousel's Play row, its tutorial already offered. */
	private void play(int index) {
		app.applet.tutorial_prompt_to_view_text_bitmask |= 1 << (index + 1);
		app.applet.game_really_start__done_intro_and_tutorial[index + 1] = true;
		app.applet.last_selected_product = (short) index;
		app.open(7);
		app.selectRow(164, -1);
		deal();
	}

	/** Touches a pile's top card and lets the slides it started finish. */
	private void tapPile(int pile) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
		g.SetCursorPos(pile);
		g.cursor_position_within_pile = Math.max(0, g.NUM_CARDS(pile) - 1);
		app.applet.proj_canvas.keyPressed(1);
		g.AutodealKeyPressed(false);
	}

	/** Golf: the 8 on the waste's 7 clears the last card. */
	private void winGolf() {
		play(9);
		app.lay("0:81|8:72");
		tapPile(0);
		assertTrue(g.GameOverAndWon());
	}

	@Test
	public void wonDealPaysCreditsCountsAndShowsResultsWithFireworksLostDealShowsGameOver() throws Exception {
		start();
		int credits = app.applet.achievements_available_reward_points;
		int payout = app.applet.menu_mgr.arcade_game_payout[9][0];
		winGolf();
		assertEquals(credits + payout, app.applet.achievements_available_reward_points);
		assertEquals(1, app.applet.cur_game_stats.total_wins);
		for (int i = 0; i < 200 && AppDriver.field(app.applet.proj_canvas, "fireworks") == null; i++) app.frames(1);
		assertTrue(AppDriver.field(app.applet.proj_canvas, "fireworks") instanceof PROJ_Fireworks);
		// select after the win: 550, then 69, then the results (64)
		app.applet.proj_canvas.keyPressed(1);
		assertTrue(app.waitForMenu(64, 5000));

		// Golf: the 6 goes on the waste's 5, and the king left has no play
		play(9);
		app.lay("0:61|1:K1|8:52");
		tapPile(0);
		assertTrue(g.gameover && !g.gamewon);
		assertEquals(2, app.applet.cur_game_stats.total_games);
		assertEquals(credits + payout, app.applet.achievements_available_reward_points);
		app.frames(100);
		app.applet.proj_canvas.keyPressed(1);
		assertTrue(app.waitForMenu(242, 5000));
	}

	@Test
	public void playStyleChosenInItsMenusChangesTheDeal() {
		start();
		// Klondike's first style turns three cards from the stock
		play(0);
		tapPile(4);
		assertEquals(21, g.NUM_CARDS(4));
		// pause menu, options, game options (25), play style (41): one card at a time
		app.open(8);
		app.selectRow(240, -1);
		app.selectRow(25, -1);
		app.selectRow(41, -1);
		app.selectRow(0, 2);
		// the game in play was saved, so 15 asks before dealing anew (17)
		assertTrue(app.waitForMenu(15, 5000));
		app.select();
		deal();
		assertEquals(24, g.NUM_CARDS(4));
		tapPile(4);
		assertEquals(23, g.NUM_CARDS(4));

		// Spider: the carousel's play-style row steps from two suits to one
		app.open(8);
		app.selectRow(6, -1);
		assertTrue(app.waitForMenu(6, 5000));
		app.applet.last_selected_product = 1;
		app.open(7);
		app.selectRow(7, -1);
		play(1);
		for (int p = 0; p < g.cur_layout.num_piles; p++)
			for (int c = 0; c < g.NUM_CARDS(p); c++) assertEquals(3, g.GET_CARD(p, c).suit);
	}

	@Test
	public void ratePromptAfterItsThresholdsOpensTheMarketAndSupportAndAchievementsShow() throws Exception {
		// a player updated four days ago, who has opened the app 13 times and won 9 deals since
		try (DataOutputStream out = new DataOutputStream(RuntimeEnvironment.getApplication().openFileOutput("gs60_rate_game.sav", Context.MODE_PRIVATE))) {
			int now = (int) (System.currentTimeMillis() / 1000);
			out.write(53);
			for (int v : new int[] {1, 34603776, now - 4 * 86400, 0, 0, 13, 9, 13, now - 4 * 86400}) out.writeInt(v);
		}
		start();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// the tenth win, then the main menu
		winGolf();
		app.open(6);
		AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(alert.isShowing());
		alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		app.frames(2);
		Intent market = shadowOf(app.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.pellerio.solfree2", market.getDataString());

		// support, from the settings list
		app.open(20);
		app.selectRow(372, -1);
		Intent support = shadowOf(app.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, support.getAction());
		assertEquals("http", support.getData().getScheme());

		// the win earned Golf Winner (17): the list, opened from the settings list, has it checked,
		// its details show it completed, and Back returns through the list to the settings
		app.open(20);
		app.selectRow(166, -1);
		assertTrue(app.waitForMenu(166, 5000));
		for (Object b : ((GS60_MenuScreen_Standard) app.applet.cur_canvas).button)
			assertEquals(((GS60_MenuButton) b).button_value == 17 ? 1 : 0, ((GS60_MenuButton) b).icon_index & 0xfff);
		app.selectRow(167, 17);
		assertTrue(app.waitForMenu(167, 5000));
		assertTrue(((String) AppDriver.field(app.applet.cur_canvas, "body")).contains("Completed: 1"));
		app.key(4);
		assertTrue(app.waitForMenu(166, 5000));
		app.key(4);
		assertTrue(app.waitForMenu(20, 5000));
	}

	@Test
	public void menuMusicPlaysWhileSoundIsOnAndStopsWhenItIsTurnedOff() throws Exception {
		// Robolectric's MediaPlayer plays a source once it knows its length
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		start();
		MediaPlayer player = (MediaPlayer) AppDriver.field(app.applet.m_GS60_SoundMgr, "playing_sound");
		// a first start has the sound off; the settings turn it on (48)
		app.open(86);
		app.selectRow(48, -1);
		app.selectRow(0, 1);
		assertTrue(app.waitForMenu(86, 5000));
		// the sound manager's own thread starts the player, in real time
		for (int i = 0; i < 100 && !player.isPlaying(); i++) {
			app.frames(1);
			Thread.sleep(20);
		}
		assertTrue(player.isPlaying());

		app.selectRow(48, -1);
		app.selectRow(0, 0);
		assertTrue(app.waitForMenu(86, 5000));
		assertFalse(player.isPlaying());
	}
}
