// Stand-in for the Audience Network SDK (not available here): shared async load of the ad classes.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

abstract class BaseAd implements Ad {
    boolean loaded;

    public boolean isAdLoaded() {
        return loaded;
    }

    // Posts the result to the main looper: fill only when AudienceNetworkAds.setTestFill(true).
    void load(InterstitialAdListener il, NativeAdListener nl) {
        loaded = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = AudienceNetworkAds.isTestFill();
            if (loaded) {
                if (il != null) il.onAdLoaded(this);
                if (nl != null) nl.onAdLoaded(this);
            } else {
                AdError error = new AdError("No fill");
                if (il != null) il.onError(this, error);
                if (nl != null) nl.onError(this, error);
            }
        });
    }
}
