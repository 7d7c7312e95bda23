package dialogs

import android.content.DialogInterface

/** A dialog button that only closes the dialog. */
class DialogClickListener(kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) = dialog.dismiss()
}
