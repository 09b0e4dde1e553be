/*
 * Application subclass that stores itself in a static field and sets up the analytics trackers in
 * onCreate, then sends screen views and events through the APP tracker. onCreate must run before
 * trackScreen or trackEvent, because both go through AnalyticsTrackers.getInstance, which throws
 * until initialize has run.
 */
package com.ixronix.mpemr.complain.app;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.ixronix.mpemr.complain.analytics.AnalyticsTrackers;

/**
 * The application: keeps the one instance and sends screens and events to the APP tracker.
 */
public class PowerApplication extends Application {

    /**
     * Null until onCreate runs, so getInstance returns null before that.
     */
    private static PowerApplication mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        AnalyticsTrackers.initialize(this);
    }

    public static synchronized PowerApplication getInstance() {
        return mInstance;
    }

    public void trackScreen(String screenName) {
        Tracker tracker = AnalyticsTrackers.getInstance().get(AnalyticsTrackers.Target.APP);
        tracker.setScreenName(screenName);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
        // Sends queued hits right away for screen views only; events sent by trackEvent wait for
        // the library's normal dispatch.
        GoogleAnalytics.getInstance(this).dispatchLocalHits();
    }

    public void trackEvent(String action) {
        Tracker tracker = AnalyticsTrackers.getInstance().get(AnalyticsTrackers.Target.APP);
        tracker.send(new HitBuilders.EventBuilder("App", action).build());
    }
}
