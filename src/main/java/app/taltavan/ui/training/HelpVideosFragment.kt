package app.taltavan.ui.training

import androidx.fragment.app.Fragment

/** The help videos, and the entry that opens the support chat. */
class HelpVideosFragment : Fragment()
