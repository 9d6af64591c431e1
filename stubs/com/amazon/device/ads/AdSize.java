/*
 * Stand-in for the Amazon Mobile Ads SDK's com.amazon.device.ads.AdSize: the banner sizes the code
 * asks for, in dp.
 */
package com.amazon.device.ads;

public class AdSize {

	public static final AdSize SIZE_320x50 = new AdSize(320, 50);
	public static final AdSize SIZE_728x90 = new AdSize(728, 90);

	final int width;
	final int height;

	private AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	@Override
	public String toString() {
		return width + "x" + height;
	}
}
