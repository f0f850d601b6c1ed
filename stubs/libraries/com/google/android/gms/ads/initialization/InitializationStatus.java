// Stand-in for Google Mobile Ads, which no registry here serves (see README.md): no ads.
package com.google.android.gms.ads.initialization;

/** Stand-in for Google Mobile Ads' initialization status (the SDK is not served here). */
public interface InitializationStatus {
}
