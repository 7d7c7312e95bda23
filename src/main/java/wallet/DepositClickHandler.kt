package wallet

/** The transaction log's deposit taps, handled by the log's activity. */
class DepositClickHandler(val activity: Any)
