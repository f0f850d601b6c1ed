// Stand-in for Google Analytics, which no registry here serves (see README.md): no tracking.
package com.google.android.gms.analytics;

import android.content.Context;

/** Stand-in for Google Analytics (the SDK is not served here): it tracks nothing. */
public class GoogleAnalytics {
    public static GoogleAnalytics getInstance(Context context) {
        return new GoogleAnalytics();
    }

    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
