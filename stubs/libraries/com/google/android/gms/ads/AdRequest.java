// Stand-in for Google Mobile Ads, which no registry here serves (see README.md): no ads.
package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' ad request (the SDK is not served here); it carries nothing. */
public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
