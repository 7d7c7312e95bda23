/*
 * A thin wrapper over android.util.Log that writes every message under one fixed tag; its instance
 * methods and static helpers all use that same tag.
 */
package logging;

import android.util.Log;

import java.util.Arrays;

/** The app's logger: writes to the Android log under one tag. */
public class Logger2 {
    private static final String TAG = "Taltavan";

    public void d(String message) {
        Log.d(TAG, message);
    }

    public void e(String message) {
        Log.e(TAG, message);
    }

    /**
     * Arguments are joined with Arrays.toString, so log(1, "a") writes "[1, a]", and a call with
     * no arguments writes "[]".
     */
    public void log(Object... args) {
        Log.d(TAG, Arrays.toString(args));
    }

    public void logScreen() {
        Log.d(TAG, "screen");
    }

    public void logEvent(String event) {
        Log.d(TAG, "event " + event);
    }

    public static void logError(Throwable e) {
        Log.e(TAG, "error", e);
    }

    public static void debug(Object... args) {
        Log.d(TAG, Arrays.toString(args));
    }

    public static void info(Object... args) {
        Log.i(TAG, Arrays.toString(args));
    }
}
