/*
 * Stand-in for the Facebook Android SDK 3.x com.facebook.widget.WebDialog and its builders. No web
 * page is shown: a dialog completes on the main thread as soon as it is shown, as if the local user
 * confirmed it. A feed dialog answers a new post id, a request dialog a request id with no
 * recipients (the local user has no friends here). Without an open session it completes with an
 * error. A posted feed story's parameters, as the program set them, are logged (tag WebDialog).
 */
package com.facebook.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.facebook.FacebookException;
import com.facebook.Session;

public class WebDialog {

	private static int dialogs_completed;

	private final Session session;
	private final String action;
	private final Bundle parameters;
	private final OnCompleteListener listener;

	public interface OnCompleteListener {
		void onComplete(Bundle values, FacebookException error);
	}

	public static class Builder {
		private final Session session;
		private final String action;
		private final Bundle parameters;
		private OnCompleteListener listener;

		public Builder(Context context, Session session, String action, Bundle parameters) {
			this.session = session;
			this.action = action;
			this.parameters = parameters;
		}

		public Builder setOnCompleteListener(OnCompleteListener listener) {
			this.listener = listener;
			return this;
		}

		public WebDialog build() {
			return new WebDialog(session, action, parameters, listener);
		}
	}

	public static class FeedDialogBuilder extends Builder {
		public FeedDialogBuilder(Context context, Session session, Bundle parameters) {
			super(context, session, "feed", parameters);
		}
	}

	private WebDialog(Session session, String action, Bundle parameters, OnCompleteListener listener) {
		this.session = session;
		this.action = action;
		this.parameters = parameters;
		this.listener = listener;
	}

	public void show() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener == null) return;
				if (session == null || !session.isOpened()) {
					listener.onComplete(new Bundle(), new FacebookException("session is not open"));
					return;
				}
				dialogs_completed++;
				Bundle values = new Bundle();
				if (action.equals("feed")) {
					values.putString("post_id", "100001_" + dialogs_completed);
					StringBuilder story = new StringBuilder();
					for (String key : parameters.keySet()) story.append(' ').append(key).append('=').append(parameters.get(key));
					Log.i("WebDialog", "feed post " + values.getString("post_id") + ":" + story);
				} else {
					values.putString("request", String.valueOf(dialogs_completed));
				}
				listener.onComplete(values, null);
			}
		});
	}
}
