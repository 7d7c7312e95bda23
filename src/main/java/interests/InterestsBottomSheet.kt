package interests

import app.taltavan.data.model.ProfileInterests
import app.viewmodel.jobs.InterestsCallback
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** A profile's interests to like or dislike; the callback hears the choices. */
class InterestsBottomSheet : BottomSheetDialogFragment() {
    var interests: ProfileInterests? = null
    var callback: InterestsCallback? = null
}
