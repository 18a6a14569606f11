// Stand-in for the Audience Network SDK (not available here): native ad, fills only on the test switch.
package com.facebook.ads;

import android.content.Context;

public class NativeAd extends NativeAdBase {
    public NativeAd(Context context, String placementId) {
    }
}
