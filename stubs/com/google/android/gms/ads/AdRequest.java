// Stand-in for Google Mobile Ads' AdRequest (the ad SDK is not served by any registry here): an
// empty request, built by its Builder, that the stand-in AdView ignores.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
