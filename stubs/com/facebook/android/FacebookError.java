/*
 * Stand-in for the old Facebook Android SDK's com.facebook.android.FacebookError (unchecked): an
 * error message with an optional code (the type is not kept).
 */
package com.facebook.android;

public class FacebookError extends RuntimeException {

	private int errorCode = 0;

	public FacebookError(String message) {
		super(message);
	}

	public FacebookError(String message, String type, int code) {
		super(message);
		errorCode = code;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
