package upload

import app.taltavan.ui.payment.ScreenshotUpiActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Reports the UPI payment's screenshot for the agent (dest); once the server takes it, the screen closes. */
class ScreenshotUploadTask(private val dest: String, private val activity: ScreenshotUpiActivity, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val response = activity.apiService.uploadUpiPaymentSS(dest)
        if (response.isSuccessful) withContext(Dispatchers.Main) { activity.finish() }
    }
}
