package h4

import androidx.fragment.app.Fragment

/** A screen hosted in an activity that a non-cancellable dialog closes on BACK (KeyBackListener). */
open class HostFragment : Fragment()
