package com.facebook.internal;

import com.facebook.s_2;

/**
 * The SDK's checks.
 */
public final class h {

    /** Throws unless the SDK has been initialised with the application context. */
    public static void h() {
        if (s_2.i == null) {
            throw new IllegalStateException("The SDK has not been initialized.");
        }
    }
}
