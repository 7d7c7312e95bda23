package app.taltavan

import android.os.Looper
import kotlinx.coroutines.Job
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Before
import org.robolectric.Shadows.shadowOf

/** View models built by the DI graph against a MockWebServer, which the base_url setting names. */
abstract class HttpViewModelTest {
    val server = MockWebServer()

    @Before
    fun startServer() {
        server.start()
        BaseUrl.use(server.url("/").toString())
    }

    @After
    fun stopServer() {
        BaseUrl.restore()
        server.shutdown()
    }

    fun answer(code: Int, body: String) = server.enqueue(MockResponse().setResponseCode(code).setBody(body))

    /** Runs the main looper until the job is done. */
    fun await(job: Job) {
        val end = System.currentTimeMillis() + 5000
        while (!job.isCompleted) {
            check(System.currentTimeMillis() < end) { "job still running" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(2)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Answers the next request, runs the job, and gives the request's path. */
    fun exchange(code: Int, body: String, job: () -> Job): String {
        answer(code, body)
        await(job())
        return server.takeRequest().path!!
    }
}
