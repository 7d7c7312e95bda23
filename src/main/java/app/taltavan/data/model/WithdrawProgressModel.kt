package app.taltavan.data.model

/** How far the account is from a withdrawal: its beans and calls against those required. */
class WithdrawProgressModel(
    var beans: Long = 0,
    var minBeans: Long = 0,
    var calls: Int = 0,
    var requiredCalls: Int = 0,
)
