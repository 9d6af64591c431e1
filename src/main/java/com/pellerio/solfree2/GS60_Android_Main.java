package com.pellerio.solfree2;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdListener;
import com.amazon.device.ads.AdProperties;
import com.amazon.device.ads.AdSize;
import com.amazon.device.ads.AdTargetingOptions;
import com.amazon.device.ads.InterstitialAd;

import java.util.HashMap;

/**
 * The Activity that starts the program: it creates the applet, its view and renderer, drives the
 * frame loop from the renderer's callbacks and forwards the Activity lifecycle to the applet.
 */
public class GS60_Android_Main extends Activity {

	static GS60_Android_Main gs60_android_main;
	static Context mContext;

	/** Every call into the applet from the UI, GL and worker threads is made while holding this. */
	public final Object sync = new Object();

	public GS60_Applet applet;
	public GS60_Android_View gs60_android_view;
	public GS60_Renderer_OpenGL gs60_android_renderer;

	public boolean should_send_recalc_screen_dimension_message;
	private int screen_w;
	private int screen_h;
	private boolean app_started;

	/** Runs the Facebook manager's steps that must happen on the UI thread: 2 connects, 9 picks friends. */
	public Handler GS60_Android_MessageHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			GS60_FacebookConnectMgr.FBConnectWrapper fb_wrapper = (GS60_FacebookConnectMgr.FBConnectWrapper) msg.obj;
			synchronized (sync) {
				if (msg.what == 2) {
					fb_wrapper.actualFBConnect();
				} else if (msg.what == 9) {
					fb_wrapper.actualPickFriends();
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gs60_android_main = this;
		mContext = getApplicationContext();

		applet = new GS60_Applet();
		gs60_android_renderer = applet.gs60_renderer;
		gs60_android_view = new GS60_Android_View(this);
		gs60_android_view.Init(applet);
		gs60_android_view.setRenderer(gs60_android_renderer);
		setContentView(gs60_android_view);
		gs60_android_view.requestFocus();
	}

	/** The renderer's onSurfaceChanged: records the screen size and starts the app once. */
	public void surfaceChanged(int w, int h) {
		synchronized (sync) {
			updateScreenDimensions(w, h);
			if (!app_started) {
				app_started = true;
				applet.startApp();
			} else {
				should_send_recalc_screen_dimension_message = true;
			}
		}
	}

	/** The renderer's onDrawFrame: paints when the applet's one-shot timer is due. */
	public void drawFrame() {
		synchronized (sync) {
			if (!app_started || applet.destroy_app_called) {
				return;
			}
			if (should_send_recalc_screen_dimension_message) {
				should_send_recalc_screen_dimension_message = false;
				applet.forceRecalcScreenDimensions_DontCallDirectly_UseMacroInstead(false);
			}
			if (!applet.suspend_flag && ((int) SystemClock.uptimeMillis()) - applet.timer_thread__desired_wake_time >= 0) {
				applet.UserCallback_TriggerPaint();
			}
			if (applet.exit_requested) {
				applet.destroyApp(true);
				runOnUiThread(new Runnable() {
					public void run() {
						finish();
					}
				});
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		synchronized (sync) {
			if (app_started && !applet.destroy_app_called) {
				applet.myAppMovedToBackground();
				applet.mySuspendNotify();
			}
		}
		gs60_android_view.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		gs60_android_view.onResume();
		synchronized (sync) {
			if (app_started && !applet.destroy_app_called) {
				applet.myResumeNotify();
				applet.myAppMovedToForeground();
			}
		}
	}

	@Override
	protected void onDestroy() {
		synchronized (sync) {
			if (app_started && !applet.destroy_app_called) {
				applet.destroyApp(true);
			}
		}
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		synchronized (sync) {
			if (applet.m_GS60_FBConnectMgr != null) {
				applet.m_GS60_FBConnectMgr.gs60FacebookConnectMgr_onActivityResultCallback(requestCode, resultCode, data);
			}
		}
	}

	//--------------------------------------------------------------------------------------------------
	// Screen size
	//--------------------------------------------------------------------------------------------------
	public void updateScreenDimensions(int w, int h) {
		screen_w = w;
		screen_h = h;
	}

	public void setScreenDimensions() {
		applet.dph_screen_w__use_macro_instead = screen_w;
		applet.dph_screen_h__use_macro_instead = screen_h;
	}

	/** The screen's size class, as named in size-specific content packs; null for an unknown size. */
	public String GetAndroidSizeCategory_Name() {
		switch (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {
			case Configuration.SCREENLAYOUT_SIZE_SMALL: return "small";
			case Configuration.SCREENLAYOUT_SIZE_NORMAL: return "normal";
			case Configuration.SCREENLAYOUT_SIZE_LARGE: return "large";
			case Configuration.SCREENLAYOUT_SIZE_XLARGE: return "xlarge";
		}
		return null;
	}

	//--------------------------------------------------------------------------------------------------
	// Alerts and the browser
	//--------------------------------------------------------------------------------------------------
	/**
	 * Shows an alert with up to three buttons; each activates its menu id, and cancelling activates
	 * cancel_menu_id. A null label leaves that button out.
	 */
	public void createAlert(final int cancel_menu_id, final String title, final String message,
			final String button1, int b1_x, int b1_y, final int button1_menu_id,
			final String button2, int b2_x, int b2_y, final int button2_menu_id,
			final String button3, int b3_x, int b3_y, final int button3_menu_id) {
		runOnUiThread(new Runnable() {
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(GS60_Android_Main.this);
				if (title != null) builder.setTitle(title);
				builder.setMessage(message);
				if (button1 != null) builder.setPositiveButton(button1, alertListener(button1_menu_id));
				if (button2 != null) builder.setNegativeButton(button2, alertListener(button2_menu_id));
				if (button3 != null) builder.setNeutralButton(button3, alertListener(button3_menu_id));
				builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
					public void onCancel(DialogInterface dialog) {
						activateMenuFromAlert(cancel_menu_id);
					}
				});
				builder.show();
			}
		});
	}

	private DialogInterface.OnClickListener alertListener(final int menu_id) {
		return new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				activateMenuFromAlert(menu_id);
			}
		};
	}

	private void activateMenuFromAlert(int menu_id) {
		synchronized (sync) {
			if (applet.menu_mgr != null) {
				applet.menu_mgr.ActivateMenu(menu_id);
			} else if (menu_id == -1) {
				applet.Exit();
			}
		}
	}

	public void BrowserLaunch(String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			startActivity(intent);
		} catch (Exception e) {
			Log.d("GS60", "BrowserLaunch failed: " + e);
		}
	}

	//--------------------------------------------------------------------------------------------------
	// Partners and usage tracking: the analytics partners and the usage collector are not part of
	// this build, so reports are logged and the tracking block counts as delivered.
	//--------------------------------------------------------------------------------------------------
	public void reportMicrotransactionSuccessToPartners(String product_id, int quantity) {
		Log.d("GS60", "purchase reported: " + product_id + " x" + quantity);
	}

	public void reportMicrotransactionFailureToPartners(String product_id, int quantity) {
		Log.d("GS60", "purchase failure reported: " + product_id + " x" + quantity);
	}

	public void CustomBackgroundNetworking_UsageTrackingTimeline(StringBuffer post_string) {
		applet.UsageTracking_Timeline__NetTransmissionComplete(true);
	}

	//--------------------------------------------------------------------------------------------------
	// Ads: handed on to the ad stand-in
	//--------------------------------------------------------------------------------------------------
	/** Credits a rewarded placement (ivideos, ioffers) pays when its stand-in ad closes. */
	static final int REWARDED_AD_CREDITS = 25;

	private AdLayout banner_ad;
	private final HashMap<String, InterstitialAd> interstitial_ads = new HashMap<String, InterstitialAd>();
	private boolean interstitial_pays_reward;

	/** The stand-in needs no registration: a banner is made when it is shown. */
	public void GS60_AdMgr_Generic_BannerRegister(int provider, String zone) {
	}

	/** Puts a stand-in banner in the banner area; it reports loaded or failed to the ad manager. */
	public boolean GS60_AdMgr_Generic_BannerShow(final int provider, String zone) {
		final AdLayout view = new AdLayout(this, AdSize.SIZE_320x50);
		view.setListener(new AdListener() {
			public void onAdLoaded(Ad ad, AdProperties adProperties) {
				synchronized (sync) {
					applet.ad_mgr.Banner_Callback__AdLoaded(provider);
				}
			}

			public void onAdFailedToLoad(Ad ad, AdError error) {
				synchronized (sync) {
					applet.ad_mgr.Banner_Callback__AdFailed(provider);
				}
			}

			public void onAdExpanded(Ad ad) {
				synchronized (sync) {
					applet.ad_mgr.Banner_Callback__AdExpanded(provider);
				}
			}

			public void onAdCollapsed(Ad ad) {
				synchronized (sync) {
					applet.ad_mgr.Banner_Callback__AdContracted(provider);
				}
			}

			public void onAdDismissed(Ad ad) {
			}
		});
		banner_ad = view;
		final FrameLayout.LayoutParams params = bannerLayoutParams();
		runOnUiThread(new Runnable() {
			public void run() {
				addContentView(view, params);
				view.loadAd(new AdTargetingOptions());
			}
		});
		return true;
	}

	public void GS60_AdMgr_Generic_BannerHide(int provider) {
		final AdLayout view = banner_ad;
		banner_ad = null;
		if (view == null) return;
		runOnUiThread(new Runnable() {
			public void run() {
				view.destroy();
				if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
			}
		});
	}

	public void GS60_AdMgr_Generic_BannerUpdateView() {
		final AdLayout view = banner_ad;
		if (view == null) return;
		final FrameLayout.LayoutParams params = bannerLayoutParams();
		runOnUiThread(new Runnable() {
			public void run() {
				view.setLayoutParams(params);
			}
		});
	}

	/** The banner area: the ad manager's banner height, at the top for position 0, else at the bottom. */
	private FrameLayout.LayoutParams bannerLayoutParams() {
		return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, applet.ad_mgr.Banner_GetHeight(),
				(applet.ad_mgr.Banner_GetPosition() == 0) ? Gravity.TOP : Gravity.BOTTOM);
	}

	public void GS60_AdMgr_Generic_InterstitialPrecache_RegisterForPrecache(int provider, String zone) {
		interstitialAd(provider, zone);
	}

	public void GS60_AdMgr_Generic_InterstitialPrecache_PrecacheAllRegisteredZones() {
		for (InterstitialAd ad : interstitial_ads.values()) {
			ad.loadAd();
		}
	}

	public boolean GS60_AdMgr_Generic_InterstitialWouldShow(int provider, String placement, int flags) {
		return interstitialAd(provider, placement).isReady();
	}

	/**
	 * Shows the zone's stand-in interstitial if it has loaded (otherwise it starts loading for next
	 * time and false moves the waterfall on). Only the rewarded placements pass a weight in the low
	 * 16 bits of the flags; their ad pays credits when it closes.
	 */
	public boolean GS60_AdMgr_Generic_InterstitialShow(int provider, String placement, int flags) {
		InterstitialAd ad = interstitialAd(provider, placement);
		if (!ad.showAd()) {
			ad.loadAd();
			return false;
		}
		interstitial_pays_reward = ((flags & 0x0000FFFF) != 0);
		applet.ad_mgr.Interstitial_Callback__StartedShowing(provider);
		return true;
	}

	/** The stand-in interstitial of one provider and zone, made (and loading) on first use. */
	private InterstitialAd interstitialAd(final int provider, final String zone) {
		String key = provider + ":" + zone;
		InterstitialAd ad = interstitial_ads.get(key);
		if (ad == null) {
			final InterstitialAd new_ad = new InterstitialAd(this);
			new_ad.setListener(new AdListener() {
				public void onAdLoaded(Ad a, AdProperties adProperties) {
				}

				public void onAdFailedToLoad(Ad a, AdError error) {
				}

				public void onAdExpanded(Ad a) {
				}

				public void onAdCollapsed(Ad a) {
				}

				public void onAdDismissed(Ad a) {
					synchronized (sync) {
						if (interstitial_pays_reward) {
							interstitial_pays_reward = false;
							applet.PROJ_GeneralIncentivizedAdRewardCallback(provider, zone, REWARDED_AD_CREDITS);
						}
						applet.ad_mgr.Interstitial_DismissedBySystem(provider, true);
					}
					new_ad.loadAd();
				}
			});
			new_ad.loadAd();
			interstitial_ads.put(key, new_ad);
			ad = new_ad;
		}
		return ad;
	}

	//--------------------------------------------------------------------------------------------------
	// Reminder notifications: an alarm delivers each one to GS60_Android_BroadcastReceiver
	//--------------------------------------------------------------------------------------------------
	private static final String NOTIFICATION_CHANNEL = "gs60_reminders";
	private static long notification_delay_msec;
	// the categories the applet schedules: 1 the bonus wheel, 2 to 5 the 3, 7, 14 and 30 day reminders
	private static final int NOTIFICATION_CATEGORIES = 5;

	public static boolean notificationAvailable() {
		return mContext != null;
	}

	public static Object notificationCreate(String text, int flags) {
		NotificationManager nm = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.createNotificationChannel(new NotificationChannel(NOTIFICATION_CHANNEL, "Reminders", NotificationManager.IMPORTANCE_DEFAULT));
		Intent open = new Intent(mContext, GS60_Android_Main.class);
		return new Notification.Builder(mContext, NOTIFICATION_CHANNEL)
			.setSmallIcon(android.R.drawable.star_on)
			.setContentTitle(mContext.getApplicationInfo().loadLabel(mContext.getPackageManager()))
			.setContentText(text)
			.setAutoCancel(true)
			.setContentIntent(PendingIntent.getActivity(mContext, 0, open, PendingIntent.FLAG_IMMUTABLE))
			.build();
	}

	public static void notificationSetOneTimeDelay(Object notification, int seconds) {
		notification_delay_msec = seconds * 1000L;
	}

	public static void notificationSend(Object notification, int category) {
		AlarmManager am = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
		am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + notification_delay_msec, alarmIntent(category, (Notification) notification));
	}

	public static void notificationCancelAll() {
		AlarmManager am = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
		for (int category = 1; category <= NOTIFICATION_CATEGORIES; category++) {
			am.cancel(alarmIntent(category, null));
		}
		((NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
	}

	private static PendingIntent alarmIntent(int category, Notification notification) {
		Intent intent = new Intent(mContext, GS60_Android_BroadcastReceiver.class);
		intent.putExtra("GS60_Intent_Type", "NotificationAlarm");
		intent.putExtra("GS60_Notification_Category", category);
		if (notification != null) intent.putExtra("GS60_Notification", notification);
		return PendingIntent.getBroadcast(mContext, category, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}
}
