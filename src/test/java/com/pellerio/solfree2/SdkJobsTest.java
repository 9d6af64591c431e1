package com.pellerio.solfree2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.content.Context;
import android.view.KeyEvent;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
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
	public void servedProductIdsMapToTheirItemsAndAnUnpaidCreditsPurchaseEndsOnPurchaseFailedWithNoCredits() {
		PROJ_Menu_Mgr m = app.applet.menu_mgr;
		assertEquals(17, m.Microtransaction_ConvertItemIDToItemInTransaction(m.remove_ads_price_id));
		assertEquals(18, m.Microtransaction_ConvertItemIDToItemInTransaction(m.double_payout_price_id));
		for (int i = 0; i < app.applet.num_of_get_more_credits; i++) assertEquals(100 + i, m.Microtransaction_ConvertItemIDToItemInTransaction(m.get_more_credits_price_id[i]));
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
	public void remindersScheduledOnBackgroundArePostedAndClearedOnReturnAlsoAfterARestart() throws Exception {
		// the day's wheel spun: leaving then also schedules the reminder of the next spin
		app.key(KeyEvent.KEYCODE_BACK);
		assertTrue(app.waitForMenu(239, 5000));
		app.drag(160, 170, 160, 330);
		app.waitMs(10000);
		app.tap(160, 300);
		assertTrue(app.waitForMenu(6, 10000));
		GS60_Applet a = app.applet;
		app.background();
		List<String> posted = new ArrayList<String>();
		for (Notification n : app.alarms()) posted.add(n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(Arrays.asList(a.notification_text__x2_multiplier, a.notification_text__3day, a.notification_text__7day, a.notification_text__14day, a.notification_text__30day), posted);
		app.foreground();
		assertTrue(app.alarms().isEmpty());

		// set again, then the process ends: the next one starts with the activity's statics at their defaults
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.activity.getSystemService(Context.ALARM_SERVICE));
		app.controller.pause().stop().destroy();
		assertFalse(alarms.getScheduledAlarms().isEmpty());
		app.server.stop();
		for (Field f : GS60_Android_Main.class.getDeclaredFields()) {
			if (!Modifier.isStatic(f.getModifiers()) || Modifier.isFinal(f.getModifiers())) continue;
			f.setAccessible(true);
			f.set(null, f.getType().isPrimitive() ? (Object) 0 : null);
		}
		app = AppDriver.start();
		app.frames(100);
		// reminders now off: leaving sets none, so the return cancels those the last process set
		app.applet.push_notification_is_off = true;
		app.background();
		app.foreground();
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
	public void rewardedVideoPaysCreditsWhenItClosesAndInterstitialsKeepTheirTimer() throws Exception {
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

		// an interstitial at a win; once it is closed none at a loss until the timer's minute has passed
		synchronized (app.activity.sync) {
			app.applet.showInterstitial_GameFinish(false, true);
		}
		assertTrue(app.applet.ad_mgr.Interstitial_IsShown());
		// a tap lands on the interstitial that lies over the game, and closes it
		app.waitMs(100);
		app.tap(160, 200);
		assertFalse(app.applet.ad_mgr.Interstitial_IsShown());
		synchronized (app.activity.sync) {
			app.applet.showInterstitial_GameFinish(false, false);
		}
		assertFalse(app.applet.ad_mgr.Interstitial_IsShown());
		// a minute passes on the wall clock (seconds) that the timers read: the loss gets its interstitial
		((int[]) AppDriver.field(app.applet.ad_mgr, "gs60_ad__interstitial__waterfall_timer__last_trigger_time"))[0] -= 60;
		synchronized (app.activity.sync) {
			app.applet.showInterstitial_GameFinish(false, false);
		}
		assertTrue(app.applet.ad_mgr.Interstitial_IsShown());
	}
}
