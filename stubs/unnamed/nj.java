/*
 * Stand-in for the ad SDK's banner view (obfuscated as nj): no real ad service is here and no
 * network is used. It is a plain grey strip of the banner's size; a load reports "loaded" to the
 * listener on the main thread, as the real SDK does, so the activity places the banner.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class nj extends FrameLayout {

    private nf listener;

    public nj(Context context) {
        super(context);
        setBackgroundColor(Color.DKGRAY);
    }

    public void setAdSize(ni size) {
        setMinimumHeight((int) (size.heightDp * getResources().getDisplayMetrics().density));
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(nf listener) {
        this.listener = listener;
    }

    /** Loads a banner for the request. */
    public void a(nh request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.a();
                }
            }
        });
    }
}
