// Stand-in for Google Analytics, which no registry here serves (see README.md): no tracking.
package com.google.android.gms.analytics;

/** Stand-in for Google Analytics' tracker (the SDK is not served here): it sends nothing. */
public class Tracker {
}
