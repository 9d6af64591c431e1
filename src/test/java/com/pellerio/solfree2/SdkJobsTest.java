package com.pellerio.solfree2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

/** The jobs that run through the outside-SDK stand-ins: billing, reminders, Facebook, ads. */
@RunWith(RobolectricTestRunner.class)
public class SdkJobsTest {
	private AppDriver app;

	/** Starts online and waits until the update check has installed the server's content. */
	@Before
	public void startApp() {
		app = AppDriver.start();
		assertTrue(app.waitForMenu(145, 20000));
	}

	@After
	public void stopServer() {
		app.server.stop();
	}

	@Test
	public void unpaidCreditsPurchaseEndsOnPurchaseFailedWithNoCredits() {
		int credits = app.applet.achievements_available_reward_points;
		synchronized (app.activity.sync) {
			app.applet.menu_mgr.selected_get_more_credit_option = 0;
			app.applet.menu_mgr.ActivateMenu(213);
		}
		app.frames(60);
		assertEquals(219, app.applet.menu_mgr.cur_menu_id);
		assertEquals(credits, app.applet.achievements_available_reward_points);
	}

	@Test
	public void remindersScheduledOnBackgroundArePostedAndCancelledOnReturn() {
		app.controller.pause();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.activity.getSystemService(Context.ALARM_SERVICE));
		List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
		assertFalse(scheduled.isEmpty());
		alarms.fireAlarm(scheduled.get(0));
		app.frames(2);
		NotificationManager nm = (NotificationManager) app.activity.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(nm).getAllNotifications().size());

		app.controller.resume();
		assertTrue(alarms.getScheduledAlarms().isEmpty());
	}

	@Test
	public void facebookShareFromANewInstallConnectsPostsTheStoryAndReturns() {
		app.open(6);
		app.selectRow(532, -1);
		// connecting registers the account through Facebook, whose welcome goes on to the post
		assertTrue(app.waitForMenu(505, 10000));
		ShadowLog.clear();
		app.select();
		assertTrue(app.waitForMenu(6, 5000));
		assertTrue(app.applet.m_GS60_FBConnectMgr.isLoggedIn());
		List<ShadowLog.LogItem> posts = ShadowLog.getLogsForTag("WebDialog");
		assertEquals(1, posts.size());
		assertTrue(posts.get(0).msg.contains("caption=" + app.applet.m_GS60_FBConnectMgr.fb_attachment_layout__caption));
	}

	@Test
	public void rewardedVideoPaysCreditsWhenItCloses() throws InterruptedException {
		// the ad manager's description comes from the server on a network thread, in real time
		for (int i = 0; i < 500 && !app.applet.menu_mgr.IncentivizedGetFreeCredits__ContentAvailableForButton(121); i++) {
			app.frames(1);
			Thread.sleep(20);
		}
		assertTrue(app.applet.menu_mgr.IncentivizedGetFreeCredits__ContentAvailableForButton(121));
		int credits = app.applet.achievements_available_reward_points;
		synchronized (app.activity.sync) {
			app.applet.menu_mgr.IncentivizedGetFreeCredits__ShowContentForButton(121);
		}
		assertTrue(app.applet.ad_mgr.Interstitial_IsShown());
		app.waitMs(6000);
		assertFalse(app.applet.ad_mgr.Interstitial_IsShown());
		assertEquals(credits + GS60_Android_Main.REWARDED_AD_CREDITS, app.applet.achievements_available_reward_points);
	}
}
