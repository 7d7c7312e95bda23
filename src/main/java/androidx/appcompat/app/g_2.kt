package androidx.appcompat.app

import android.content.Context
import android.content.DialogInterface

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

    fun create() = h(context).also {
        it.setTitle(title)
        it.setMessage(a.f)
        button?.let { text -> it.setButton(DialogInterface.BUTTON_POSITIVE, text, onButton) }
    }
}

/** The app's alert dialog. */
class h(context: Context) : AlertDialog(context)
