// Stand-in for the AdMob SDK (not available here): init no-op plus the test fill switch.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private static boolean testFill;

    public static void initialize(Context context, String appId) {
    }

    public static void setTestFill(boolean fill) {
        testFill = fill;
    }

    static boolean isTestFill() {
        return testFill;
    }
}
