package rates

import app.taltavan.ui.misc.MyCallRateActivity

/** The call-rate list's taps: the screen that asks for confirmation (b) and the handler that applies the level (c). */
class CallRateClickHandler(val b: MyCallRateActivity, val c: CallRateHandler)
