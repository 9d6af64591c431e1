/*
 * Stand-in for the Facebook Android SDK 3.x com.facebook.Session (the SDK is not available to this
 * build). There is no Facebook login here: a session opens at once for one local user when asked
 * with login UI allowed, and is remembered like a cached token, so a later open without UI opens
 * it again until the token is cleared. State callbacks are posted to the main thread, as the SDK
 * does.
 */
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Session {

	/** The one local user every session belongs to. */
	static final String USER_ID = "100001";
	static final String USER_NAME = "Local Player";

	private static final String PREFS = "com.facebook.standin";
	private static final String PREF_TOKEN = "token_cached";

	static final Handler mainHandler = new Handler(Looper.getMainLooper());

	private static Session activeSession;

	private final Context context;
	private SessionState state = SessionState.CREATED;
	private StatusCallback callback;
	private final List<String> permissions = new ArrayList<String>();

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	public static class OpenRequest {
		StatusCallback callback;

		public OpenRequest(Activity activity) {
		}

		public OpenRequest setCallback(StatusCallback statusCallback) {
			callback = statusCallback;
			return this;
		}
	}

	public static class NewPermissionsRequest {
		final List<String> permissions;

		public NewPermissionsRequest(Activity activity, List<String> permissions) {
			this.permissions = permissions;
		}
	}

	private Session(Context context) {
		this.context = context.getApplicationContext();
	}

	public static Session getActiveSession() {
		return activeSession;
	}

	/** Opens a new active session when login UI is allowed or a token is cached; otherwise null. */
	public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
		Session session = new Session(activity);
		if (allowLoginUI || session.prefs().getBoolean(PREF_TOKEN, false)) {
			activeSession = session;
			session.openForRead(new OpenRequest(activity).setCallback(callback));
			return session;
		}
		return null;
	}

	public void openForRead(OpenRequest openRequest) {
		callback = openRequest.callback;
		permissions.clear();
		permissions.add("basic_info");
		prefs().edit().putBoolean(PREF_TOKEN, true).apply();
		setState(SessionState.OPENED);
	}

	/** Publish permissions are granted at once. */
	public void requestNewPublishPermissions(NewPermissionsRequest newPermissionsRequest) {
		for (String permission : newPermissionsRequest.permissions) {
			if (!permissions.contains(permission)) permissions.add(permission);
		}
		setState(SessionState.OPENED_TOKEN_UPDATED);
	}

	public void closeAndClearTokenInformation() {
		prefs().edit().remove(PREF_TOKEN).apply();
		permissions.clear();
		setState(SessionState.CLOSED);
	}

	/** No login activity is ever started, so there is no result to take. */
	public boolean onActivityResult(Activity currentActivity, int requestCode, int resultCode, Intent data) {
		return false;
	}

	public boolean isOpened() {
		return state.isOpened();
	}

	public boolean isClosed() {
		return state.isClosed();
	}

	public List<String> getPermissions() {
		return new ArrayList<String>(permissions);
	}

	private void setState(final SessionState newState) {
		state = newState;
		final StatusCallback cb = callback;
		if (cb != null) {
			mainHandler.post(new Runnable() {
				public void run() {
					cb.call(Session.this, newState, null);
				}
			});
		}
	}

	private SharedPreferences prefs() {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
