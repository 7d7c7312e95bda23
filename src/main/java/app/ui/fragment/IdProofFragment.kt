/*
 * Onboarding's ID-proof page, sharing the activity's UserViewModel with the other pages so that
 * the proof path it stores in profile.idProof is there for the later verification. Pictures come
 * either through the numbered OptionClickListener options or the system photo picker. Both end in
 * keep, which copies the picture to the cache, shows it and moves the pager on. An ID video goes
 * through uploadFile and then updateIdProofVideo. The videoSent flag lets the uiState collector
 * toast only the answer to that request.
 */
package app.ui.fragment

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.taltavan.ui.onboarding.OnboardActivity
import app.taltavan.ui.user.PickedFiles
import app.taltavan.ui.user.UserViewModel
import app.viewmodel.jobs.ErrorState
import app.viewmodel.jobs.StreamerSuccess
import com.bumptech.glide.Glide
import `in`.fono.R
import java.io.File
import kotlinx.coroutines.launch

/**
 * The ID-proof page of onboarding: the proof is taken from the in-app camera and picker or the
 * system photo picker, can be removed after a confirmation, and opens full screen. A picked ID video
 * goes to the file store, and its URL to the account; the answer shows.
 */
class IdProofFragment : Fragment() {
    /**
     * Scoped to the activity, so every onboarding page sees the same profile and uiState.
     */
    private val viewModel: UserViewModel by activityViewModels()
    private var proofImage: ImageView? = null

    /**
     * From API 33 picture reads need READ_MEDIA_IMAGES; older releases use READ_EXTERNAL_STORAGE.
     */
    val permissions: Array<String> = arrayOf(
        if (Build.VERSION.SDK_INT >= 33) Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.READ_EXTERNAL_STORAGE
    )
    val permissionRequestCode = 101
    /**
     * Only the first Uri is kept; an empty list throws.
     */
    val pickCallback: (List<Uri>) -> Unit = { keep(it.first()) }
    /**
     * Registered while the fragment is built, as the result API requires; a cancelled pick gives
     * null and changes nothing.
     */
    var photoPicker: ActivityResultLauncher<PickVisualMediaRequest>? =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri -> uri?.let { keep(it) } }
    /**
     * A cancelled pick, or one whose path cannot be resolved, ends here. A null URL is sent as an
     * empty string.
     */
    private val videoPicker = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        val path = PickedFiles.paths(requireContext(), uri?.let { Intent().setData(it) }).firstOrNull() ?: return@registerForActivityResult
        viewModel.uploadFile(path, "ID_PROOF_VIDEO", { url -> videoSent = true; viewModel.updateIdProofVideo(url ?: "") }, { toast(it.message) })
    }

    /** Whether the ID video's URL was sent and its answer is awaited. */
    private var videoSent = false

    fun getUserViewModel(): UserViewModel = viewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_id_proof, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        proofImage = view.findViewById(R.id.proof_image)
        // The option's index, 0 to 3 in this order, tells OptionClickListener which option was
        // tapped.
        listOf(R.id.camera_option, R.id.gallery_option, R.id.remove_option, R.id.upload_option).forEachIndexed { i, id ->
            view.findViewById<View>(id)!!.setOnClickListener(OptionClickListener(this, i))
        }
        // Tapping the picture itself is option 4.
        proofImage!!.setOnClickListener(OptionClickListener(this, 4))
        view.findViewById<View>(R.id.id_video).setOnClickListener { videoPicker.launch("video/*") }
        showProof()
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.uiState.collect {
                // States are ignored unless an ID-video answer is awaited, and only
                // StreamerSuccess or ErrorState end the wait. Resetting the flag keeps it to one
                // toast per upload.
                if (!videoSent || it !is StreamerSuccess && it !is ErrorState) return@collect
                videoSent = false
                toast(if (it is StreamerSuccess) it.data.message else (it as ErrorState).message)
            }
        }
    }

    override fun onDestroyView() {
        // Dropping the view keeps it from outliving its layout; showProof then does nothing until
        // the next view.
        proofImage = null
        super.onDestroyView()
    }

    fun hasPermissions(permissions: Array<String>) = permissions.all {
        ContextCompat.checkSelfPermission(requireContext(), it) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Runs option 0 with no view behind the click.
     */
    fun startPicker() = OptionClickListener(this, 0).onClick(null)

    @Deprecated("Fragment's permission callback")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // The picker only reopens for this request with every permission granted; a denial or
        // empty results, as from a cancelled request, leave the page as it is.
        if (requestCode == permissionRequestCode && grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            startPicker()
        }
    }

    /** Copies the picked picture into the app's files and keeps it as the ID proof; onboarding goes on to check it. */
    private fun keep(uri: Uri) {
        // The name is fixed, so each new pick overwrites the last copy.
        val file = File(requireContext().cacheDir, "id_proof.jpg")
        // use closes both streams even if the copy throws.
        requireContext().contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } }
        viewModel.profile.idProof = file.path
        showProof()
        (activity as? OnboardActivity)?.viewPager?.let { it.currentItem = it.currentItem + 1 }
    }

    /**
     * A null message shows an empty toast.
     */
    private fun toast(message: String?) = Toast.makeText(requireContext(), message ?: "", Toast.LENGTH_SHORT).show()

    fun showProof() {
        // Without a view, as after onDestroyView, nothing is drawn; with no proof yet the
        // placeholder shows.
        val image = proofImage ?: return
        val proof = viewModel.profile.idProof
        if (proof == null) image.setImageResource(R.drawable.ic_photo_black_48dp) else Glide.with(this).load(proof).into(image)
    }
}
