package shared

import logging.Logger2

/** A list's taps, handled by the fragment that hosts the list; log and logError write to the app's log. */
class FragmentCallback(val host: Any) {
    companion object {
        fun log(args: Array<Any?>) = Logger2.debug(*args)

        fun logError() = Logger2().e("error")
    }
}
