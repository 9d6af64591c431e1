package com.pellerio.solfree2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GamesTmpDebugTest {
	@Test
	public void dbg() {
		AppDriver app = AppDriver.start();
		for (int i = 0; i < 40; i++) {
			app.frames(30);
			System.out.println("DBG menu=" + (app.applet.menu_mgr == null ? -99 : app.applet.menu_mgr.cur_menu_id) + " canvas=" + app.applet.cur_canvas + " next=" + app.applet.next_canvas + " w=" + app.applet.dph_screen_w__use_macro_instead);
		}
	}
}
