// Stand-in for Google Mobile Ads, which no registry here serves (see README.md): no ads.
package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' banner size (the SDK is not served here). */
public class AdSize {
    public AdSize(int width, int height) {
    }
}
