package callback

import android.widget.Toast
import app.ui.fragment.StreamsFragment
import livestream.ErrorOccurred
import livestream.ListLoaded

/** StreamsFragment's state handler: a loaded page fills the list, an error shows its message. */
class StreamsStateHandler(private val fragment: StreamsFragment, kind: Int) : (Any?) -> Unit {
    override fun invoke(state: Any?) {
        when (state) {
            is ListLoaded -> fragment.adapter.submit(state.items)
            is ErrorOccurred -> Toast.makeText(fragment.requireContext(), state.message, Toast.LENGTH_SHORT).show()
        }
    }
}
