/*
 * Runs the user and KYC view models' jobs under Robolectric against a mock HTTP server that
 * replaces the app's base URL for each test. post queues replies, clears the watched state flow,
 * starts a job and pumps the main looper until something other than Loading is posted. job builds
 * on post to check the request path, optionally the sent body, and the success state, then expects
 * an ErrorState carrying a failure reply's reason. Requests are read back in the order they were
 * made, so each job drains its own before the next one begins.
 */
package app.taltavan.ui.user

import app.taltavan.BaseUrl
import android.os.Looper.getMainLooper
import androidx.lifecycle.ViewModelProvider
import app.taltavan.App
import app.taltavan.data.model.LanguageUpdateModel
import app.taltavan.data.model.MediaFile
import app.taltavan.data.model.StreamerModel
import app.taltavan.data.model.TrainingVideoModel
import app.taltavan.ui.login.LoginActivity
import app.taltavan.util.LoadResult
import app.taltavan.util.UiStatus
import app.viewmodel.jobs.*
import com.google.gson.Gson
import kotlinx.coroutines.flow.MutableStateFlow
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.concurrent.TimeUnit

/** The user view models' jobs as the DI graph builds them, each over an HTTP exchange. */
@RunWith(RobolectricTestRunner::class)
class UserViewModelTest {
    private val server = MockWebServer()
    private lateinit var vm: UserViewModel
    private lateinit var kyc: KycUpdateViewModel

    @Before
    fun setUp() {
        server.start()
        // Points the app's base URL at the mock server's root, and is paired with BaseUrl.restore
        // in tearDown.
        BaseUrl.use(server.url("/").toString())
        // setup runs the login screen through create, start and resume, and both view models come
        // from its store.
        val provider = ViewModelProvider(Robolectric.buildActivity(LoginActivity::class.java).setup().get())
        vm = provider[UserViewModel::class.java]
        kyc = provider[KycUpdateViewModel::class.java]
    }

    @After
    fun tearDown() {
        BaseUrl.restore()
        server.shutdown()
    }

    /** Answers each request in turn, starts the job and gives what it posts once it is done. */
    private fun post(vararg answers: Pair<Int, String>, state: MutableStateFlow<UiState?> = vm.uiState, start: () -> Unit): UiState? {
        // Replies are served in queue order, one per request, so the pairs must match the requests
        // the job makes.
        answers.forEach { server.enqueue(MockResponse().setResponseCode(it.first).setBody(it.second)) }
        // Clearing the flow first keeps the previous job's result from ending the wait at once.
        state.value = null
        start()
        // Waits at most five seconds; on timeout it returns whatever is there, null or Loading,
        // and the caller's assertion then fails on it.
        val end = System.currentTimeMillis() + 5000
        while ((state.value == null || state.value == Loading) && System.currentTimeMillis() < end) {
            // Runs work queued on the main looper, which Robolectric keeps paused, then sleeps
            // briefly so the job's background work can advance.
            shadowOf(getMainLooper()).idle()
            Thread.sleep(5)
        }
        return state.value
    }

    /**
     * Takes the next recorded request, throwing if none came within a second; it is used to drain
     * a request so later reads line up.
     */
    private fun path() = server.takeRequest(1, TimeUnit.SECONDS)!!.path

    /** The job's path (and the body sent) and, over a success and a failure, what it posts. */
    private fun job(
        path: String, body: String, expected: (UiState?) -> Boolean,
        state: MutableStateFlow<UiState?> = vm.uiState, sent: String? = null, start: () -> Unit
    ) {
        val posted = post(200 to body, state = state, start = start)
        val request = server.takeRequest(1, TimeUnit.SECONDS)!!
        assertEquals(path, request.path)
        sent?.let { assertEquals(it, request.body.readUtf8()) }
        assertTrue("$path: $posted", expected(posted))
        // The failure run answers 400 with a reason built from the path, so for /hideAge?hide=true
        // the expected state is ErrorState("no /hideAge?hide=true").
        assertEquals("$path failed", ErrorState("no $path"), post(400 to """{"reason":"no $path"}""", state = state, start = start))
        // Drops the failure run's request so the next job's takeRequest reads its own.
        path()
    }

    private val ok = """{"message":"ok"}"""

    @Test
    fun eachJobPostsWhatTheServerAnsweredOrItsReason() {
        job("/getLanguageList", "[\"hi\"]", { it == LanguageListSuccess(arrayListOf("hi")) }) { vm.getLanguages() }
        job("/getInterestList", "[\"art\"]", { it == InterestListSuccess(arrayListOf("art")) }) { vm.getInterests() }
        job("/blockStreamer?streamerId=7", ok, { it == BlockSuccess(7) }) { vm.blockStreamer(7) }
        job("/unblockStreamer?streamerId=7", ok, { it is UserDataState }) { vm.unblockStreamer(7) }
        job("/hideStreamer?streamerId=7", ok, { it == HideSuccess(7) }) { vm.hideStreamer(7) }
        // The chat deleted is the one reported.
        job("/deleteChat?chatId=5", ok, { it == ChatDeleteSuccess(5) }) { vm.deleteChat(5) }
        job("/hideAge?hide=true", ok, { it == HideAgeSuccess(true) }) { vm.hideAge(true) }
        // setShowCity picks the endpoint by its flag: true calls /showCity and false calls
        // /hideCity, and both post the flag back.
        job("/showCity", ok, { it == ShowCitySuccess(true) }) { vm.setShowCity(true) }
        job("/hideCity", ok, { it == ShowCitySuccess(false) }) { vm.setShowCity(false) }
        job("/getUserWalletBalance", """{"beans":5000,"talktime":30}""", { (it as BalanceSuccess).balance.talktime == 30L }) { vm.getWalletBalance() }
        // commit writes synchronously, so the account id is stored before the jobs below start;
        // the /getUserDetails requests later expect it as userId=11.
        vm.preferences.edit().putString("ACCOUNT_ID", "11").commit()
        job("/applyStreamerKyc", ok, { it is StreamerSuccess }) { vm.applyKyc("A", "1", "a@b", null, "X1", "f", "b", "s") }
        job("/extractIdProof?idNumber=X1", "{}", { it is IdProofExtracted }) { vm.verifyIdProof("X1") }
        // Gson reads untyped JSON numbers as Double, which is why the referral lists here expect
        // 1.0 and 2.0.
        job("/getStreamerReferralListOfStreamers", "[1]", { it == ReferralStreamersLoaded(arrayListOf(1.0)) }) { vm.getReferralStreamers() }
        job("/getStreamerReferralList", "[2]", { it == SearchResultsSuccess(arrayListOf(2.0)) }) { vm.getReferralList("STREAMER") }
        job("/getUserDetailsForStreamer?streamerId=9", "{\"id\":9}", { it is UserDetailsSuccess && vm.user!!.id == 9L }) { vm.getUserDetails(9) }
        job("/getAvatars", "[{\"id\":4}]", { it is ItemsSuccess && App.avatars[0].id == 4L }) { vm.fetchProfile() }
        // The sent body keeps the language ids in the given order, 3 then 1.
        job("/addLanguageV2", ok, { (it as StreamerSuccess).data.message == "ok" }, sent = """{"languages":[3,1]}""") {
            vm.updateLanguages(LanguageUpdateModel(arrayListOf(3, 1)))
        }
        job("/sendUnblockRequestToStreamer?streamerId=7&type=CHAT", ok, { it is UserRequestingUnblockSuccess }) { vm.sendUnblockRequest(7, "CHAT") }
        val streamer = Gson().fromJson("{\"id\":7}", StreamerModel::class.java)
        job("/sendHiStreamerMessage?streamerId=7", "{}", { it is SendHiUserSuccess && it.user == streamer }) { vm.sendHi(streamer) }
        job("/updateBankDetails?accountNumber=12&ifsc=AB0", ok, { it is SuccessModelState }) { vm.updateBankDetails("12", "AB0") }
        job("/getBlockedByUser", "[{\"id\":1}]", { it is ListResultState }) { vm.fetchBlockedUsers() }
        job("/getHiddenUserList?offset=0&limit=500", "[]", { it == ListLoadedState(arrayListOf<Any>()) }) { vm.getHiddenUsers() }
        job("/getSearchedUsersList?keyword=an", "[]", { it == UserSearchSuccess(arrayListOf<Any>(), true) }) { vm.searchUsers("an") }
        job("/getSearchedUserInfo?userId=3", "{\"id\":3}", { (it as SearchUserSuccess).user.id == 3L }) { vm.searchUser(3) }
        job("/markChatImportant?roomId=4", ok, { it == ChatMarkSuccess(4) }) { vm.toggleChatImportant(4, false) }
        job("/unhideStreamer?streamerId=7", ok, { it == UnhideSuccess(7) }) { vm.unhideStreamer(7) }
        job("/getStreamerMediaListForUser?streamerId=7&lastItemId=0&type=1", "[]", { it is MediaListSuccess }) { vm.getMediaList(7, 0, 1) }
        job("/deleteMedia?mediaId=2", ok, { (it as MediaDeleteSuccess).mediaFile == MediaFile(2) }) { vm.deleteMedia(MediaFile(2)) }
        job("/getStreamerEarning?start=a&end=b", "[]", { it is StreamerEarningSuccess }) { vm.getEarnings("a", "b") }
        // Both metadata calls hit the same path: the plain call expects MetadataSuccess for a body
        // with a user, and the flagged call expects MetadataState for an empty body.
        job("/getUserDetails?role=streamer&userId=11", "{\"user\":{\"id\":11}}", { it is MetadataSuccess }) { vm.getMetadata() }
        job("/getUserDetails?role=streamer&userId=11", "{}", { it is MetadataState }) { vm.getMetadata(true) }
        job("/withdrawAmount?amount=5", ok, { it is WithdrawSuccess }) { vm.withdraw(5) }
        job("/updateNickName?nickName=Ann", ok, { it == TitleState("Ann") }) { vm.updateNickName("Ann") }
        job("/applyForStreamer", ok, { it is StreamerSuccess }) { vm.updateProfile("a", "p", "i", "n", "d") }
        // The KYC view model posts to its own liveState, so the wait and the checks watch that
        // flow instead of vm.uiState.
        job("/fetchTrainingVideoList?day=2&isTraining=true", """{"day":2,"url":"http://h/train/2.mp4"}""",
            { (it as TrainingVideoLoaded).video.url == "http://h/train/2.mp4" }, kyc.liveState) {
            kyc.fetchTrainingVideoList(2, arrayListOf(TrainingVideoModel()))
        }
        job("/applyStreamerKycForAnonymous?id=k1", ok, { it is ValidationState }, kyc.liveState) { kyc.applyKycForAnonymous("k1") }
    }

    @Test
    fun uploadsSendTheFilesWithProgressThenSaveTheirUrls() {
        val file = File.createTempFile("pic", ".jpg").apply { writeText("x") }
        val url = "http://files/1-pic.jpg"
        val results = mutableListOf<LoadResult>()
        // observeForever needs no lifecycle owner, so every LoadResult posted during the test is
        // collected.
        vm.loadResult.observeForever { results += it }
        fun done() {
            // Spins the main looper with no time limit until the latest result is SUCCESS or
            // ERROR; an empty list counts as not done.
            while (results.lastOrNull()?.state.let { it != UiStatus.SUCCESS && it != UiStatus.ERROR }) shadowOf(getMainLooper()).idle()
        }
        val document = post(200 to """{"url":"$url"}""") { vm.uploadDocument("AGE_PROOF_UPLOAD", file.path) } as ImageUploaded
        done()
        assertEquals(listOf("AGE_PROOF_UPLOAD", url), listOf(document.action, document.url))
        assertTrue(server.takeRequest().body.readUtf8().contains("filename=\"${file.name}\""))
        // Cleared so done waits for the failed upload's own result, not the earlier SUCCESS.
        results.clear()
        // A 400 reply with no reason gives an empty message, and the state keeps the upload's
        // action.
        assertEquals(ErrorState("", "AGE_PROOF_UPLOAD"), post(400 to "{}") { vm.uploadDocument("AGE_PROOF_UPLOAD", file.path) })
        done()
        assertEquals(UiStatus.ERROR, results.last().state)
        path()
        // The images form: its picked file's URL after the kept ones.
        results.clear()
        // Two replies are queued: the first for the file upload, the second for saving the form.
        assertTrue(post(200 to """{"url":"$url"}""", 200 to ok) {
            vm.uploadImages(listOf("http://old/b.jpg"), listOf(file.path), "t", null, "c", null, null, null, false)
        } is StreamerSuccess)
        done()
        assertEquals(UiStatus.SUCCESS, results.last().state)
        // Drains the upload request so the next read is the save request.
        path()
        assertTrue(server.takeRequest().body.readUtf8().contains(""""images":"http://old/b.jpg,$url""""))
    }

    @Test
    fun theDetailsScreenHasTheViewModelOfItsStore() {
        val activity = Robolectric.buildActivity(UserDetailsActivity::class.java).setup().get()
        assertTrue(activity.viewModel === ViewModelProvider(activity)[UserViewModel::class.java])
    }
}
