package share

import android.app.Activity
import android.content.Intent

/** Offers a text to the apps that share. */
object ShareUtils {
    fun shareLink(activity: Activity, link: String) {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link)
        activity.startActivity(Intent.createChooser(send, null))
    }
}
