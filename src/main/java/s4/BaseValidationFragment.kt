package s4

import android.app.ProgressDialog
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.RectF
import android.os.Bundle
import android.os.SystemClock
import android.util.Size
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.camera.core.CameraSelector
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.SurfaceOrientedMeteringPointFactory
import androidx.camera.mlkit.vision.MlKitAnalyzer
import androidx.camera.view.LifecycleCameraController
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.taltavan.ui.onboarding.OnboardActivity
import app.taltavan.ui.onboarding.photovalidation.CameraOverlayView
import app.taltavan.ui.user.UserViewModel
import app.viewmodel.jobs.ErrorState
import app.viewmodel.jobs.UiState
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import com.google.mlkit.vision.interfaces.Detector
import imaging.FrameStats
import imaging.ImageUtils
import `in`.fono.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import kotlin.math.max

/**
 * The capture engine of the validation pages. It runs the camera with the page's detector on
 * each frame, asks the page whether the subject is ready (and, with face detection, steady),
 * counts the page's timeout down, takes the picture, lets the page check it, and shows it for
 * review; the retry button discards it, the submit button hands it to the page.
 */
abstract class BaseValidationFragment : Fragment() {
    private val viewModel: UserViewModel by activityViewModels()

    /** The hint shown while the camera looks for the subject. */
    abstract val titleRes: Int
    abstract val guideShape: FaceGuideShape
    open val mirrored = false
    /** The camera starts with the page; otherwise the page starts it with startCamera. */
    open val autoCapture = false
    open val autoFocusEnabled = false
    /** The camera's linear zoom, 0..1; below 0 leaves the camera's own. */
    open val defaultZoom = -1f
    /** How far (mm) a card may be before it counts as far. */
    open val targetDistance = 0.0
    /** A picture that fails the page's check is kept for review anyway, with the check's message. */
    open val isAllowSkip = false

    abstract fun getPreviewView(): PreviewView
    abstract fun getOverlayView(): CameraOverlayView
    abstract fun getCapturedImageView(): ImageView
    abstract fun getHintView(): TextView
    abstract fun getRetryButton(): MaterialButton
    abstract fun getSubmitButton(): MaterialButton
    abstract fun getSubmitLabelRes(): Int
    abstract fun getCameraSelector(): CameraSelector
    abstract fun getDocumentType(): String
    abstract fun getDetector(): Detector<*>
    abstract fun getTargetSize(): Size
    /** How long the subject must stay ready before the picture is taken. */
    open fun getCaptureTimeoutMillis() = 0L
    open fun getHoldStillRes() = titleRes
    open fun isFaceDetectionEnabled() = false
    open fun getMaxVideoWidth() = 0
    open fun isPhotoOnly() = true

    /** The submit button was tapped, with the picture under review (null when it was restored). */
    abstract fun onMediaCaptured(file: File?)
    /** Whether the frame's detector result shows the subject ready for the guide. */
    abstract fun evaluateChecks(result: MlKitAnalyzer.Result, guide: RectF): Boolean
    /** Checks a taken picture: null passes it, otherwise the message to show. */
    open suspend fun checkPhoto(bitmap: Bitmap): Int? = null
    open fun getGuidanceMessage(result: MlKitAnalyzer.Result, guide: RectF): Int? = null
    open fun isFaceReady(result: MlKitAnalyzer.Result) = true
    open fun isFaceStable(result: MlKitAnalyzer.Result) = true
    /** The camera (re)starts: tracking from earlier frames no longer holds. */
    open fun resetRecordingState() {}
    open fun onShowCamera() {}
    /** The camera is off and no picture is shown. */
    open fun onStopPreview() {}
    open fun onRecordingStart() {}
    /** A picture is shown for review. */
    open fun onRecordingStop() {}
    open fun updateReadyBadge(ms: Long, isFull: Boolean) {}
    /** The region (fractions of the frame) to focus on. */
    open fun getFocusRect(): RectF = fallbackFocusRect(0f)
    open fun toContrastGray(bitmap: Bitmap): Bitmap = bitmap

    var cameraController: LifecycleCameraController? = null
    var cardAnalyzer: CardAnalyzer? = null
    var frameQuality: FrameStats? = null
    var loadingIndicator: ProgressDialog? = null
    var exposureSupported = false
    var exposureStep = 0f
    var exposureIndex = 0
    private var guidanceMode = GuidanceMode.ONBOARDING
    private var captured: File? = null
    private var capturing = false
    private var readySince = 0L
    private var lastFocusMillis = 0L

    fun userViewModel(): UserViewModel = viewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadingIndicator = ProgressDialog(requireContext()).apply { setCancelable(false) }
        getOverlayView().shape = guideShape
        getSubmitButton().setText(getSubmitLabelRes())
        getSubmitButton().setOnClickListener { onMediaCaptured(captured) }
        getRetryButton().setOnClickListener { onDiscardCapture() }
        getHintView().setText(titleRes)
        if (autoCapture) startCamera() else onStopPreview()
    }

    override fun onDestroyView() {
        loadingIndicator?.dismiss()
        loadingIndicator = null
        stopCamera()
        super.onDestroyView()
    }

    fun startCamera() {
        val controller = cameraController ?: LifecycleCameraController(requireContext()).also { cameraController = it }
        val executor = ContextCompat.getMainExecutor(requireContext())
        val detection = MlKitAnalyzer(
            listOf(getDetector()), LifecycleCameraController.COORDINATE_SYSTEM_VIEW_REFERENCED, executor
        ) { onFrame(it) }
        controller.cameraSelector = getCameraSelector()
        if (defaultZoom >= 0f) controller.setLinearZoom(defaultZoom)
        controller.setImageAnalysisAnalyzer(executor, ImageAnalysis.Analyzer { image ->
            measure(image.toBitmap())
            detection.analyze(image)
        })
        controller.bindToLifecycle(viewLifecycleOwner)
        getPreviewView().controller = controller
        getPreviewView().scaleX = if (mirrored) -1f else 1f
        controller.cameraInfo?.exposureState?.let {
            exposureSupported = it.isExposureCompensationSupported
            exposureStep = it.exposureCompensationStep.toFloat()
            exposureIndex = it.exposureCompensationIndex
        }
        captured = null
        capturing = false
        readySince = 0L
        getPreviewView().visibility = View.VISIBLE
        getCapturedImageView().visibility = View.GONE
        getHintView().setText(titleRes)
        resetRecordingState()
        onShowCamera()
    }

    private fun stopCamera() {
        cameraController?.unbind()
        cameraController = null
    }

    private fun measure(frame: Bitmap) {
        val w = frame.width
        val h = frame.height
        val px = IntArray(w * h)
        frame.getPixels(px, 0, w, 0, 0, w, h)
        val gray = IntArray(px.size) {
            (Color.red(px[it]) * 299 + Color.green(px[it]) * 587 + Color.blue(px[it]) * 114) / 1000
        }
        frameQuality = ImageUtils.computeFrameStats(w, 0, 0, w - 1, h - 1, gray, IntArray(256))
        if (guideShape == FaceGuideShape.RECT) {
            (cardAnalyzer ?: CardAnalyzer(targetDistance).also { cardAnalyzer = it }).analyze(frame)
        }
    }

    private fun onFrame(result: MlKitAnalyzer.Result) {
        if (view == null || capturing || cameraController == null) return
        val guide = RectF(getOverlayView().guideRect)
        var ready = evaluateChecks(result, guide)
        if (isFaceDetectionEnabled()) ready = ready && isFaceReady(result) && isFaceStable(result)
        getOverlayView().aligned = ready
        val now = SystemClock.uptimeMillis()
        if (autoFocusEnabled && now - lastFocusMillis >= 1000L) {
            lastFocusMillis = now
            val r = getFocusRect()
            val point = SurfaceOrientedMeteringPointFactory(1f, 1f).createPoint(r.centerX(), r.centerY(), max(r.width(), r.height()))
            cameraController?.cameraControl?.startFocusAndMetering(FocusMeteringAction.Builder(point).build())
        }
        if (!ready) {
            readySince = 0L
            updateReadyBadge(0L, false)
            getHintView().setText(getGuidanceMessage(result, guide) ?: titleRes)
            return
        }
        if (readySince == 0L) readySince = now
        val left = getCaptureTimeoutMillis() - (now - readySince)
        updateReadyBadge(left, true)
        getHintView().setText(getHoldStillRes())
        if (left <= 0L) capture()
    }

    private fun capture() {
        val controller = cameraController ?: return
        capturing = true
        val file = File(requireContext().cacheDir, getDocumentType() + ".jpg")
        controller.takePicture(
            ImageCapture.OutputFileOptions.Builder(file).build(),
            ContextCompat.getMainExecutor(requireContext()),
            object : ImageCapture.OnImageSavedCallback {
                override fun onImageSaved(results: ImageCapture.OutputFileResults) {
                    viewLifecycleOwner.lifecycleScope.launch { review(file) }
                }

                override fun onError(exception: ImageCaptureException) {
                    capturing = false
                    readySince = 0L
                    getHintView().setText(R.string.photo_check_failed)
                }
            })
    }

    private suspend fun review(file: File) {
        val bitmap = withContext(Dispatchers.IO) { BitmapFactory.decodeFile(file.path) }
        val problem = if (bitmap == null) R.string.photo_check_failed else checkPhoto(bitmap)
        if (view == null) return
        if (problem != null && (bitmap == null || !isAllowSkip)) {
            getHintView().setText(problem)
            capturing = false
            readySince = 0L
            return
        }
        stopCamera()
        updateReadyBadge(0L, false)
        showCapture(file.path)
        captured = file
        problem?.let { getHintView().setText(it); getHintView().visibility = View.VISIBLE }
    }

    private fun showCapture(path: String) {
        getPreviewView().visibility = View.GONE
        getCapturedImageView().visibility = View.VISIBLE
        getCapturedImageView().scaleX = getPreviewView().scaleX
        Glide.with(this).load(path).into(getCapturedImageView())
        onRecordingStop()
    }

    /** Shows a picture kept from before (a path or URL) for review in place of a new one. */
    fun showExistingPhoto(path: String) {
        stopCamera()
        captured = null
        showCapture(path)
    }

    /** The retry button: the picture is dropped and the camera (or the page's start) comes back. */
    open fun onDiscardCapture() {
        captured?.delete()
        captured = null
        if (autoCapture) startCamera() else onStopPreview()
    }

    fun setGuidanceMode(mode: GuidanceMode) {
        guidanceMode = mode
    }

    /**
     * Shows the server's answer on the document: its reason when refused; once accepted, the next
     * onboarding page when allowNext, the end of a standalone page, else onValidated.
     */
    fun renderValidationState(state: UiState, onValidated: () -> Unit, allowNext: Boolean) {
        loadingIndicator?.dismiss()
        if (state is ErrorState) {
            getHintView().visibility = View.VISIBLE
            if (state.message.isEmpty()) getHintView().setText(R.string.error_unknown) else getHintView().text = state.message
            return
        }
        when {
            allowNext -> (activity as? OnboardActivity)?.viewPager?.let { it.currentItem = it.currentItem + 1 }
            guidanceMode == GuidanceMode.STANDALONE -> activity?.finish()
            else -> onValidated()
        }
    }

    /** Scales the picture down to maxSize on its longer side and saves it as a JPEG of the given quality. */
    fun compressPhoto(file: File, maxSize: Float, quality: Int, done: (File) -> Unit) {
        val out = File(requireContext().cacheDir, getDocumentType() + "_" + System.currentTimeMillis() + ".jpg")
        viewLifecycleOwner.lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                val bitmap = BitmapFactory.decodeFile(file.path)
                val scale = (maxSize / max(bitmap.width, bitmap.height)).coerceAtMost(1f)
                val scaled = Bitmap.createScaledBitmap(bitmap, (bitmap.width * scale).toInt(), (bitmap.height * scale).toInt(), true)
                FileOutputStream(out).use { scaled.compress(Bitmap.CompressFormat.JPEG, quality, it) }
            }
            done(out)
        }
    }

    /** The guide as fractions of the view, grown by margin on each side. */
    fun fallbackFocusRect(margin: Float): RectF {
        val overlay = getOverlayView()
        val g = overlay.guideRect
        val w = overlay.width.coerceAtLeast(1).toFloat()
        val h = overlay.height.coerceAtLeast(1).toFloat()
        return RectF(g.left / w - margin, g.top / h - margin, g.right / w + margin, g.bottom / h + margin)
            .also { it.intersect(0f, 0f, 1f, 1f) }
    }
}
