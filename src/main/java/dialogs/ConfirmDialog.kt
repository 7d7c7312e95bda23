package dialogs

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import `in`.fono.R

/** A yes/no question; yes runs onConfirm. */
object ConfirmDialog {
    fun show(context: Context, title: String, message: String, onConfirm: DialogInterface.OnClickListener) {
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.yes, onConfirm)
            .setNegativeButton(R.string.no, null)
            .show()
    }
}
