package callbacks

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.lifecycle.ViewModelProvider
import app.taltavan.HttpViewModelTest
import app.taltavan.data.model.VideoCallErrorBody
import app.taltavan.data.model.VideoDetailModel
import app.taltavan.ui.call.AiLangCallViewModel
import app.taltavan.ui.call.CallActivity
import app.taltavan.ui.call.CallViewModel
import app.taltavan.ui.call.ZegoVideoCallActivity
import java.time.Duration
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import prefs.PreferenceStore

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
    fun audioVideoSwitchNeedsTheDetailsFirst() {
        await(vm.requestAudioVideoSwitch(4))
        assertEquals(0, server.requestCount)
        vm.videoDetails = VideoDetailModel()
        assertEquals("/requestAudioVideoSwitch?callId=4", exchange(200, """{"id":1,"callId":4}""") { vm.requestAudioVideoSwitch(4) })
        assertEquals(4L, (state as AudioVideoSwitchState).request.callId)
        exchange(409, """{"reason":"busy"}""") { vm.requestAudioVideoSwitch(4) }
        assertEquals("busy", (state as ErrorState).message)
    }

    @Test
    fun aTextInTheCallIsShownOnceSent() {
        PreferenceStore.put(RuntimeEnvironment.getApplication(), "ACCOUNT_ID", "42")
        exchange(200, details) { vm.loadVideoDetail() }
        answer(200, "{}")
        await(vm.sendTextMessage("hello", true))
        val body = server.takeRequest().body.readUtf8()
        assertEquals("""{"chatId":3,"message":{"text":"hello"},"senderId":42,"senderName":"Mia"}""", body)
        val shown = (state as VideoMessageState).videoMessage
        assertEquals(listOf(3L, 42L, "Mia", "hello"), listOf(shown.chatId, shown.userId, shown.name, shown.text))
        exchange(500, "") { vm.sendTextMessage("lost", false) }
        assertEquals(shown, (state as VideoMessageState).videoMessage)
    }

    @Test
    fun callFlowsPostTheirResultOrTheMappedError() {
        assertEquals("/getVideoDetailsWithDelay?userId=9", exchange(200, details) { vm.loadVideoDetails(9) })
        assertTrue(state is VideoDetailState)
        exchange(500, """{"reason":"x"}""") { vm.loadVideoDetails(9) }
        assertEquals("java.lang.Exception: Something went wrong with the request", (state as ErrorMessageState).message)

        assertEquals("/userJoinVideoCall?userId=9", exchange(200, """{"message":"joined"}""") { vm.joinCall(9) })
        assertTrue(vm.callStartTime > 0)
        exchange(400, "{}") { vm.joinCall(9) }
        assertEquals("java.lang.Exception: Something went wrong with the request", (state as ToastState).message)

        answer(200, "{}")
        await(vm.reportCallError(VideoCallErrorBody("no video"), 10, 20))
        val sent = server.takeRequest()
        assertEquals(listOf("/submitVideoCallError", """{"reason":"no video"}"""), listOf(sent.path, sent.body.readUtf8()))
        assertEquals(20L, (state as StreamerStatsHomeBinding).endTime)
        server.shutdown()
        await(vm.reportCallError(VideoCallErrorBody("no video"), 10, 20))
        assertEquals("java.lang.Exception: Please check your internet connection", (state as ToastState).message)
    }

    @Test
    fun aiLanguageVerificationAndPing() {
        val ai = ViewModelProvider(activity)[AiLangCallViewModel::class.java]
        assertEquals("/pickAiVerificationCall?sessionId=s1&userId=5", exchange(200, "{}") { ai.pickAiVerification("s1", 5) })
        assertEquals("pickAiVerificationCall", (ai.uiState.value as NickNameAvatarFragmentHost).message)
        assertEquals("/pingAiLangCallDetails?userId=5", exchange(200, "{}") { ai.pingAiLangCall(5) })
        assertEquals("pingAiLangCallDetails", (ai.uiState.value as NickNameAvatarFragmentHost).message)
        exchange(404, "{}") { ai.pingAiLangCall(5) }
        assertEquals("java.lang.Exception: Something went wrong with the request", (ai.uiState.value as CallErrorState).message)
    }

    @Test
    fun theActionDialogCountsDownTwelveSeconds() {
        val timer = activity.showActionDialog()
        val dialog = ShadowDialog.getLatestDialog()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        assertEquals("Take action within 11 seconds", timer.holder.timerText.text.toString())
        assertFalse(activity.timedOut)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        assertTrue(activity.timedOut)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun theVideoCallScreenJoinsOnceAllowedAndShowsTheRunningCall() {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, ZegoVideoCallActivity::class.java).putExtra("userId", 7L)
        val call = Robolectric.buildActivity(ZegoVideoCallActivity::class.java, intent).setup().get()
        assertTrue(ZegoVideoCallActivity.isRunning)
        assertEquals(1010, shadowOf(call).lastRequestedPermission.requestCode)
        call.callbacks.addSample(0.5f)
        assertTrue(call.faceSamples.isEmpty())
        call.callbacks.onActivityResult(ActivityResult(0, null))
        assertEquals(0, server.requestCount)

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        answer(200, """{"message":"joined"}""")
        call.callbacks.onActivityResult(ActivityResult(0, null))
        assertEquals("/userJoinVideoCall?userId=7", server.takeRequest(5, TimeUnit.SECONDS)!!.path)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(call.viewModel.isActive)
        assertEquals(View.VISIBLE, call.binding.indicatorView.visibility)
        call.callbacks.addSample(0.5f)
        assertEquals(listOf(0.5f), call.faceSamples)
        CallActivityTask(call, true, 1).run()
        assertTrue(call.binding.indicatorView.isActivated)
        call.callbacks.hideProgress()
        assertEquals(View.GONE, call.binding.progressBinding.progressLayout.visibility)
        call.callbacks.onDismissed()
        assertTrue(call.isFinishing)
    }
}
