/*
 * Stand-in for the Google Mobile Ads SDK's ad listener: no real ad service is here. Every
 * callback does nothing unless an activity overrides it. The activities also override four
 * callbacks, b, d, e and f, under letters alone: nothing they do shows which callbacks those are.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void b() {
    }

    public void onAdClosed() {
    }

    public void d() {
    }

    public void e() {
    }

    public void f() {
    }
}
