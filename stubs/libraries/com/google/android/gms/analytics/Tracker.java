package com.google.android.gms.analytics;

/** Stand-in for Google Analytics' tracker (the SDK is not served here): it sends nothing. */
public class Tracker {
}
