package com.facebook;

import android.content.Context;

/**
 * The SDK's holder of the application context; applicationContext stays null until the SDK is
 * initialised.
 */
public final class FacebookSdk {
    public static Context applicationContext;
}
