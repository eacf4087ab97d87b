/*
 * Stand-in for the ad SDK's banner size (obfuscated as ni): no real ad service is here. A banner
 * is as wide as asked and 50 dp high.
 */
package unnamed;

import android.content.Context;

public final class ni {

    final int widthDp;
    final int heightDp;

    private ni(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    /** The banner size for the given width in dp. */
    public static ni a(Context context, int widthDp) {
        return new ni(widthDp, 50);
    }
}
