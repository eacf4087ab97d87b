/* Stand-in for the Facebook Audience Network SDK's ad type: no real ad service is here. */
package com.facebook.ads;

public interface Ad {
}
