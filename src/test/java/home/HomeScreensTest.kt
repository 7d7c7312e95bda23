/*
 * Tests how the home screens are wired: entries that start other screens with extras, the tooltip
 * and the onboarding overlay, error states posted to view models that show as toasts, a broadcast
 * that opens a dialog fragment, and swipe refresh. Each test has its own MockWebServer, with
 * BaseUrl pointed at it and restored afterwards. Some tests set a state straight on a screen's
 * view model, so they check only how the screen collects it and not how it is loaded.
 */
package home

import app.taltavan.BaseUrl
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.taltavan.ui.home.EarningDetailActivity
import app.taltavan.ui.home.MyEarningActivity
import app.taltavan.ui.home.MySubAgentActivity
import app.taltavan.ui.home.StreamerAgentReferralActivity
import app.taltavan.ui.home.StreamerDetailActivity
import app.taltavan.ui.home.StreamerHomeActivity
import app.taltavan.ui.home.WalletTxnLogActivity
import app.taltavan.ui.home.WithdrawActivity
import app.taltavan.ui.user.UserViewModel
import app.taltavan.util.NameColorHelper
import app.viewmodel.jobs.ErrorState
import `in`.fono.R
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import prefs.PreferenceStore
import java.util.concurrent.TimeUnit

/** The screens that own the home jobs: what their entries, receivers and collectors do. */
@RunWith(RobolectricTestRunner::class)
class HomeScreensTest {
    /**
     * A new server for each test, since JUnit makes a new instance per test.
     */
    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.start()
        BaseUrl.use(server.url("/").toString())
    }

    @After
    fun tearDown() {
        BaseUrl.restore()
        server.shutdown()
    }

    /**
     * Up to 500 rounds of draining the main looper and sleeping 10 ms, about 5 s, before it fails.
     */
    private fun idle(done: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun earningEntriesOpenTheirScreensAndTheTooltip() {
        val activity = Robolectric.buildActivity(MyEarningActivity::class.java).setup().get()
        val binding = activity.binding()
        // Clicks an entry and returns the intent it started.
        val started = { v: View -> v.performClick(); shadowOf(activity).nextStartedActivity }
        assertEquals(WalletTxnLogActivity::class.java.name, started(binding.walletLog).component!!.className)
        // The detail entry passes today's date as the helper formats it.
        assertEquals(NameColorHelper.currentDate(), started(binding.earningDetail).getStringExtra("date"))
        assertEquals(WithdrawActivity::class.java.name, started(binding.withdraw).component!!.className)
        // The balance field is sent as a Long extra, so 70 comes back as 70L.
        activity.unconvertedBalance = 70
        assertEquals(70L, started(binding.unconvertedLog).getLongExtra("UNCONVERTED_BALANCE", 0))
        binding.unconvertedInfo.performClick()
        val tooltip = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertEquals("Unconverted earnings", tooltip.contentView.findViewById<TextView>(R.id.tooltip_title).text)
        tooltip.contentView.findViewById<View>(R.id.tooltip_close).performClick()
        assertTrue(!tooltip.isShowing)
        // The overlay stays up after the tooltip closes, until it is tapped, and the tap stores
        // that it was shown.
        assertEquals(View.VISIBLE, binding.unconvertedOnboardingOverlay.visibility)
        binding.unconvertedOnboardingOverlay.performClick()
        assertEquals(View.GONE, binding.unconvertedOnboardingOverlay.visibility)
        assertTrue(PreferenceStore.get(activity).getBoolean("UNCONVERTED_EARNINGS_ONBOARDING_SHOWN", false))
    }

    @Test
    fun earningScreensLoadFromTheirExtrasAndShowFailures() {
        // One refusal is queued, for the detail load.
        server.enqueue(MockResponse().setResponseCode(400).setBody("""{"reason":"no earnings"}"""))
        val detail = Intent(RuntimeEnvironment.getApplication(), EarningDetailActivity::class.java).putExtra("date", "2024-03-05")
        Robolectric.buildActivity(EarningDetailActivity::class.java, detail).setup()
        // The date comes from the extra, with a page size of 20.
        assertEquals("/getDailyEarning?date=2024-03-05&limit=20", server.takeRequest().path)
        val earnings = Robolectric.buildActivity(MyEarningActivity::class.java).setup().get()
        // Set directly, so this checks only that the screen toasts the error's message.
        earnings.viewModel.state.value = AccountStateError("no earnings")
        idle { ShadowToast.getTextOfLatestToast() == "no earnings" }
    }

    @Test
    fun homeReloadsTheAccountOnSwipeAndShowsRefusedCallSettings() {
        // Only the interests load succeeds; every other path gets a 400 whose reason names its own
        // path and query, so each toast tells which request was refused.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = if (request.path == "/getProfileInterest") MockResponse().setBody("""[{"id":1}]""")
                else MockResponse().setResponseCode(400).setBody("""{"reason":"no ${request.path}"}""")
        }
        val home = Robolectric.buildActivity(StreamerHomeActivity::class.java).setup().get()
        val account = home.supportFragmentManager.fragments.filterIsInstance<AccountFragment>().single()
        account.binding.swipeRefresh.isRefreshing = true
        EarningResultListener(account, 0).onRefresh()
        // The refresh clears the spinner at once, without waiting for any response.
        assertTrue(!account.binding.swipeRefresh.isRefreshing)
        // Drains recorded requests until the interests load is seen, waiting up to 5 s for each; a
        // timeout gives null and the !! fails the test.
        while (server.takeRequest(5, TimeUnit.SECONDS)!!.path != "/getProfileInterest") continue
        // The home's call settings that the server refuses show its reasons, among the account's.
        home.findViewById<View>(R.id.premium_only).performClick()
        idle { ShadowToast.showedToast("no /onlyPremiumUserCall?onlyPremium=true") }
        home.findViewById<View>(R.id.voice_call).performClick()
        idle { ShadowToast.showedToast("no /setVoiceCallCheckBox?checked=true") }
    }

    @Test
    fun superPkNotificationShowsTheJoinDialog() {
        val activity = Robolectric.buildActivity(StreamerDetailActivity::class.java).setup().get()
        // The broadcast is limited to this app's package, and idling the looper delivers it.
        activity.sendBroadcast(Intent("SUPER_PK_NOTIFICATION").setPackage(activity.packageName))
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("JoinSuperPKDialogFragment"))
    }

    @Test
    fun agentScreensShowTheirStatesFailures() {
        // Both screens are fed error states directly, one on the account view model and one on the
        // user view model from its lazy value.
        val subAgents = Robolectric.buildActivity(MySubAgentActivity::class.java).setup().get()
        subAgents.accountViewModel.state.value = AccountStateError("no sub-agents")
        idle { ShadowToast.getTextOfLatestToast() == "no sub-agents" }
        val referrals = Robolectric.buildActivity(StreamerAgentReferralActivity::class.java).setup().get()
        (referrals.userViewModelLazy.value as UserViewModel).uiState.value = ErrorState("no referrals")
        idle { ShadowToast.getTextOfLatestToast() == "no referrals" }
    }
}
