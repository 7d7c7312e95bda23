package home

import app.taltavan.BaseUrl
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import app.taltavan.ui.home.AccountViewModel
import app.taltavan.ui.login.LoginActivity
import app.taltavan.util.NameColorHelper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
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

/**
 * The jobs of home/ started through AccountViewModel as the DI graph builds it, each over a real
 * HTTP exchange: what it posts on success and the server's reason on failure.
 */
@RunWith(RobolectricTestRunner::class)
class HomeJobsTest {
    private val server = MockWebServer()
    private lateinit var account: AccountViewModel

    @Before
    fun setUp() {
        server.start()
        BaseUrl.use(server.url("/").toString())
        val provider = ViewModelProvider(Robolectric.buildActivity(LoginActivity::class.java).setup().get())
        account = provider[AccountViewModel::class.java]
    }

    @After
    fun tearDown() {
        BaseUrl.restore()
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
    fun trainingConditionsBeforeLive() {
        answer("""[{"id":1}]""")
        post<PkBattleAcceptedState> { account.getAssignedConditions() }
        assertEquals("/getAssignedConditions?exId=BEFORE_LIVE", path())
        fail()
        assertEquals("nope", post<PkBattleErrorState> { account.getAssignedConditions() }.message)
    }

    @Test
    fun dailyEarningsPageFromTodayBackwards() {
        answer("""[{"date":"2024-03-05"}]""")
        assertEquals(1, post<DailyEarningsState> { account.getDailyEarning() }.earnings.size)
        assertEquals("/getDailyEarning?date=${NameColorHelper.currentDate()}&limit=20", path())
        assertEquals("2024-03-04", account.dateCursor)
        assertFalse(account.hasMore)
        fail()
        assertEquals("nope", post<ErrorState4> { account.getDailyEarning() }.message)
    }

    @Test
    fun topUpPlansAndVipPlans() {
        answer("""[{"id":1}]""")
        post<EarningsListState> { account.loadTopUpPlans() }
        answer("""[{"id":2}]""")
        post<VipPlansState>(account.vipPlanState) { runBlocking { account.loadVipPlans() } }
        assertEquals("/getTopUpPans", path())
        assertEquals("/getVipTopUpPans", path())
        fail()
        assertEquals("nope", post<ErrorState4>(account.vipPlanState) { runBlocking { account.loadVipPlans() } }.message)
    }

    @Test
    fun withdrawLogPagesByLastIdAndProgress() {
        answer("""[{"id":9},{"id":7}]""")
        assertEquals(2, post<WithdrawLogState> { account.getWithdrawLog() }.logs.size)
        answer("""{"minBeans":2000,"calls":12,"requiredCalls":20,"beans":5000}""")
        assertEquals(20, post<WithdrawProgressState> { account.getWithdrawProgress() }.progress!!.requiredCalls)
        assertEquals("/getWithdrawLog?lastId=-1&limit=20", path())
        assertEquals(7L, account.lastWithdrawLogId)
        assertFalse(account.hasMoreWithdrawLogs)
        fail()
        assertEquals("nope", post<ErrorState4> { account.getWithdrawLog() }.message)
    }

    @Test
    fun gameTransactionLogsAndLevelUpdate() {
        answer("""[{"id":4}]""")
        post<GetGameTransactionLogsSuccess> { account.getGameTransactionLogs() }
        assertEquals("/getGameTransactionLogs?lastId=-1&limit=50", path())
        assertTrue(account.isLastPage)
        assertEquals(4L, account.lastTransactionId)
        answer("{}")
        answer("""[{"id":1}]""")
        post<InterestsState> { account.updateLevel(3) }
        assertTrue(EarningState.needsRefresh)
        fail()
        assertEquals("nope", post<ErrorState4> { account.updateLevel(3) }.message)
    }

    @Test
    fun blockedUsersAndUnblockRequests() {
        answer("""[{"id":5}]""")
        post<LogListContinuation> { account.getBlockedUsers(true) }
        assertEquals("/getBlockedUserV1?page=0&limit=50", path())
        assertEquals(1, account.page)
        assertTrue(account.endReached)
        answer("""[{"id":6}]""")
        post<LogListContinuation> { account.getBlockedByUsers() }
        answer("""[{"id":2}]""")
        post<UnblockRequestsState> { account.getUnblockRequests() }
        answer("{}")
        post<ClassifyResult> { account.rejectUnblockRequest(2) }
        answer("{}")
        post<ClassifyContinuation> { account.acceptUnblockRequest(2) }
        fail()
        assertEquals("nope", post<ErrorState4> { account.acceptUnblockRequest(2) }.message)
    }

    @Test
    fun referralsSupportCardsPaymentsInterestsAndUpi() {
        answer("{}")
        post<ErrorResult> { account.removeReferral(8) }
        answer("""{"groups":[{"id":1}]}""")
        assertEquals(1, post<GroupListState> { account.getAgentSupport() }.groups.groups!!.size)
        answer("""[{"id":1}]""")
        post<FeedLoaded> { account.getBonusCards() }
        answer("""{"methods":[{"id":1},{"id":2}]}""")
        assertEquals(2, post<PaymentMethodsState> { account.getAllowedPaymentMethods(30) }.methods.methods!!.size)
        answer("""[{"id":1}]""")
        answer("""[{"id":1},{"id":2}]""")
        assertEquals(2, post<InterestsState> { account.getInterests() }.interests!!.size)
        answer("{}")
        post<ActionSuccess> { runBlocking { AccountActionRequest(account, "upi.png") } }
        fail()
        assertEquals("nope", post<ErrorState4> { account.removeReferral(8) }.message)
    }
}
