package app.viewmodel.jobs

import android.view.View
import app.taltavan.ui.user.KycSubmitActivity

/** The KYC screen's clicks by caseId; 4 is the invalid-IFSC snackbar's "Okay", which only dismisses it. */
class KycClickListener(val activity: KycSubmitActivity, val caseId: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
    }
}
