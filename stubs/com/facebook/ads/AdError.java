/* Stand-in for the Facebook Audience Network SDK's ad error: no real ad service is here. */
package com.facebook.ads;

public class AdError {
}
