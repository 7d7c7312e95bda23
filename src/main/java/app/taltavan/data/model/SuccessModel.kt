package app.taltavan.data.model

class SuccessModel(var message: String? = null)
