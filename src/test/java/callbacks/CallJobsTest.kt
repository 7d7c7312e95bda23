/*
 * Loads video call details and reports a call error through CallActivity's CallViewModel against
 * the inherited mock server, reading the view model's current uiState after each exchange.
 */
package callbacks

import androidx.lifecycle.ViewModelProvider
import app.taltavan.HttpViewModelTest
import app.taltavan.data.model.VideoCallErrorBody
import app.taltavan.ui.call.CallActivity
import app.taltavan.ui.call.CallViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CallJobsTest : HttpViewModelTest() {
    private val activity by lazy { Robolectric.buildActivity(CallActivity::class.java).setup().get() }
    private val vm by lazy { ViewModelProvider(activity)[CallViewModel::class.java] }
    /**
     * A getter, so each check reads the state as it is at that moment.
     */
    private val state get() = vm.uiState.value
    private val details = """{"chatDetails":{"id":3},"streamerDetails":{"name":"Mia"},"userDetails":{"name":"Ravi"}}"""

    @Test
    fun videoDetailsFlowPostsItsResultAndAReportWithoutANetworkItsMappedError() {
        assertEquals("/getVideoDetailsWithDelay?userId=9", exchange(200, details) { vm.loadVideoDetails(9) })
        assertTrue(state is VideoDetailState)
        exchange(500, """{"reason":"x"}""") { vm.loadVideoDetails(9) }
        // A 500 reply posts a generic request-failure message rather than the reply's reason.
        assertEquals("java.lang.Exception: Something went wrong with the request", (state as ErrorMessageState).message)
        // With the server down the report cannot connect, and the view model posts a
        // connection-check toast state.
        server.shutdown()
        await(vm.reportCallError(VideoCallErrorBody("no video"), 10, 20))
        assertEquals("java.lang.Exception: Please check your internet connection", (state as ToastState).message)
    }
}
