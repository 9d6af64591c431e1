package com.pellerio.solfree2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import com.pellerio.solfree2.server.GameServerStandIn;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetTest {
	private AppDriver app;
	private GameServerStandIn server;

	/** The app starts against the stand-in: the update check, then the content download. */
	@Before
	public void startAppAndItsUpdate() throws Exception {
		app = AppDriver.start();
		server = app.server;
		await(() -> app.applet.network_updates__cur_mktg_version_downloaded == server.mktg_version && app.applet.m_GS60_Net.Idle());
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Runs frames while the network threads work in real time, until cond holds (10 s at most). */
	private void await(BooleanSupplier cond) throws InterruptedException {
		for (int i = 0; i < 500 && !cond.getAsBoolean(); i++) {
			app.frames(1);
			Thread.sleep(20);
		}
		synchronized (app.activity.sync) {
			// a callback that has begun has finished
		}
		assertTrue(cond.getAsBoolean());
	}

	/** Sends a leaderboard request with the given query fields and waits for its callback. */
	private PROJ_LeaderboardMgr send(String fields, boolean registration) throws InterruptedException {
		PROJ_LeaderboardMgr lb = app.applet.m_GS60_Leaderboard;
		lb.Init_SetCallbacks(0, 0);
		lb.server_response_result = -1;
		lb.leaderboard_query.setLength(0);
		lb.leaderboard_query.append(fields);
		if (registration) lb.InitiateNetTransaction_Registration(0, 0);
		else lb.InitiateNetTransaction_CustomQuery(lb.leaderboard_query.toString());
		await(() -> lb.server_response_result != -1);
		return lb;
	}

	@Test
	public void startupCheckTakesUserIdAndCreditPacksAndTheUpdateIsInstalled() {
		assertTrue(app.applet.network__userid > 0);
		assertEquals(3, app.applet.num_of_get_more_credits);
		assertEquals(1000, app.applet.menu_mgr.get_more_credits_amount[0]);
		assertTrue(GS60_AssetMgr.PackFileIsValid("dl_general.sav"));
		assertEquals("Teal Waves", app.applet.external_text_mgr.GetString(2, 61)); // a store item the update brings
	}

	@Test
	public void registrationAndANonZeroStatus() throws Exception {
		PROJ_LeaderboardMgr lb = send("&uname=alice&pwd=secret&preregistered=0", true);
		assertEquals(0, lb.transaction_status);
		assertEquals("alice", lb.username);
		assertEquals("secret", lb.userpassword);

		app.applet.network__userid = 0; // another player wants the same name
		send("&uname=ALICE&pwd=other&preregistered=0", true);
		assertEquals(2, lb.transaction_status);
		assertTrue(lb.error_msg.contains("taken"));
	}

	@Test
	public void serverDownFailsTheTransaction() throws Exception {
		server.stop();
		PROJ_LeaderboardMgr lb = send("&cmd=cq_startup", false);
		assertEquals(3, lb.server_response_result);
		assertEquals(1, lb.transaction_status);
	}

	@Test
	public void itemDownloadCancelledByBackSavesNothingAndLeadsToTheRetryScreen() throws Exception {
		GS60_Applet a = app.applet;
		send("&uname=alice&pwd=secret&preregistered=0", true); // with an account the store sells for credits
		app.open(173); // rewards store, card backs, the first category, its first item
		app.selectRow(172, -1);
		app.selectRow(171, -1);
		app.selectRow(174, -1);
		int item = a.menu_mgr.rewards_cur_item_id;
		app.select(); // bought (356), then applied to all games (194), which first downloads it (182)
		for (int i = 0; i < 500 && a.menu_mgr.cur_menu_id != 182; i++) app.frames(1);
		GS60_Net net = a.m_GS60_Net;
		synchronized (server) { // the server holds its answer back: Back while the download runs
			for (int i = 0; i < 100 && net.Idle(); i++) app.frameWithoutWaiting();
			a.propagateKeyPressedAndReleased(2);
			for (int i = 0; i < 100 && !net.terminate_transaction; i++) app.frameWithoutWaiting();
		}
		assertTrue(app.waitForMenu(183, 5000));
		assertEquals(1122, a.menu_mgr.connection_status_text_id);
		assertFalse(a.cardBackExist(a.getRewardsStoreItemIndex(item)));
		assertFalse(Arrays.asList(app.activity.fileList()).contains("dl_item_" + item + ".bin"));
		app.key(KeyEvent.KEYCODE_BACK);
		assertTrue(app.waitForMenu(190, 5000)); // the bought items, where it can be applied again
	}
}
