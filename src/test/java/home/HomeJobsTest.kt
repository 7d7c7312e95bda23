package home

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import app.taltavan.ui.home.AccountViewModel
import app.taltavan.ui.home.HomeViewModel
import app.taltavan.ui.login.LoginActivity
import events.LiveStreamEvent
import kotlinx.coroutines.flow.MutableStateFlow
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import statsperiod.StatsPeriod

/**
 * The jobs of home/ started through AccountViewModel and HomeViewModel as the DI graph builds
 * them, each over a real HTTP exchange: what it posts on success and the server's reason on
 * failure.
 */
@RunWith(RobolectricTestRunner::class)
class HomeJobsTest {
    private val server = MockWebServer()
    private lateinit var account: AccountViewModel
    private lateinit var home: HomeViewModel

    @Before
    fun setUp() {
        server.start()
        System.setProperty("base_url", server.url("/").toString())
        val provider = ViewModelProvider(Robolectric.buildActivity(LoginActivity::class.java).setup().get())
        account = provider[AccountViewModel::class.java]
        home = provider[HomeViewModel::class.java]
    }

    @After
    fun tearDown() {
        System.clearProperty("base_url")
        server.shutdown()
    }

    private fun answer(body: String, code: Int = 200) =
        server.enqueue(MockResponse().setResponseCode(code).setBody(body))

    private fun fail(reason: String = "nope", code: String = "1") =
        answer("""{"reason":"$reason","code":"$code"}""", 400)

    /** Runs the job and waits for the state of type T that it posts to the flow. */
    private inline fun <reified T> post(flow: MutableStateFlow<*> = account.state, job: () -> Unit): T {
        (flow as MutableStateFlow<Any?>).value = null
        job()
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            (flow.value as? T)?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("no ${T::class.simpleName}, last ${flow.value}")
    }

    private fun path() = server.takeRequest().path

    private fun waitFor(done: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun contractLoadsWaitsForTheAgencyOnCode100AndFails() {
        answer("""{"id":3}""")
        assertEquals(mapOf("id" to 3.0), post<ContractLoadedState> { account.getContract() }.contract)
        fail(code = "100")
        post<AgencyLoadingState> { account.getContract() }
        fail()
        assertEquals("nope", post<ErrorState4> { account.getContract() }.message)
        answer("{}")
        post<JoinLiveStreamContinuation> { account.reinitiateContract() }
        fail()
        assertEquals("nope", post<StreamerCallListContinuation> { account.reinitiateContract() }.message)
    }

    @Test
    fun homeFeedPagesByLastIdAndSaysHi() {
        answer("""[{"id":30},{"id":29}]""")
        // The flag holds only while the cursor stays at the start, which a page moves on.
        assertFalse(post<ClaimBonusSuccess>(home.state) { home.getStreamers() }.firstPage)
        answer("[]")
        assertFalse(post<ClaimBonusSuccess>(home.state) { home.getStreamers() }.firstPage)
        assertEquals("/getNewUsersList?lastId=-1&limit=20", path())
        assertEquals("/getNewUsersList?lastId=29&limit=20", path())
        assertEquals(2, home.streamers.size)
        answer("{}")
        post<SendHiUserResult>(home.state) { home.sendHi(home.streamers[0]) }
        fail()
        assertEquals("nope", post<HomeStateError>(home.state) { home.getStreamers() }.message)
    }

    @Test
    fun leaderBoardCityLogoutAndGift() {
        answer("""[{"id":1}]""")
        post<LeaderBoardSuccess>(home.state) { home.getLeaderBoard(StatsPeriod.LAST_WEEK) }
        assertEquals("/getLastWeekPopularStreamerList?offset=0&limit=30", path())
        answer("{}")
        assertTrue(post<CityHiddenState>(home.state) { home.hideCity(true) }.hidden)
        answer("{}")
        post<UpdateUserPlayingSuccess>(home.state) { home.logOut() }
        answer("{}")
        post<HomeSuccessState>(home.state) { home.requestLivestreamGift(4, 2) }
        fail()
        assertEquals("nope", post<HomeStateError>(home.state) { home.requestLivestreamGift(4, 2) }.message)
    }

    @Test
    fun callSettingsQuizMissedCallsAndEvents() {
        answer("{}")
        assertTrue(post<CallsForPremiumState>(home.state) { home.callOnlyPremiumUser(true) }.onlyPremium)
        fail()
        home.setVoiceCallCheckBox(true)
        waitFor { home.errorState.value != null }
        assertEquals("nope", home.errorState.value!!.message)
        answer("""{"questions":[{"id":1}]}""")
        home.getQuiz()
        waitFor { home.questionChannel.tryReceive().getOrNull()?.questions?.size == 1 }
        answer("""[{"id":1}]""")
        post<MissCalledSuccessState>(home.callEventState) { home.getMissedCalls() }
        post<LiveStreamEventSuccess>(home.callEventState) { home.eventBus.publish(LiveStreamEvent()) }
    }
}
