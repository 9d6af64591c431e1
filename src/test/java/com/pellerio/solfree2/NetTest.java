package com.pellerio.solfree2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pellerio.solfree2.server.GameServerStandIn;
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
	public void cancelledItemDownloadSavesNothingAndAFinishedOneIsAPack() {
		GS60_Net net = new GS60_Net();
		net.Init(app.applet, "www.dl-server.example");
		net.GetFileInit("/cgi-bin/sol4/sol4_item_dl.php", 80, 6);
		net.GetFile_SetPostData_Text("itemid=5077");
		net.terminate_transaction = true;
		assertEquals(9, net.GetFileExecute("dl_item_5077.bin"));
		GS60_AssetMgr.Clear();
		assertFalse(GS60_AssetMgr.BinaryDataExists_DontCallMe_UseMacroInstead("cb_77.png"));

		net.GetFileInit("/cgi-bin/sol4/sol4_item_dl.php", 80, 6);
		net.GetFile_SetPostData_Text("itemid=5077");
		assertEquals(0, net.GetFileExecute("dl_item_5077.bin"));
		GS60_AssetMgr.Clear();
		assertTrue(GS60_AssetMgr.BinaryDataExists_DontCallMe_UseMacroInstead("cb_77.png"));
	}
}
