/*
 * Stand-in for the Amazon Mobile Ads SDK's com.amazon.device.ads.InterstitialAd (a full-screen ad).
 * No ad is fetched: loading reports onAdLoaded on the main thread (or onAdFailedToLoad with
 * NETWORK_ERROR when there is no active network); showing puts a plain full-screen placeholder (a
 * solid purple screen with the words "AD - tap to close") over the activity, which closes when
 * tapped or, like a video that has played, after 5 seconds, and then reports onAdDismissed.
 */
package com.amazon.device.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class InterstitialAd implements Ad {

	static final int SHOW_MSEC = 5000;

	private final Activity activity;
	private AdListener listener;
	private boolean loading;
	private boolean ready;
	private boolean showing;

	public InterstitialAd(Activity activity) {
		this.activity = activity;
	}

	public void setListener(AdListener adListener) {
		listener = adListener;
	}

	public boolean loadAd() {
		if (loading || ready || showing) return false;
		loading = true;
		AdLayout.mainHandler.post(new Runnable() {
			public void run() {
				loading = false;
				if (!AdLayout.networkAvailable(activity)) {
					if (listener != null) listener.onAdFailedToLoad(InterstitialAd.this, new AdError(AdError.ErrorCode.NETWORK_ERROR, "no network"));
					return;
				}
				ready = true;
				if (listener != null) listener.onAdLoaded(InterstitialAd.this, new AdProperties());
			}
		});
		return true;
	}

	public boolean isReady() {
		return ready;
	}

	public boolean showAd() {
		if (!ready || showing) return false;
		ready = false;
		showing = true;
		AdLayout.mainHandler.post(new Runnable() {
			public void run() {
				final TextView view = AdLayout.placeholder(activity, Color.rgb(0x6A, 0x1B, 0x9A), "AD - tap to close");
				final Runnable close = new Runnable() {
					public void run() {
						if (!showing) return;
						showing = false;
						AdLayout.mainHandler.removeCallbacks(this);
						ViewGroup parent = (ViewGroup) view.getParent();
						if (parent != null) parent.removeView(view);
						if (listener != null) listener.onAdDismissed(InterstitialAd.this);
					}
				};
				view.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						close.run();
					}
				});
				activity.addContentView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				AdLayout.mainHandler.postDelayed(close, SHOW_MSEC);
			}
		});
		return true;
	}
}
