/*
 * Dialog key listener that finishes the affinity of the target's activity when BACK is released.
 * Kind 0 casts the target to the streamer home activity. Any other kind casts it to a host
 * fragment and uses that fragment's activity.
 */
package home

import android.content.DialogInterface
import android.view.KeyEvent
import app.taltavan.ui.home.StreamerHomeActivity
import h4.HostFragment

/**
 * Lightweight key listener that exits the active host activity on BACK gestures.
 */
class KeyBackListener(val target: Any, val kind: Int) : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        when (kind) {
            0 -> {
                val activity = target as StreamerHomeActivity
                // Runs when BACK is released.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                    activity.finishAffinity()
                    // Returning false on every path leaves the key unconsumed, so the dialog's own
                    // handling still runs.
                    return false
                }
                return false
            }
            else -> {
                val fragment = target as HostFragment
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                    fragment.requireActivity().finishAffinity()
                    return false
                }
                return false
            }
        }
    }
}
