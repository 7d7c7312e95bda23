package util

/** A repository call's success, under the name that the ID-proof jobs use. */
typealias ApiSuccess<T> = app.taltavan.util.ApiErrorWithData<T>
