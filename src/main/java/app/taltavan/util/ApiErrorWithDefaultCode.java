package app.taltavan.util;

/**
 * Message and code only; data is always null here.
 */
public final class ApiErrorWithDefaultCode<T> extends ApiError<T> {
    // Bit value 2 of the mask marks the code as omitted; it then falls back to 0.
    public ApiErrorWithDefaultCode(String message, int code, int defaults) {
        super(message, (defaults & 2) != 0 ? 0 : code, null);
    }

    public ApiErrorWithDefaultCode(String message, int code) {
        this(message, code, 0);
    }

    public ApiErrorWithDefaultCode(String message) {
        this(message, 0, 2);
    }
}
