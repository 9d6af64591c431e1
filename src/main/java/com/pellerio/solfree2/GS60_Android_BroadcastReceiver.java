/*
 * Receives broadcast intents and posts the notification carried by those of type
 * "NotificationAlarm", using the category extra as its id; any exception, such as a missing type
 * extra, is logged rather than thrown.
 */
package com.pellerio.solfree2;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class GS60_Android_BroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			if (intent.getStringExtra("GS60_Intent_Type").equals("NotificationAlarm")) {
				Notification notification = intent.getParcelableExtra("GS60_Notification");
				int int_category = intent.getIntExtra("GS60_Notification_Category", -999);
				// -999 is the default for a missing category extra, so such intents post nothing.
				if (int_category != -999) {
					NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
					// Posting with an id already in use replaces that earlier notification.
					mNotificationManager.notify(int_category, notification);
				}
			}
		} catch (Exception e) {
			Log.d("GS60", "Exception in BroadcastReceiver::onReceive(). " + e);
		}
	} // onReceive()

} // class GS60_Android_BroadcastReceiver
