/*
 * Stand-in for the Facebook Android SDK 3.x com.facebook.FacebookRequestError: the error a
 * Response stand-in carries.
 */
package com.facebook;

public class FacebookRequestError {

	private final String errorMessage;

	FacebookRequestError(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	@Override
	public String toString() {
		return "FacebookRequestError: " + errorMessage;
	}
}
