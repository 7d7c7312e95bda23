package app.ui.fragment

import android.content.Intent
import android.view.View
import androidx.activity.result.PickVisualMediaRequest
import androidx.camera.extensions.internal.InAppCamera
import app.taltavan.ui.misc.ImageShowActivity
import camera.CameraOptions
import dialogs.ConfirmDialog
import `in`.fono.R
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia.ImageOnly as ImagePickerRequest

/**
 * i selects the action. 0 opens the camera, 1 the photo picker, 2 a remove prompt, 3 the picker
 * after a permission check, and any other value shows the saved id proof.
 */
class OptionClickListener(private val fragment: IdProofFragment, private val i: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (i) {
            0 -> {
                val options = CameraOptions().apply {
                    frontFacing = true
                    count = 10
                    selected = ArrayList()
                    flashEnabled = true
                    videoEnabled = false
                    galleryEnabled = true
                    frontFacing = false
                }
                InAppCamera.show(fragment.requireActivity(), options, fragment.pickCallback)
            }

            1 -> {
                // Throws if the fragment is detached. A null photoPicker launches nothing.
                fragment.requireActivity()
                fragment.photoPicker?.launch(PickVisualMediaRequest(ImagePickerRequest))
            }

            2 ->
                ConfirmDialog.show(
                    fragment.requireContext(),
                    "",
                    fragment.getString(R.string.proof_remove_message) + "?",
                    ProofRemoveListener(fragment, 2)
                )

            3 ->
                if (!fragment.hasPermissions(fragment.permissions))
                    fragment.requestPermissions(fragment.permissions, fragment.permissionRequestCode)
                else fragment.startPicker()

            else -> {
                val idProof = fragment.getUserViewModel().profile.idProof
                // Without an idProof the click does nothing. The proof is passed under the "pics"
                // extra.
                if (idProof != null) {
                    Intent(fragment.requireContext(), ImageShowActivity::class.java).apply {
                        putExtra("pics", idProof)
                        fragment.context?.startActivity(this)
                    }
                }
            }
        }
    }
}
