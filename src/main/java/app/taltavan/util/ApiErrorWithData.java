package app.taltavan.util;

public final class ApiErrorWithData extends ApiError {
    /**
     * Data only; message is null and code is 0.
     */
    public ApiErrorWithData(Object data) {
        super(null, 0, data);
    }
}
