package crashguard;

import android.util.Log;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Remembers the objects whose code has crashed, so that their callers can skip them afterwards.
 */
public final class CrashGuard {
    public static final Set<Object> crashingObjects = Collections.synchronizedSet(new HashSet<>());

    private CrashGuard() {
    }

    /** Lists o as crashing and logs the throwable instead of letting it through. */
    public static void handleThrowable(Throwable e, Object o) {
        crashingObjects.add(o);
        Log.w("CrashGuard", "Crash in " + o, e);
    }
}
