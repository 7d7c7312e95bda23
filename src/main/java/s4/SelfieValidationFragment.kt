/*
 * Runs the selfie step of onboarding: a front-camera preview whose frames are scored by an ML Kit
 * face detector plus frame-quality values, with one status chip per ValidationCheck and a status
 * line naming the first failed check. The base class supplies the camera, the analyzer results and
 * the capture flow, and calls back into evaluateChecks, isFaceReady and isFaceStable for each
 * frame. A language-specific instruction video plays in an ExoPlayer only while the camera box is
 * visible. The captured photo is compressed and uploaded, and outside standalone mode a successful
 * upload moves the onboarding pager forward.
 */
package s4

import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.RectF
import android.os.Bundle
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.camera.core.CameraSelector
import androidx.camera.mlkit.vision.MlKitAnalyzer
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.doOnLayout
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import androidx.viewbinding.ViewBindings
import app.taltavan.ui.onboarding.OnboardActivity
import app.taltavan.ui.onboarding.photovalidation.CameraOverlayView
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetector
import com.google.mlkit.vision.face.FaceDetectorOptions
import com.google.mlkit.vision.interfaces.Detector
import prefs.PreferenceStore
import `in`.fono.R
import java.io.File
import kotlin.math.abs
import kotlin.math.ceil
import kotlinx.coroutines.launch
import n5.TipItemBinding
import r3.FragmentSelfieValidationBinding

class SelfieValidationFragment : BaseValidationFragment() {

    override val titleRes = R.string.selfie_validation_hint
    override val guideShape = FaceGuideShape.OVAL
    override fun getPreviewView() = binding!!.previewView
    override fun getOverlayView() = binding!!.overlay
    /**
     * Face box from the previous isFaceStable call, used to measure movement between frames; null
     * means no earlier frame in this session.
     */
    private var lastFaceBox: RectF? = null
    /**
     * Distance result from the previous frame; evaluateChecks reads it to widen the accepted range
     * once distance has passed.
     */
    private var isDistanceOk = false
    /**
     * Epoch millis until which the eyes count as open, extended by one second each time open eyes
     * are seen, so a blink does not fail the check.
     */
    private var eyesOpenUntil = 0L
    /**
     * Head angles from the previous isFaceStable call, compared with the current ones to detect
     * head turning.
     */
    private var lastFacePitch = 0f
    private var lastFaceYaw = 0f


    private val cameraSelector: CameraSelector = CameraSelector.DEFAULT_FRONT_CAMERA

    override fun getCameraSelector(): CameraSelector = cameraSelector

    private val documentType = "validation_selfie"
    override fun getDocumentType(): String = documentType

    override fun isFaceDetectionEnabled(): Boolean = true

    private val captureTimeoutMillis = 3_000L

    override fun getCaptureTimeoutMillis(): Long = captureTimeoutMillis

    private val holdStillRes = R.string.hold_still_capturing

    override fun getHoldStillRes(): Int = holdStillRes

    override fun getCapturedImageView(): ImageView = binding!!.capturedImage
    override fun getHintView(): TextView = binding!!.hintTv
    override fun getRetryButton(): MaterialButton = binding!!.removeBtn

    override fun getSubmitButton(): MaterialButton = binding!!.submitBtn
    /**
     * Standalone mode ends the flow here, so the button reads submit; inside onboarding it reads
     * next.
     */
    override fun getSubmitLabelRes(): Int = if (isStandalone()) R.string.submit else R.string.next

    private val targetSize = Size(960, 720)
    override fun getTargetSize(): Size = targetSize

    private val maxVideoWidth = 1280
    override fun getMaxVideoWidth(): Int = maxVideoWidth

    /**
     * Filled in onViewCreated with one chip per ValidationCheck and cleared in onDestroyView,
     * because the chips belong to the destroyed view.
     */
    private val chipsByCheck = mutableMapOf<ValidationCheck, Chip>()

    /**
     * Kept as a Lazy object so onDestroy can check isInitialized and avoid building a classifier
     * only to close it.
     */
    private val classifierLazy = lazy { Classifier(requireContext()) }
    private var player: ExoPlayer? = null

    override fun getDetector(): Detector<*> = faceDetector

    private val tipItems = listOf(
        Triple(R.drawable.ic_face_frame, R.string.tip_face_in_frame, R.string.tip_face_in_frame_sub),
        Triple(R.drawable.ic_face_smile, R.string.tip_face_uncovered, R.string.tip_face_uncovered_sub),
        Triple(R.drawable.ic_eye, R.string.tip_look_straight, R.string.tip_look_straight_sub),
        Triple(R.drawable.ic_sun, R.string.tip_good_light, R.string.tip_good_light_sub),
        Triple(R.drawable.ic_glare, R.string.tip_no_glare, R.string.tip_no_glare_sub),
        Triple(R.drawable.ic_hold_still, R.string.tip_hold_still, R.string.tip_hold_still_sub)
    )

    /**
     * Classification mode ALL is what gives the eye-open probabilities that isEyesOpen reads, and
     * the minimum face size makes ML Kit ignore faces smaller than that fraction of the image
     * width.
     */
    private val faceDetector: FaceDetector = FaceDetection.getClient(
        FaceDetectorOptions.Builder()
            .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_FAST)
            .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_ALL)
            .setMinFaceSize(0.2f)
            .build()
    )

    override fun onDestroy() {
        if (classifierLazy.isInitialized()) classifierLazy.value.close()
        super.onDestroy()
    }

    /**
     * Maps the classifier outcome to a message: a success passes on its own string resource, ERROR
     * gives the generic failure string, and NONE returns null.
     */
    override suspend fun checkPhoto(bitmap: Bitmap): Int? {
        val classifier = classifierLazy.value
        return when (val result = classifier.classify(bitmap)) {
            is ClassifySuccess -> result.resId
            ClassifyFailure.ERROR -> R.string.photo_check_failed
            ClassifyFailure.NONE -> null
        }
    }

    private var binding: FragmentSelfieValidationBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Binds views by hand: id is updated before each lookup, so if any lookup returns null the
        // run block exits and the exception below names that view's resource.
        val root = inflater.inflate(R.layout.fragment_selfie_validation, container, false)
        var id = R.id.camera_box
        run {
            val cameraBox = ViewBindings.findChildViewById<ConstraintLayout>(root, id) ?: return@run
            id = R.id.camera_btn
            val cameraBtn = ViewBindings.findChildViewById<MaterialButton>(root, id) ?: return@run
            id = R.id.captured_image
            val capturedImage = ViewBindings.findChildViewById<ImageView>(root, id) ?: return@run
            id = R.id.checks
            val checks = ViewBindings.findChildViewById<ChipGroup>(root, id) ?: return@run
            id = R.id.hint_tv
            val hintTv = ViewBindings.findChildViewById<TextView>(root, id) ?: return@run
            id = R.id.instruction_box
            val instructionBox = ViewBindings.findChildViewById<ConstraintLayout>(root, id) ?: return@run
            id = R.id.kyc_notice
            val kycNotice = ViewBindings.findChildViewById<TextView>(root, id) ?: return@run
            id = R.id.overlay
            val overlay = ViewBindings.findChildViewById<CameraOverlayView>(root, id) ?: return@run
            id = R.id.preview_card
            // Only checked for presence; the card itself is not kept in the binding.
            ViewBindings.findChildViewById<MaterialCardView>(root, id) ?: return@run
            id = R.id.preview_view
            val previewView = ViewBindings.findChildViewById<PreviewView>(root, id) ?: return@run
            id = R.id.ready_badge
            val readyBadge = ViewBindings.findChildViewById<TextView>(root, id) ?: return@run
            id = R.id.remove_btn
            val removeBtn = ViewBindings.findChildViewById<MaterialButton>(root, id) ?: return@run
            id = R.id.review_box
            val reviewBox = ViewBindings.findChildViewById<LinearLayout>(root, id) ?: return@run
            id = R.id.status_tv
            val statusTv = ViewBindings.findChildViewById<TextView>(root, id) ?: return@run
            id = R.id.submit_btn
            val submitBtn = ViewBindings.findChildViewById<MaterialButton>(root, id) ?: return@run
            id = R.id.tips_grid
            val tipsGrid = ViewBindings.findChildViewById<GridLayout>(root, id) ?: return@run
            id = R.id.video_card
            val videoCard = ViewBindings.findChildViewById<MaterialCardView>(root, id) ?: return@run
            id = R.id.video_progress
            val videoProgress = ViewBindings.findChildViewById<ProgressBar>(root, id) ?: return@run
            id = R.id.video_view
            val videoView = ViewBindings.findChildViewById<PlayerView>(root, id) ?: return@run
            val rootLayout = root as ConstraintLayout
            binding = FragmentSelfieValidationBinding(
                rootLayout,
                cameraBox,
                cameraBtn,
                capturedImage,
                checks,
                hintTv,
                instructionBox,
                kycNotice,
                overlay,
                previewView,
                readyBadge,
                removeBtn,
                reviewBox,
                statusTv,
                submitBtn,
                tipsGrid,
                videoCard,
                videoProgress,
                videoView
            )
            return rootLayout
        }
        // A required child view is missing from the layout
        val resourceName = root.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * The player is released and detached from the PlayerView first, while binding is still set;
     * binding is cleared only after super.onDestroyView() returns, so the binding-backed getters
     * stay usable during that call.
     */
    override fun onDestroyView() {
        player?.release()
        player = null
        binding?.videoView?.player = null
        super.onDestroyView()
        chipsByCheck.clear()
        binding = null
    }

    override fun onPause() {
        player?.pause()
        super.onPause()
    }

    /**
     * Example: ms = 2300 gives ceil(2.3) = 3 and a "3" badge, while ms = 0 gives the check mark;
     * when isFull is false the badge is hidden and its text is left unchanged.
     */
    override fun updateReadyBadge(ms: Long, isFull: Boolean) {
        binding!!.readyBadge.visibility = if (isFull) View.VISIBLE else View.INVISIBLE
        if (!isFull) return
        val secs = ceil(ms / 1000.0).toInt()
        binding!!.readyBadge.text = if (secs > 0) getString(R.string.seconds_short, secs) else "✓"
    }

    private var pendingVideoUrl: String? = null
    private var languageRequested = false

    fun isStandalone(): Boolean = arguments?.getBoolean("standalone") == true

    /**
     * Moves the onboarding pager one page ahead only when the host is an OnboardActivity with a
     * pager; otherwise only setContext is called.
     */
    fun advanceOnboarding() {
        userViewModel().apply {
            setContext(requireContext())
        }
        (activity as? OnboardActivity)?.let {
            it.viewPager?.let { pager -> pager.currentItem = pager.currentItem + 1 }
        }
    }

    /**
     * State 2 has bit 0 clear and bit 1 set, so updateCameraState shows the instruction box and
     * hides the camera and review boxes.
     */
    override fun onStopPreview() = updateCameraState(2)

    override fun onRecordingStart() {
        startCamera()
        // State 3 has both bits set, which shows only the camera box and resumes the video if the
        // fragment is resumed.
        updateCameraState(3)
    }

    /**
     * State 1 shows only the review box and pauses the video.
     */
    override fun onRecordingStop() = updateCameraState(1)

    /**
     * Clears the per-session face state, so the next isFaceStable call returns false until it has
     * a second frame to compare.
     */
    override fun resetRecordingState() {
        lastFaceBox = null
        eyesOpenUntil = 0L
        isDistanceOk = false
        binding!!.readyBadge.visibility = View.INVISIBLE
    }

    /**
     * With no URL yet, the language video is requested once per fragment instance; the URL arrives
     * through the languageVideoUrl collector in onViewCreated. Once a URL is known, a missing
     * player is rebuilt, and an existing one only resumes while the camera box is visible.
     */
    override fun onResume() {
        super.onResume()
        val url = pendingVideoUrl
        if (url == null) {
            if (!languageRequested) {
                languageRequested = true
                binding!!.videoProgress.visibility = View.VISIBLE
                val model = userViewModel()
                val raw = if (isStandalone()) {
                    PreferenceStore.getString(requireContext(), "PRIMARY_LANGUAGE_NAME")
                } else {
                    userViewModel().profile.primaryLanguageName
                        ?: userViewModel().user?.languages?.firstOrNull { it.primaryLanguage }?.language
                }
                // A blank or missing language name falls back to "english", and the name is
                // lowercased before the request.
                val lang = raw?.takeIf { it.isNotBlank() } ?: "english"
                val locale = lang.lowercase()
                model.viewModelScope.launch(model.dispatchers.io()) {
                    model.fetchLanguageVideo(locale)
                }
            }
        } else if (player == null) {
            loadVideo(url)
        } else if (binding!!.cameraBox.visibility == View.VISIBLE) {
            player?.play()
        }
    }

    /**
     * Reuses the existing player and sets a new media item on it; the listener is added only when
     * the player is first built, so repeated calls do not stack listeners.
     */
    fun loadVideo(url: String) {
        val p = player ?: ExoPlayer.Builder(requireContext()).build().also { newPlayer ->
            player = newPlayer
            binding!!.videoView.player = newPlayer
            newPlayer.addListener(object : Player.Listener {
                override fun onPlayerError(error: PlaybackException) {
                    // On a playback error the whole video card is hidden instead of showing a
                    // broken player.
                    binding!!.videoProgress.visibility = View.GONE
                    binding!!.videoCard.visibility = View.GONE
                }

                override fun onPlaybackStateChanged(playbackState: Int) {
                    when (playbackState) {
                        Player.STATE_BUFFERING -> binding!!.videoProgress.visibility =
                            View.VISIBLE

                        Player.STATE_READY -> binding!!.videoProgress.visibility =
                            View.GONE
                    }
                }
            })
        }
        binding!!.videoProgress.visibility = View.VISIBLE
        p.setMediaItem(MediaItem.fromUri(url))
        p.prepare()
        // Playback starts automatically only if the fragment is resumed and the camera box is
        // showing; otherwise the media is prepared but paused.
        p.playWhenReady = isResumed && binding!!.cameraBox.visibility == View.VISIBLE
    }

    /**
     * Bit 0 clear means the instruction box shows and bit 1 clear means the review box shows; the
     * camera box shows only when both bits are set. State 0 would show the instruction and review
     * boxes together.
     */
    private fun updateCameraState(state: Int) {
        val isPreviewing = (state and 1) == 0
        val isReviewing = (state and 2) == 0
        binding!!.cameraBox.visibility =
            if (!isPreviewing && !isReviewing) View.VISIBLE else View.GONE
        binding!!.instructionBox.visibility = if (isPreviewing) View.VISIBLE else View.GONE
        binding!!.reviewBox.visibility = if (isReviewing) View.VISIBLE else View.GONE
        if (binding!!.cameraBox.visibility == View.VISIBLE && isResumed) {
            player?.play()
        } else {
            player?.pause()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding!!
        val green = ContextCompat.getColor(requireContext(), R.color.colorPrimary)
        b.overlay.setAlignedColor(green)

        // Chips are added in ValidationCheck declaration order and made non-clickable and
        // non-checkable, because they only display results.
        ValidationCheck.values().forEach { check ->
            val chip = Chip(requireContext(), null).also { chip ->
                chip.text = check.label
                chip.textSize = 12f
                chip.chipIcon =
                    ContextCompat.getDrawable(chip.context, R.drawable.status_dot)
                chip.chipIconSize = chip.resources.getDimension(R.dimen.dp_8)
                chip.chipMinHeight = chip.resources.getDimension(R.dimen.dp_26)
                chip.iconEndPadding = chip.resources.getDimension(R.dimen.dp_4)
                chip.iconStartPadding = chip.resources.getDimension(R.dimen.dp_4)
                chip.textStartPadding = 0f
                chip.textEndPadding = 0f
                chip.chipStrokeWidth = chip.resources.getDimension(R.dimen.dp_1)
                chip.setEnsureMinTouchTargetSize(false)
                chip.isClickable = false
                chip.isCheckable = false
            }
            b.checks.addView(chip)
            chipsByCheck[check] = chip
        }

        // Show the KYC notice only in mandatory mode
        b.kycNotice.visibility =
            if (arguments?.getBoolean("mandatory") == true) View.VISIBLE else View.GONE

        // Keep the video card at a 350:274 aspect ratio
        b.videoCard.doOnLayout { card ->
            val targetH = card.width * 274 / 350
            if (card.layoutParams.height != targetH) {
                card.updateLayoutParams { height = targetH }
            }
        }

        tipItems.forEach { (icon, title, subtitle) ->
            val tipBinding = TipItemBinding.inflate(layoutInflater, b.tipsGrid)
            tipBinding.tipIcon.setImageResource(icon)
            tipBinding.tipTitle.setText(title)
            tipBinding.tipSub.setText(subtitle)
            b.tipsGrid.addView(tipBinding.root)
        }

        // Collected on the view lifecycle, so each emitted URL is stored for onResume and loaded
        // right away.
        viewLifecycleOwner.lifecycleScope.launch {
            userViewModel().languageVideoUrl.collect { url ->
                pendingVideoUrl = url
                loadVideo(url)
            }
        }

        b.cameraBtn.setOnClickListener { onRecordingStart() }

        val advanceOnUpload = !isStandalone()
        val onUploaded = { advanceOnboarding() }
        // Only a true upload state advances, and only outside standalone mode; standalone use
        // stays on this screen.
        userViewModel().uploadState.observe(viewLifecycleOwner) { uploaded ->
            if (uploaded == true && advanceOnUpload) onUploaded()
        }

        if (isStandalone()) {
            setGuidanceMode(GuidanceMode.STANDALONE)
        }

        if (!isStandalone()) {
            // Outside standalone mode, a non-empty selfie already on the profile is shown instead
            // of requiring a new capture.
            userViewModel().profile.selfie?.takeIf { it.isNotEmpty() }?.let { showExistingPhoto(it) }
        }

    }

    override fun onMediaCaptured(file: File?) {
        // With no file, onboarding advances without an upload; otherwise the compressed result
        // goes to uploadSelfie.
        if (file == null) return advanceOnboarding()
        compressPhoto(file, 1280f, 80) { userViewModel().uploadSelfie(it) }
    }

    override fun evaluateChecks(result: MlKitAnalyzer.Result, guide: RectF): Boolean {
        // Only the first detected face is scored, but ONE_FACE still fails whenever the list does
        // not hold exactly one face.
        val faces = result.getValue(faceDetector) ?: emptyList()

        val face = faces.firstOrNull()

        val firstBox = face?.let { RectF(it.boundingBox) }
        val quality = frameQuality
        val paddedGuide =
            RectF(guide).apply { inset(-guide.width() * 0.10f, -guide.height() * 0.10f) }
        val widthRatio = (firstBox?.width() ?: 0f) / guide.width()
        // Once the distance is accepted, widen the range so the check does not flicker
        val m = if (isDistanceOk) 0.08f else 0f
        // Example: a 300 px face in a 400 px guide gives 0.75, which passes; once passing, the
        // range widens to 0.42..1.18 for the next frame, and a failure drops it back to 0.5..1.1.
        isDistanceOk = widthRatio in (0.5f - m)..(1.1f + m)

        val eyesNow = if (face != null) {
            val now = System.currentTimeMillis()
            if (isEyesOpen(face)) eyesOpenUntil = now + 1_000L
            now < eyesOpenUntil
        } else false

        // A linked map keeps this insertion order, which decides which failed check the status
        // line names first.
        val checks = linkedMapOf(
            ValidationCheck.ONE_FACE to (faces.size == 1),
            ValidationCheck.EYES_OPEN to eyesNow,
            ValidationCheck.DISTANCE to isDistanceOk,
            ValidationCheck.IN_FRAME to (firstBox != null && paddedGuide.contains(firstBox)),
            ValidationCheck.FACING_CAMERA to (face != null && abs(face.headEulerAngleY) < 12f && abs(
                face.headEulerAngleX
            ) < 12f && abs(face.headEulerAngleZ) < 12f),
            ValidationCheck.LIGHTING to (quality != null && quality.brightness in 60 until 211),
            ValidationCheck.NO_GLARE to (quality != null && quality.glare <= 0.06f),
            ValidationCheck.SHARP to (quality != null && quality.sharpness >= 60.0)
        )

        checks.forEach { (check, isPassed) ->
            val chip = chipsByCheck[check] ?: return@forEach
            // The tag caches the last styled result, so a chip is restyled only when its result
            // flips; on the first frame the tag is null, so every chip is styled.
            if (chip.tag == isPassed) return@forEach
            chip.tag = isPassed
            val bg = ContextCompat.getColor(
                chip.context,
                if (isPassed) R.color.colorPrimaryLightTwo else R.color.black_50
            )
            val tint = ContextCompat.getColor(
                chip.context,
                if (isPassed) R.color.colorPrimary else R.color.red
            )
            val stroke = if (isPassed) {
                ContextCompat.getColor(chip.context, R.color.colorPrimaryLight)
            } else tint
            chip.chipBackgroundColor = ColorStateList.valueOf(bg)
            chip.chipStrokeColor = ColorStateList.valueOf(stroke)
            chip.chipIconTint = ColorStateList.valueOf(tint)
            chip.setTextColor(tint)
        }

        val failed = checks.entries.firstOrNull { !it.value }?.key
        val finalRes = when {
            // A detector error shows the loading message, which takes precedence over any failed
            // check.
            result.getThrowable(faceDetector) != null -> R.string.scanner_loading
            failed == null -> R.string.fix_none
            // The too-close message needs the ratio above 1.18, the widened upper bound,
            // regardless of the current distance state; a too-small face falls through to the
            // check's own message.
            failed == ValidationCheck.DISTANCE && widthRatio > 1.1f + 0.08f -> R.string.fix_too_close
            else -> failed.messageRes
        }
        binding!!.statusTv.apply {
            // The status text is set only when the resource changes, to avoid resetting the
            // TextView on every frame.
            if (tag != finalRes) {
                tag = finalRes; setText(finalRes)
            }
        }

        return failed == null
    }

    override fun isPhotoOnly(): Boolean = false

    /**
     * Requires only that the first face has both eyes open; the one-second grace used in
     * evaluateChecks does not apply here.
     */
    override fun isFaceReady(result: MlKitAnalyzer.Result): Boolean {
        val face = result.getValue(faceDetector)?.firstOrNull() ?: return false
        return isEyesOpen(face)
    }

    override fun isFaceStable(result: MlKitAnalyzer.Result): Boolean {
        val face = result.getValue(faceDetector)?.firstOrNull() ?: return false
        val box = RectF(face.boundingBox)
        val prev = lastFaceBox
        val prevYaw = lastFaceYaw; val prevPitch = lastFacePitch
        // Stores the current frame before comparing, so even a frame that is judged unstable
        // becomes the reference for the next one.
        lastFaceBox = box; lastFaceYaw = face.headEulerAngleY; lastFacePitch = face.headEulerAngleX
        if (prev == null) return false
        // The tolerance scales with face size: a 200 px wide box allows 16 px of shift in center
        // or width, and the head angles must each move less than 6 degrees.
        val m = box.width() * 0.08f
        return abs(box.centerX() - prev.centerX()) < m && abs(box.centerY() - prev.centerY()) < m
                && abs(box.width() - prev.width()) < m && abs(lastFaceYaw - prevYaw) < 6f && abs(lastFacePitch - prevPitch) < 6f
    }

    companion object {
        fun isEyesOpen(face: Face): Boolean {
            // A missing probability counts as 0, so an unclassified eye counts as closed; both
            // eyes must reach at least 0.5.
            val left = face.leftEyeOpenProbability ?: 0f
            val right = face.rightEyeOpenProbability ?: 0f
            return left >= 0.5f && right >= 0.5f
        }
    }
}
