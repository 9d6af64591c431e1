/*
 * Stand-in for the Amazon Mobile Ads SDK's com.amazon.device.ads.Ad: what the listener
 * callbacks name as their source.
 */
package com.amazon.device.ads;

public interface Ad {
}
