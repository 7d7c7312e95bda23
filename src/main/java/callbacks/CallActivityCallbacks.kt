/*
 * Forwards an activity result, face-detection samples and a dialog dismissal into one
 * ZegoVideoCallActivity. It keeps no state of its own and reads or changes the activity's fields
 * and view model directly.
 */
package callbacks

import androidx.activity.result.ActivityResultCallback
import androidx.core.app.ActivityCompat
import androidx.core.view.isVisible
import app.taltavan.common.utils.custom.BackPressEditText
import app.taltavan.common.utils.helper_functions.DialogHelper
import app.taltavan.ui.call.ZegoVideoCallActivity
import app.module.common.interfaces.FaceDetectionHandler

class CallActivityCallbacks(
    private val activity: ZegoVideoCallActivity
): ActivityResultCallback<androidx.activity.result.ActivityResult>,
    BackPressEditText.EditTextListener,
    FaceDetectionHandler,
    DialogHelper.ConfirmationListener{
    override fun addSample(sample: Float) {
        val mainViewModel = activity.getViewModel()
        // A callStartTime of -1 makes this drop the sample, so only values that arrive after the
        // start time is set are kept.
        if (mainViewModel.callStartTime != -1L) {
            activity.faceSamples.add(sample)
        }
    }

    override fun hideProgress() {
        // The !! throws if the activity's binding is null.
        val binding = activity.binding!!
        binding.progressBinding.progressLayout.isVisible = false
    }

    override fun onActivityResult(result: androidx.activity.result.ActivityResult) {
        // The result's contents are ignored and permissions are checked again; any that are still
        // missing are requested once more with code 1010.
        val allGranted = activity.hasPermissions(activity.permissions.toList())
        if (allGranted) {
            activity.onPermissionsGranted()
        } else {
            ActivityCompat.requestPermissions(activity, activity.permissions.toTypedArray(), 1010)
        }
    }

    override fun onDismissed() {
        activity.finish()
    }
}
