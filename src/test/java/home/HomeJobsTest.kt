/*
 * Checks the contract jobs of AccountViewModel against MockWebServer. The view model comes from a
 * ViewModelProvider on a LoginActivity, so it is built by whatever factory that activity provides.
 * Each test queues responses, which are used in order, one per job; it then runs a job and waits
 * for the state that the job posts to account.state. post clears the flow first, so a state left
 * over from an earlier job cannot end the wait.
 */
package home

import app.taltavan.BaseUrl
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import app.taltavan.ui.home.AccountViewModel
import app.taltavan.ui.login.LoginActivity
import kotlinx.coroutines.flow.MutableStateFlow
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The jobs of home/ started through AccountViewModel as the DI graph builds it, each over a real
 * HTTP exchange: what it posts on success and the server's reason on failure.
 */
@RunWith(RobolectricTestRunner::class)
class HomeJobsTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own server.
     */
    private val server = MockWebServer()
    private lateinit var account: AccountViewModel

    @Before
    fun setUp() {
        server.start()
        // The root URL of the server, so that job paths go straight under it.
        BaseUrl.use(server.url("/").toString())
        // The activity only serves as the owner the provider needs.
        val provider = ViewModelProvider(Robolectric.buildActivity(LoginActivity::class.java).setup().get())
        account = provider[AccountViewModel::class.java]
    }

    @After
    fun tearDown() {
        BaseUrl.restore()
        server.shutdown()
    }

    /**
     * Queued responses are served in order, one for each request.
     */
    private fun answer(body: String, code: Int = 200) =
        server.enqueue(MockResponse().setResponseCode(code).setBody(body))

    /**
     * A 400 whose reason and code are both strings, the code choosing which state the job posts.
     */
    private fun fail(reason: String = "nope", code: String = "1") =
        answer("""{"reason":"$reason","code":"$code"}""", 400)

    /** Runs the job and waits for the state of type T that it posts to the flow. */
    private inline fun <reified T> post(flow: MutableStateFlow<*> = account.state, job: () -> Unit): T {
        (flow as MutableStateFlow<Any?>).value = null
        // Runs after the flow is cleared, so only this job's state can match.
        job()
        // Up to 500 rounds of draining the looper and sleeping 10 ms, about 5 s in all.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            (flow.value as? T)?.let { return it }
            Thread.sleep(10)
        }
        // The message names the wanted state and what the flow held last.
        throw AssertionError("no ${T::class.simpleName}, last ${flow.value}")
    }

    /**
     * Blocks until the server has received the next request.
     */
    private fun path() = server.takeRequest().path

    @Test
    fun contractLoadsWaitsForTheAgencyOnCode100AndFails() {
        answer("""{"id":3}""")
        // Gson reads JSON numbers as Double, so id 3 comes back as 3.0.
        assertEquals(mapOf("id" to 3.0), post<ContractLoadedState> { account.getContract() }.contract)
        // Code 100 means waiting for the agency rather than an error.
        fail(code = "100")
        post<AgencyPendingState> { account.getContract() }
        fail()
        assertEquals("nope", post<AccountStateError> { account.getContract() }.message)
        answer("{}")
        post<ContractReinitiatedState> { account.reinitiateContract() }
        fail()
        assertEquals("nope", post<ContractReinitiateError> { account.reinitiateContract() }.message)
    }
}
