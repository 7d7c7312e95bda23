package rates

import app.taltavan.ui.misc.MyCallRateActivity

/** The call-rate list's taps: the screen that asks for confirmation and the handler that applies the level. */
class CallRateClickHandler(val activity: MyCallRateActivity, val helper: CallRateHandler)
