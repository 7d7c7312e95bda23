/*
 * Test base that installs a path-keyed dispatcher on the inherited server before each test and
 * records every request it receives. Subclasses fill `answers`, drive screens, then pump the main
 * looper with `until` until a condition holds. If the condition still fails after 20 seconds, the
 * test fails with the paths asked so far.
 */
package app.taltavan

import android.app.Activity
import android.os.Looper.getMainLooper
import android.view.View
import android.widget.TextView
import java.time.Duration
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertTrue
import org.junit.Before
import org.robolectric.Shadows.shadowOf

/** Screens against a MockWebServer that answers each path (with its query, else without) from `answers`. */
abstract class ScreenServerTest : HttpViewModelTest() {
    val answers = ConcurrentHashMap<String, Pair<Int, String>>()
    val requests = CopyOnWriteArrayList<RecordedRequest>()

    @Before
    fun answerByPath() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests += request
                // A key with the exact path and query wins; otherwise the path without its query
                // is tried, so answers["/a"] serves "/a?x=1"; anything unmatched gets 404.
                val (code, body) = answers[request.path!!] ?: answers[request.path!!.substringBefore('?')] ?: (404 to """{"reason":"none"}""")
                return MockResponse().setResponseCode(code).setBody(body)
            }
        }
    }

    /** Runs the main looper, 100 ms at a time, until done. */
    fun until(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (!done()) {
            // The failure message lists every recorded path, showing which calls the screen made
            // before it stalled.
            assertTrue("waiting for $what; asked ${requests.map { it.path }}", System.currentTimeMillis() < end)
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(5)
        }
    }

    /**
     * Compares the full path with its query, so "/a" does not match a request for "/a?x=1".
     */
    fun asked(path: String) = requests.any { it.path == path }

    fun Activity.click(id: Int) = findViewById<View>(id)!!.performClick()

    fun Activity.text(id: Int) = findViewById<TextView>(id)!!.text.toString()
}
