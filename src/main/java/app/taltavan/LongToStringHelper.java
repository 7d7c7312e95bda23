package app.taltavan;

import retrofit2.Response;

public final class LongToStringHelper {
    private LongToStringHelper() {
    }

    /** Logs the raw response and tells whether its status is 2xx. The args are log arguments. */
    public static boolean isSuccessful(logging.Logger2 logger, Object[] args, Response<?> response) {
        logger.d(String.valueOf(response.raw()));
        return response.isSuccessful();
    }

    public static String appendAndBuild(StringBuilder builder, long value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }
}
