/*
 * Stand-in for the ad SDK's ad request (obfuscated as nh, its builder as nh.a): no real ad service
 * is here, and the request carries nothing.
 */
package unnamed;

public final class nh {

    private nh() {
    }

    public static final class a {

        /** Builds the request. */
        public nh a() {
            return new nh();
        }
    }
}
