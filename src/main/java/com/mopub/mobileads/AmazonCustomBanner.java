package com.mopub.mobileads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdListener;
import com.amazon.device.ads.AdProperties;
import com.amazon.device.ads.AdSize;
import com.amazon.device.ads.AdTargetingOptions;
import com.mopub.common.util.Views;

import java.util.Map;

/**
 * Adapter that loads an Amazon AdLayout banner for MoPub and relays its callbacks.
 */
public class AmazonCustomBanner extends CustomEventBanner {

    // The CustomEventBanner event listener.
    private CustomEventBannerListener mBannerListener;

    // The banner that will be contained in the view that MoPub returns.
    private AdLayout mAmazonBanner;

    /*
     * This method determines whether a banner or leaderboard banner should be loaded. It also makes
     * sure that the Activity and parameters are valid before attempting to load the ad. It gets the
     * ecpm_floor value from the parameters object and loads it when it loads the banner.
     */
    @Override
    protected void loadBanner(Context context, CustomEventBannerListener customEventBannerListener,
                              Map<String, Object> localExtras,
                              Map<String, String> serverExtras) {
        // Assign the mopub listener to our internal listener
        mBannerListener = customEventBannerListener;

        // Log the load attempt
        Log.d("MoPub", "Amazon banner load");

        // Each flag is true only when the local extra is the String "1"; a missing key, an Integer
        // 1 or "true" all give false.
        boolean testMode = "1".equals(localExtras.get("testMode"));
        boolean useLeaderboards = "1".equals(localExtras.get("useLeaderboards"));

        // Determine whether we want to use leaderboards or banners.
        AdSize adSize;
        if (useLeaderboards) {
            adSize = AdSize.SIZE_728x90;
        } else {
            adSize = AdSize.SIZE_320x50;
        }

        // Get the Amazon App Id
        String amazonAppId = serverExtras.get("appId");
        // The floor is passed unchanged as the "ec" option, and may be null when the server omits
        // it.
        String ecpm_floor = serverExtras.get("ecpm_floor");

        // An Activity is required for this ad.
        Activity activity = null;
        // Any non-Activity context leaves activity null, so the load fails at once with
        // ADAPTER_CONFIGURATION_ERROR.
        if (context instanceof Activity) {
            activity = (Activity) context;
        }

        // Make sure that the Activity and App Id is valid before loading the ad.
        if (activity != null && amazonAppId != null) {
            // Init runs on every load with valid parameters, before the AdLayout is created.
            AmazonCustomCommon.init(amazonAppId, testMode);
            Log.d("MoPub", "Amazon Banner - Loading (" + amazonAppId + ", " + adSize + ")");

            // Create the object that will be used to load the ad.
            mAmazonBanner = new AdLayout(activity, adSize);

            // Setup laytout size
            FrameLayout.LayoutParams layout =
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT);

            mAmazonBanner.setLayoutParams(layout);

            // Create load options that include the banner ecpm floor
            final AdTargetingOptions options = new AdTargetingOptions().setAdvancedOption("ec", ecpm_floor);

            // Set listener and load ad
            mAmazonBanner.setListener(new AmazonBannerAdListener());
            mAmazonBanner.loadAd(options);
        } else {
            // If the Activity or App Id is missing, notify the mopub listener that it failed
            mBannerListener.onBannerFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
        }
    }

    /*
     * This callback is used to clean up the Amazon banner ad once it is no longer needed.
     */
    @Override
    protected void onInvalidate() {
        Log.d("MoPub", "Amazon banner invalidating");
        if (mAmazonBanner != null) {
            Log.d("MoPub", "Amazon banner invalidating not null");
            // The view is detached and its listener cleared before destroy, so Amazon callbacks no
            // longer reach mBannerListener through this adapter. Nulling the field makes a
            // repeated onInvalidate do nothing.
            Views.removeFromParent(mAmazonBanner);
            mAmazonBanner.setListener(null);
            mAmazonBanner.destroy();
            mAmazonBanner = null;
        }
    }

    /*
     * This callback serves to translate the Amazon banner callbacks to the corresponding MoPub
     * callbacks.
     */
    class AmazonBannerAdListener implements AdListener {
        @Override
        public void onAdCollapsed(Ad ad) {
            Log.d("MoPub", "Amazon banner collapsed");
            mBannerListener.onBannerCollapsed();
        }

        @Override
        public void onAdDismissed(Ad ad) {
            // A dismissal is only logged; MoPub is not notified.
            Log.d("MoPub", "Amazon banner dismissed");
        }

        @Override
        public void onAdExpanded(Ad ad) {
            Log.d("MoPub", "Amazon banner expanded");
            // An expansion is reported to MoPub as a click and then as an expansion, in that
            // order.
            mBannerListener.onBannerClicked();
            mBannerListener.onBannerExpanded();
        }

        @Override
        public void onAdFailedToLoad(Ad ad, AdError error) {
            Log.d("MoPub", "Amazon banner failed - " + error.getMessage());
            AdError.ErrorCode errorCode = error.getCode();
            // Amazon error codes are mapped to MoPub codes; NETWORK_ERROR becomes
            // NETWORK_INVALID_STATE, and any code not listed becomes UNSPECIFIED.
            if (errorCode == AdError.ErrorCode.INTERNAL_ERROR) {
                mBannerListener.onBannerFailed(MoPubErrorCode.INTERNAL_ERROR);
            } else if (errorCode == AdError.ErrorCode.REQUEST_ERROR) {
                mBannerListener.onBannerFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
            } else if (errorCode == AdError.ErrorCode.NETWORK_ERROR) {
                mBannerListener.onBannerFailed(MoPubErrorCode.NETWORK_INVALID_STATE);
            } else if (errorCode == AdError.ErrorCode.NO_FILL) {
                mBannerListener.onBannerFailed(MoPubErrorCode.NO_FILL);
            } else {
                mBannerListener.onBannerFailed(MoPubErrorCode.UNSPECIFIED);
            }
        }

        @Override
        public void onAdLoaded(Ad ad, AdProperties properties) {
            Log.d("MoPub", "Amazon banner loaded");
            // The loaded Ad is cast to AdLayout and handed to MoPub as the banner view.
            mBannerListener.onBannerLoaded((AdLayout) ad);
        }
    }
}
