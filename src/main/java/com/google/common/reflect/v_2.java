package com.google.common.reflect;

/** Character tests. */
public final class v_2 {
    private v_2() {
    }

    public static boolean j(char c) {
        return Character.isWhitespace(c);
    }
}
