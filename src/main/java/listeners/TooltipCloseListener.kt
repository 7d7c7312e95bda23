package listeners

import android.view.View
import android.widget.PopupWindow

/** Closes the tooltip popup its close button belongs to. */
class TooltipCloseListener(private val popup: PopupWindow, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        popup.dismiss()
    }
}
