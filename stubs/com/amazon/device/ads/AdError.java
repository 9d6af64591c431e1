/*
 * Stand-in for the Amazon Mobile Ads SDK's com.amazon.device.ads.AdError: why an ad failed to load.
 */
package com.amazon.device.ads;

public class AdError {

	public enum ErrorCode {
		NETWORK_ERROR,
		NO_FILL,
		INTERNAL_ERROR,
		REQUEST_ERROR
	}

	private final ErrorCode code;
	private final String message;

	AdError(ErrorCode code, String message) {
		this.code = code;
		this.message = message;
	}

	public ErrorCode getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
