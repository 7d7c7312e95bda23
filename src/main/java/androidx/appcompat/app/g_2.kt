package androidx.appcompat.app

import adapter.ClickDispatcher
import android.content.Context
import android.content.DialogInterface
import buttons.ButtonCallback

/** The app's alert builder: a title, the message (a.f) and one button (g), building an h. */
class g_2(private val context: Context) {
    class Params {
        var f: CharSequence? = null
    }

    val a = Params()
    private var title: CharSequence? = null
    private var button: CharSequence? = null
    private var onButton: DialogInterface.OnClickListener? = null

    fun setTitle(title: CharSequence) {
        this.title = title
    }

    fun g(text: CharSequence, listener: DialogInterface.OnClickListener) {
        button = text
        onButton = listener
    }

    /** The button closes the dialog, then runs its listener (ClickDispatcher type 26). */
    fun create() = h(context).also {
        it.setTitle(title)
        it.setMessage(a.f)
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
class h(context: Context) : AlertDialog(context)
