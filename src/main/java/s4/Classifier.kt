/*
 * Checks a finished photo on the device in one pass. ML Kit face detection runs first. Then each
 * pixel becomes a luminance value, and ImageUtils.computeFrameStats measures the whole image. The
 * first check that fails picks a ClassifySuccess carrying its message resource, and
 * ClassifyFailure.NONE means every check passed.
 */
package s4

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.FaceDetection
import imaging.ImageUtils
import `in`.fono.R
import kotlinx.coroutines.tasks.await

/** Checks a taken selfie on the device: one face, light, glare and sharpness. */
class Classifier(context: Context) {
    private val detector = FaceDetection.getClient()

    suspend fun classify(bitmap: Bitmap): ClassifyResult = try {
        val faces = detector.process(InputImage.fromBitmap(bitmap, 0)).await()
        val px = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(px, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        // Red, green and blue are weighted 299, 587 and 114 per thousand, so pure white stays 255.
        val gray = IntArray(px.size) {
            (Color.red(px[it]) * 299 + Color.green(px[it]) * 587 + Color.blue(px[it]) * 114) / 1000
        }
        val stats = ImageUtils.computeFrameStats(bitmap.width, 0, 0, bitmap.width - 1, bitmap.height - 1, gray, IntArray(256))
        // The order sets priority: a dark photo with two faces reports only fix_one_face.
        when {
            faces.size != 1 -> ClassifySuccess(R.string.fix_one_face)
            stats.brightness !in 60..210 -> ClassifySuccess(R.string.fix_lighting)
            stats.glare > 0.06f -> ClassifySuccess(R.string.fix_no_glare)
            stats.sharpness < 60.0 -> ClassifySuccess(R.string.fix_sharp)
            else -> ClassifyFailure.NONE
        }
    } catch (e: Exception) {
        // Any exception, whether from detection or the pixel work, yields ERROR.
        ClassifyFailure.ERROR
    }

    fun close() = detector.close()
}
