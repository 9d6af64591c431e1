/*
 * Stand-in for the MoPub Amazon adapter's com.mopub.mobileads.AmazonCustomCommon, which registers the
 * app with the Amazon ads SDK. The Amazon stand-in needs no registration, so it only logs.
 */
package com.mopub.mobileads;

import android.util.Log;

public class AmazonCustomCommon {

	public static void init(String appId, boolean testMode) {
		Log.d("MoPub", "Amazon init (" + appId + ", test " + testMode + ")");
	}
}
