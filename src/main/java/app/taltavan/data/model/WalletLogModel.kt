package app.taltavan.data.model

/** One entry of the wallet log: beans in (or out, negative), what for, and when. */
class WalletLogModel(var amount: Long = 0, var type: String? = null, var date: String? = null)
