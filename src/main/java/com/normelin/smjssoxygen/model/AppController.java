/*
 * Application subclass that the rest of the app reaches through the static getInstance. onCreate,
 * which runs before any activity, records the instance, loads the bundled fonts into static
 * Typeface fields for views to share, and obtains the Google Analytics instance. Network calls go
 * through one Volley RequestQueue created on first use, each request tagged so that a group can be
 * cancelled by tag. getInstance returns null, and getDefaultTracker cannot work, until onCreate
 * has run.
 */
package com.normelin.smjssoxygen.model;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.normelin.smjssoxygen.R;

public class AppController extends Application {

    /**
     * Default tag given to requests queued without one.
     */
    public static final String TAG = AppController.class
            .getSimpleName();

    private RequestQueue mRequestQueue;

    private ImageLoader mImageLoader;
    /**
     * Set in onCreate; null until then.
     */
    private static AppController mInstance;

    public static Typeface CenturyGothicRegular;
    public static Typeface century_bold;
    public static Typeface opensanregular,opensansbold,opensansbolditalic,
            opensansextrabold,opensansextrabolditalic,opensansitalic,opensansligth,opensansligthitalic,opensanssemibold,opensanssemiitalic,Alluregular,Hindi;


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

    }



    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;

        CenturyGothicRegular=Typeface.createFromAsset(getAssets(), "CenturyGothicRegular.ttf");
        century_bold=Typeface.createFromAsset(getAssets(), "century_bold.ttf");

        opensanregular=Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");
        opensansbold=Typeface.createFromAsset(getAssets(), "OpenSans-Bold.ttf");
        opensansbolditalic=Typeface.createFromAsset(getAssets(), "OpenSans-BoldItalic.ttf");
        opensansextrabold=Typeface.createFromAsset(getAssets(), "OpenSans-ExtraBold.ttf");
        opensansextrabolditalic=Typeface.createFromAsset(getAssets(), "OpenSans-ExtraBoldItalic.ttf");

        opensansitalic=Typeface.createFromAsset(getAssets(), "OpenSans-Italic.ttf");
        opensansligth=Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");
        opensansligthitalic=Typeface.createFromAsset(getAssets(), "OpenSans-LightItalic.ttf");
        opensanssemibold=Typeface.createFromAsset(getAssets(), "OpenSans-Semibold.ttf");
        opensanssemiitalic=Typeface.createFromAsset(getAssets(), "OpenSans-SemiboldItalic.ttf");
        Hindi=Typeface.createFromAsset(getAssets(), "Kruti Dev 010 Regular.ttf");



        sAnalytics = GoogleAnalytics.getInstance(this);

    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    /**
     * Created lazily with the application context, so the queue is not tied to any single
     * activity.
     */
    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }

        return mRequestQueue;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so either one falls back to TAG.
     */
    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // set the default tag if tag is empty
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(req);
    }

    public <T> void addToRequestQueue(Request<T> req) {
        req.setTag(TAG);
        getRequestQueue().add(req);
    }

    /**
     * Skips the call when no request was ever queued, instead of creating a queue just to cancel
     * on it.
     */
    public void cancelPendingRequests(Object tag) {
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(tag);
        }
    }


    //Code For Google Analytics
    private static GoogleAnalytics sAnalytics;
    private static Tracker sTracker;

    /**
     * synchronized so two threads calling at once create only one Tracker; sAnalytics must already
     * have been set by onCreate.
     */
    synchronized public Tracker getDefaultTracker() {
        if (sTracker == null) {
            sTracker = sAnalytics.newTracker(R.xml.global_tracker);
        }
        return sTracker;
    }
}
