package app.taltavan.data.model

class ApplyStreamerBody(var gcmId: String? = null)
