/*
 * Stand-in for the Amazon Mobile Ads SDK's com.amazon.device.ads.AdLayout (a banner view). No ad is
 * fetched: loading reports onAdLoaded on the main thread and the view shows a plain placeholder (a
 * solid blue bar with the word "AD"); with no active network it reports onAdFailedToLoad with
 * NETWORK_ERROR instead.
 */
package com.amazon.device.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdLayout extends FrameLayout implements Ad {

	static final Handler mainHandler = new Handler(Looper.getMainLooper());

	private AdListener listener;
	private boolean destroyed;

	public AdLayout(Activity activity, AdSize adSize) {
		super(activity);
		setMinimumHeight((int) (adSize.height * activity.getResources().getDisplayMetrics().density));
	}

	public void setListener(AdListener adListener) {
		listener = adListener;
	}

	public boolean loadAd(AdTargetingOptions options) {
		if (destroyed) return false;
		mainHandler.post(new Runnable() {
			public void run() {
				if (destroyed || listener == null) return;
				if (!networkAvailable(getContext())) {
					listener.onAdFailedToLoad(AdLayout.this, new AdError(AdError.ErrorCode.NETWORK_ERROR, "no network"));
					return;
				}
				removeAllViews();
				addView(placeholder(getContext(), Color.rgb(0x15, 0x65, 0xC0), "AD"));
				listener.onAdLoaded(AdLayout.this, new AdProperties());
			}
		});
		return true;
	}

	public void destroy() {
		destroyed = true;
		removeAllViews();
	}

	static boolean networkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = (cm == null) ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** A solid block of one colour with a centred white word. */
	static TextView placeholder(Context context, int color, String text) {
		TextView view = new TextView(context);
		view.setBackgroundColor(color);
		view.setTextColor(Color.WHITE);
		view.setTextSize(20);
		view.setGravity(Gravity.CENTER);
		view.setText(text);
		view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		return view;
	}
}
