package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' banner size (the SDK is not served here). */
public class AdSize {
    public AdSize(int width, int height) {
    }
}
