package shared

/** A list's taps, handled by the fragment that hosts the list. */
class FragmentCallback(val host: Any)
