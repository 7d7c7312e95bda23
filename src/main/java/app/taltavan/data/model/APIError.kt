package app.taltavan.data.model

/** The error body of a failed call: {"reason": …}, with an optional code and data. */
class APIError(val reason: String? = null, val code: String? = null, val data: Any? = null)
