/*
 * Runs the camera step that captures an ID card for age proof. While framing, each
 * text-recognition result is judged by evaluateChecks for auto capture and by getGuidanceMessage
 * for the hint to show; both read the card found by cardAnalyzer and the shared count of tilted
 * frames. A captured bitmap goes through checkPhoto, which brightens it in toContrastGray, refuses
 * it on glare and requires a face of plausible width. When no extract is held, the saved file is
 * compressed, its path is stored as the profile's idProof, and submitCaptured then uploads it
 * (standalone) or asks the view model to verify it. Extraction results arrive on a flow collected
 * in onViewCreated, and onExtract renders them as a review of name, birth date, gender and
 * portrait, with Submit shown only when all of these are present; the binding exists only between
 * onCreateView and onDestroyView.
 */
package s4

import android.app.ProgressDialog
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.graphics.RectF
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import android.util.Base64
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.camera.core.CameraSelector
import androidx.camera.mlkit.vision.MlKitAnalyzer
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import app.taltavan.data.model.IdProofExtract
import app.taltavan.ui.onboarding.photovalidation.CameraOverlayView
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetector
import com.google.mlkit.vision.interfaces.Detector
import com.google.mlkit.vision.text.Text
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.TextRecognizer
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import imaging.ImageUtils
import `in`.fono.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import n5.TipItemBinding
import r3.IdValidationBinding
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import kotlin.math.roundToInt

class IdValidationFragment : BaseValidationFragment() {

    /**
     * Set in onCreateView and nulled in onDestroyView; every getter below uses !! and throws if
     * called outside that window.
     */
    private var _b: IdValidationBinding? = null
    /**
     * The last extraction shown for review, or null when none is. onMediaCaptured uses it to
     * choose between compressing a new file and submitting directly; discarding a capture and
     * stopping recording both clear it.
     */
    private var extract: IdProofExtract? = null
    private var progressDialog: ProgressDialog? = null
    private var pendingSubmit = false
    /**
     * Counts consecutive frames whose tilt is above 0.1; any flatter frame, or
     * resetRecordingState, sets it back to 0. At 3 or more, capture is blocked and the hold-flat
     * hint is shown.
     */
    private var tiltedFrameCount = 0
    /**
     * Time of the last exposure step, kept so that steps are at least 600 ms apart.
     */
    private var lastExposureChangeMillis = 0L
    @Volatile private var glareScore = 0f
    /**
     * Also serves as the key for this detector's entry in MlKitAnalyzer.Result.values and
     * throwables.
     */
    private val textRecognizer: TextRecognizer = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)
    /**
     * Lazy, so the face client is created only on the first checkPhoto; onDestroy closes it only
     * if it was created.
     */
    private val faceDetector: Lazy<FaceDetector> = lazy { FaceDetection.getClient() }

    override fun getSubmitButton() = _b!!.nextBtn
    /**
     * Standalone use ends on Submit; inside the flow the button reads Next.
     */
    override fun getSubmitLabelRes() = if (isStandalone) R.string.submit else R.string.next
    override fun getPreviewView() = _b!!.previewView
    override fun getCapturedImageView() = _b!!.capturedImage
    override fun getHintView() = _b!!.hintTv
    override fun getRetryButton() = _b!!.removeBtn
    override fun getOverlayView() = _b!!.overlay
    override val mirrored = true
    override val guideShape = FaceGuideShape.RECT
    override val titleRes = R.string.id_validation_hint
    override fun getHoldStillRes() = R.string.hold_card_still_capturing
    override fun getCameraSelector() = CameraSelector.DEFAULT_BACK_CAMERA
    override val autoCapture = true
    override val autoFocusEnabled = true
    override fun getCaptureTimeoutMillis() = 0L
    override val defaultZoom = -1f
    override fun getTargetSize() = IdValidationFragment.PREVIEW_SIZE
    override val targetDistance = IdValidationFragment.TARGET_DISTANCE
    override fun getDocumentType() = "validation_id"
    override fun getDetector(): Detector<*> = textRecognizer
    override val isAllowSkip = true

    /**
     * Views that belong to review mode; they are shown on entering review and hidden again once an
     * extract is rendered.
     */
    private fun getReviewViews() = listOf(_b!!.reviewSubtitle, _b!!.acceptedDocs, _b!!.dobTip, _b!!.introCard)
    /**
     * Treated as false when there are no arguments or the key is absent.
     */
    private val isStandalone get() = arguments?.getBoolean("standalone") ?: false
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_id_validation, container, false)
        // Required children are looked up in layout order; the first missing one aborts.
        fun find(id: Int): View = ViewBindings.findChildViewById(view, id)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
        // Each cast throws ClassCastException if the layout holds a different view type under that
        // id.
        val acceptedDocs = find(R.id.accepted_docs) as TextView
        val capturedCard = find(R.id.captured_card) as MaterialCardView
        val capturedImage = find(R.id.captured_image) as ImageView
        val detailsHint = find(R.id.details_hint) as TextView
        val dobLabel = find(R.id.dob_label) as TextView
        val dobTip = find(R.id.dob_tip) as TextView
        val extractedDob = find(R.id.extracted_dob) as TextView
        val extractedGender = find(R.id.extracted_gender) as TextView
        val extractedName = find(R.id.extracted_name) as TextView
        val extractedPhoto = find(R.id.extracted_photo) as ImageView
        val genderLabel = find(R.id.gender_label) as TextView
        val hintTv = find(R.id.hint_tv) as TextView
        val idDetails = find(R.id.id_details) as ConstraintLayout
        val introCard = find(R.id.intro_card) as MaterialCardView
        val nameLabel = find(R.id.name_label) as TextView
        val nextBtn = find(R.id.next_btn) as MaterialButton
        val overlayView = find(R.id.overlay) as CameraOverlayView
        // Looked up only so that a missing page view fails here; it is not passed to the binding.
        find(R.id.page) as ScrollView
        val previewCard = find(R.id.preview_card) as MaterialCardView
        val previewView = find(R.id.preview_view) as PreviewView
        val privacyNote = find(R.id.privacy_note) as TextView
        val removeBtn = find(R.id.remove_btn) as MaterialButton
        val reviewButtons = find(R.id.review_buttons) as LinearLayout
        val reviewSubtitle = find(R.id.review_subtitle) as TextView
        val subtitle = find(R.id.subtitle) as TextView
        val tipsGrid = find(R.id.tips_grid) as GridLayout
        val titleTv = find(R.id.title_tv) as TextView
        val root = view as ConstraintLayout
        // The arguments are positional, so their order must follow the binding constructor's
        // parameter order.
        _b = IdValidationBinding(
            root,
            acceptedDocs, capturedCard, capturedImage, detailsHint, dobLabel,
            dobTip, extractedDob, extractedGender, extractedName, extractedPhoto,
            genderLabel, hintTv, idDetails, introCard, nameLabel,
            nextBtn, overlayView, previewCard, previewView, privacyNote,
            removeBtn, reviewButtons, reviewSubtitle, subtitle,
            tipsGrid, titleTv
        )
        return root
    }
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        _b!!.overlay.setCornersOnly(true)
        _b!!.overlay.setDimsOutside(true)
        // Three parallel lists indexed by the same i; they must stay the same length, or
        // titleRes[i] or subtitleRes[i] throws.
        val iconRes = listOf(R.drawable.ic_face_frame, R.drawable.ic_card_flat, R.drawable.ic_glare)
        val titleRes =
            listOf(R.string.id_tip_whole_card, R.string.id_tip_hold_flat, R.string.id_tip_bright_light)
        val subtitleRes =
            listOf(R.string.id_tip_whole_card_sub, R.string.id_tip_hold_flat_sub, R.string.id_tip_bright_light_sub)
        iconRes.forEachIndexed { i, icon ->
            val tip = TipItemBinding.inflate(layoutInflater, _b!!.tipsGrid)
            tip.root.setBackgroundResource(R.drawable.bg_id_tip)
            tip.tipIcon.setImageResource(icon)
            tip.tipTitle.setText(titleRes[i])
            tip.tipSub.setText(subtitleRes[i])
            _b!!.tipsGrid.addView(tip.root)
        }
        // Standalone use does not move on to a next page after validation.
        val allowNext = !isStandalone
        val onValidated: () -> Unit = { submitCaptured() }
        userViewModel().ageProofValidationState.observe(viewLifecycleOwner) { state ->
            renderValidationState(state, onValidated, allowNext)
        }
        if (isStandalone) setGuidanceMode(GuidanceMode.STANDALONE)
        // Tied to the view's lifecycle, so collection stops when the view is destroyed; each
        // emitted extract is rendered by onExtract.
        viewLifecycleOwner.lifecycleScope.launch {
            userViewModel().idProofExtract.collect { onExtract(it) }
        }
        // Inside the flow, a proof already stored on the profile opens straight into review.
        if (!isStandalone)
            userViewModel().profile.idProof?.takeIf { it.isNotEmpty() }?.let { path ->
                showExistingPhoto(path)
            }
    }
    override fun onResume() {
        super.onResume()
        // The pager makes this page before it shows: a proof picked on the page before is shown
        // for review when this page comes up, unless a picture is under review already.
        if (!isStandalone && cameraController != null)
            userViewModel().profile.idProof?.takeIf { it.isNotEmpty() }?.let { showExistingPhoto(it) }
    }
    override fun onDestroy() {
        if (faceDetector.isInitialized()) faceDetector.value.close()
        super.onDestroy()
    }
    override fun onDestroyView() {
        // Dismissed before the view goes, so the dialog is not left attached to a dead window.
        progressDialog?.dismiss()
        progressDialog = null
        super.onDestroyView()
        // Cleared only after super.onDestroyView returns, so any getter called during it still
        // finds the binding.
        _b = null
    }
    /**
     * Without a held extract, a new file is compressed (1600f, 85), its path is stored as the
     * profile's idProof, and only then is it submitted. With an extract already held, or no file,
     * it submits at once.
     */
    override fun onMediaCaptured(file: File?) {
        if (extract == null && file != null) {
            pendingSubmit = false
            compressPhoto(file, 1600f, 85) { userViewModel().profile.idProof = it.path; submitCaptured() }
            return
        }
        submitCaptured()
    }
    override fun resetRecordingState() {
        // Keeps a tilt streak from a previous session from blocking the next one.
        tiltedFrameCount = 0
    }
    /**
     * Decodes the Base64 portrait off the main thread, then fills the review section. validExtract
     * needs photoFound == true, a decodable bitmap, and a non-blank name and date of birth; only
     * then is the Submit button visible.
     */
    private suspend fun onExtract(extract: IdProofExtract) {
        val photo = withContext(Dispatchers.Default) {
            extract.photo?.let { encoded ->
                val bytes = Base64.decode(encoded, Base64.DEFAULT)
                // Returns null when the bytes are not a decodable image, which counts as a missing
                // photo below.
                BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            }
        }
        // The decode suspends, so the view may be gone by now; returning here avoids touching _b
        // after onDestroyView nulled it.
        if (view == null) return
        loadingIndicator?.dismiss()
        this.extract = extract
        val hasName = !extract.name.isNullOrBlank()
        val hasDob = !extract.dob.isNullOrBlank()
        val validExtract = extract.photoFound == true && photo != null && hasName && hasDob
        val context = requireContext()
        val red = ContextCompat.getColor(context, R.color.red)
        val grey = ContextCompat.getColor(context, R.color.black_70)
        // The tint is cleared on success because the same ImageView may still carry the red tint
        // from an earlier failed extract.
        if (photo != null && extract.photoFound == true) {
            _b!!.extractedPhoto.scaleType = ImageView.ScaleType.CENTER_CROP
            _b!!.extractedPhoto.setImageBitmap(photo)
            _b!!.extractedPhoto.imageTintList = null
        } else {
            _b!!.extractedPhoto.scaleType = ImageView.ScaleType.CENTER_INSIDE
            _b!!.extractedPhoto.setImageResource(R.drawable.ic_error)
            _b!!.extractedPhoto.imageTintList = ColorStateList.valueOf(red)
        }
        // One size, used for the icons on both labels and on the details hint.
        val ico = resources.getDimensionPixelSize(R.dimen.dp_16)
        _b!!.nameLabel.setTextColor(if (hasName) grey else red)
        _b!!.nameLabel.text = labelWithIcon(context, red, ico, R.string.name, hasName)
        _b!!.extractedName.text =
            extract.name?.takeIf { hasName } ?: getString(R.string.id_details_missing_value)
        _b!!.dobLabel.setTextColor(if (hasDob) grey else red)
        _b!!.dobLabel.text =
            labelWithIcon(context, red, ico, R.string.date_of_birth, hasDob)
        val rawDob = extract.dob
        // Tries the full timestamp format first, then the plain date. "1990-05-14" shows as "14
        // May 1990". If nothing parses, the raw text is shown. Locale.ENGLISH keeps month names
        // fixed whatever the device locale. The date is read and shown in the text's own offset
        // (GMT when it has none), so the day stays the one written whatever the device's zone.
        val dobZone = TimeZone.getTimeZone("GMT" + Regex("[+-]\\d\\d:\\d\\d$").find(rawDob.orEmpty())?.value.orEmpty())
        val dob = if (!rawDob.isNullOrBlank()) {
            // runCatching turns a ParseException into null, so the first format that parses wins.
            // Parsing may stop before the end of the text, so "1990-05-14T10:00:00Z", which fails
            // the first format, still matches "yyyy-MM-dd" on its leading date.
            IdValidationFragment.DOB_FORMAT_IN_OPTIONS.firstNotNullOfOrNull { format ->
                runCatching { SimpleDateFormat(format, Locale.ENGLISH).apply { timeZone = dobZone }.parse(rawDob) }.getOrNull()
            }?.let {
                SimpleDateFormat(IdValidationFragment.DOB_FORMAT_OUT, Locale.ENGLISH).apply { timeZone = dobZone }.format(it)
            } ?: rawDob
        } else ""
        _b!!.extractedDob.text = dob.ifEmpty { getString(R.string.id_details_missing_value) }
        // Only the first character is upper-cased: "female" becomes "Female", and "MALE" is
        // unchanged.
        val gender = extract.gender.orEmpty()
            .let { if (it.isNotEmpty()) it[0].toString().uppercase(Locale.ROOT) + it.substring(1) else it }
        // The label and the value are hidden together when no gender was read.
        _b!!.genderLabel.visibility = if (gender.isNotEmpty()) View.VISIBLE else View.GONE
        _b!!.extractedGender.visibility = if (gender.isNotEmpty()) View.VISIBLE else View.GONE
        _b!!.extractedGender.text = gender
        // Lower-cased names of the missing fields, always in the order name, date of birth, photo.
        val incomplete = buildList {
            if (!hasName) add(getString(R.string.name).lowercase(Locale.ROOT))
            if (!hasDob) add(getString(R.string.date_of_birth).lowercase(Locale.ROOT))
            // The photo counts as missing when decoding gave null or photoFound is not true.
            if (photo == null || extract.photoFound != true) add(getString(R.string.photo).lowercase(Locale.ROOT))
        }
        // All present gives the check message and all three missing gives the unreadable one; one
        // or two missing are joined, as in "name and photo".
        _b!!.detailsHint.text = when (incomplete.size) {
            0 -> getString(R.string.id_details_check)
            3 -> getString(R.string.id_details_unreadable)
            else -> getString(
                R.string.id_details_unreadable_fields,
                incomplete.joinToString(" and ")
            )
        }
        // Null exactly when nothing is missing, since validExtract and an empty incomplete list
        // test the same four conditions.
        val hintIcon =
            if (validExtract) null else ContextCompat.getDrawable(context, R.drawable.ic_error)
                ?.mutate()
                ?.apply {
                    setTint(red)
                    setBounds(0, 0, ico, ico)
                }
        // The relative variant puts the icon on the start side. It uses the drawable's own bounds,
        // which is why setBounds was called above.
        _b!!.detailsHint.setCompoundDrawablesRelative(hintIcon, null, null, null)
        _b!!.detailsHint.compoundDrawablePadding =
            resources.getDimensionPixelSize(R.dimen.dp_8)
        _b!!.titleTv.setText(R.string.review_age_proof)
        // Switches from the capture review to the details review; Next appears only for a valid
        // extract.
        getReviewViews().forEach { it.visibility = View.GONE }
        _b!!.idDetails.visibility = View.VISIBLE
        _b!!.removeBtn.setText(R.string.retake)
        _b!!.nextBtn.setText(R.string.submit)
        _b!!.nextBtn.visibility = if (validExtract) View.VISIBLE else View.GONE
    }
    /**
     * Standalone: uploads the stored proof path as AGE_PROOF_UPLOAD, and when no path is stored
     * nothing happens and no loader is shown. Otherwise it marks a pending submit, shows the
     * loader and asks the view model to verify.
     */
    private fun submitCaptured() {
        if (isStandalone) {
            (userViewModel().profile.idProof?.takeIf { it.isNotEmpty() })
                ?.let { file -> loadingIndicator?.show(); userViewModel().uploadDocument("AGE_PROOF_UPLOAD", file) }
            return
        }
        pendingSubmit = true
        loadingIndicator?.show()
        userViewModel().submitVerification()
    }
    override fun onDiscardCapture() {
        // Cleared before super runs, so the next capture goes down the compress-and-store path in
        // onMediaCaptured.
        extract = null
        super.onDiscardCapture()
    }
    override fun onShowCamera() {
        setReviewMode(false)
    }
    /**
     * A fresh capture is reviewed as a picture only: details hidden, buttons read Remove and
     * Verify.
     */
    override fun onRecordingStop() {
        extract = null
        _b!!.idDetails.visibility = View.GONE
        _b!!.removeBtn.setText(R.string.remove)
        _b!!.nextBtn.setText(R.string.verify)
        _b!!.nextBtn.visibility = View.VISIBLE
        setReviewMode(true)
    }
    /**
     * The framing views and the review views toggle in opposite directions. idDetails is only
     * hidden when leaving review; entering review leaves it for onExtract to show.
     */
    private fun setReviewMode(active: Boolean) {
        _b!!.titleTv.setText(if (active) R.string.upload_age_proof else R.string.id_proof_title)
        listOf(_b!!.subtitle, _b!!.previewCard, _b!!.hintTv, _b!!.tipsGrid, _b!!.privacyNote).forEach {
            it.visibility = if (active) View.GONE else View.VISIBLE
        }
        getReviewViews().forEach { it.visibility = if (active) View.VISIBLE else View.GONE }
        _b!!.capturedCard.visibility = if (active) View.VISIBLE else View.GONE
        if (!active) _b!!.idDetails.visibility = View.GONE
        _b!!.reviewButtons.visibility = if (active) View.VISIBLE else View.GONE
    }
    /**
     * Returns null to accept the photo, or the string resource of the message that explains the
     * refusal.
     */
    override suspend fun checkPhoto(bitmap: Bitmap): Int? {
        // toContrastGray measures this bitmap's glare, which the check then reads; the check is
        // inside the try so that a refused photo's gray copy is recycled too.
        val source = withContext(Dispatchers.Default) { toContrastGray(bitmap) }
        val faces = try {
            // A return inside try still runs the finally block, so the brightened copy is recycled
            // on this path too.
            if (glareScore > IdValidationFragment.GLARE_THRESHOLD) return R.string.id_avoid_glare
            faceDetector.value.process(InputImage.fromBitmap(source, 0)).await()
        } catch (e: Exception) {
            analytics.AnalyticsHolder.logger.e("ID portrait detection failed: $e")
            return R.string.photo_check_failed
        } finally {
            // Recycles only a copy made by toContrastGray; when the gain is 1 it returns the input
            // itself, which is left alone.
            if (source !== bitmap) source.recycle()
        }
        // The ID portrait must take up a plausible share of the image width.
        val widths = faces.map { it.boundingBox.width().toFloat() / source.width }
        g5.Logger2.log(widths.joinToString { "%.2f".format(it) })
        // A single face in range is enough; no faces, or none in range, gives id_photo_required.
        if (widths.isNotEmpty()) {
            for (width in widths) {
                if (0.08f <= width && width <= 0.5f) return null
            }
        }
        return R.string.id_photo_required
    }
    /**
     * Returns true only when the frame is good enough for auto capture.
     */
    override fun evaluateChecks(result: MlKitAnalyzer.Result, guide: RectF): Boolean {
        // Nudge exposure toward a readable card brightness, at most once per cooldown.
        val detected = cardAnalyzer?.lastCard?.takeIf { it.bounds != null }
        if (detected != null) {
            val brightness = detected.brightness
            val now = System.currentTimeMillis()
            // The cooldown stamp is set whenever a step is chosen, even if the index is then
            // clamped or the camera is unavailable, so the next attempt still waits 600 ms.
            if (now - lastExposureChangeMillis >= 600L) {
                // Brightness above 190 steps down and below 150 steps up; 150 to 190 is left
                // alone.
                val step = when {
                    brightness > 190 -> -0.3f
                    brightness < 150 -> 0.3f
                    else -> null
                }
                if (step != null) {
                    lastExposureChangeMillis = now
                    val controller = cameraController
                    if (controller != null) {
                        val state = controller.cameraInfo?.exposureState
                        // A positive exposureStep is required because the step is divided by it.
                        if (state != null && exposureSupported && !(exposureStep <= 0f)) {
                            // Example: a 0.3 step with exposureStep 1/6 is 1.8 and rounds to 2, so
                            // index 0 becomes 2, then it is clamped to the camera's range, such as
                            // -12..12.
                            val index = ((step / exposureStep).roundToInt() + exposureIndex).coerceIn(
                                state.exposureCompensationRange.lower,
                                state.exposureCompensationRange.upper
                            )
                            // The camera is called only when the clamped index actually changes.
                            if (index != exposureIndex) {
                                exposureIndex = index
                                g5.Logger2.log(step, index)
                                controller.cameraControl?.setExposureCompensationIndex(index)
                            }
                        }
                    }
                }
            }
        }
        val tilt = cardAnalyzer?.lastCard?.tilt ?: 0f
        // The tilt streak is updated before the bounds check below, so it also counts frames where
        // no card bounds were found.
        tiltedFrameCount = if (tilt > 0.1f) tiltedFrameCount + 1 else 0
        // Without card bounds the frame can never pass.
        val box = cardAnalyzer?.lastCard?.bounds ?: return false
        val textRects = collectTextRects(result)
        if (textRects == null) {
            g5.Logger2.log()
            return false
        }
        // The card bounds are treated as fractions of the overlay and scaled to its pixel size.
        val card = RectF(
            box.left * getOverlayView().width,
            box.top * getOverlayView().height,
            box.right * getOverlayView().width,
            box.bottom * getOverlayView().height
        )
        // Text lines must sit inside the card (with a small margin); lines crossing its edge mean spill.
        val container =
            RectF(card).apply { inset(-card.width() * 0.02f, -card.height() * 0.02f) }
        val inside = textRects.count { container.contains(it) }
        // Only lines that touch the card yet are not within the margin count; text far from the
        // card is ignored.
        val outside = textRects.count { rect ->
            !container.contains(rect) && RectF.intersects(card, rect)
        }
        if (inside < 3 || outside > 0) {
            g5.Logger2.log(inside, outside, textRects.size)
        }
        // Passing needs at least 3 lines inside, none straddling, glare at or below
        // GLARE_THRESHOLD, and fewer than 3 tilted frames in a row.
        if (inside >= 3 && outside == 0) {
            val glare = cardAnalyzer?.lastCard?.glare ?: 0f
            if (glare <= IdValidationFragment.GLARE_THRESHOLD && tiltedFrameCount < 3) return true
        }
        return false
    }
    override fun getGuidanceMessage(result: MlKitAnalyzer.Result, guide: RectF): Int? {
        // Throws IllegalArgumentException when the result holds neither a value nor an error for
        // the recognizer.
        com.google.android.gms.common.internal.Preconditions.checkArgument(
            result.values.containsKey(textRecognizer) || result.throwables.containsKey(textRecognizer),
            "The detector does not exist"
        )
        // The order of checks sets which message wins. An entry for the recognizer in result.throwables
        // shows the loading message, then glare, then distance, then tilt, then card edges, then
        // text spread.
        if (result.throwables[textRecognizer] != null) {
            return R.string.scanner_loading
        }
        val card = cardAnalyzer?.lastCard
        val glare = cardAnalyzer?.lastCard?.glare ?: 0f
        if (glare <= IdValidationFragment.GLARE_THRESHOLD) {
            if (card?.distance == CardDistance.FAR) return R.string.id_move_closer
            if (tiltedFrameCount < 3) {
                // Whenever card bounds are found, this gives the align-edges message; the text
                // checks below run only when no card edge was found.
                if (card?.bounds != null) return R.string.id_align_edges
                val textRects = collectTextRects(result)
                if (textRects != null) {
                    // The guide grown by 8% on each side, so text just past its border still
                    // counts as inside.
                    val area = RectF(guide).apply {
                        inset(-guide.width() * 0.08f, -guide.height() * 0.08f)
                    }
                    val textOutGuide = textRects.count {
                        !RectF.intersects(area, it)
                    }
                    // Mostly text well outside the guide: other documents are in view.
                    if (textOutGuide >= 3 && textOutGuide >= textRects.size - textOutGuide) {
                        return R.string.id_fit_only_id
                    }
                    // No card edge found, so judge size by the spread of the text inside the guide.
                    val textBounds = collectTextRects(result)?.let { rects ->
                        val expanded = RectF(guide).apply {
                            inset(-guide.width() * 0.08f, -guide.height() * 0.08f)
                        }
                        val textInside = rects.filter { expanded.contains(it) }
                        if (textInside.size >= 3) {
                            val textOut = rects.count {
                                !expanded.contains(it) && RectF.intersects(expanded, it)
                            }
                            // Example: with 8 lines inside, 2 straddling passes (2 is not more
                            // than 2.0), but 3 straddling gives null.
                            if (!(textOut > textInside.size * 0.25f)) {
                                // RectF.union on an empty rect takes the other rect as is, so the
                                // fold starts cleanly from RectF().
                                textInside.fold(RectF()) { acc, r -> acc.apply { union(r) } }
                            } else null
                        } else null
                    }
                    if (textBounds != null) {
                        // Example: with an 800x500 guide, text spanning 500x220 gives align-edges
                        // (500 >= 480 and 220 >= 200), while 450 wide gives move-closer.
                        return if (textBounds.width() >= guide.width() * 0.6f && textBounds.height() >= guide.height() * 0.4f) {
                            R.string.id_align_edges
                        } else R.string.id_move_closer
                    }
                }
                // No hint when no text lines exist or the text spread could not be judged.
                return null
            }
            g5.Logger2.log(card?.tilt ?: 0f)
            // Reached only after 3 or more tilted frames in a row.
            return R.string.id_hold_flat
        }
        return R.string.id_avoid_glare
    }
    /**
     * Each recognized line's bounding box as a RectF; null when there is no text result or no line
     * has a box.
     */
    private fun collectTextRects(result: MlKitAnalyzer.Result): List<RectF>? {
        com.google.android.gms.common.internal.Preconditions.checkArgument(
            result.values.containsKey(textRecognizer) || result.throwables.containsKey(textRecognizer),
            "The detector does not exist"
        )
        val r = result.values[textRecognizer] as Text?
        return r?.textBlocks
            ?.flatMap { it.lines }
            ?.mapNotNull { line -> line.boundingBox?.let { box -> RectF(box) } }
            ?.takeIf { it.isNotEmpty() }
    }
    /**
     * Card bounds grown by 5% on each side, then clipped to the unit square: a box from 0.02 to
     * 0.98 grows past 0 and 1 and is clipped back to them. Without a card, the fallback with a
     * 0.03 value is used.
     */
    override fun getFocusRect(): RectF {
        val box = cardAnalyzer?.lastCard?.bounds
        if (box != null) {
            return RectF(box).apply { inset(-box.width() * 0.05f, -box.height() * 0.05f) }
                .also { it.intersect(0f, 0f, 1f, 1f) }
        }
        return fallbackFocusRect(0.03f)
    }
    /**
     * Measures frame stats on a luma copy and stores the glare in glareScore, then returns a
     * brightened colour copy, or the input itself when no gain is needed.
     */
    override fun toContrastGray(bitmap: Bitmap): Bitmap {
        val width = bitmap.width
        // A 1280x960 frame needs about 1.2 million ints here, and the same again for gray.
        val px = IntArray(width * bitmap.height)
        bitmap.getPixels(px, 0, width, 0, 0, width, bitmap.height)
        // Integer luma with the 299/587/114 weights: pure white gives 255 and pure black gives 0.
        val gray = IntArray(px.size) {
            (Color.red(px[it]) * 299 + Color.green(px[it]) * 587 + Color.blue(px[it]) * 114) / 1000
        }
        val stats = ImageUtils.computeFrameStats(
            width,
            0,
            0,
            width - 1,
            bitmap.height - 1,
            gray,
            IntArray(256)
        )
        glareScore = stats.glare
        g5.Logger2.log(stats.brightness, stats.glare)

        // Brighten dim frames so the 90th-percentile luminance approaches 205, with at most 2x gain.
        val strideX = 4
        // Takes every 4th pixel of the flat row-major array, rounding up: 10 pixels give 3
        // samples, at indices 0, 4 and 8.
        val sampled = IntArray((px.size + strideX - 1) / strideX)
        for (i in 0 until sampled.size) {
            val p = px[i * strideX]
            sampled[i] =
                (Color.red(p) * 299 + Color.green(p) * 587 + Color.blue(p) * 114) / 1000
        }
        // Sorted ascending, so the index at nine tenths of the size holds the 90th percentile.
        if (sampled.size > 1) sampled.sort()
        val p90Index = sampled.size * 9 / 10
        // Kept at least 1 so that an all-black frame does not divide by zero.
        val p90 = sampled[p90Index].coerceAtLeast(1)
        // Example: a p90 of 150 gives a gain of about 1.37; 80 gives 2.56, capped at 2; 230 gives
        // 0.89, raised to 1, so the input is returned unchanged. It never darkens.
        val gain = (205f / p90).coerceIn(1f, 2f)
        g5.Logger2.log(width, bitmap.height, p90, gain)
        if (gain == 1f) return bitmap
        val out = Bitmap.createBitmap(width, bitmap.height, Bitmap.Config.ARGB_8888)
        val paint = Paint().apply {
            colorFilter = ColorMatrixColorFilter(ColorMatrix().apply {
                // Scales red, green and blue by the gain and leaves alpha at 1; brightened
                // channels saturate at 255.
                setScale(gain, gain, gain, 1f)
            })
        }
        Canvas(out).drawBitmap(bitmap, 0f, 0f, paint)
        return out
    }

    /**
     * Returns the plain label when valid; otherwise appends the red error icon.
     */
    private fun labelWithIcon(
        context: Context,
        red: Int,
        iconSize: Int,
        label: Int,
        valid: Boolean
    ): SpannableStringBuilder {
        val text = SpannableStringBuilder(getString(label))
        val icon = (if (valid) null else
            ContextCompat.getDrawable(context, R.drawable.ic_error)?.mutate()?.apply {
                setTint(red)
                setBounds(0, 0, iconSize, iconSize)
            })
        // Two spaces are appended and the icon spans only the last one, leaving the first as a gap.
        icon?.let {
            // append returns the same builder, so the span is set on its last character, the
            // second space.
            text.append("  ")
                .setSpan(ImageSpan(it, DynamicDrawableSpan.ALIGN_CENTER), text.length - 1, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return text
    }

    companion object {
        private val PREVIEW_SIZE = Size(1280, 960)
        private const val TARGET_DISTANCE = 300.0
        /**
         * Shared by the post-capture glare check, the auto-capture check and the glare hint.
         */
        private const val GLARE_THRESHOLD = 0.03f
        /**
         * Gives output like "14 May 1990".
         */
        private const val DOB_FORMAT_OUT = "dd MMM yyyy"
        /**
         * The longer timestamp format must come first, because the date-only format would also
         * parse the leading date of a timestamp.
         */
        private val DOB_FORMAT_IN_OPTIONS = listOf(
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
            "yyyy-MM-dd"
        )
    }
}
