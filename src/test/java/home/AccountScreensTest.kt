/*
 * Runs the earnings, wallet, withdrawal and account screens against StubServer, a real HTTP server
 * that is started fresh before each test, with BaseUrl pointed at it and restored afterwards.
 * Besides driving the screens, tests read and change the server's state directly over HTTP through
 * call and me, so a change made on a screen can be checked at the source. until pumps the main
 * looper in small steps while background responses arrive. row binds an adapter row without
 * layout, and labels and confirm read and press what the screens build. Paging is checked by
 * scrolling to the last loaded row and waiting for the count to grow by one page.
 */
package home

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.taltavan.ui.home.EarningDetailActivity
import app.taltavan.ui.home.MyEarningActivity
import app.taltavan.ui.home.MySubAgentActivity
import app.taltavan.ui.home.StreamerHomeActivity
import app.taltavan.ui.home.WalletTxnLogActivity
import app.taltavan.ui.home.WithdrawActivity
import app.taltavan.ui.misc.MyCallRateActivity
import app.taltavan.ui.misc.WebViewActivity
import app.taltavan.ui.payment.ScreenshotUpiActivity
import app.taltavan.ui.user.AgentLevelDetailsActivity
import com.google.gson.Gson
import `in`.fono.R
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import app.taltavan.BaseUrl
import app.taltavan.StubServer
import java.time.Duration
import java.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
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
import vip.VipRechargeDialogFragment

/** The earnings, wallet, withdrawal and account screens against the stub API server (a fresh one each test). */
@RunWith(RobolectricTestRunner::class)
class AccountScreensTest {
    /**
     * Replaced before each test, so no state on the server carries over between tests.
     */
    private lateinit var server: StubServer
    /**
     * A getter, so it always reads the current test's server.
     */
    private val base get() = server.base

    @Before
    fun startServer() {
        server = StubServer()
        // Screens started after this send their requests to this test's server.
        BaseUrl.use(base)
    }

    @After
    fun stopServer() {
        // The server is stopped before BaseUrl goes back to its earlier value.
        server.stop()
        BaseUrl.restore()
    }

    /**
     * Opens base plus path, switching to POST when asked, and reads the whole body;
     * HttpURLConnection throws from inputStream on an error status, which fails the test.
     */
    private fun call(path: String, post: Boolean = false) = (URL(base + path).openConnection() as HttpURLConnection)
        .apply { if (post) requestMethod = "POST" }.inputStream.readBytes()

    /**
     * The streamer's user object as a Gson map, so JSON numbers come back as Double, hence the
     * comparisons with 2.0 and 1.0.
     */
    private fun me() = (Gson().fromJson(String(call("getUserDetails?role=streamer")), Map::class.java)["user"] as Map<*, *>)

    /**
     * Up to 500 rounds, each advancing the looper by 20 ms and sleeping 10 ms in real time, which
     * is 10 s of looper time and about 5 s of wall time before it fails.
     */
    private fun until(done: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    /**
     * Sets the class on the given intent, so an intent captured from another screen can be
     * relaunched as T with its extras kept.
     */
    private inline fun <reified T : Activity> start(intent: Intent = Intent()) =
        Robolectric.buildActivity(T::class.java, intent.setClass(RuntimeEnvironment.getApplication(), T::class.java)).setup().get()

    /** The list's row at position, as its adapter binds it. */
    private fun row(list: RecyclerView, position: Int): View = list.adapter!!.let { adapter ->
        adapter.createViewHolder(list, 0).also { adapter.bindViewHolder(it, position) }.itemView
    }

    /** The texts of the rows that actionRows made. */
    private fun labels(rows: ViewGroup) = (0 until rows.childCount).map { ((rows.getChildAt(it) as ViewGroup).getChildAt(0) as TextView).text.toString() }

    /**
     * Reads a TextView's text by id.
     */
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Presses the positive button of the latest dialog, which must be an AlertDialog.
     */
    private fun confirm() = (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

    /**
     * The log is started from the exact intent the earnings screen sent, so its balance arrives as
     * an extra and shows without any wait.
     */
    @Test
    fun earningsLoadTheUnconvertedBalanceThatItsLogOpensWithAndOfferVip() {
        val earnings = start<MyEarningActivity>()
        until { earnings.binding().unconvertedBalance.text == "Unconverted earnings: 1200 beans" }
        earnings.binding().unconvertedLog.performClick()
        val log = start<WalletTxnLogActivity>(shadowOf(earnings).nextStartedActivity)
        assertEquals("Unconverted earnings: 1200 beans", log.text(R.id.unconverted_balance))
        val list = log.findViewById<RecyclerView>(R.id.wallet_log)
        // A first page holds 20 rows.
        until { list.adapter!!.itemCount == 20 }
        // A log row shows its amount, two spaces and today's date.
        assertEquals("25  ${LocalDate.now()}", (row(list, 0) as TextView).text)

        earnings.binding().vip.performClick()
        // The VIP dialog counts as loaded once its list holds the 2 plans from the server.
        until { earnings.supportFragmentManager.fragments.filterIsInstance<VipRechargeDialogFragment>().singleOrNull()?.binding?.rv?.adapter?.itemCount == 2 }
    }

    /**
     * The date extra is ten days back in ISO form, and the request and the first row both use it.
     */
    @Test
    fun dailyEarningsListFromTheDateExtraAndPageAtTheEnd() {
        val date = LocalDate.now().minusDays(10).toString()
        val detail = start<EarningDetailActivity>(Intent().putExtra("date", date))
        val list = detail.findViewById<RecyclerView>(R.id.list)
        until { list.adapter!!.itemCount == 20 }
        assertEquals("$date: 50 beans, 3 calls", (row(list, 0) as TextView).text)
        // Scrolling to row 19, the last of the first page, loads the next 20, for 40 in all.
        list.scrollToPosition(19)
        until { list.adapter!!.itemCount == 40 }
    }

    @Test
    fun withdrawalShowsItsProgressAndPagedLogWhoseRowsOpenTheirInvoices() {
        val withdraw = start<WithdrawActivity>()
        val list = withdraw.findViewById<RecyclerView>(R.id.list)
        // Both loads must finish, the first page and the progress text, before either is asserted.
        until { list.adapter!!.itemCount == 20 && withdraw.text(R.id.progress).isNotEmpty() }
        // Each line reads the current value of the target against what is needed.
        assertEquals("Beans: 5000 of 2000\nCalls: 12 of 20", withdraw.text(R.id.progress))
        val first = row(list, 0) as TextView
        assertEquals("#47  100  PAID  ${LocalDate.now()}", first.text)
        first.performClick()
        val invoice = shadowOf(withdraw).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, invoice.component!!.className)
        // The invoice URL names the withdrawal id from the row, with further parameters after it.
        assertTrue(invoice.getStringExtra("url")!!.contains("withdrawal-invoice?id=47&"))
        list.scrollToPosition(19)
        until { list.adapter!!.itemCount == 40 }
    }

    @Test
    fun walletListsItsLogAndPagedGameTransactionsWhoseDepositsShowTheirDetails() {
        val wallet = start<WalletTxnLogActivity>()
        val log = wallet.findViewById<RecyclerView>(R.id.wallet_log)
        val games = wallet.findViewById<RecyclerView>(R.id.game_log)
        // The wallet log pages by 20 and the game log by 50.
        until { log.adapter!!.itemCount == 20 && games.adapter!!.itemCount == 50 }
        assertEquals("55  GIFT  ${LocalDate.now()}", (row(log, 0) as TextView).text)
        val deposit = row(games, 0) as TextView
        assertEquals("#120  5.0", deposit.text)
        // A deposit's click shows its amount breakdown as the message of an AlertDialog.
        deposit.performClick()
        assertEquals("Taxable Amount:      ₹4.00\n28% GST:                  ₹1.12\nTotal Amount Paid:   ₹5\n" +
            "Promo:                      -₹1.00\nYou Got:                    ₹5", (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text.toString())
        // Scrolling to row 49, the end of the game log's first page, loads 50 more.
        games.scrollToPosition(49)
        until { games.adapter!!.itemCount == 100 }
    }

    @Test
    fun thePickedPaymentScreenshotIsUploadedAndItsUrlSent() {
        // Three known bytes, so the upload can be checked byte for byte once the server serves it
        // back.
        val picture = File.createTempFile("paid", ".png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val upi = start<ScreenshotUpiActivity>()
        upi.findViewById<View>(R.id.pick).performClick()
        // The picker the screen started is answered with the temp file's URI, as a gallery would.
        shadowOf(upi).receiveResult(shadowOf(upi).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        upi.findViewById<View>(R.id.upload).performClick()
        until { upi.text(R.id.status).startsWith("upiPayment set to") }
        // The uploaded URL is stored on the user's upiPayment under agentUserId, and the server
        // serves it under its uploads path.
        val url = (me()["upiPayment"] as Map<*, *>)["agentUserId"] as String
        assertTrue(url, url.startsWith(base + "uploads/"))
        assertEquals(listOf<Byte>(1, 2, 3), URL(url).readBytes().toList())
    }

    @Test
    fun aConfirmedCallRateSetsTheLevelAndTheEarningsReturnStale() {
        val rates = start<MyCallRateActivity>()
        until { rates.list.adapter!!.itemCount == 3 }
        // The first rate's dialog is cancelled, so it changes nothing and shows no toast, which
        // keeps the toast count at 1 below.
        row(rates.list, 0).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        val second = row(rates.list, 1) as TextView
        assertEquals("Level 2: from 1000 beans", second.text)
        second.performClick()
        confirm()
        until { ShadowToast.showedToast("Call rate set: level 2") }
        // The server holds level 2, and only the confirmed choice showed a toast.
        assertEquals(listOf(2.0, 1), listOf(me()["level"], ShadowToast.shownToastCount()))
        assertTrue(EarningState.needsRefresh)
        // With EarningState.needsRefresh set, a new earnings screen finishes with RESULT_OK, which
        // tells its caller to reload.
        val earnings = start<MyEarningActivity>()
        earnings.finish()
        assertEquals(Activity.RESULT_OK, shadowOf(earnings).resultCode)
    }

    @Test
    fun theAgentLevelIsUpdatedToTheTypedLevelOrTheRefusalShown() {
        val agent = start<AgentLevelDetailsActivity>()
        // An unknown level is refused, and the server's reason is toasted.
        agent.findViewById<EditText>(R.id.level).setText("9")
        agent.findViewById<View>(R.id.update_level).performClick()
        until { ShadowToast.showedToast("unknown level 9") }
        agent.findViewById<EditText>(R.id.level).setText("1")
        agent.findViewById<View>(R.id.update_level).performClick()
        // The accepted level is read back from the server, as a Double.
        until { me()["level"] == 1.0 }
    }

    @Test
    fun aSubAgentIsRemovedAsAReferralAndTheListReloaded() {
        val agents = start<MySubAgentActivity>()
        val rows = agents.findViewById<ViewGroup>(R.id.rows)
        until { rows.childCount == 2 }
        // The remove button is the second child of the first row.
        val remove = (rows.getChildAt(0) as ViewGroup).getChildAt(1)
        assertEquals(listOf("ref agent", "sub agent"), labels(rows))
        // The second click finds the referral already gone, so it gets a refusal while the first
        // one's deletion reloads the list.
        remove.performClick()
        remove.performClick()
        until { rows.childCount == 1 && ShadowToast.showedToast("deleted referrals 2") && ShadowToast.showedToast("unknown referral 2") }
        assertEquals(listOf("sub agent"), labels(rows))
    }

    /**
     * The account tab is a fragment inside StreamerHomeActivity, and its list sections are filled
     * from the stub server's data.
     */
    @Test
    fun theAccountTabShowsItsJobsAndActsOnTheRequests() {
        val home = start<StreamerHomeActivity>()
        val account = home.supportFragmentManager.fragments.filterIsInstance<AccountFragment>().single()
        val tab = account.requireView()
        fun text(id: Int) = tab.findViewById<TextView>(id).text.toString()
        val requests = tab.findViewById<ViewGroup>(R.id.unblock_requests)
        val blocked = tab.findViewById<ViewGroup>(R.id.blocked)
        // Both refreshes, the swipe and the return from the earnings, come while the tab loads.
        until { text(R.id.support_groups).isNotEmpty() }
        // Stands for the swipe to refresh.
        EarningResultListener(account, 0).onRefresh()
        tab.findViewById<View>(R.id.my_earnings).performClick()
        // Returning OK from the earnings screen makes the tab load again.
        shadowOf(home).receiveResult(shadowOf(home).nextStartedActivityForResult.intent, Activity.RESULT_OK, null)
        // The minutes typed here go with the request for payment methods.
        tab.findViewById<EditText>(R.id.payment_minutes).setText("5")
        tab.findViewById<View>(R.id.show_payment_methods).performClick()
        until { blocked.childCount > 0 && text(R.id.payment_methods).isNotEmpty() }
        assertEquals("Payment methods:\nUPI", text(R.id.payment_methods))
        assertEquals("My interests:\nMusic\nAll interests:\nMusic\nTravel\nCooking\nFilms", text(R.id.interests))
        assertEquals("Contract: status SIGNED · agency Star Agency · signedOn 2024-01-01", text(R.id.contract))
        assertEquals("Top-up plans:\nbeans 100 · price 10\nbeans 1100 · price 100", text(R.id.top_up_plans))
        assertEquals("Bonus cards:\nstreamerId 2 · beans 300 · claimed false\nstreamerId 4 · beans 150 · claimed false", text(R.id.bonus_cards))
        assertEquals("Before going live:\nGood light\nNo music", text(R.id.training_conditions))
        assertEquals("Agent support:\nuserId 9 · type SUPPORT", text(R.id.support_groups))
        assertEquals("Blocked by:\nstreamer7", text(R.id.blocked_by))
        assertEquals(listOf("streamer6", "streamer5", "streamer3"), labels(blocked))
        assertEquals(listOf("streamerId 6 · type CALL", "streamerId 5 · type CHAT"), labels(requests))

        // The accept button is the second child of a request row; the second click finds no
        // request left from that streamer.
        val accept = (requests.getChildAt(0) as ViewGroup).getChildAt(1)
        accept.performClick()
        accept.performClick()
        until { labels(blocked) == listOf("streamer5", "streamer3") && ShadowToast.showedToast("no unblock request from 6") }
        assertTrue(ShadowToast.showedToast("unblocked 6"))
        assertEquals(listOf("streamerId 5 · type CHAT"), labels(requests))
        (requests.getChildAt(0) as ViewGroup).getChildAt(2).performClick()
        until { requests.childCount == 0 && ShadowToast.showedToast("deleted unblockRequests 5") }
        (blocked.getChildAt(1) as ViewGroup).getChildAt(1).performClick()
        until { labels(blocked) == listOf("streamer5") && ShadowToast.showedToast("3 removed from blocked") }

        tab.findViewById<View>(R.id.reinitiate_contract).performClick()
        until { text(R.id.contract) == "Contract: waiting for the agency" }

        // Adds an interest on the server directly, so only the reload after returning from
        // earnings can show it.
        call("addInterest?interestId=2", post = true)
        tab.findViewById<View>(R.id.my_earnings).performClick()
        shadowOf(home).receiveResult(shadowOf(home).nextStartedActivityForResult.intent, Activity.RESULT_OK, null)
        until { text(R.id.interests).startsWith("My interests:\nMusic\nTravel\nAll") }
    }
}
