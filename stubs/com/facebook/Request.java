/*
 * Stand-in for the Facebook Android SDK 3.x com.facebook.Request. Nothing goes to Facebook: each
 * request is answered from the one local user of the Session stand-in, on the main thread. FQL
 * queries about that user (uid = me() or the user's id) return the user's row, friend queries
 * return no friends, and a post to me/feed returns a new post id. Without an open session, or for
 * any other path, the answer is an error.
 */
package com.facebook;

import android.os.Bundle;

import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Request {

	private static final Pattern OWN_UID = Pattern.compile("\\buid = (me\\(\\)|" + Session.USER_ID + ")(?!\\d)");
	private static int posts_made;

	private final Session session;
	private final String graphPath;
	private final Bundle parameters;
	private final HttpMethod httpMethod;
	private final Callback callback;

	public interface Callback {
		void onCompleted(Response response);
	}

	public Request(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
		this.session = session;
		this.graphPath = graphPath;
		this.parameters = parameters;
		this.httpMethod = httpMethod;
		this.callback = callback;
	}

	public static void executeBatchAsync(final Request... requests) {
		Session.mainHandler.post(new Runnable() {
			public void run() {
				for (Request request : requests) {
					Response response = request.answer();
					if (request.callback != null) request.callback.onCompleted(response);
				}
			}
		});
	}

	private Response answer() {
		if (session == null || !session.isOpened()) {
			return new Response(null, new FacebookRequestError("session is not open"));
		}
		try {
			String path = graphPath.startsWith("/") ? graphPath.substring(1) : graphPath;
			if (path.equals("fql") && httpMethod == HttpMethod.GET) {
				String query = parameters.getString("q");
				JSONArray rows = new JSONArray();
				if (!query.contains("FROM friend") && OWN_UID.matcher(query).find()) {
					rows.put(new JSONObject()
						.put("uid", Session.USER_ID)
						.put("name", Session.USER_NAME)
						.put("pic_square", "")
						.put("is_app_user", true));
				}
				return new Response(new JSONObject().put("data", rows), null);
			}
			if (path.equals("me/feed") && httpMethod == HttpMethod.POST) {
				posts_made++;
				return new Response(new JSONObject().put("id", Session.USER_ID + "_" + posts_made), null);
			}
		} catch (JSONException e) {
		}
		return new Response(null, new FacebookRequestError("unsupported request " + graphPath));
	}
}
