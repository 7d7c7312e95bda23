/*
 * Handles callbacks for the KYC submit screen, with caseId choosing what each received value
 * means. Some cases change the bank or wallet screenshot picker views. Case 1 drives the
 * activity's carousel from an upload's load state. Case 2 acts on an IFSC validity result.
 */
package app.viewmodel.jobs

import android.view.View
import app.taltavan.ui.user.KycSubmitActivity
import com.google.android.material.snackbar.Snackbar
import databinding.KycSubmitBinding
import app.taltavan.util.LoadResult

class KycSubmitCallback(
    val activity: KycSubmitActivity,
    val caseId: Int,
) : Function1<Any?, Any?> {

    /**
     * Cast again on every access, so this throws if the activity's binding is not a
     * KycSubmitBinding.
     */
    private val binding: KycSubmitBinding
        get() = activity.binding as KycSubmitBinding

    override fun invoke(value: Any?): Any? {
        return when (caseId) {
            0 -> {
                // The cast only checks the type and the value is not used, so a non-String value
                // throws.
                value as String
                // The picker button comes back only when the activity is not processing; otherwise
                // both views stay as they are.
                if(!activity.isProcessing) {
                    binding.bankWalletScreenshotPickerBtn.visibility = View.VISIBLE
                    binding.bankWalletScreenshotPicker.visibility = View.GONE
                }
                Unit
            }

            1 -> {
                val imageUploadLoad = value as LoadResult
                // Matched by ordinal; ordinal 2 carries the upload progress
                when (imageUploadLoad.state.ordinal) {
                    0 -> {
                        activity.carousel?.hide()
                    }

                    1 -> {
                        activity.carousel?.hide()
                    }

                    2 -> {
                        // A null progress shows as 0 on the carousel.
                        activity.carousel?.showProgress(imageUploadLoad.progress?.toFloat() ?: 0f)
                    }

                    // This state hides the carousel first and then resets it, so it starts clean
                    // for the next upload.
                    3 -> {
                        activity.carousel?.hide()
                        activity.carousel?.reset()
                    }
                }
                Unit
            }

            2 -> {
                val valid = value as Boolean
                if (!valid) {
                    val snackbar = Snackbar.make(
                        binding.root,
                        "Invalid IFSC code, Check your bank statement and fill correctly.",
                        Snackbar.LENGTH_INDEFINITE
                    )
                    // The indefinite snackbar stays until "Okay" is tapped, which KycClickListener
                    // handles as case 4.
                    snackbar.setAction("Okay", KycClickListener(activity, 4))
                    snackbar.show()
                } else {
                    // Only a valid code lets the activity move on.
                    activity.proceed()
                }
                Unit
            }

            else -> {
                // Any other caseId takes the value as one image path and shows it in the picker in
                // single-picture mode, hiding the picker button.
                val path = value as String
                val paymentImageUrls = ArrayList<String>()
                paymentImageUrls.add(path)
                binding.bankWalletScreenshotPickerBtn.visibility = View.GONE
                binding.bankWalletScreenshotPicker.apply {
                    setSinglePic(true)
                    setMediaType(true)
                    visibility = View.VISIBLE
                }.setImages(paymentImageUrls)
                Unit
            }
        }
    }
}
