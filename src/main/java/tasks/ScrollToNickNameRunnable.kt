package tasks

import android.graphics.Rect
import app.ui.fragment.NickNameAvatarFragment

/** Scrolls the page so that the nickname input is in view. */
class ScrollToNickNameRunnable(private val fragment: NickNameAvatarFragment, private val kind: Int) : Runnable {
    override fun run() {
        if (fragment.view == null) return
        val input = fragment.getNickNameInput()
        input.requestRectangleOnScreen(Rect(0, 0, input.width, input.height))
    }
}
