package app.taltavan.data.model

class WithdrawProgressModel
