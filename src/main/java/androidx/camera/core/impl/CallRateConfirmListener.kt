package androidx.camera.core.impl

import android.content.DialogInterface
import app.taltavan.data.model.LevelDetails
import app.taltavan.ui.misc.MyCallRateActivity
import rates.CallRateHandler

/** The call-rate confirmation's action: applies the chosen level. */
class CallRateConfirmListener(context: MyCallRateActivity, private val level: LevelDetails, private val helper: CallRateHandler, kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) = helper.onLevelConfirmed(level)
}
