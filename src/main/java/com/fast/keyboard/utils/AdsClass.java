/*
 * Keeps one shared object that loads and shows full-screen interstitial ads, trying AdMob first
 * and falling back to the Facebook SDK. loadAd reads the ad IDs and on/off flags from Constants
 * and builds a new AdMob ad on each call. When the AdMob ID is null, AdMob is off, or the AdMob
 * load fails, it goes to loadFbInterstitial instead. showInterstitial shows whichever ad is
 * loaded, and closing either ad starts loading the next one.
 */
package com.fast.keyboard.utils;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.fast.keyboard.model.AdsIds;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdsClass implements InterstitialAdListener {


    /**
     * Created on the first getInstance call and returned by every later call.
     */
    private static AdsClass _instance;
    /**
     * Ad IDs and flags, refreshed on each loadAd call and fetched by loadFbInterstitial if still
     * null.
     */
    AdsIds adsIds;
    Context context;
    private InterstitialAd interstitialAd;
    /**
     * Created at most once by loadFbInterstitial, then reloaded in place by
     * onInterstitialDismissed.
     */
    private com.facebook.ads.InterstitialAd mFbInterstitalAd;

    public static AdsClass getInstance() {
        if (_instance == null) {
            _instance = new AdsClass();
        }
        return _instance;
    }

    public void loadAd(Context mContext) {
        this.context = mContext;
        adsIds = Constants.getAdIds(mContext);
        // Each call replaces the previous AdMob object, so the isLoading/isLoaded check below runs
        // on the new one.
        interstitialAd = new InterstitialAd(mContext);
        interstitialAd.setAdUnitId(adsIds.getInterstitial_id());
        if (adsIds.getInterstitial_id() != null && adsIds.isAdmob_status()) {
            if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitialAd.loadAd(adRequest);
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        Log.e("TAG", "onAdLoaded: ");
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        Log.e("TAG", "onAdFailedToLoad: "+i);

                        // fall back to Facebook when AdMob has no fill
                        if (adsIds.isFacebook_status()){
                            loadFbInterstitial(mContext);
                        }
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        // Calling loadAd again builds and requests a fresh ad, so one may be ready
                        // for the next showInterstitial call.
                        loadAd(mContext);
                    }
                });
            }
        } else {
            if (adsIds.isFacebook_status()) {
                loadFbInterstitial(mContext);
            }
        }
    }

    /**
     * Does nothing once mFbInterstitalAd exists, so repeated AdMob failures never create a second
     * Facebook ad.
     */
    void loadFbInterstitial(Context mContext) {
        if (adsIds == null) {
            adsIds = Constants.getAdIds(mContext);
        }
        if (mFbInterstitalAd == null) {
            if (adsIds.isFacebook_status()) {
                // STEP 1: Create an InterstitialAd
                mFbInterstitalAd = new com.facebook.ads.InterstitialAd(mContext, adsIds.getFb_interstitial_id());
                // STEP 2: Configure ads requests
                com.facebook.ads.InterstitialAd.InterstitialLoadAdConfig loadAdConfig = mFbInterstitalAd.buildLoadAdConfig().withAdListener(this).build();
                // STEP 3: Request an ad
                mFbInterstitalAd.loadAd(loadAdConfig);
            }
        }
    }

    /**
     * AdMob takes priority over Facebook. If neither ad is loaded, this call shows nothing and
     * only starts a load for a later call.
     */
    public void showInterstitial(Context mContext) {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else if (mFbInterstitalAd != null && mFbInterstitalAd.isAdLoaded()) {
            mFbInterstitalAd.show();
        } else {
            loadAd(mContext);
        }
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        // interstital ad is displayed
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // interstital ad is dismissed, load the next one
        mFbInterstitalAd.loadAd(mFbInterstitalAd.buildLoadAdConfig().withAdListener(this).build());
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // ad is failed to load
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // ad is loaded
    }

    @Override
    public void onAdClicked(Ad ad) {
        // ad is clicked
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // ad impression logged
    }

}
