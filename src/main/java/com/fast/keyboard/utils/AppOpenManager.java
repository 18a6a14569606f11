/*
 * Ties one interstitial to the app's activity lifecycle. The constructor loads the first ad and
 * registers itself, each activity start shows the ad if one is loaded, and closing the ad starts
 * the next load. Only onActivityStarted and the close callback act; the other callbacks are empty
 * because the interface requires them.
 */
package com.fast.keyboard.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.fast.keyboard.MyApplication;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * App-open ad: loads an AdMob ad under open_app_id and shows it when a screen of the app comes to
 * the front, then loads the next one.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {
    private final InterstitialAd appOpenAd;

    public AppOpenManager(MyApplication application) {
        appOpenAd = new InterstitialAd(application);
        appOpenAd.setAdUnitId(Constants.getAdIds(application).getOpen_app_id());
        // The listener is set before the first load, so every close, the first included, queues a
        // reload.
        appOpenAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                appOpenAd.loadAd(new AdRequest.Builder().build());
            }
        });
        appOpenAd.loadAd(new AdRequest.Builder().build());
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Any started activity of the app qualifies, including moves between its own screens.
        if (appOpenAd.isLoaded()) {
            appOpenAd.show();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
