/*
 * Drives one run from a fresh start to quitting, through AppDriver's frames, keys, drags, taps and
 * menu waits. After the update check and the daily wheel, it checks that the streak row and
 * multiplier box don't overlap, that a spin adds credits, and that the quit hotspot finishes the
 * activity.
 */
package com.pellerio.solfree2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.KeyEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void splashUpdateAndWheelLeadToMainMenuAndQuitEndsTheActivity() {
		AppDriver app = AppDriver.start();
		// First start: the update check installs the server's content, then the day's bonus wheel.
		assertTrue(app.waitForMenu(145, 20000));
		app.key(KeyEvent.KEYCODE_BACK);
		assertTrue(app.waitForMenu(239, 5000));
		int credits = app.applet.achievements_available_reward_points;
		int[] pd = app.applet.positional_data[0];
		// the four streak days and the streak's multiplier box lie side by side
		GS60_Android_Image days = app.applet.wheel_streak, multiplier = app.applet.wheel_streak_lg;
		int days_x = pd[143] + pd[162], days_y = pd[144] + pd[163], x = pd[143] + pd[165], y = pd[144] + pd[166];
		// The streak row spans the image width plus three gaps of pd[164] and its top half; the
		// multiplier box is its first quarter-width slice, so touching edges already count as
		// overlap.
		assertFalse(Rect.intersects(new Rect(days_x, days_y, days_x + days.getWidth() + 3 * pd[164], days_y + days.getHeight() / 2),
				new Rect(x, y, x + multiplier.getWidth() / 4, y + multiplier.getHeight())));
		int knob_x = pd[143] + pd[145] / 2, knob_y = pd[144] + pd[146] / 2;
		app.drag(knob_x, knob_y, knob_x, knob_y + pd[159]);
		// Ten seconds let the spin settle; only state 3 accepts the collecting tap below.
		app.waitMs(10000);
		assertEquals(3, app.applet.wheel_spin_state);
		app.tap(knob_x, knob_y);
		assertTrue(app.waitForMenu(6, 10000));
		assertTrue(app.applet.achievements_available_reward_points > credits);

		app.key(KeyEvent.KEYCODE_BACK);
		assertTrue(app.waitForMenu(85, 5000));
		app.tapHotspot(4);
		app.frames(30);
		assertTrue(app.activity.isFinishing());
		assertTrue(app.applet.destroy_app_called);
	}
}
