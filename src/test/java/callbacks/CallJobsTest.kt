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
    private val state get() = vm.uiState.value
    private val details = """{"chatDetails":{"id":3},"streamerDetails":{"name":"Mia"},"userDetails":{"name":"Ravi"}}"""

    @Test
    fun eachVideoDetailsLoadShowsTheDetailsOrItsErrorAsAToast() {
        val loads = listOf<Pair<String, () -> kotlinx.coroutines.Job>>(
            "/fetchVideoDetail" to { vm.loadVideoDetail() },
            "/fetchVideoDetail" to { vm.reloadVideoDetail() },
            "/getVideoDetails?callId=1&userId=2" to { vm.fetchVideoDetail(1, 2) },
            "/getCallVideoDetails?callId=1&userId=2" to { vm.fetchCallVideoDetail(1, 2) },
            "/getStreamVideoDetails?callId=1" to { vm.fetchStreamVideoDetail(1, null) },
            "/refreshVideoDetails?callId=1&userId=2" to { vm.refreshVideoDetail(1, 2) })
        for ((path, load) in loads) {
            vm.videoDetails = null
            assertEquals(path, exchange(200, details, load))
            assertEquals("Mia", (state as VideoDetailState).videoDetail.streamerDetails!!.name)
            assertEquals(vm.videoDetails, (state as VideoDetailState).videoDetail)
            exchange(404, """{"reason":"no call"}""", load)
            assertEquals("no call", (state as ToastState).message)
        }
    }

    @Test
    fun videoDetailsShowFirstOrAsARefresh() {
        exchange(200, details) { vm.showVideoDetail(false) }
        assertTrue(state is VideoDetailState)
        exchange(200, details) { vm.showVideoDetail(true) }
        assertEquals("Ravi", (state as VideoDetailRefreshState).videoDetail.userDetails!!.name)
    }

    @Test
    fun videoDetailsFlowPostsItsResultAndAReportWithoutANetworkItsMappedError() {
        assertEquals("/getVideoDetailsWithDelay?userId=9", exchange(200, details) { vm.loadVideoDetails(9) })
        assertTrue(state is VideoDetailState)
        exchange(500, """{"reason":"x"}""") { vm.loadVideoDetails(9) }
        assertEquals("java.lang.Exception: Something went wrong with the request", (state as ErrorMessageState).message)
        server.shutdown()
        await(vm.reportCallError(VideoCallErrorBody("no video"), 10, 20))
        assertEquals("java.lang.Exception: Please check your internet connection", (state as ToastState).message)
    }
}
