package g5;

import logging.Logger2;

/** The debug log of the capture checks. */
public final class c_2 {
    private c_2() {
    }

    public static void A(Object... args) {
        Logger2.debug(args);
    }
}
