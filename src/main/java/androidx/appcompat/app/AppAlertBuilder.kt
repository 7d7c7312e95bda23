package androidx.appcompat.app

import adapter.ClickDispatcher
import android.content.Context
import android.content.DialogInterface
import buttons.ButtonCallback

/** The app's alert builder: a title, the message (params.message) and one button, building an AppAlertDialog. */
class AppAlertBuilder(private val context: Context) {
    class Params {
        var message: CharSequence? = null
    }

    val params = Params()
    private var title: CharSequence? = null
    private var button: CharSequence? = null
    private var onButton: DialogInterface.OnClickListener? = null

    fun setTitle(title: CharSequence) {
        this.title = title
    }

    fun setPositiveButton(text: CharSequence, listener: DialogInterface.OnClickListener) {
        button = text
        onButton = listener
    }

    /** The button closes the dialog, then runs its listener (ClickDispatcher type 26). */
    fun create() = AppAlertDialog(context).also {
        it.setTitle(title)
        it.setMessage(params.message)
        button?.let { text ->
            it.setButton(DialogInterface.BUTTON_POSITIVE, text, null as DialogInterface.OnClickListener?)
            it.setOnShowListener { _ ->
                it.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(
                    ClickDispatcher(26, it, ButtonCallback { onButton?.onClick(it, DialogInterface.BUTTON_POSITIVE) }))
            }
        }
    }
}

/** The app's alert dialog. */
class AppAlertDialog(context: Context) : AlertDialog(context)
