package com.facebook;

import android.content.Context;

/**
 * The SDK's holder of the application context; i stays null until the SDK is initialised.
 */
public final class s_2 {
    public static final s_2 a = new s_2();
    public static Context i;
}
