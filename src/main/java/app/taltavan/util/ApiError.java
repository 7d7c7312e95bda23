package app.taltavan.util;

/**
 * Base for API error results. All three fields are set once.
 */
public abstract class ApiError<T> {
    public final T data;
    public final String message;
    public final int code;

    public ApiError(String message, int code, T data) {
        this.data = data;
        this.code = code;
        this.message = message;
    }

}
