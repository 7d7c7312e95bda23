/*
 * Runs the user screens against one StubServer, a python3 stub process started once for the class
 * and stopped after all its tests. Before each test, BaseUrl is pointed at server.base and
 * Robolectric is made to refuse starting activities not in the manifest. A test builds a screen,
 * triggers its controls and polls with until, idling the main looper, until the screen's content
 * or a toast appears. get and raw URL requests read or change the server directly to confirm what
 * a screen action did. The paging tests scroll lists to their end to load further pages; one test
 * runs a server of its own so it can stop and restart it.
 */
package app.taltavan.ui.user

import a4.UserActionDialog
import android.app.Activity
import android.content.Intent
import android.os.Looper.getMainLooper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.taltavan.App
import app.taltavan.ui.chat.ChatActivity
import app.taltavan.ui.home.StreamerAgentReferralActivity
import com.google.gson.Gson
import `in`.fono.R
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import sheets.StreamerListDialog
import java.net.URL
import app.taltavan.BaseUrl
import app.taltavan.StubServer

/**
 * The user screens against the stub API server (stubs/api_server.py, started for this class on a
 * free port with its seed): each job run from its screen's control, and what the screen then shows.
 */
@RunWith(RobolectricTestRunner::class)
class UserScreensTest {
    companion object {
        /**
         * Set in startServer before any test runs and shared by all of them.
         */
        private lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // StubServer picks a free port by opening and closing a ServerSocket on port 0. Its
            // init tries to connect up to 200 times, 50 ms apart, so it waits about 10 seconds for
            // the port.
            server = StubServer()
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()

        /**
         * Polls done, throwing "nothing came" after 10 seconds. idle runs only main-looper tasks
         * due now, then a short sleep lets network threads progress.
         */
        fun until(done: () -> Boolean) {
            val end = System.currentTimeMillis() + 10000
            while (!done()) {
                check(System.currentTimeMillis() < end) { "nothing came" }
                shadowOf(getMainLooper()).idle()
                Thread.sleep(5)
            }
        }
    }

    /** Points at the server; a screen that is started must be in the manifest, as on a device. */
    @Before
    fun pointAtServer() {
        BaseUrl.use(server.base)
        // With this set, starting an activity missing from the manifest fails, as it would on a
        // device.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
    }

    @After
    fun restoreBaseUrl() = BaseUrl.restore()

    /**
     * Reads the stub's JSON directly, bypassing the app, to check server state after a screen
     * action.
     */
    private fun get(path: String): Map<*, *> = Gson().fromJson(URL(server.base + path).readText(), Map::class.java)

    /**
     * Counts toasts before the action, so a toast with the same text as the previous one still
     * counts as new; returns the newest text.
     */
    private fun toastAfter(action: () -> Unit): String {
        val shown = ShadowToast.shownToastCount()
        action()
        until { ShadowToast.shownToastCount() > shown }
        return ShadowToast.getTextOfLatestToast()
    }

    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()

    /**
     * Only rows currently laid out are children, and each row must itself be a TextView.
     */
    private fun rows(list: RecyclerView): List<String> {
        shadowOf(getMainLooper()).idle()
        return (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() }
    }

    /**
     * The view itself followed by all its descendants, depth first.
     */
    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /**
     * single throws unless exactly one Button in the tree has that text.
     */
    private fun button(root: View, text: String) = views(root).filterIsInstance<Button>().single { it.text == text }

    @Test
    fun theDetailsShowTheUserTheCallAndWhatEachMenuActionDid() {
        val details = Robolectric.buildActivity(UserDetailsActivity::class.java, Intent().putExtra("userId", 12L)).setup().get()
        until { details.findViewById<TextView>(R.id.name).text.isNotEmpty() && details.findViewById<TextView>(R.id.call_details).text.isNotEmpty() }
        assertEquals("user12", details.findViewById<TextView>(R.id.name).text)
        assertEquals("Call: Asha with user12", details.findViewById<TextView>(R.id.call_details).text)
        // Each action reopens the menu and takes the last UserActionDialog added, since earlier
        // ones may still be in the fragment list. It returns the toast that follows the button
        // press.
        fun menu(action: String) = toastAfter {
            details.click(R.id.menu)
            shadowOf(getMainLooper()).idle()
            val dialog = details.supportFragmentManager.fragments.filterIsInstance<UserActionDialog>().last()
            button(dialog.requireDialog().window!!.decorView, action).performClick()
        }
        assertEquals("Blocked", menu("Block"))
        assertEquals("Unblocked", menu("Unblock"))
        assertEquals("Hidden", menu("Hide"))
        assertEquals("Shown again", menu("Unhide"))
        // Follow and Tag undo themselves on a user followed or tagged; a follow keeps the account's follow.
        assertEquals("Followed", menu("Follow"))
        // The follow is written to preferences under FOLLOWED, possibly after the toast, so it is
        // polled.
        until { details.viewModel.preferences.getBoolean("FOLLOWED", false) }
        // Following again unfollows, and Tag alternates Tagged, Untagged, Tagged, leaving the user
        // unfollowed and tagged, which the server's details then confirm.
        assertEquals(listOf("Unfollowed", "Tagged", "Untagged", "Tagged"), listOf("Follow", "Tag", "Tag", "Tag").map { menu(it) })
        assertEquals(listOf(false, true), listOf("followed", "tagged").map { get("getUserDetailsForStreamer?streamerId=12")[it] })
        assertEquals("Unblock requested", menu("Request unblock"))
        // No chat exists yet, so chat actions report that. The chat button at the next step
        // creates one, so marking and deleting then work; after the delete there is again no chat.
        assertEquals("No chat with this user yet", menu("Delete chat"))
        details.click(R.id.chat)
        until { shadowOf(details).nextStartedActivity != null }
        assertEquals("Chat marked important", menu("Mark chat important"))
        assertEquals("Chat deleted", menu("Delete chat"))
        assertEquals("No chat with this user yet", menu("Mark chat important"))
        // Close shuts the dialog and its screen.
        details.click(R.id.menu)
        shadowOf(getMainLooper()).idle()
        button(details.supportFragmentManager.fragments.filterIsInstance<UserActionDialog>().last().requireDialog().window!!.decorView, "Close")
            .performClick()
        // Close finishes the details screen as well as the dialog.
        assertTrue(details.isFinishing)
    }

    @Test
    fun aUserThatFailsToLoadShowsTheReasonAndOffersNothing() {
        val details = Robolectric.buildActivity(UserDetailsActivity::class.java, Intent().putExtra("userId", 999L)).setup().get()
        until { ShadowToast.showedToast("unknown user 999") }
        // When loading fails, neither control gets a click listener.
        assertFalse(details.findViewById<View>(R.id.chat).hasOnClickListeners() || details.findViewById<View>(R.id.menu).hasOnClickListeners())
    }

    @Test
    fun theChatButtonSaysHiOnceThenOpensTheChat() {
        val details = Robolectric.buildActivity(UserDetailsActivity::class.java, Intent().putExtra("userId", 20L)).setup().get()
        until { details.findViewById<TextView>(R.id.name).text.isNotEmpty() }
        // Two taps; each must start ChatActivity, with the same chatId both times.
        val opened = (1..2).map {
            details.click(R.id.chat)
            until { shadowOf(details).peekNextStartedActivity() != null }
            shadowOf(details).nextStartedActivity
        }
        assertEquals(listOf(ChatActivity::class.java.name), opened.map { it.component!!.className }.distinct())
        val chatId = opened[0].getLongExtra("chatId", 0)
        assertEquals(chatId, opened[1].getLongExtra("chatId", 0))
        // A later visit has the chat in the user's details: it opens at once, with no second hi.
        val again = Robolectric.buildActivity(UserDetailsActivity::class.java, Intent().putExtra("userId", 20L)).setup().get()
        until { again.findViewById<TextView>(R.id.name).text.isNotEmpty() }
        again.click(R.id.chat)
        assertEquals(chatId, shadowOf(again).nextStartedActivity.getLongExtra("chatId", 0))
        // The chat holds one message, so only the first tap sent a hi.
        assertEquals(1, (get("getSupportChatDetails?supportChatId=$chatId")["messages"] as List<*>).size)
    }

    @Test
    fun theDetailsShowTheCallThatTheIntentNamesAndOnATapTheCallInProgress() {
        // Opens details for user 14 with the given call id in the intent.
        fun open(callId: Long) = Robolectric.buildActivity(UserDetailsActivity::class.java,
            Intent().putExtra("userId", 14L).putExtra("callId", callId)).setup().get()
        val details = open(3)
        val shown = details.findViewById<TextView>(R.id.call_details)
        until { shown.text == "Call: Asha with user14" }
        // The call screen joined a call with user 30: a tap shows it over the details shown.
        (URL(server.base + "userJoinVideoCall?userId=30").openConnection() as java.net.HttpURLConnection).run { requestMethod = "POST"; assertEquals(200, responseCode) }
        details.click(R.id.call_details)
        until { shown.text == "Call: Asha with user30" }
        // When the intent's call was shown, the tap leaves VideoDetailRefreshState. At the unknown
        // call below, it leaves VideoDetailState instead.
        assertTrue(details.videosViewModel.uiState.value is callbacks.VideoDetailRefreshState)
        // A call that the server doesn't know shows nothing; a tap shows the call in progress first.
        val unknown = open(50)
        until { ShadowToast.showedToast("unknown call 50") }
        unknown.click(R.id.call_details)
        until { unknown.findViewById<TextView>(R.id.call_details).text == "Call: Asha with user30" }
        assertTrue(unknown.videosViewModel.uiState.value is callbacks.VideoDetailState)
    }

    @Test
    fun theSearchShowsTheUsersFoundWhichOpenTheirDetailsOrTheReason() {
        val search = Robolectric.buildActivity(SearchUserActivity::class.java).setup().get()
        val list = search.findViewById<RecyclerView>(R.id.users)
        val query = search.findViewById<TextView>(R.id.query)
        query.text = "user12"
        search.click(R.id.search)
        until { search.users.isNotEmpty() }
        // user12 and user120 to user129, the newest first.
        assertEquals(11, search.users.size)
        assertEquals(listOf("user129", "user128", "user127"), rows(list).take(3))
        list.getChildAt(0).performClick()
        val opened = shadowOf(search).nextStartedActivity
        assertEquals(listOf(UserDetailsActivity::class.java.name, 129L), listOf(opened.component!!.className, opened.getLongExtra("userId", 0)))
        query.text = ""
        // Each empty search must give its own toast, which toastAfter tells apart by count even
        // though the text repeats.
        repeat(2) { assertEquals("missing keyword", toastAfter { search.click(R.id.search) }) }
        // A number is a user's id.
        query.text = "45"
        search.click(R.id.search)
        until { search.users.size == 1 }
        assertEquals(listOf("user45"), rows(list))
    }

    /** Scrolls the list to its end until that brings no more rows; gives the sizes it had. */
    private fun pages(list: RecyclerView, items: List<*>): List<Int> {
        until { items.isNotEmpty() }
        val sizes = mutableListOf(items.size)
        while (true) {
            // Scrolling to the last item is what makes the screen ask for the next page.
            list.scrollToPosition(items.size - 1)
            val end = System.currentTimeMillis() + 2000
            // Waits up to 2 seconds for the list to grow before deciding that no page came.
            while (items.size == sizes.last() && System.currentTimeMillis() < end) {
                shadowOf(getMainLooper()).idle()
                Thread.sleep(10)
            }
            // No growth means the last page was short or none came, and the sizes gathered are
            // returned.
            if (items.size == sizes.last()) return sizes
            sizes += items.size
        }
    }

    @Test
    fun followersAndTopFansAskTheNextPageAtTheirListsEndUntilAShortOne() {
        val followers = Robolectric.buildActivity(MyFollowersActivity::class.java).setup().get()
        // Two full pages of 30, then a short page of 10, after which scrolling brings nothing
        // more.
        assertEquals(listOf(30, 60, 70), pages(followers.rows.view, followers.followers))
        assertEquals("user1", rows(followers.rows.view).last())
        followers.rows.view.getChildAt(0).performClick()
        assertEquals(UserDetailsActivity::class.java.name, shadowOf(followers).nextStartedActivity.component!!.className)
        val fans = Robolectric.buildActivity(MyTopFanActivity::class.java, Intent().putExtra("streamerId", 1L)).setup().get()
        // One full page of 30, then a short one of 10.
        assertEquals(listOf(30, 40), pages(fans.rows.view, fans.fans))
        fans.rows.view.getChildAt(0).performClick()
        assertTrue(shadowOf(fans).nextStartedActivity.getLongExtra("userId", 0) > 0)
    }

    @Test
    fun aPageThatFailsShowsItsReasonEachTimeAndIsAskedAgainOnceTheServerIsBack() {
        // A server of its own, so stopping it leaves the shared server running; reassigned when
        // restarted.
        var own = StubServer()
        BaseUrl.use(own.base)
        val followers = Robolectric.buildActivity(MyFollowersActivity::class.java).setup().get()
        val fans = Robolectric.buildActivity(MyTopFanActivity::class.java, Intent().putExtra("streamerId", 1L)).setup().get()
        until { followers.followers.size == 30 && fans.fans.size == 30 }
        val lists = listOf(followers.rows.view to followers.followers, fans.rows.view to fans.fans)
        // Scrolls to the top first, so each call reaches the list's end afresh and triggers the
        // page request again.
        fun toEnd(list: RecyclerView, items: List<*>) {
            list.scrollToPosition(0)
            shadowOf(getMainLooper()).idle()
            list.scrollToPosition(items.size - 1)
        }
        own.stop()
        for ((list, items) in lists) {
            val reason = toastAfter { toEnd(list, items) }
            // A second failure must show the same reason again.
            assertEquals(reason, toastAfter { toEnd(list, items) })
        }
        // Restarted on the same port so BaseUrl, still pointing at own.base, reaches it again.
        own = StubServer(own.port)
        for ((list, items) in lists) {
            toEnd(list, items)
            until { items.size > 30 }
        }
        // After recovery the lists reach 60 and 40, a second page each.
        assertEquals(60 to 40, followers.followers.size to fans.fans.size)
        // Stopped so its process does not outlive the test.
        own.stop()
    }

    @Test
    fun ticketsAreListedRaisedOnATopicAndDeletedFromTheirRow() {
        val tickets = Robolectric.buildActivity(TicketsActivity::class.java).setup().get()
        val list = tickets.findViewById<RecyclerView>(R.id.tickets)
        until { tickets.tickets.isNotEmpty() }
        assertEquals(listOf("Payments: Payout delayed"), rows(list))
        // Position 1 is the Calls topic, as the new row's text below shows.
        tickets.findViewById<Spinner>(R.id.topic).setSelection(1)
        tickets.findViewById<TextView>(R.id.ticket_text).text = "Call dropped"
        assertEquals("tickets 2 added", toastAfter { tickets.click(R.id.raise) })
        until { tickets.tickets.size == 2 }
        assertEquals(listOf("Payments: Payout delayed", "Calls: Call dropped"), rows(list))
        tickets.findViewById<TextView>(R.id.ticket_text).text = ""
        repeat(2) { assertEquals("missing text", toastAfter { tickets.click(R.id.raise) }) }
        // Tapping a row deletes that ticket; the first row is ticket 1.
        assertEquals("deleted tickets 1", toastAfter { list.getChildAt(0).performClick() })
        until { tickets.tickets.size == 1 }
        assertEquals(listOf("Calls: Call dropped"), rows(list))
    }

    @Test
    fun theReferralScreensSheetOpensTheChatThatSayingHiToAStreamerStarted() {
        val referrals = Robolectric.buildActivity(StreamerAgentReferralActivity::class.java).setup().get()
        // Found by its text among all buttons in the window.
        button(referrals.window.decorView, "Chat with streamers").performClick()
        shadowOf(getMainLooper()).idle()
        val sheet = referrals.supportFragmentManager.fragments.filterIsInstance<StreamerListDialog>().single()
        val list = sheet.requireView() as RecyclerView
        until { list.childCount == 2 }
        assertEquals(listOf("ref streamer", "ref streamer 2"), rows(list))
        list.getChildAt(0).performClick()
        until { shadowOf(referrals).peekNextStartedActivity() != null }
        assertEquals(ChatActivity::class.java.name, shadowOf(referrals).nextStartedActivity.component!!.className)
        // Opening the chat from the first row sets App.currentChatId to that streamer's chatId.
        assertEquals(sheet.streamers[0].chatId, App.currentChatId)
        assertEquals(1, (get("getSupportChatDetails?supportChatId=${App.currentChatId}")["messages"] as List<*>).size)
        // The referred streamer's row now carries that chat.
        assertTrue(URL(server.base + "getStreamerReferralListOfStreamers").readText().contains("\"chatId\": ${App.currentChatId}"))
        shadowOf(getMainLooper()).idle()
        // Once the chat has opened, the sheet is dismissed.
        assertFalse(sheet.isAdded)
    }
}
