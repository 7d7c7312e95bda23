package app.taltavan;

/**
 * Small string helpers for the count formats.
 */
public final class StringHelpers {

    private StringHelpers() {
    }

    /** The part of s from start up to its last count characters. */
    public static String dropLastChars(int count, int start, String s) {
        return s.substring(start, s.length() - count);
    }

    public static String concat(String a, String b) {
        return a + b;
    }
}
