package upload

import app.taltavan.ui.payment.ScreenshotUpiActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Reports the UPI payment's screenshot for the agent (dest); once the server takes it, the screen closes. */
class ScreenshotUploadTask(private val dest: String, private val activity: ScreenshotUpiActivity) {
    suspend fun run() {
        val response = activity.apiService.uploadUpiPaymentSS(dest)
        if (response.isSuccessful) withContext(Dispatchers.Main) { activity.finish() }
    }
}
