package rates

import app.taltavan.data.model.LevelDetails

/** Applies the call-rate level that the user confirmed. */
fun interface CallRateHandler {
    fun onLevelConfirmed(level: LevelDetails)
}
