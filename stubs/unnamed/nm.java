/*
 * Stand-in for the ad SDK's interstitial (obfuscated as nm): no real ad service is here and no
 * network is used. A load reports "loaded" on the main thread; showing one shows nothing and
 * reports it closed at once.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class nm {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private nf listener;
    private boolean loaded;

    public nm(Context context) {
    }

    /** Sets the ad unit id. */
    public void a(String adUnitId) {
    }

    /** Sets the listener. */
    public void a(nf listener) {
        this.listener = listener;
    }

    /** Loads an ad for the request. */
    public void a(nh request) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (listener != null) {
                    listener.a();
                }
            }
        });
    }

    /** Whether an ad is loaded. */
    public boolean a() {
        return loaded;
    }

    /** Shows the loaded ad. */
    public void b() {
        if (!loaded) {
            return;
        }
        loaded = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.c();
                }
            }
        });
    }
}
