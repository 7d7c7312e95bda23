package app.ui.fragment

import app.taltavan.BaseUrl
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.taltavan.ui.misc.SettingsActivity
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The streams list as an activity shows it, from the server's list. */
@RunWith(RobolectricTestRunner::class)
class StreamsFragmentTest {
    private val server = MockWebServer().apply { start() }

    @After
    fun stop() {
        BaseUrl.restore()
        server.shutdown()
    }

    @Test
    fun theListShowsTheServersStreams() {
        server.enqueue(MockResponse().setBody("""[{"id":10,"title":"Evening songs"},{"id":11,"title":"Quiz night"}]"""))
        BaseUrl.use(server.url("/").toString())
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val fragment = StreamsFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = fragment.requireView() as RecyclerView
        repeat(100) { if (list.adapter!!.itemCount == 0) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) } }
        assertEquals("/getLiveStreamList?lastId=-1&limit=20", server.takeRequest().path)
        assertEquals(2, list.adapter!!.itemCount)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Quiz night", (list.findViewHolderForAdapterPosition(1)!!.itemView as TextView).text)
    }
}
