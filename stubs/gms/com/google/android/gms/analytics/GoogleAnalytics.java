/*
 * Stand-in for Google Play services' GoogleAnalytics (play-services-analytics): that library is
 * not served here, and its hits go out through the Google Play services app. This one keeps the
 * trackers' hits in memory; dispatchLocalHits logs them and lets them go.
 */
package com.google.android.gms.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private final List<Map<String, String>> hits = new ArrayList<>();

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(this, trackingId);
    }

    synchronized void keepHit(Map<String, String> hit) {
        hits.add(hit);
    }

    public synchronized void dispatchLocalHits() {
        for (Map<String, String> hit : hits) {
            Log.i("GoogleAnalytics", "Hit sent: " + hit);
        }
        hits.clear();
    }
}
