/*
 * Success result: holds data with a null message and code 0.
 */
package app.taltavan.util;

public final class ApiErrorWithData<T> extends ApiError<T> {
    public ApiErrorWithData(T data) {
        super(null, 0, data);
    }
}
