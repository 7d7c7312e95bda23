package app.taltavan.util;

/**
 * Base for API results: a success (ApiErrorWithData) carries data, a failure
 * (ApiErrorWithDefaultCode) a message and code. All three fields are set once.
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
