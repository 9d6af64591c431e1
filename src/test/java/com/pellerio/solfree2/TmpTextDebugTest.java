package com.pellerio.solfree2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TmpTextDebugTest {
	@Test
	public void run() {
		AppDriver app = AppDriver.start();
		boolean ok = app.waitForMenu(6, 60000);
		System.out.println("menu6=" + ok + " menu=" + app.applet.menu_mgr.cur_menu_id);
		System.out.println("back id=" + app.applet.Sound_MenuBack.soundID + " loaded=" + app.applet.Sound_MenuBack.IsLoaded());
		GS60_Sound m = new GS60_Sound();
		app.applet.m_GS60_SoundMgr.Load(m, "/menu_music", true);
		System.out.println("music pool=" + m.soundID + " mp=" + m.media_player_fname);
		app.applet.m_GS60_SoundMgr.Play(app.applet.Sound_MenuBack, 1, 0);
		System.out.println("stream=" + app.applet.Sound_MenuBack.lastStreamID);
		app.waitMs(3000);
	}
}
