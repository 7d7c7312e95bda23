package prompts

import android.content.Context
import androidx.appcompat.app.AlertDialog
import `in`.fono.R

/** A yes/no question; yes runs the action. */
object ConfirmDialogs {
    fun show(context: Context, title: String, message: String, onConfirm: Runnable) {
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.yes) { _, _ -> onConfirm.run() }
            .setNegativeButton(R.string.no, null)
            .show()
    }
}
