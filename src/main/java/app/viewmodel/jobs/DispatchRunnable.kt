/*
 * Each run casts target to the type that kind selects and acts on it: scrolling the profile,
 * updating a dialog, starting a request, closing camera surfaces, stopping a service, sending a
 * web refresh event, truncating text, or showing a container. If target is not the type its kind
 * expects, the cast throws ClassCastException. Kinds 0 to 6 each have a branch, and any other
 * value falls to the LinearLayout case.
 */
package app.viewmodel.jobs

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.camera.core.processing.SurfaceEdge
import androidx.camera.core.processing.SurfaceOutputs
import app.taltavan.service.HeadsUpNotificationService
import app.taltavan.ui.user.MyProfileActivity
import app.taltavan.ui.webviewchat.WebViewChatActivity
import com.google.gson.Gson
import g5.Logger2
import `in`.fono.R
import adapter.TextClickSpan
import r3.WebChatBinding
import r7.CameraProcessingNode
import tasks.RequestTask
import we.ProfileDialogHost

// Runs one of several posted UI actions, chosen by kind.
class DispatchRunnable(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {

            0 -> {
                val activity = target as MyProfileActivity
                // The scroll to the bottom runs first, then focus moves to focusView.
                activity.binding.scrollView.fullScroll(View.FOCUS_DOWN)
                activity.binding.focusView.requestFocus()
            }

            1 -> {
                val popup = target as ProfileDialogHost
                popup.update()
            }

            2 -> {
                val task = target as RequestTask
                task.requested = true
                task.execute()
            }

            3 -> {
                val node = target as CameraProcessingNode
                // If outputs is null, nothing is closed; otherwise every value in it is cast to
                // SurfaceEdge and closed.
                val outputs = node.outputs as SurfaceOutputs?
                if (outputs != null) {
                    for (surfaceProcessor in outputs.values) {
                        (surfaceProcessor as SurfaceEdge).close()
                    }
                }
            }

            4 -> {
                val service = target as HeadsUpNotificationService
                try {
                    service.stopForeground(true)
                    service.stopSelf()
                } catch (e: Exception) {
                    Logger2.logError()
                }
            }

            5 -> {
                val activity = target as WebViewChatActivity
                val bridge = activity.getBinding() as WebChatBinding

                // Gson skips null map values unless serializeNulls is set, so the JSON holds only
                // eventType and onClick.
                val data = mapOf(
                    "eventType" to "REFRESH",
                    "onClick" to "REFRESH",
                    "data" to null
                )

                Logger2.log()
                val json = Gson().toJson(data)
                // The JSON string goes to the page as a handleCallback event through the binding's
                // webView.
                bridge.webView.dispatchEvent("handleCallback", json)
            }

            // Shorten long text to four lines and append a clickable "Read More" link
            6 -> {
                val textView = target as TextView
                // The full text is stored in a tag on the first run, so later runs shorten from
                // the original and not from the text that was already shortened.
                val originalText =
                    textView.getTag(R.id.tag_original_text) as? String
                        ?: textView.text.toString().also {
                            textView.setTag(R.id.tag_original_text, it)
                        }

                // With four lines or fewer, the text and movement method stay unchanged.
                if (textView.lineCount > 4) {
                    val layout = textView.layout
                    // getLineEnd(3) is the end offset of the fourth line; if it exceeds the
                    // original length it is clamped, e.g. endIndex 120 on 100 characters keeps 0
                    // to 100.
                    val endIndex = layout.getLineEnd(3)
                    var textLength = originalText.length
                    var truncatedText =
                        originalText.subSequence(0, if (endIndex > textLength) textLength else endIndex).toString()
                    // Counts the trailing characters for which Character.isWhitespace is true and drops them before
                    // the ellipsis is added.
                    val trailing =
                        truncatedText.indices.reversed().takeWhile { Character.isWhitespace(truncatedText[it]) }.size
                    truncatedText = truncatedText.dropLast(trailing)

                    val fullString = truncatedText + "\u2026 Read More"
                    val spannable = SpannableStringBuilder(fullString)
                    // The span covers the last 9 characters, "Read More", so the ellipsis and the
                    // space before it are not clickable; TextClickSpan receives 2, the view and
                    // the full text.
                    spannable.setSpan(
                        TextClickSpan(2, textView, originalText), spannable.length - 9, spannable.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    textView.text = spannable
                    // Without LinkMovementMethod the click span would not receive taps.
                    textView.movementMethod = LinkMovementMethod.getInstance()
                }
            }

            // Default: fade in the container
            else -> {
                val container = target as LinearLayout
                container.alpha = 1f
            }
        }
    }
}
