package app.taltavan.data.model

/** A server's answer with its message; a profile's answer is one too (StreamerModel). */
open class SuccessModel(var message: String? = null)
