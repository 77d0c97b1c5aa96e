// Stand-in for Google Mobile Ads' MobileAds (the ad SDK is not served by any registry here):
// initializing does nothing, as no ads are ever loaded.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, String applicationId) {
        // Nothing to set up: the stand-in loads no ads.
    }
}
