/*
 * Drives LiveStreamingActivity under Robolectric against the scripted server of ScreenServerTest:
 * each test stores an answer (status code and body) under a request path, acts on a view, then
 * waits with until for the screen to show the outcome. The streams list is the root view of the
 * activity's single fragment. row() scrolls and idles the main looper so a row's holder is bound
 * before it is read. A failure shows up as the latest toast, carrying the error body's reason or a
 * fixed text for a 500 with an empty body.
 */
package livestream

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper.getMainLooper
import android.view.View
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.taltavan.ScreenServerTest
import app.taltavan.ui.livestreaming.LiveStreamingActivity
import events.StreamEndedEvent
import `in`.fono.R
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
import org.robolectric.shadows.ShadowToast

/** The live stream screen against a server answering by path: the streams list, the stream shown, its controls, Super PK. */
@RunWith(RobolectricTestRunner::class)
class LiveStreamScreenTest : ScreenServerTest() {
    /**
     * Builds a JSON array of streams in the progression's order, each titled "S" plus its id: 40
     * downTo 21 gives 20 streams from 40 down to 21, and 20 downTo 20 gives stream 20 alone.
     */
    private fun streams(ids: IntProgression) = ids.joinToString(",", "[", "]") { """{"id":$it,"title":"S$it"}""" }

    /**
     * The answers are stored before setup(), because setup() runs the activity's creation, which
     * asks the server for them at once.
     */
    private fun open(): LiveStreamingActivity {
        answers["/getSuperPkStreamers"] = 200 to """[{"id":2,"name":"Asha"},{"id":3,"name":"Ravi"}]"""
        answers["/getLiveStreamList?lastId=-1&limit=20"] = 200 to streams(40 downTo 21)
        answers["/getUserDetails"] = 200 to """{"user":{"noCallsDuringLivestream":true}}"""
        return Robolectric.buildActivity(LiveStreamingActivity::class.java).setup().get()
    }

    /**
     * single() throws unless exactly one fragment is attached. Read this again after the fragment
     * is rebuilt, since the rebuild replaces the old view with a new one.
     */
    private val LiveStreamingActivity.streamRows
        get() = (supportFragmentManager.fragments.single().requireView() as RecyclerView)

    /**
     * A position off screen has no view holder until the list scrolls to it and lays it out;
     * idling the main looper runs that layout, so the lookup is not null.
     */
    private fun RecyclerView.row(position: Int): TextView {
        scrollToPosition(position)
        shadowOf(getMainLooper()).idle()
        return findViewHolderForAdapterPosition(position)!!.itemView as TextView
    }

    private fun toast(text: String) = until(text) { ShadowToast.getTextOfLatestToast() == text }

    @Test
    fun theStreamsListPagesAtItsEndOpensARowOnTopAndShowsOnceWhenRebuilt() {
        val activity = open()
        val list = activity.streamRows
        // The first page asks with lastId -1; the next page asks with the id of the last row
        // shown, 21, so that answer is stored before scrolling to the end.
        until("the first page") { list.adapter!!.itemCount == 20 }
        answers["/getLiveStreamList?lastId=21&limit=20"] = 200 to streams(20 downTo 20)
        list.scrollBy(0, 100000)
        until("the next page") { list.adapter!!.itemCount == 21 }
        assertEquals(listOf("S40", "S20"), listOf(list.row(0).text, list.row(20).text))
        answers["/getLiveStreamList?lastId=20&limit=20"] = 500 to ""
        // Going back to the top first lets the next scroll move the list and reach its end again.
        // That asks with lastId 20, which now fails with a 500.
        list.row(0)
        list.scrollBy(0, 100000)
        toast("Server error, please try again later")

        val fragment = activity.supportFragmentManager.fragments.single()
        // Detaching and attaching the fragment recreates its view; the rebuilt list asks for the
        // first page again and holds 20 rows, not the 21 loaded before.
        activity.supportFragmentManager.beginTransaction().detach(fragment).commitNow()
        activity.supportFragmentManager.beginTransaction().attach(fragment).commitNow()
        until("the rebuilt list") { asked("/getLiveStreamList?lastId=-1&limit=20") && activity.streamRows.adapter!!.itemCount == 20 }

        answers["/joinLiveStream"] = 200 to """{"id":35,"title":"S35"}"""
        // Row 5 holds stream 35 (40 minus 5). Opening it joins with roomId 35, titles the stream
        // with its index 0 and moves it to the top of the list.
        activity.streamRows.row(5).performClick()
        until("the opened stream") { activity.text(R.id.stream_title) == "0: S35" }
        until("the opened stream on top") { activity.streamRows.row(0).text == "S35" }
        assertTrue(asked("/joinLiveStream?roomId=35"))
        answers["/getLiveStream?streamId=35"] = 200 to """{"id":35,"title":"S35 again"}"""
        activity.click(R.id.reload_stream)
        until("the opened stream reloaded") { activity.text(R.id.stream_title) == "0: S35 again" }
        answers["/getLiveStreamList?lastId=-1&limit=20"] = 200 to streams(40 downTo 39)
        activity.click(R.id.refresh_streams)
        until("the refreshed list") { activity.streamRows.adapter!!.itemCount == 2 }
        answers["/joinLiveStream"] = 404 to """{"reason":"stream over"}"""
        activity.streamRows.row(1).performClick()
        toast("stream over")
    }

    @Test
    fun theStreamShownPagesReloadsAndItsControlsShowWhatTheServerSays() {
        val activity = open()
        until("the streams") { activity.streamRows.adapter!!.itemCount == 20 }
        answers["/getLiveStream"] = 200 to """{"id":40,"title":"S40"}"""
        // Each next_stream click shows the next stream of the list, prefixed by its index: 0 for
        // stream 40, then 1 for stream 39, which is fetched with streamId 39.
        activity.click(R.id.next_stream)
        until("the first stream") { activity.text(R.id.stream_title) == "0: S40" }
        answers["/getLiveStream"] = 200 to """{"id":39,"title":"S39 live"}"""
        activity.click(R.id.next_stream)
        until("the next stream") { activity.text(R.id.stream_title) == "1: S39 live" && asked("/getLiveStream?streamId=39") }
        answers["/getLiveStream"] = 200 to """{"id":39,"title":"S39 again"}"""
        activity.click(R.id.reload_stream)
        until("the reloaded stream") { activity.text(R.id.stream_title) == "1: S39 again" }
        answers["/getLiveStream"] = 404 to """{"reason":"gone"}"""
        activity.click(R.id.reload_stream)
        toast("gone")

        // A 200 answer is checked in stream_state; any other code is checked as a toast carrying
        // the reason from the body.
        fun shows(id: Int, path: String, code: Int, body: String, text: String) {
            answers[path] = code to body
            activity.click(id)
            if (code == 200) until(text) { activity.text(R.id.stream_state) == text } else toast(text)
        }
        shows(R.id.refresh_live, "/refreshLiveStream", 200, """{"message":"refreshed 39"}""", "refreshed 39")
        shows(R.id.refresh_live, "/refreshLiveStream", 400, """{"reason":"stream over"}""", "stream over")
        // An empty 200 body gets a fixed text, while refreshLiveStream shows the message field it
        // is sent.
        shows(R.id.stream_status, "/updateLiveStreamStatus", 200, "{}", "Stream status updated")
        shows(R.id.stream_status, "/updateLiveStreamStatus", 400, """{"reason":"not live"}""", "not live")
        assertTrue(asked("/refreshLiveStream?streamId=39") && asked("/updateLiveStreamStatus?streamId=39"))
        shows(R.id.go_live_status, "/getLiveStreamStatus", 200, """{"canGoLive":true}""", "Go-live status loaded")
        shows(R.id.go_live_status, "/getLiveStreamStatus", 403, """{"reason":"not allowed"}""", "not allowed")
        shows(R.id.metadata, "/getUserDetails", 200, """{"vipPlan":"GOLD","balance":120}""", "VIP plan: GOLD, balance: 120")
        shows(R.id.balance, "/getUserWalletBalance", 200, """{"beans":5,"talktime":3}""", "Balance: 5 beans, 3 talktime")
        shows(R.id.balance, "/getUserWalletBalance", 401, """{"reason":"signed out"}""", "signed out")

        val picture = File.createTempFile("thumb", ".jpg").apply { writeText("jpeg") }
        answers["/uploadLiveStreamThumbnail"] = 200 to """{"message":"thumbnail set"}"""
        activity.click(R.id.thumbnail)
        // The thumbnail button starts an activity for a result. Answering it with the temp file's
        // URI makes the screen upload that file for stream 39, with the file's content in the
        // request body.
        val pick = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        until("the upload") { activity.text(R.id.stream_state) == "thumbnail set" }
        val upload = requests.last { it.path!!.startsWith("/uploadLiveStreamThumbnail?streamId=39") }
        assertTrue(upload.body.readUtf8().contains("jpeg"))
    }

    @Test
    fun superPkStreamersListSearchAndAcceptABattle() {
        val activity = open()
        val pk = activity.findViewById<RecyclerView>(R.id.super_pk_list)
        until("the Super PK streamers") { pk.adapter?.itemCount == 2 && activity.streamRows.adapter!!.itemCount == 20 }
        answers["/joinLiveStream"] = 200 to """{"id":35,"title":"S35"}"""
        activity.streamRows.row(5).performClick()
        until("the opened stream") { activity.text(R.id.stream_title) == "0: S35" }
        answers["/acceptPkBattle"] = 200 to """{"status":"ACCEPTED"}"""
        // Position 1 is Ravi, id 3, so accepting sends the opened stream 35 as roomId and 3 as
        // opponentId; the state shows the body's fields in the form {status=ACCEPTED}.
        pk.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        until("the battle") { activity.text(R.id.stream_state) == "PK battle accepted: {status=ACCEPTED}" }
        assertTrue(asked("/acceptPkBattle?roomId=35&opponentId=3"))
        answers["/acceptPkBattle"] = 409 to """{"reason":"battle taken"}"""
        pk.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        toast("battle taken")

        answers["/searchSuperPkStreamers"] = 200 to """[{"id":2,"name":"Asha"}]"""
        // The search sends the field's text as query and replaces the list with the results, here
        // one streamer.
        activity.findViewById<EditText>(R.id.super_pk_query).setText("as")
        activity.click(R.id.super_pk_search)
        until("the found streamer") { pk.adapter?.itemCount == 1 && asked("/searchSuperPkStreamers?query=as") }
        shadowOf(getMainLooper()).idle()
        assertEquals("Asha", (pk.findViewHolderForAdapterPosition(0)!!.itemView as TextView).text)
        answers["/searchSuperPkStreamers"] = 400 to """{"reason":"query too short"}"""
        activity.click(R.id.super_pk_search)
        toast("query too short")
    }

    @Test
    fun theCallsSwitchStartsFromTheAccountSendsAndFlashesAndEndingTheStreamClosesTheScreenAfter15s() {
        val activity = open()
        val binding = activity.binding
        // Five seconds of main-looper time move the live timer to 00:05.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals("00:05", activity.text(R.id.live_time))
        val calls = activity.findViewById<Switch>(R.id.calls_switch)
        // The switch starts unchecked because the user details set noCallsDuringLivestream to
        // true.
        until("the account's setting") { !calls.isChecked }
        answers["/noCallsDuringLivestream"] = 200 to "{}"
        // Checking the switch turns calls on, so it sends value=false and flashes the status text;
        // 5 seconds later the status divider is hidden.
        calls.performClick()
        until("the flashed status") { binding.callsStatusText.text.toString() == "Calls are on during the live stream" }
        assertTrue(asked("/noCallsDuringLivestream?value=false"))
        assertEquals(View.VISIBLE, binding.callsStatusContainer.visibility)
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(View.GONE, binding.callsStatusDivider.visibility)
        answers["/noCallsDuringLivestream"] = 403 to """{"reason":"calls needed"}"""
        // Unchecking now fails with a 403: the reason is toasted and the switch goes back to
        // checked.
        calls.performClick()
        toast("calls needed")
        until("the switch back") { calls.isChecked }

        // test() subscribes an RxJava TestObserver that records what the subject emits to it.
        val events = activity.eventBus.subject.test()
        val video = activity.localVideoView
        // Ending enters the ending state and hides the local video at once, but the screen is
        // still open at 14 s. At 15 s it emits one StreamEndedEvent, finishes, and clears
        // callTimer and localVideoView, so the video view was kept in a local first.
        activity.click(R.id.end_stream)
        assertTrue(activity.isEndingState)
        assertEquals(View.GONE, video.visibility)
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(14))
        assertFalse(activity.isFinishing)
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(events.values().single() is StreamEndedEvent)
        assertTrue(activity.isFinishing && activity.callTimer == null && activity.localVideoView == null)
    }
}
