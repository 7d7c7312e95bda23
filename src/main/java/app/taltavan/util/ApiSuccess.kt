package app.taltavan.util

/** A repository call's success, under the names that the home and profile jobs use. */
typealias ApiSuccess<T> = ApiErrorWithData<T>
typealias NetworkSuccess<T> = ApiErrorWithData<T>
