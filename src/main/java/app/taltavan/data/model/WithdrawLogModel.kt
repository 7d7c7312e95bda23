package app.taltavan.data.model

class WithdrawLogModel(var id: Long = 0)
