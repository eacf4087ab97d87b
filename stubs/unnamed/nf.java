/*
 * Stand-in for the ad SDK's listener (obfuscated as nf): no real ad service is here. Every
 * callback does nothing unless an activity overrides it.
 */
package unnamed;

public abstract class nf {

    /** The ad loaded. */
    public void a() {
    }

    /** The ad failed to load, with the error code. */
    public void a(int errorCode) {
    }

    public void b() {
    }

    /** The ad was closed. */
    public void c() {
    }

    public void d() {
    }

    public void e() {
    }

    public void f() {
    }
}
