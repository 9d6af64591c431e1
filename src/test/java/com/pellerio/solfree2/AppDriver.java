package com.pellerio.solfree2;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import com.pellerio.solfree2.server.GameServerStandIn;

/** Runs the app under Robolectric as a user would: plays the GL thread's part and sends input through the view. */
class AppDriver {
	static final int FRAME_MSEC = 16;

	ActivityController<GS60_Android_Main> controller;
	GS60_Android_Main activity;
	GS60_Applet applet;
	GameServerStandIn server;
	private boolean in_background;

	/** Starts the app with the game server's stand-in up. */
	static AppDriver start() {
		return start(true);
	}

	static AppDriver start(boolean online) {
		GameServerStandIn server = null;
		if (online) {
			server = new GameServerStandIn();
			try {
				server.start();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		} else {
			System.clearProperty("gs60.server");
		}
		return start(server);
	}

	private static AppDriver start(GameServerStandIn server) {
		AppDriver d = new AppDriver();
		d.server = server;
		d.controller = Robolectric.buildActivity(GS60_Android_Main.class).setup();
		d.activity = d.controller.get();
		d.applet = d.activity.applet;
		GS60_Renderer_OpenGL renderer = d.activity.gs60_android_renderer;
		int w = d.activity.gs60_android_view.getWidth(), h = d.activity.gs60_android_view.getHeight();
		renderer.onSurfaceCreated(null, null);
		renderer.onSurfaceChanged(null, w > 0 ? w : 480, h > 0 ? h : 800);
		return d;
	}

	/** Offline start: the update check fails (143) and select goes on to the main menu (6), with no bonus wheel on the way. */
	static AppDriver startOfflineAtMainMenu() {
		AppDriver d = start(false);
		d.expectMenu(143, 20000);
		d.select();
		d.expectMenu(6, 5000);
		return d;
	}

	void expectMenu(int menu_id, int max_ms) {
		if (!waitForMenu(menu_id, max_ms)) throw new AssertionError("menu " + menu_id + " not reached, at " + applet.menu_mgr.cur_menu_id);
	}

	/** Opens a menu the way the program does, and waits for it. */
	void open(int menu_id) {
		applet.menu_mgr.ActivateMenu(menu_id);
		expectMenu(menu_id, 5000);
	}

	/** Select on the current screen: the focused row of a list, or the advance of a text screen. */
	void select() {
		frames(3);
		applet.propagateKeyPressedAndReleased(1);
		frames(5);
	}

	/** Uses the first row of the current list whose target is the given menu, or, with value >= 0, whose button value is value. */
	void selectRow(int target, int value) {
		frames(3);
		GS60_MenuScreen_Standard screen = (GS60_MenuScreen_Standard) applet.cur_canvas;
		for (int i = 0; i < screen.button.size(); i++) {
			GS60_MenuButton b = (GS60_MenuButton) screen.button.elementAt(i);
			if (value < 0 ? b.navigate_to_menu == target : b.button_value == value) {
				screen.focus = i;
				select();
				return;
			}
		}
		throw new AssertionError("no such row on menu " + applet.menu_mgr.cur_menu_id);
	}

	/** Reads a field that the program keeps private. */
	static Object field(Object owner, String name) throws Exception {
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	/** Home: the activity is paused and stopped; the GL thread draws no frames until it returns. */
	void background() {
		controller.pause().stop();
		in_background = true;
	}

	/** The app's icon: the activity is restarted, started and resumed. */
	void foreground() {
		in_background = false;
		controller.restart().start().resume();
		frames(10);
	}

	/** Delivers every alarm that the app has set, as the system does when its time comes; returns the notifications then showing. */
	List<Notification> alarms() {
		ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) alarms.fireAlarm(alarm);
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	/** A new install against the same server: the app ends, its files go, and a new activity starts. */
	AppDriver reinstall() {
		controller.pause().stop().destroy();
		File data = activity.getFilesDir().getParentFile();
		for (String dir : new String[] {"files", "shared_prefs", "databases"}) deleteTree(new File(data, dir));
		GS60_AssetMgr.Clear();
		return start(server);
	}

	private static void deleteTree(File f) {
		File[] children = f.listFiles();
		if (children != null) for (File c : children) deleteTree(c);
		f.delete();
	}

	/** Lets the clock run for n frames, painting whenever the applet's timer is due. */
	void frames(int n) {
		for (int i = 0; i < n && !activity.isFinishing(); i++) {
			frameWithoutWaiting();
			if (in_background) continue;
			waitForBackgroundLoad();
			runStartedServices();
		}
	}

	/** One frame's time and drawing, without waiting for the loads and transfers that run on their own threads. */
	void frameWithoutWaiting() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MSEC));
		if (!in_background) activity.gs60_android_renderer.onDrawFrame(null);
	}

	/** Plays the system's part for the billing service that the app and its receiver start. */
	private void runStartedServices() {
		Intent started;
		while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			if (started.getComponent() != null && started.getComponent().getClassName().equals(GS60_Android_MicrotransactionMgr_BillingService.class.getName())) {
				Robolectric.buildService(GS60_Android_MicrotransactionMgr_BillingService.class, started).create().startCommand(0, 1);
			}
		}
	}

	/** The splash's loading and network transfers run on their own threads in real time: let them finish before the clock runs on. */
	private void waitForBackgroundLoad() {
		for (int i = 0; i < 2000 && (applet.background_thread__background_load__menu_id != 0 || (applet.m_GS60_Net != null && !applet.m_GS60_Net.Idle())); i++) {
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	void waitMs(int ms) {
		frames(Math.max(1, ms / FRAME_MSEC));
	}

	/** Runs frames until the menu is current and has settled for half a second, or fails after max_ms. */
	boolean waitForMenu(int menu_id, int max_ms) {
		for (int t = 0; t < max_ms; t += FRAME_MSEC) {
			if (applet.menu_mgr != null && applet.menu_mgr.cur_menu_id == menu_id && applet.cur_canvas != null && applet.next_canvas == null) {
				waitMs(500);
				return applet.menu_mgr.cur_menu_id == menu_id;
			}
			frames(1);
		}
		return false;
	}

	/** Runs frames until the game screen is up (reached through 18, 244 or 161), or fails after ten seconds. */
	boolean waitForGame() {
		for (int t = 0; t < 10000; t += FRAME_MSEC) {
			if (applet.proj_canvas != null && applet.cur_canvas == applet.proj_canvas && applet.next_canvas == null) return true;
			frames(1);
		}
		return false;
	}

	/**
	 * Lays out the current game's piles, "pile:card card|...": a card is rank (A23456789TJQK) and
	 * suit (1-4), "-" when face down; "A3..Q3" is a run.
	 */
	void lay(String piles) {
		sCustomSolitaireGameBase g = applet.custom_game;
		for (int p = 0; p < g.cur_layout.num_piles; p++) g.cur_layout.GetPile(p).Reinit();
		for (String pile : piles.split("\\|")) {
			String[] s = pile.split(":");
			for (String c : s[1].trim().split(" +")) {
				if (!c.contains("..")) {
					g.cur_layout.AddCard(Integer.parseInt(s[0]), card(c));
					continue;
				}
				sCard a = card(c.substring(0, 2)), b = card(c.substring(4));
				int step = a.rank < b.rank ? 1 : -1;
				for (int r = a.rank; r != b.rank + step; r += step)
					g.cur_layout.AddCard(Integer.parseInt(s[0]), new sCard((byte) r, a.suit, true));
			}
		}
		g.hist_buf = new sHistory(g.cur_layout, 50);
	}

	private static sCard card(String c) {
		return new sCard((byte) ("A23456789TJQK".indexOf(c.charAt(0)) + 1), (byte) (c.charAt(1) - '0'), !c.endsWith("-"));
	}

	private void touch(int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
		// through the window, so the view on top where the user taps (an ad over the game) gets it
		activity.getWindow().getDecorView().dispatchTouchEvent(e);
		e.recycle();
		frames(2);
	}

	void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		frames(10);
	}

	/** Taps the middle of the hotspot the current screen registered for keycode (3 back, 4 advance softbutton). */
	void tapHotspot(int keycode) {
		int i = applet.Touchscreen_HotspotRegistry_LookupIndexForKeycode(keycode);
		if (i < 0) throw new AssertionError("no hotspot for key " + keycode + " on menu " + applet.menu_mgr.cur_menu_id);
		tap(applet.touchscreen__hotspot_registry__x[i] + applet.touchscreen__hotspot_registry__w[i] / 2,
			applet.touchscreen__hotspot_registry__y[i] + applet.touchscreen__hotspot_registry__h[i] / 2);
	}

	void drag(int x1, int y1, int x2, int y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		for (int i = 1; i <= 8; i++) touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 8, y1 + (y2 - y1) * i / 8);
		touch(MotionEvent.ACTION_UP, x2, y2);
		frames(10);
	}

	void key(int code) {
		activity.gs60_android_view.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
		activity.gs60_android_view.onKeyUp(code, new KeyEvent(KeyEvent.ACTION_UP, code));
		frames(10);
	}

	void shot(File file) throws Exception {
		file.getParentFile().mkdirs();
		// The frame, with the views laid over it (ads) drawn where they stand.
		Bitmap shot = activity.gs60_android_renderer.frame.copy(Bitmap.Config.ARGB_8888, true);
		Canvas canvas = new Canvas(shot);
		ViewGroup content = activity.findViewById(android.R.id.content);
		for (int i = 0; i < content.getChildCount(); i++) {
			View v = content.getChildAt(i);
			if (v == activity.gs60_android_view || v.getVisibility() != View.VISIBLE) continue;
			canvas.save();
			canvas.translate(v.getLeft(), v.getTop());
			v.draw(canvas);
			canvas.restore();
		}
		try (FileOutputStream out = new FileOutputStream(file)) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
