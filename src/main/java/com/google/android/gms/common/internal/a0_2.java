package com.google.android.gms.common.internal;

/** The argument check that the ID page's detector lookups make (Preconditions.checkArgument). */
public final class a0_2 {
    private a0_2() {
    }

    public static void b(boolean expression, Object errorMessage) {
        Preconditions.checkArgument(expression, errorMessage);
    }
}
