// Stand-in for the AdMob SDK (not available here): fills only when MobileAds.setTestFill(true).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private AdListener listener;
    private boolean loading;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    public void loadAd(AdRequest request) {
        loading = true;
        loaded = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            loading = false;
            loaded = MobileAds.isTestFill();
            if (listener == null) return;
            if (loaded) listener.onAdLoaded();
            else listener.onAdFailedToLoad(3); // no fill
        });
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        // The SDK calls onAdClosed after the user dismisses a full-screen ad; here it follows at
        // once, with nothing shown.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onAdClosed();
        });
    }
}
