/*
 * Stand-in for the old Facebook Android SDK's com.facebook.android.DialogError: the error type of
 * its dialog listener.
 */
package com.facebook.android;

public class DialogError extends Throwable {

	public DialogError(String message) {
		super(message);
	}
}
