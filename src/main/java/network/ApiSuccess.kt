package network

/** A repository call's success, under the name that the live-stream jobs use. */
typealias ApiSuccess<T> = app.taltavan.util.ApiErrorWithData<T>
