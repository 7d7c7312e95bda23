package resource

/** The call results' success, under the name that the call screens' tasks use. */
typealias Success<T> = app.taltavan.util.ApiErrorWithData<T>
