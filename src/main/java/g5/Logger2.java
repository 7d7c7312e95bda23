package g5;

/** The debug log's bare marks: a step passed, or a step failed. */
public final class Logger2 {
    private Logger2() {
    }

    public static void log(Object... args) {
        logging.Logger2.debug(args);
    }

    public static void logError() {
        logging.Logger2.info("error");
    }
}
