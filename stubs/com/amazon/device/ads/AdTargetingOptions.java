/*
 * Stand-in for the Amazon Mobile Ads SDK's com.amazon.device.ads.AdTargetingOptions. The stand-in
 * ads are not targeted, so the options are accepted and not used.
 */
package com.amazon.device.ads;

public class AdTargetingOptions {

	public AdTargetingOptions setAdvancedOption(String key, String value) {
		return this;
	}
}
