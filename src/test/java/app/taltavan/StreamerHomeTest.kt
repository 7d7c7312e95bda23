/*
 * Drives the streamer home and the streamer detail screen under Robolectric against the stub API
 * server at base_url. Before each test the server is started if nothing answers there, and it is
 * stopped once after the class. Each test builds a screen through Robolectric, then waits with
 * StartTest.until for views, toasts or dialogs to appear. Where an action should be stored, the
 * test reads the server's JSON directly over HTTP to confirm it. One test points the app at a
 * local StubServer that it stops and restarts, to show a failed page being asked for again.
 */
package app.taltavan

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.KeyEvent
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.taltavan.ui.call.ZegoVideoCallActivity
import app.taltavan.ui.home.StreamerDetailActivity
import app.taltavan.ui.home.StreamerHomeActivity
import app.taltavan.ui.livestreaming.LiveStreamViewModel
import app.taltavan.ui.livestreaming.LiveStreamingActivity
import app.taltavan.ui.user.UserDetailsActivity
import com.google.gson.JsonParser
import home.AccountFragment
import home.HomeFragment
import `in`.fono.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import prefs.PreferenceStore
import java.net.URL
import java.time.Duration

/** The streamer home and a streamer's details against the stub server at base_url. */
@RunWith(RobolectricTestRunner::class)
class StreamerHomeTest {
    private val app = RuntimeEnvironment.getApplication() as App
    /**
     * A getter, so each access reads the base_url system property again, falling back to the
     * string resource.
     */
    private val base get() = System.getProperty("base_url", app.getString(R.string.base_url))

    /**
     * serverAtBaseUrl returns at once when something already listens on the port, so the process
     * started for the first test serves all later ones.
     */
    @Before
    fun server() = StartTest.serverAtBaseUrl(app)

    /**
     * The python process lives in StartTest's static field, so one stop after the class covers
     * every test here.
     */
    companion object {
        @AfterClass
        @JvmStatic
        fun stopServer() = StartTest.stopServer()
    }

    /** The home and its home tab's view. */
    private fun home(): Pair<StreamerHomeActivity, View> {
        // setup() takes the activity through create, start and resume, so its fragments and their
        // views exist when read below.
        val activity = Robolectric.buildActivity(StreamerHomeActivity::class.java).setup().get()
        // single() fails the test unless the home holds exactly one HomeFragment.
        return activity to activity.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single().requireView()
    }

    /**
     * An earlier toast with the same text still counts, since only the latest toast's text is
     * compared.
     */
    private fun toast(text: String) = StartTest.until { ShadowToast.getTextOfLatestToast() == text }

    private fun row(list: RecyclerView, pos: Int): String {
        // Scrolling first makes the list lay out and bind the row, which
        // findViewHolderForAdapterPosition needs before it returns a holder.
        list.scrollToPosition(pos)
        StartTest.until { list.findViewHolderForAdapterPosition(pos) != null }
        // Each row's itemView is expected to be a TextView; any other view type makes the cast
        // fail.
        return (list.findViewHolderForAdapterPosition(pos)!!.itemView as TextView).text.toString()
    }

    /** This account's field as the server now holds it. */
    private fun me(field: String) = server("getUserDetails?role=streamer")["user"].asJsonObject[field]

    /**
     * The path is appended to base with no separator added, and the reply must be a JSON object or
     * asJsonObject throws.
     */
    private fun server(path: String) = JsonParser.parseString(URL(base + path).readText()).asJsonObject

    /** Lets what is under way arrive. */
    private fun settle() {
        // The sleep gives requests on background threads time to finish; idle() then runs what
        // they posted to the main looper.
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun back(activity: android.app.Activity) {
        val dialog = ShadowDialog.getLatestDialog()
        // A full key press needs both ACTION_DOWN and ACTION_UP; the assertion then requires that
        // BACK on this dialog finishes the activity.
        dialog.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        dialog.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun homeListsPagesTheLeaderboardMissedCallsAndTheQuiz() {
        val (activity, view) = home()
        // The quiz waits in a dialog that BACK alone gets past, by leaving the app.
        StartTest.until { ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text == "Questions to answer: 1" }
        val streamers = view.findViewById<RecyclerView>(R.id.streamers)
        // The first page holds 20 rows.
        StartTest.until { streamers.adapter!!.itemCount == 20 }
        assertEquals("user130", row(streamers, 0))
        // The list's end asks for the page after its last user.
        streamers.scrollBy(0, 100000)
        StartTest.until { streamers.adapter!!.itemCount == 40 }
        // Position 0 being user130 and position 39 being user91 means the two pages hold 40
        // consecutive ids counting down, with no gap or repeat at the page boundary.
        assertEquals("user91", row(streamers, 39))
        streamers.findViewHolderForAdapterPosition(39)!!.itemView.performClick()
        // nextStartedActivity removes the intent from the queue, so each started screen is read
        // only once.
        assertEquals(91L, shadowOf(activity).nextStartedActivity.getLongExtra("userId", 0))

        val leaderboard = view.findViewById<RecyclerView>(R.id.leaderboard)
        view.findViewById<TextView>(R.id.this_week).performClick()
        // row() is called again on every poll, and it scrolls to position 0 each time.
        StartTest.until { leaderboard.adapter!!.itemCount == 30 && row(leaderboard, 0) == "streamer45" }
        leaderboard.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val detail = shadowOf(activity).nextStartedActivity
        assertEquals(StreamerDetailActivity::class.java.name, detail.component!!.className)
        // The detail screen takes the streamer under the extra "id", not "userId".
        assertEquals(45L, detail.getLongExtra("id", 0))
        // Fetched before the click, so the expected top name is whatever the stub ranks first for
        // last week rather than a fixed value.
        val lastWeek = JsonParser.parseString(URL(base + "getLastWeekPopularStreamerList?offset=0&limit=30").readText())
        view.findViewById<TextView>(R.id.last_week).performClick()
        StartTest.until { row(leaderboard, 0) == lastWeek.asJsonArray[0].asJsonObject["name"].asString }

        val missed = view.findViewById<LinearLayout>(R.id.missed_calls)
        // The stub returns two missed calls, and each becomes one child row.
        StartTest.until { missed.childCount == 2 }
        assertEquals("Call 1 from user 9", (missed.getChildAt(0) as TextView).text)
        back(activity)
    }

    @Test
    fun eachScreenOpensFromTheHomeWithTheExtrasItReads() {
        // With this set, startActivity fails for activities the manifest does not declare, so each
        // click below must reach a declared screen.
        shadowOf(app).checkActivities(true)
        // The streamerId=1 and userId=1 extras expected below match this account id.
        PreferenceStore.put(app, "ACCOUNT_ID", "1")
        val (activity, view) = home()
        // Formats the next started intent as the simple class name followed by its extras sorted
        // by key, each written as " key=value", for example "AiLangCallActivity userId=1"; with no
        // extras it is the bare class name.
        fun opened() = shadowOf(activity).nextStartedActivity.let { intent ->
            intent.component!!.className.substringAfterLast('.') + intent.extras?.let { e -> e.keySet().sorted().joinToString("") { " $it=${e.get(it)}" } }.orEmpty()
        }
        val screens = activity.supportFragmentManager.fragments.filterIsInstance<AccountFragment>().single().requireView().findViewById<ViewGroup>(R.id.screens)
        // Children are clicked in order and one intent is read per click, so a child that starts
        // nothing or two screens shifts every later entry.
        assertEquals(listOf("MyProfileActivity", "MyFollowersActivity", "MyTopFanActivity streamerId=1", "SearchUserActivity", "TicketsActivity",
            "KycSubmitActivity", "VideoListActivity", "LiveStreamingActivity", "MyCallRateActivity", "MySubAgentActivity",
            "StreamerAgentReferralActivity", "AgentLevelDetailsActivity", "ScreenshotUpiActivity", "CallActivity",
            "AiLangCallActivity userId=1", "FakeVideoCallActivity userId=1"),
            (0 until screens.childCount).map { screens.getChildAt(it).performClick(); opened() })
        // A missed call's row opens its call, whose details line opens the user's details with the call.
        val missed = view.findViewById<LinearLayout>(R.id.missed_calls)
        StartTest.until { missed.childCount == 2 }
        missed.getChildAt(0).performClick()
        // peek leaves the intent queued for opened() on the next line, while keeping it to build
        // the call screen.
        val intent = shadowOf(activity).peekNextStartedActivity()
        assertEquals("ZegoVideoCallActivity callId=1 userId=9", opened())
        // Granted before the call screen is built, so it runs as if the user had allowed both
        // permissions.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val call = Robolectric.buildActivity(ZegoVideoCallActivity::class.java, intent).setup().get()
        call.findViewById<View>(R.id.call_details).performClick()
        val details = shadowOf(call).nextStartedActivity
        // The details intent carries user 9 and call 1, the same values as the missed call's
        // intent.
        assertEquals(listOf(UserDetailsActivity::class.java.name, 9L, 1L), listOf(details.component!!.className, details.getLongExtra("userId", 0), details.getLongExtra("callId", 0)))
    }

    @Test
    fun homeListAsksAgainAfterAFailedPage() {
        val stub = StubServer()
        // The app's base URL now points at the local stub; restore() in the finally block puts
        // base_url back even if an assertion fails.
        BaseUrl.use(stub.base)
        try {
            val (activity, view) = home()
            val streamers = view.findViewById<RecyclerView>(R.id.streamers)
            StartTest.until { streamers.adapter!!.itemCount == 20 }
            // With no server the next page fails and shows why; once the server is back the list's end asks again.
            stub.stop()
            // Scrolling to the end asks for the next page while nothing listens on the port.
            streamers.scrollBy(0, 100000)
            // Waiting for loading to end ensures the failed request has finished before its toast
            // and the row count are checked.
            StartTest.until { !activity.homeViewModel.isLoading }
            toast(app.getString(R.string.check_internet_connection))
            // A failed page adds no rows.
            assertEquals(20, streamers.adapter!!.itemCount)
            // A new stub on the same port, so the URL the app already holds reaches it.
            val again = StubServer(stub.port)
            try {
                // Scrolling up and then down again brings the list back to its end; a second
                // scroll down alone would not move the list.
                streamers.scrollBy(0, -100)
                streamers.scrollBy(0, 100000)
                StartTest.until { streamers.adapter!!.itemCount == 40 }
            } finally {
                // finally blocks stop the restarted stub and restore the URL, even if the wait
                // times out.
                again.stop()
            }
        } finally {
            BaseUrl.restore()
        }
    }

    @Test
    fun homeSettingsGiftAndLogout() {
        val (activity, view) = home()
        val city = view.findViewById<CompoundButton>(R.id.hide_city)
        city.performClick()
        toast("City hidden")
        // After each toast the server's stored hideCity flag is read back, so the toggle must
        // reach the server, not only the view.
        assertTrue(me("hideCity").asBoolean)
        city.performClick()
        toast("City shown")
        assertTrue(!me("hideCity").asBoolean)
        view.findViewById<CompoundButton>(R.id.premium_only).performClick()
        toast("Only premium users can call you")
        val voice = view.findViewById<CompoundButton>(R.id.voice_call)
        voice.performClick()
        // Waits on the server, because the voice-call change has no toast checked here.
        StartTest.until { me("voiceCallChecked").asBoolean }
        // The premium-only setting made earlier stays on the server after the voice-call change.
        assertTrue(me("onlyPremiumCall").asBoolean)
        view.findViewById<CompoundButton>(R.id.premium_only).performClick()
        voice.performClick()
        // Both switches are turned off, and the wait lasts until the server holds both as false.
        StartTest.until { !me("voiceCallChecked").asBoolean && !me("onlyPremiumCall").asBoolean }
        // The app has the answer too (its toast would otherwise come after the gift's).
        toast("Everyone can call you")

        // A gift asked of a live stream's viewers; a stream that doesn't exist is refused.
        val stream = view.findViewById<EditText>(R.id.gift_livestream)
        stream.setText("10")
        view.findViewById<EditText>(R.id.gift_id).setText("2")
        view.findViewById<TextView>(R.id.request_gift).performClick()
        // Any digits are accepted, since the request id comes from the server.
        StartTest.until { ShadowToast.getTextOfLatestToast()?.matches(Regex("gift request \\d+ sent")) == true }
        stream.setText("99")
        view.findViewById<TextView>(R.id.request_gift).performClick()
        // The same gift for livestream 99 is refused with the server's reason as the toast.
        toast("unknown livestream 99")

        view.findViewById<TextView>(R.id.log_out).performClick()
        // The logout result appears as the dialog's message, and BACK on it then finishes the
        // home.
        StartTest.until { ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text == "loggedOut set to true" }
        back(activity)
    }

    @Test
    fun homePollsWhileInAStreamAndACallAndShowsThem() {
        val (activity, view) = home()
        val event = view.findViewById<TextView>(R.id.call_event)
        val missed = view.findViewById<LinearLayout>(R.id.missed_calls)
        StartTest.until { missed.childCount == 2 }
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        // A join that the server refuses (no user 999) starts no call; the call with user 9 runs once joined,
        // and the home shows it as the server has it: the call joined last.
        val intent = Intent(app, ZegoVideoCallActivity::class.java)
        // Built from a copy, so the 999 extra does not stay on intent, which the next call reuses.
        Robolectric.buildActivity(ZegoVideoCallActivity::class.java, Intent(intent).putExtra("userId", 999L)).setup()
        StartTest.until { ShadowToast.showedToast("java.lang.Exception: Something went wrong with the request") }
        // The refused join leaves the home's call line empty.
        assertEquals("", event.text.toString())
        // A rotation, during the join (the looper has not run since it was asked) or after it, neither ends
        // the call nor joins it again.
        val call = Robolectric.buildActivity(ZegoVideoCallActivity::class.java, intent.putExtra("userId", 9L).putExtra("callId", 4L)).create()
        // Read right after create(), before the looper runs, so the final equality shows that
        // neither recreation set a new start time.
        val joined = call.get().viewModel.callStartTime
        // This first recreation happens mid-join, because the looper has not yet run.
        call.recreate()
        StartTest.until { event.text == "Call: Asha with user9" && call.get().binding.indicatorView.visibility == View.VISIBLE }
        // The home's active call id comes from the callId extra of 4.
        assertEquals(4L, activity.homeViewModel.activeCallId)
        call.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        // After the second recreation and a full idle, the home still shows the same call.
        assertEquals(4L to "Call: Asha with user9", activity.homeViewModel.activeCallId to event.text)
        assertEquals(joined, call.get().viewModel.callStartTime)
        // The view model is scoped to the home activity, so opening the stream through it is what
        // the home's call line reflects.
        ViewModelProvider(activity)[LiveStreamViewModel::class.java].openStream(10)
        StartTest.until { event.text == "In live stream 10" }
        // In a stream and a call, the home asks for the missed calls every 5 seconds.
        missed.removeAllViews()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        // The rows were cleared, so their return after the 5 seconds were advanced shows that a
        // poll refilled them.
        StartTest.until { missed.childCount == 2 }
        // The stream's end (15 s after it is ended) stops that.
        Robolectric.buildActivity(LiveStreamingActivity::class.java).setup().get().endStream()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15))
        StartTest.until { activity.homeViewModel.activeStreamId == -1L }
        settle()
        missed.removeAllViews()
        // Ten seconds cover two 5-second periods; zero rows afterwards shows that no poll ran.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        settle()
        assertEquals(0, missed.childCount)
        // Leaving the call, once confirmed, closes its screen, and the home shows it ended.
        call.get().onBackPressed()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // idle() runs the finish queued by the dialog's positive button.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(call.get().isFinishing)
        // Taking the call screen through pause, stop and destroy is what lets the home show the
        // call as ended, with no active call id.
        call.pause().stop().destroy()
        StartTest.until { event.text == "Call ended" && activity.homeViewModel.activeCallId == -1L }
    }

    @Test
    fun streamerDetailShowsTheStreamerAndSaysHi() {
        val intent = Intent(app, StreamerDetailActivity::class.java).putExtra("id", 7L)
        val detail = Robolectric.buildActivity(StreamerDetailActivity::class.java, intent).setup().get()
        StartTest.until { detail.findViewById<TextView>(R.id.streamer_name).text == "streamer7" }
        // The balance text is checked only for its shape, since the amounts come from the server.
        assertTrue(detail.findViewById<TextView>(R.id.balance).text.matches(Regex("\\d+ beans, \\d+ talktime minutes")))
        detail.findViewById<TextView>(R.id.say_hi).performClick()
        toast("Said hi to streamer7")
        // The chat is the streamer's, not user 7's.
        val chat = server("getStreamerDetails?streamerId=7")["chatId"].asLong
        // The chat created by saying hi belongs to streamer 7, and user 7 still has no chat with
        // this streamer.
        assertEquals(7, server("getSupportChatDetails?supportChatId=$chat")["streamerId"].asInt)
        assertTrue(server("getUserDetailsForStreamer?streamerId=7")["chatId"].isJsonNull)
        // A copy of the intent with id 99; the server refuses it, and the follow button stays
        // disabled.
        val unknown = Robolectric.buildActivity(StreamerDetailActivity::class.java, Intent(intent).putExtra("id", 99L)).setup().get()
        toast("unknown streamer 99")
        assertFalse(unknown.findViewById<View>(R.id.follow).isEnabled)
    }

    @Test
    fun streamerDetailFollowsOrUnfollowsByTheStreamersState() {
        // Builds a fresh detail screen per call and waits for the follow button to be enabled,
        // meaning the streamer's state has loaded. It then checks the label, clicks it, waits for
        // the toast, and confirms the server's followed flag.
        fun follow(id: Long, label: String, result: String) {
            val detail = Robolectric.buildActivity(StreamerDetailActivity::class.java, Intent(app, StreamerDetailActivity::class.java).putExtra("id", id)).setup().get()
            val button = detail.findViewById<TextView>(R.id.follow)
            StartTest.until { button.isEnabled }
            assertEquals(label, button.text)
            button.performClick()
            toast(result)
            assertEquals(result == "Followed", server("getStreamerDetails?streamerId=$id")["followed"].asBoolean)
        }
        // Streamer 2 is followed (the seed's), streamer 8 isn't, then is.
        follow(2, "Unfollow", "Unfollowed")
        // Order matters: the server keeps follow state between calls, so streamer 8's third check
        // expects "Unfollow" because this call followed it.
        follow(8, "Follow", "Followed")
        follow(8, "Unfollow", "Unfollowed")
    }
}
