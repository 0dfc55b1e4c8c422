package org.fenvilin.booster.cleaner.fixer.analytics;

import android.util.Log;

/**
 * Sends analytics events; the analytics service is not part of this build, so an event is written
 * to the log by its name.
 */
public class FlurryAnalytics {

    private static final String TAG = "FlurryAnalytics";

    public static void sendEvent(AnalyticsEvent event) {
        // Logged at info level under the TAG, one line per event.
        Log.i(TAG, event.name());
    }
}
