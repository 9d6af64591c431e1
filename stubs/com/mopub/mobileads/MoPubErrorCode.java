/*
 * Stand-in for the MoPub SDK's com.mopub.mobileads.MoPubErrorCode: the failure reasons a banner
 * adapter reports.
 */
package com.mopub.mobileads;

public enum MoPubErrorCode {
	ADAPTER_CONFIGURATION_ERROR,
	INTERNAL_ERROR,
	NETWORK_INVALID_STATE,
	NO_FILL,
	UNSPECIFIED
}
