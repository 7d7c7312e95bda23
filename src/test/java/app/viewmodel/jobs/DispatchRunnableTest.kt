/*
 * Exercises the UI work behind DispatchRunnable in Robolectric. The tests cover a heads-up
 * foreground notification that removes itself, a web chat page refreshed through JavaScript when
 * its screen comes back, and a TextView cut short with a clickable expander. Each test drives the
 * owning service or activity and pumps the paused main looper.
 */
package app.viewmodel.jobs

import android.app.NotificationManager
import android.content.Intent
import android.os.Looper.getMainLooper
import android.text.Spanned
import android.view.View
import android.widget.TextView
import adapter.TextClickSpan
import app.taltavan.service.HeadsUpNotificationService
import app.taltavan.ui.user.MyProfileActivity
import app.taltavan.ui.webviewchat.WebViewChatActivity
import `in`.fono.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/** The posted UI actions of DispatchRunnable, on the screens and service that own them. */
@RunWith(RobolectricTestRunner::class)
class DispatchRunnableTest {
    @Test
    fun theHeadsUpNotificationIsShownThenRemovedAndTheServiceStops() {
        val intent = Intent().putExtra("title", "Ann").putExtra("body", "hi")
        // startCommand with the title and body extras makes the service post its foreground
        // notification under that title.
        val service = Robolectric.buildService(HeadsUpNotificationService::class.java, intent).create().startCommand(0, 1).get()
        val shadow = shadowOf(service)
        assertEquals("Ann", shadowOf(shadow.lastForegroundNotification).contentTitle)
        // Five seconds of looper time let the delayed removal run; afterwards the service has
        // stopped itself and left the foreground, and notification 1 is gone.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertTrue(shadow.isStoppedBySelf)
        assertTrue(shadow.isForegroundStopped)
        assertNull(shadowOf(service.getSystemService(NotificationManager::class.java)).getNotification(1))
    }

    @Test
    fun backOnTheWebChatItsPageRefreshesWithoutTheNullData() {
        val controller = Robolectric.buildActivity(WebViewChatActivity::class.java).setup()
        // This lifecycle sequence replays leaving the screen and coming back, which triggers the
        // refresh call.
        controller.pause().stop().restart().start().resume()
        shadowOf(getMainLooper()).idle()
        val activity = controller.get()
        val webView = (activity.binding as r3.WebChatBinding).webView
        // The script carries only eventType and onClick, with no data field.
        assertEquals("handleCallback({\"eventType\":\"REFRESH\",\"onClick\":\"REFRESH\"})",
            shadowOf(webView).lastEvaluatedJavascript)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun longTextIsCutAtFourLinesWithAReadMoreLinkThatShowsItAll() {
        val activity = Robolectric.buildActivity(MyProfileActivity::class.java).setup().get()
        val text = (1..40).joinToString(" ") { "word$it" }
        val textView = TextView(activity).apply { this.text = text }
        activity.setContentView(textView)
        // The view is exactly 300 px wide with unbounded height, so the 40 words wrap over many
        // lines.
        textView.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        textView.layout(0, 0, 300, textView.measuredHeight)
        DispatchRunnable(textView, 6).run()
        val shown = textView.text.toString()
        // The cut text ends in an ellipsis followed by the link, with no space left before the
        // ellipsis.
        assertTrue(shown, shown.endsWith("\u2026 Read More") && !shown.contains(" \u2026"))
        assertEquals(text, textView.getTag(R.id.tag_original_text))
        // single() also proves there is exactly one clickable span.
        val span = (textView.text as Spanned).getSpans(0, shown.length, TextClickSpan::class.java).single()
        span.onClick(textView)
        assertEquals(text, textView.text.toString())
    }
}
