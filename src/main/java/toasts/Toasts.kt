package toasts

import android.widget.Toast
import androidx.fragment.app.Fragment

/** Short messages over a fragment's screen. */
object Toasts {
    fun show(fragment: Fragment, message: String) {
        Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_SHORT).show()
    }
}
