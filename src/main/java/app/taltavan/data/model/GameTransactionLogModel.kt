package app.taltavan.data.model

class GameTransactionLogModel(var id: Long = 0)
