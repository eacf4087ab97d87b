/*
 * Stand-in for the Google Mobile Ads SDK's ad request and its builder: no real ad service is
 * here, and the request carries nothing.
 */
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
