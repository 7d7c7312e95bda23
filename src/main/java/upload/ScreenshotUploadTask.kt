package upload

import app.taltavan.ui.payment.ScreenshotUpiActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Uploads the UPI payment's screenshot kept at dest; the screen's view model reports the progress and the server's answer. */
class ScreenshotUploadTask(private val dest: String, private val activity: ScreenshotUpiActivity, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.viewModel.uploadPaymentScreenshot(dest)
    }
}
