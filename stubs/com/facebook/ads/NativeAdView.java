// Stand-in for the Audience Network SDK (not available here): renders a native ad as a plain "Ad" label.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class NativeAdView {
    public static View render(Context context, NativeAd ad) {
        TextView label = new TextView(context);
        label.setText("Ad");
        return label;
    }
}
