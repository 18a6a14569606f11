/*
 * Wraps a single Audience Network interstitial ad behind one shared instance. Callers get the
 * instance from getDefaultInstance, call mLaodThemeIntersitional to create and load the ad with
 * the configured interstitial id, then call showFbinterstistial when it is ready. The ad object is
 * static and shared, and the same instance receives its events, reloading the ad after each
 * dismissal.
 */
package com.fast.keyboard.facebook;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.fast.keyboard.utils.Constants;

public class FacebookAdsInterstitialAd implements InterstitialAdListener {

    private static InterstitialAd interstitialAd;
    private String fbInterstitialAD_id;
    private Context context;
    private static FacebookAdsInterstitialAd facebookAdsInterstitialAd;

    /**
     * Until an ad object has been created, every call builds a fresh instance with the given
     * context, replacing the cached one.
     */
    public static FacebookAdsInterstitialAd getDefaultInstance(Context context) {
        if (facebookAdsInterstitialAd == null || interstitialAd == null) {
            facebookAdsInterstitialAd = new FacebookAdsInterstitialAd(context);
        }
        return facebookAdsInterstitialAd;
    }

    private FacebookAdsInterstitialAd(Context context) {
        this.context = context;
        AudienceNetworkInitializeHelper.initialize(context);
    }

    public boolean showFbinterstistial() {
        // Returns true only when show was called; a missing, unloaded or invalidated ad shows
        // nothing and yields false.
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            if (interstitialAd.isAdInvalidated()) {
                return false;
            } else {
                interstitialAd.show();
                return true;
            }
        }
        return false;
    }

    public void mLaodThemeIntersitional() {

        if (Constants.getAdIds(context).getFb_interstitial_id() != null) {

            fbInterstitialAD_id = Constants.getAdIds(context).getFb_interstitial_id();
            // An empty id creates no new ad, so an ad built by an earlier call, if there is one,
            // is loaded again below.
            if (!fbInterstitialAD_id.equals("")) {
                interstitialAd = new InterstitialAd(context, fbInterstitialAD_id);
            }
            Log.d("FACEBOOK_ADS", "mLaodThemeIntersitional");
            // No ad exists yet when the configured id is empty
            if (interstitialAd != null) {
                interstitialAd.loadAd(
                        interstitialAd.buildLoadAdConfig()
                                .withAdListener(this)
                                .build());
            }
        }

    }

    public boolean isAdLoaded() {
        return interstitialAd != null && interstitialAd.isAdLoaded();
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        Log.d("FACEBOOK_ADS", "mLaodThemeIntersitional");
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // Preload the next interstitial once the current one is closed
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(this)
                        .build());
    }

    /**
     * Load errors end here with no retry, so isAdLoaded and showFbinterstistial keep returning
     * false until a later load succeeds.
     */
    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.d("FACEBOOK_ADS", "onAdLoaded");
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.d("FACEBOOK_ADS", "onAdClicked");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Log.d("FACEBOOK_ADS", "onLoggingImpression");
    }
}
