package com.facebook.internal;

import com.facebook.FacebookSdk;

/**
 * The SDK's checks.
 */
public final class Validate {

    /** Throws unless the SDK has been initialised with the application context. */
    public static void sdkInitialized() {
        if (FacebookSdk.applicationContext == null) {
            throw new IllegalStateException("The SDK has not been initialized.");
        }
    }
}
