package withdraw

/** The withdrawal log's taps, handled by the log's activity. */
class WithdrawClickHandler(val activity: Any)
