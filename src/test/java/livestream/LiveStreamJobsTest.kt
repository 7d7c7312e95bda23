package livestream

import android.os.Looper
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.taltavan.HttpViewModelTest
import app.taltavan.data.model.LiveStreamModel
import app.taltavan.data.model.StreamerModel
import app.taltavan.ui.livestreaming.LiveStreamViewModel
import app.taltavan.ui.livestreaming.LiveStreamingActivity
import app.taltavan.ui.livestreaming.SuperPKViewModel
import events.StreamEndedEvent
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LiveStreamJobsTest : HttpViewModelTest() {
    private val activity by lazy { Robolectric.buildActivity(LiveStreamingActivity::class.java).setup().get() }
    private val vm by lazy { ViewModelProvider(activity)[LiveStreamViewModel::class.java] }
    private val state get() = vm.uiState.value

    private fun message(state: Any?) = state!!.javaClass.getMethod("getMessage").invoke(state)

    private fun ids(state: Any?) = (state as ListLoaded).items.map { (it as LiveStreamModel).id }

    @Test
    fun theOpenedStreamStaysOnTopOfTheStreamList() {
        assertEquals("/joinLiveStream?roomId=7", exchange(200, """{"id":7}""") { vm.openStream(7) })
        assertEquals(7L, vm.currentStream!!.id)
        assertEquals(0, (state as StreamLoadedState).index)
        assertEquals("/getLiveStreamList?lastId=-1&limit=20",
            exchange(200, """[{"id":5},{"id":7},{"id":9}]""") { vm.loadStreams(false) })
        assertEquals(listOf(7L, 5L, 9L), ids(state))
        exchange(200, """[{"id":7},{"id":11}]""") { vm.loadStreams(true) }
        assertEquals(listOf(7L, 11L), ids(state))
        exchange(404, """{"reason":"no stream 8"}""") { vm.openStream(8) }
        assertEquals("no stream 8", message(state))
    }

    @Test
    fun aPageOfStreamsShowsAsItCame() {
        assertEquals("/getLiveStreamList?lastId=9&limit=20", exchange(200, """[{"id":10}]""") { vm.loadStreamPage(9) })
        assertEquals(listOf(10L), ids(state))
        exchange(500, "") { vm.loadStreamPage(10) }
        assertEquals("Server error, please try again later", (state as ErrorOccurred).message)
    }

    @Test
    fun fetchAndRefreshShowTheStreamAtItsIndexAndRefreshUsesTheLastOne() {
        assertEquals("/getLiveStream?streamId=3", exchange(200, """{"id":3}""") { vm.fetchStream(3, 2) })
        assertEquals(2, (state as StreamLoadedState).index)
        exchange(200, """{"id":4}""") { vm.refreshStream(4, 5) }
        assertEquals(4L, ((state as StreamRefreshedState).stream as LiveStreamModel).id)
        assertEquals("/refreshLiveStream?streamId=4", exchange(200, """{"message":"ok"}""") { vm.refresh() })
        assertTrue(state is SuccessLoaded)
        exchange(400, """{"reason":"stream over"}""") { vm.refresh() }
        assertEquals("stream over", (state as RefreshError).message)
        exchange(404, """{"reason":"gone"}""") { vm.fetchStream(5, 0) }
        assertEquals("gone", (state as ErrorState3).message)
        assertEquals(4L, vm.lastStreamId)
    }

    @Test
    fun goLiveStatusAndStreamStatus() {
        assertEquals("/getLiveStreamStatus", exchange(200, """{"canGoLive":true}""") { vm.loadGoLiveStatus() })
        assertEquals(ClassifyContinuation, state)
        exchange(403, """{"reason":"not allowed"}""") { vm.loadGoLiveStatus() }
        assertEquals("not allowed", (state as StreamMessageState).message)
        assertEquals("/updateLiveStreamStatus?streamId=2", exchange(200, "{}") { vm.updateStreamStatus(2) })
        assertEquals(StatusUpdated, state)
        exchange(400, """{"reason":"not live"}""") { vm.updateStreamStatus(2) }
        assertEquals("not live", (state as StatusError).message)
    }

    @Test
    fun thumbnailUploadSendsTheFile() {
        val file = File.createTempFile("thumb", ".jpg").apply { writeText("jpeg") }
        answer(200, "{}")
        await(vm.uploadThumbnail(6, file))
        val body = server.takeRequest().body.readUtf8()
        assertTrue(body.contains("filename=\"${file.name}\"") && body.contains("jpeg"))
        assertTrue(state is ThumbnailUploaded)
        exchange(413, """{"reason":"too big"}""") { vm.uploadThumbnail(6, file) }
        assertEquals("too big", message(state))
    }

    @Test
    fun metadataBalanceAndPkBattle() {
        assertEquals("/getUserDetails?role=streamer",
            exchange(200, """{"vipPlan":"GOLD","balance":120}""") { vm.loadStreamMetadata() })
        assertEquals("GOLD", (state as MetadataReady).metadata.vipPlan)
        assertEquals(120L, vm.balance)
        assertEquals("/getUserWalletBalance", exchange(200, "{}") { vm.loadWalletBalance() })
        assertTrue(state is BalanceLoaded)
        exchange(401, """{"reason":"signed out"}""") { vm.loadWalletBalance() }
        assertEquals("signed out", message(state))
        assertEquals("/acceptPkBattle?roomId=r1&opponentId=o2",
            exchange(200, """{"status":"ACCEPTED"}""") { vm.acceptPkBattle("r1", "o2") })
        assertEquals("{status=ACCEPTED}", (state as PkBattleAcceptedState).battle.toString())
        exchange(409, """{"reason":"battle taken"}""") { vm.acceptPkBattle("r1", "o2") }
        assertEquals("battle taken", (state as PkBattleErrorState).message)
    }

    @Test
    fun superPkListsAndSearchesStreamers() {
        val pk = ViewModelProvider(activity)[SuperPKViewModel::class.java]
        assertEquals("/getSuperPkStreamers", exchange(200, """[{"id":2}]""") { pk.loadStreamers() })
        assertEquals(2L, ((pk.state.value as ListLoaded).items[0] as StreamerModel).id)
        assertEquals("/searchSuperPkStreamers?query=ab", exchange(200, "[]") { pk.search("ab") })
        assertEquals(0, (pk.state.value as ListLoaded).items.size)
        exchange(400, """{"reason":"query too short"}""") { pk.search("a") }
        assertEquals("query too short", (pk.state.value as StreamMessageState).message)
    }

    @Test
    fun callsStatusFlashesForFiveSecondsAndTheEndedStreamClosesAfterFifteen() {
        val binding = activity.binding
        activity.showCallsStatus(false)
        assertEquals("Calls are off during the live stream", binding.callsStatusText.text.toString())
        assertEquals(View.VISIBLE, binding.callsStatusContainer.visibility)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(View.GONE, binding.callsStatusDivider.visibility)

        val events = activity.eventBus.subject.test()
        activity.localVideoView = View(activity)
        activity.endStream()
        assertTrue(activity.isEndingState)
        assertEquals(View.GONE, activity.localVideoView.visibility)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14))
        assertFalse(activity.isFinishing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(events.values().single() is StreamEndedEvent)
        assertTrue(activity.isFinishing)
        assertEquals(null, activity.localVideoView)
    }
}
