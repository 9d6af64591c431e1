package com.pellerio.solfree2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void splashLeadsToMainMenuAndBackExits() {
		AppDriver app = AppDriver.start();
		assertTrue(app.waitForMenu(6, 20000));
		assertFalse(app.activity.isFinishing());
		app.key(KeyEvent.KEYCODE_BACK);
		app.frames(30);
		assertTrue(app.activity.isFinishing());
		assertTrue(app.applet.destroy_app_called);
	}
}
