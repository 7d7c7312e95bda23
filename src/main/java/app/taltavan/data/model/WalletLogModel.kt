package app.taltavan.data.model

class WalletLogModel
