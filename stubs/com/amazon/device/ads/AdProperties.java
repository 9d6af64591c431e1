/*
 * Stand-in for the Amazon Mobile Ads SDK's com.amazon.device.ads.AdProperties: handed to
 * onAdLoaded; the stand-in ads have no properties to tell.
 */
package com.amazon.device.ads;

public class AdProperties {
}
