package com.pellerio.solfree2;

import android.app.Notification;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app in Robolectric and plays a script of user input, one command a line:
 * tap X Y, drag X1 Y1 X2 Y2, key CODE, wait MS, shot NAME (saved as NAME.png), background, foreground,
 * alarms (delivers the alarms the app has set and prints the notifications showing), reinstall. Run only when asked:
 * mvn -q test -Dtest=Launcher -Dlauncher.script=FILE [-Dlauncher.out=DIR]
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
	@Test
	public void run() throws Exception {
		File out = new File(System.getProperty("launcher.out", "target/shots"));
		ShadowLog.stream = System.out;
		AppDriver app = AppDriver.start();
		for (String line : Files.readAllLines(new File(System.getProperty("launcher.script")).toPath())) {
			String[] w = line.trim().split("\\s+");
			switch (w[0]) {
				case "tap": app.tap(Integer.parseInt(w[1]), Integer.parseInt(w[2])); break;
				case "drag": app.drag(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4])); break;
				case "key": app.key(Integer.parseInt(w[1])); break;
				case "wait": app.waitMs(Integer.parseInt(w[1])); break;
				case "shot": app.shot(new File(out, w[1] + ".png")); break;
				case "background": app.background(); break;
				case "foreground": app.foreground(); break;
				case "alarms":
					for (Notification n : app.alarms()) System.out.println("notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE) + ": " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
					break;
				case "reinstall": app = app.reinstall(); break;
				default: break;
			}
			System.out.println(line + " -> menu " + (app.applet.menu_mgr == null ? -1 : app.applet.menu_mgr.cur_menu_id) + (app.activity.isFinishing() ? " (finished)" : ""));
		}
	}
}
