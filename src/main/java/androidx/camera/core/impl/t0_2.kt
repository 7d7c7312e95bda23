package androidx.camera.core.impl

import app.taltavan.data.model.LevelDetails
import app.taltavan.ui.misc.MyCallRateActivity
import rates.CallRateHandler

/** The call-rate confirmation's action: applies the chosen level. */
class t0_2(context: MyCallRateActivity, private val level: LevelDetails, private val helper: CallRateHandler, kind: Int) : Runnable {
    override fun run() = helper.onLevelConfirmed(level)
}
