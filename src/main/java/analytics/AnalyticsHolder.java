package analytics;

import android.util.Log;

import logging.Logger2;

/** Holds the app's logger. */
public final class AnalyticsHolder {
    public static final Logger2 logger = new Logger2();

    private AnalyticsHolder() {
    }

    /** Reports that a caught failure happened. */
    public static void report() {
        Log.w("Taltavan", "reported failure");
    }
}
