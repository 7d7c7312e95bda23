package adapter

import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

/** A clickable span; kind 2 is "Read More", which shows the text view's full text. */
class TextClickSpan(private val kind: Int, private val textView: TextView, private val text: String) : ClickableSpan() {
    override fun onClick(widget: View) {
        textView.text = text
    }
}
