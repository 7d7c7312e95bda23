package app.taltavan.data.model

class StreamerModel(var id: Long = 0)
