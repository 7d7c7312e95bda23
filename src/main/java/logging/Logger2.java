package logging;

import android.util.Log;

/** The app's logger: writes to the Android log under one tag. */
public class Logger2 {
    private static final String TAG = "Taltavan";

    public void d(String message) {
        Log.d(TAG, message);
    }

    public void e(String message) {
        Log.e(TAG, message);
    }
}
