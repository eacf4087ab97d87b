/*
 * Stand-in for the ad SDK's banner size (obfuscated as ni): no real ad service is here. A banner
 * is as wide as its container and 50 dp high.
 */
package unnamed;

import android.content.Context;

public final class ni {

    final int heightDp;

    private ni(int heightDp) {
        this.heightDp = heightDp;
    }

    /** The banner size for the given width in dp. */
    public static ni a(Context context, int widthDp) {
        return new ni(50);
    }
}
