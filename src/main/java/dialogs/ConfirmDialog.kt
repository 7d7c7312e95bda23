/*
 * show builds an AppAlertDialog with title, message and yes and no buttons, shows it, and only
 * then rewires the yes button through a ClickDispatcher that gets the dialog and a callback
 * calling onConfirm with BUTTON_POSITIVE.
 */
package dialogs

import actions.DialogCallback
import adapter.ClickDispatcher
import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AppAlertDialog
import `in`.fono.R

/** A yes/no question in the app's alert dialog; yes closes it, then runs onConfirm. */
object ConfirmDialog {
    fun show(context: Context, title: String, message: String, onConfirm: DialogInterface.OnClickListener) {
        val dialog = AppAlertDialog(context)
        dialog.setTitle(title)
        dialog.setMessage(message)
        // The cast picks the setButton overload that takes an OnClickListener, since a bare null
        // would match more than one.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.yes), null as DialogInterface.OnClickListener?)
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.no), null as DialogInterface.OnClickListener?)
        dialog.show()
        // This must follow show, because the dialog's buttons exist only once it has been shown.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE)
            .setOnClickListener(ClickDispatcher(25, dialog, DialogCallback { onConfirm.onClick(dialog, DialogInterface.BUTTON_POSITIVE) }))
    }
}
