package analytics;

import logging.Logger2;

/** Holds the app's logger. */
public final class AnalyticsHolder {
    public static final Logger2 logger = new Logger2();

    private AnalyticsHolder() {
    }
}
