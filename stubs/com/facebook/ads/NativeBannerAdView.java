// Stand-in for the Audience Network SDK (not available here): renders a native banner as a plain "Ad" label.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class NativeBannerAdView {
    public enum Type { HEIGHT_100 }

    public static View render(Context context, NativeBannerAd ad, Type type) {
        TextView label = new TextView(context);
        label.setText("Ad");
        return label;
    }
}
