// Stand-in for the Audience Network SDK (not available here): native banner ad, fills only on the test switch.
package com.facebook.ads;

import android.content.Context;

public class NativeBannerAd extends NativeAdBase {
    public NativeBannerAd(Context context, String placementId) {
    }
}
