/*
 * Robolectric tests that tap rows, sheets, dialog buttons and form buttons, then check what
 * follows: the started screen and its extras, dialog and toast texts, values handed to callbacks,
 * view-model state, and the requests a MockWebServer receives. Each test instance starts its own
 * server and points BaseUrl at it, and stop undoes both after every test. Clicks can post work, so
 * tap ends by draining the main looper before any check reads the result.
 */
package adapter

import app.taltavan.BaseUrl
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.taltavan.App
import app.taltavan.adapters.*
import app.taltavan.data.model.*
import app.taltavan.ui.chat.ChatActivity
import app.taltavan.ui.home.StreamerDetailActivity
import app.taltavan.ui.home.WalletTxnLogActivity
import app.taltavan.ui.home.WithdrawActivity
import app.taltavan.ui.misc.*
import app.taltavan.ui.user.*
import app.viewmodel.jobs.ChatLoading
import avatars.AvatarAdapter
import callbacks.SelectionCallback
import com.google.android.material.button.MaterialButton
import com.google.gson.Gson
import handlers.HostClickHandler
import java.util.concurrent.TimeUnit
import lambdas.StreamerClickCallback
import listadapter.ClickableListAdapter
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import onboarding.PanDetailsFragment
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import androidx.camera.core.impl.CallRateClickHandler
import rates.CallRateHandler
import sheets.StreamerListDialog
import tagged.TaggedViewHolder
import tags.TaggedItem
import wallet.DepositClickHandler
import withdraw.WithdrawClickHandler

/** Each click type from the row or screen that carries it. */
@RunWith(RobolectricTestRunner::class)
class ClickDispatcherTest {
    /**
     * JUnit builds a new instance for each test, so each test gets a freshly started server, and
     * BaseUrl.use takes that server's root URL.
     */
    private val server = MockWebServer().apply { start() }.also { BaseUrl.use(it.url("/").toString()) }

    @After
    fun stop() {
        BaseUrl.restore()
        server.shutdown()
    }

    /**
     * Builds a model from JSON with Gson, so a test sets only the fields its JSON names, such as
     * an id of 4.
     */
    private inline fun <reified T> model(json: String) = Gson().fromJson(json, T::class.java)
    /**
     * Robolectric's setup moves the activity through create, start and resume, so it is ready for
     * content and taps.
     */
    private inline fun <reified T : Activity> start(intent: Intent? = null) = Robolectric.buildActivity(T::class.java, intent).setup().get()
    /**
     * Runs every task queued on the main looper, so work posted by a click has finished before the
     * next check.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Shows the adapter in the activity and taps row i. */
    private fun tap(activity: Activity, adapter: RecyclerView.Adapter<*>, i: Int = 0) {
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter }
        activity.setContentView(list)
        // A fixed 480 by 800 layout makes the list bind and place its rows. Without it,
        // findViewHolderForAdapterPosition finds no holder and the !! below fails.
        list.measure(480, 800)
        list.layout(0, 0, 480, 800)
        list.findViewHolderForAdapterPosition(i)!!.itemView.performClick()
        idle()
    }

    /**
     * commitNow adds the fragment at once, so its view and binding exist when host returns.
     */
    private fun <T : Fragment> host(activity: AppCompatActivity, fragment: T) = fragment.also {
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow()
    }

    /**
     * Takes the next start intent Robolectric recorded for the activity, or null when it started
     * nothing.
     */
    private fun started(activity: Activity) = shadowOf(activity).nextStartedActivity

    /**
     * Reads the message text of the latest dialog; the cast and the !! fail the test if that
     * dialog is not an AlertDialog with a message view.
     */
    private fun message() = (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text.toString()

    @Test
    fun rowsOpenTheirScreensWithTheirExtras() {
        val followers = start<MyFollowersActivity>()
        // Type 6 with HostClickHandler: the row for id 4 should open UserDetailsActivity carrying
        // userId 4.
        tap(followers, ClickableListAdapter(6, listOf(model<StreamerModel>("""{"id":4}""")), HostClickHandler(followers)))
        started(followers).let { assertEquals(UserDetailsActivity::class.java.name, it.component!!.className); assertEquals(4L, it.getLongExtra("userId", 0)) }

        val withdraw = start<WithdrawActivity>()
        // The token stored under AUTH_TOKEN in APP_INFO should appear as token=t1 in the invoice
        // URL, next to the log's id 12, which also goes out as invoiceId.
        withdraw.getSharedPreferences("APP_INFO", 0).edit().putString("AUTH_TOKEN", "t1").commit()
        tap(withdraw, LogListAdapter(18, listOf(model<WithdrawLogModel>("""{"id":12}""")), WithdrawClickHandler(withdraw)))
        started(withdraw).let {
            assertEquals(WebViewActivity::class.java.name, it.component!!.className)
            assertEquals("https://billing.example/withdrawal-invoice?id=12&token=t1", it.getStringExtra("url"))
            assertTrue(it.getBooleanExtra("isInvoice", false)); assertEquals("12", it.getStringExtra("invoiceId"))
        }

        val search = start<SearchUserActivity>()
        // Type -1 with a User: streamer true leads to StreamerDetailActivity with extra id, and
        // without that flag the next click leads to UserDetailsActivity with extra userId.
        ClickDispatcher(-1, model<User>("""{"id":3,"streamer":true}"""), search).onClick(View(search))
        started(search).let { assertEquals(StreamerDetailActivity::class.java.name, it.component!!.className); assertEquals(3L, it.getLongExtra("id", 0)) }
        ClickDispatcher(-1, model<User>("""{"id":8}"""), search).onClick(View(search))
        started(search).let { assertEquals(UserDetailsActivity::class.java.name, it.component!!.className); assertEquals(8L, it.getLongExtra("userId", 0)) }
    }

    @Test
    fun aStreamersChatOpensWhenItExistsAndIsCreatedWhenNot() {
        // This answer is for the second sheet's say-hi request. The first sheet never calls the
        // server, because its streamers list is not empty and so it skips the referral load.
        server.enqueue(MockResponse().setBody("""{"id":30}"""))
        val activity = start<SettingsActivity>()
        // Row 0 already has chatId 77, so its tap should open ChatActivity directly and copy the
        // row's chat id, name and avatar into App.
        val sheet = StreamerListDialog().apply { streamers = listOf(model("""{"id":2,"chatId":77,"name":"Asha","avatar":"a.png"}"""), model("""{"id":6}""")) }
        sheet.show(activity.supportFragmentManager, null)
        idle()
        (sheet.requireView() as RecyclerView).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        assertEquals(ChatActivity::class.java.name, started(activity).component!!.className)
        assertEquals(77L, App.currentChatId); assertEquals("Asha", App.currentChatName); assertEquals("a.png", App.currentChatAvatar)
        // The sheet is closed once the chat has opened.
        assertFalse(sheet.isAdded)

        val loading = StreamerListDialog().apply { streamers = listOf(model("""{"id":6}""")) }
        loading.show(activity.supportFragmentManager, null)
        idle()
        (loading.requireView() as RecyclerView).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Read before idle: the say-hi request for id 6, which has no chatId, is still out, so the
        // sheet's own view model shows ChatLoading.
        assertEquals(ChatLoading, loading.userViewModel().uiState.value)
        // takeRequest waits up to five seconds for that request, whose path carries streamerId 6.
        assertEquals("/sendHiStreamerMessage?streamerId=6", server.takeRequest(5, TimeUnit.SECONDS)!!.path)
    }

    @Test
    fun dialogsShowTheirTextsAndTheirButtonsAct() {
        val wallet = start<WalletTxnLogActivity>()
        val deposit = model<GameTransactionLogModel>("""{"amount":100.0,"data":{"promotional":-10.0,"taxableAmount":100.0,"taxes":28.0}}""")
        tap(wallet, ClickableListAdapter(0, listOf(deposit), DepositClickHandler(wallet)))
        // The deposit's dialog lists taxableAmount 100 and taxes 28, a paid total of 128 (100 +
        // 28), the promotional -10 and the amount 100.
        assertEquals("Taxable Amount:      ₹100.00\n28% GST:                  ₹28.00\nTotal Amount Paid:   ₹128\n" +
            "Promo:                      -₹10.00\nYou Got:                    ₹100", message())
        val close = ShadowDialog.getLatestDialog() as AlertDialog
        // The positive button should dismiss the dialog.
        close.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertFalse(close.isShowing)

        val rates = start<MyCallRateActivity>()
        val confirmed = ArrayList<LevelDetails>()
        val level = LevelDetails()
        // Type 11 first asks for confirmation; only the positive button, followed by idle, hands
        // the level to CallRateHandler.
        tap(rates, ClickableListAdapter(11, listOf(level), CallRateClickHandler(rates, CallRateHandler { confirmed.add(it) })))
        assertEquals("Are you sure you want to change your call rate?", message())
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(listOf(level), confirmed)
    }

    @Test
    fun panIsRefusedWhenEmptyOrMalformedAndSubmittedWhenValid() {
        // One queued answer, for the one submission that should pass.
        server.enqueue(MockResponse().setBody("""{"success":true}"""))
        val pan = host(start<SettingsActivity>(), PanDetailsFragment())
        val binding = pan.binding!!
        // Blank input is refused as missing and a nine-character value as malformed. Each refusal
        // is a toast, and refusals send nothing, as the request count of 0 below checks.
        for ((text, refusal) in listOf("  " to "PAN number required", "ABCD1234F" to "Please enter a valid PAN number")) {
            binding.panInput.setText(text)
            binding.submitButton.performClick()
            assertEquals(refusal, ShadowToast.getTextOfLatestToast())
        }
        assertEquals(0, server.requestCount)
        // The profile's avatar, set here, should travel as profilePic in the request body.
        pan.onboardingViewModel().profile.avatar = "av.png"
        binding.panInput.setText("ABCDE1234F")
        binding.submitButton.performClick()
        // While the submission runs, the button hides and the progress bar shows, and the PAN is
        // saved on the onboarding profile.
        assertEquals(View.INVISIBLE, binding.submitButton.visibility); assertEquals(View.VISIBLE, binding.progressBar.visibility)
        assertEquals("ABCDE1234F", pan.onboardingViewModel().profile.panNumber)
        val sent = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("/applyForStreamer", sent.path)
        assertTrue(sent.body.readUtf8().contains("\"profilePic\":\"av.png\""))
    }

    @Test
    fun selectionsMoveToTheTappedItem() {
        val activity = start<AppCompatActivity>()
        // SingleChoiceAdapter adds nothing to picked; only its selectedPosition moves to the
        // tapped row 1.
        val choices = SingleChoiceAdapter(listOf("a", "b"))
        tap(activity, choices, 1)
        assertEquals(1, choices.selectedPosition)

        val picked = ArrayList<Any>()
        val avatars = arrayListOf(Avatar(), Avatar())
        // AvatarAdapter makes the tapped avatar current and also passes it to the callback.
        val avatarAdapter = AvatarAdapter(avatars, SelectionCallback { picked.add(it) })
        tap(activity, avatarAdapter, 1)
        assertSame(avatars[1], avatarAdapter.current)

        val streamer = StreamerModel()
        // Type 14 hands the streamer to the SelectionCallback, and the TaggedViewHolder below
        // hands over its view's tag.
        tap(activity, ClickableListAdapter(14, listOf(streamer), SelectionCallback { picked.add(it) }))
        val tagged = object : TaggedItem {}
        TaggedViewHolder(View(activity).apply { tag = tagged }) { picked.add(it) }.itemView.performClick()
        // picked keeps tap order: avatar, then streamer, then the tagged item.
        assertEquals(listOf(avatars[1], streamer, tagged), picked)
    }

    @Test
    fun listenerRowsReportTheirItems() {
        val activity = start<AppCompatActivity>()
        // Each listener row reports its own item into heard in tap order. The streamer appears
        // four times, once each for the participant, popular, top-fan and callback rows.
        val heard = ArrayList<Any>()
        val gifter = LiveGiftersOnStream(); val user = User(); val streamer = StreamerModel()
        val video = TrainingLanguageVideoList(5L, "v.mp4"); val log = WalletLogModel()
        tap(activity, ClickableListAdapter(5, listOf(gifter), LiveStreamGiftAdapter.ItemClickListener { heard.add(it) }))
        tap(activity, ClickableListAdapter(7, listOf(user), MyUserReferAdapter.ItemClickListener { heard.add(it) }))
        tap(activity, ParticipantAdapter(listOf(streamer)) { heard.add(it) })
        tap(activity, ClickableListAdapter(10, listOf(streamer), PopularStreamerAdapter.ItemClickListener { heard.add(it) }))
        tap(activity, ClickableListAdapter(12, listOf(streamer), TopFanAdapter.ItemClickListener { heard.add(it) }))
        // Type 13 passes null as the handler and takes its StreamerClickCallback as the fourth
        // argument.
        tap(activity, ClickableListAdapter(13, listOf(streamer), null, StreamerClickCallback { heard.add(it) }))
        tap(activity, VideoListAdapter(listOf(video)) { heard.add(it) })
        tap(activity, LogListAdapter(17, listOf(log), WalletLogAdapter.ItemClickListener { heard.add(it) }))
        assertEquals(listOf(gifter, user, streamer, streamer, streamer, streamer, video, log), heard)
    }

}
