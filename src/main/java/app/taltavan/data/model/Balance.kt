package app.taltavan.data.model

/** The wallet: its beans and its talktime minutes. */
class Balance(var beans: Long = 0, var talktime: Long = 0)
