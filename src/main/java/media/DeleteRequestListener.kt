package media

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import app.taltavan.common.utils.custom.mediaslider.ImageAndVideoActivity

/** The confirmed withdrawal of a pending picture's request: returns its id to the caller. */
class DeleteRequestListener(private val activity: ImageAndVideoActivity, private val id: Long) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        activity.setResult(Activity.RESULT_OK, Intent().putExtra("deleteRequestId", id))
        activity.finish()
    }
}
