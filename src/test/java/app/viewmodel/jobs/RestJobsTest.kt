package app.viewmodel.jobs

import android.os.Looper.getMainLooper
import androidx.lifecycle.ViewModelProvider
import app.taltavan.HttpViewModelTest
import app.taltavan.ui.home.AccountViewModel
import app.taltavan.ui.login.LoginActivity
import app.taltavan.ui.user.UserViewModel
import app.taltavan.util.LoadResult
import app.taltavan.util.UiStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import android.content.Intent
import app.taltavan.ui.chat.ChatActivity
import app.taltavan.data.model.User
import com.google.gson.Gson
import app.taltavan.ui.home.HomeViewModel
import home.HomeStateError
import app.taltavan.ui.user.MyProfileActivity
import app.taltavan.ui.user.AgentLevelDetailsActivity
import app.taltavan.ui.user.UserDetailsActivity
import a4.UserActionDialog
import `in`.fono.R
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import chat.ChatRepository
import org.junit.Assert.assertFalse
import java.time.Duration
import app.taltavan.ui.user.MyFollowersActivity
import app.taltavan.ui.user.MyTopFanActivity
import app.taltavan.ui.user.SearchUserActivity
import app.taltavan.ui.user.TicketsActivity
import java.io.File

/** The remaining jobs of app/viewmodel/jobs, started as their owners start them, over HTTP. */
@RunWith(RobolectricTestRunner::class)
class RestJobsTest : HttpViewModelTest() {
    private val provider by lazy { ViewModelProvider(Robolectric.buildActivity(LoginActivity::class.java).setup().get()) }
    private val user by lazy { provider[UserViewModel::class.java] }
    private val file = File.createTempFile("pic", ".jpg").apply { writeText("x") }
    private val url = "http://files/1-pic.jpg"

    private fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "nothing came" }
            shadowOf(getMainLooper()).idle()
            Thread.sleep(2)
        }
    }

    private fun results(vm: Any): MutableList<LoadResult> = mutableListOf<LoadResult>().also { list ->
        (if (vm is UserViewModel) vm.loadResult else (vm as AccountViewModel).loadResult).observeForever { list += it }
    }

    private fun MutableList<LoadResult>.ended(status: UiStatus) = until { lastOrNull()?.state == status }

    @Test
    fun uploadsReportTheirProgressThenUseTheUrl() {
        val pic = results(user)
        answer(200, """{"url":"$url"}""")
        user.uploadProfilePic(arrayListOf(file.path))
        pic.ended(UiStatus.SUCCESS)
        assertEquals(0.0, pic.first().progress!!, 0.0)
        server.takeRequest()
        answer(400, "{}")
        user.uploadProfilePic(arrayListOf(file.path))
        pic.ended(UiStatus.ERROR)
        server.takeRequest()
        // The intro video's URL goes with the streamer application.
        answer(200, """{"url":"$url"}""")
        answer(200, """{"message":"ok"}""")
        user.uploadIntroVideo(file.path)
        until { user.uiState.value is StreamerSuccess }
        server.takeRequest()
        assertEquals("/applyForStreamer", server.takeRequest().path)
        assertEquals(url, user.profile.introVideo)
    }

    @Test
    fun theListScreensShowWhatTheirJobsLoadedOrTheReason() {
        answer(200, """[{"id":1}]""")
        val followers = Robolectric.buildActivity(MyFollowersActivity::class.java).setup().get()
        until { followers.followers.size == 1 }
        assertEquals("/getFollowers?page=0&limit=30", server.takeRequest().path)
        answer(400, """{"reason":"no fans"}""")
        Robolectric.buildActivity(MyTopFanActivity::class.java, Intent().putExtra("streamerId", 7L)).setup()
        until { ShadowToast.getTextOfLatestToast() == "no fans" }
        assertEquals("/getTopFan?streamerId=7&pageNumber=0&limit=30", server.takeRequest().path)
        val search = Robolectric.buildActivity(SearchUserActivity::class.java).setup().get()
        answer(200, """[{"id":2},{"id":3}]""")
        search.viewModel.value.searchUsers("an")
        until { search.users.size == 2 }
        server.takeRequest()
        val tickets = Robolectric.buildActivity(TicketsActivity::class.java).setup().get()
        answer(200, """[{"id":4}]""")
        tickets.viewModel.getMyTickets(1, 20)
        until { tickets.tickets.size == 1 }
        assertEquals("/getMyTickets?status=1&limit=20", server.takeRequest().path)
    }

    @Test
    fun theCancelButtonCountsDownThenIsEnabled() {
        val dialog = AlertDialog.Builder(Robolectric.buildActivity(Activity::class.java).setup().get())
            .setNegativeButton("Cancel", null).create()
        ChatRepository.showCountdown(dialog, 2)
        shadowOf(getMainLooper()).idle()
        val button = dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
        assertEquals("Cancel (2)", button.text.toString())
        assertFalse(button.isEnabled)
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals("Cancel", button.text.toString())
        assertTrue(button.isEnabled)
    }

    @Test
    fun noReferrerIsSentWhenTheStoreHasNone() {
        await(user.sendInstallReferrer(Robolectric.buildActivity(Activity::class.java).get()))
        assertEquals(0, server.requestCount)
    }

    @Test
    fun theDetailsScreenKeepsTheCallsVideoDetailsAndOffersItsActions() {
        answer(200, """{"id":5,"chatId":8,"name":"Ann"}""")
        val details = Robolectric.buildActivity(UserDetailsActivity::class.java, Intent().putExtra("userId", 5L)).setup().get()
        until { details.viewModel.uiState.value is UserDetailsSuccess }
        assertEquals("/getUserDetailsForStreamer?streamerId=5", server.takeRequest().path)
        details.findViewById<android.view.View>(R.id.chat).performClick()
        val chat = shadowOf(details).nextStartedActivity
        assertEquals(listOf(ChatActivity::class.java.name, 8L), listOf(chat.component!!.className, chat.getLongExtra("chatId", 0)))
        // Without a chat yet, saying hi starts one.
        details.viewModel.uiState.value = UserDetailsSuccess(Gson().fromJson("{\"id\":6}", User::class.java))
        shadowOf(getMainLooper()).idle()
        answer(200, """{"id":3}""")
        details.findViewById<android.view.View>(R.id.chat).performClick()
        until { details.viewModel.uiState.value is SendHiUserSuccess }
        assertEquals("/sendHiStreamerMessage?streamerId=6", server.takeRequest().path)
        exchange(200, """{"streamerDetails":{"name":"Mia"}}""") { details.videosViewModel.fetchVideoDetail(1, 2) }
        assertEquals("Mia", details.videoDetail.streamerDetails!!.name)
        exchange(404, """{"reason":"no call"}""") { details.videosViewModel.fetchVideoDetail(1, 2) }
        assertEquals("no call", ShadowToast.getTextOfLatestToast())
        details.findViewById<android.view.View>(R.id.menu).performClick()
        shadowOf(getMainLooper()).idle()
        assertTrue(details.supportFragmentManager.fragments.single() is UserActionDialog)
        details.findViewById<android.view.View>(R.id.back).performClick()
        assertTrue(details.isFinishing)
    }

    @Test
    fun theProfileAndAgentLevelScreensShowTheirJobsFailures() {
        val profile = Robolectric.buildActivity(MyProfileActivity::class.java).setup().get()
        exchange(400, """{"reason":"age kept"}""") { profile.obtainViewModel().hideAge(true) }
        until { ShadowToast.getTextOfLatestToast() == "age kept" }
        val level = Robolectric.buildActivity(AgentLevelDetailsActivity::class.java).setup().get()
        exchange(400, """{"reason":"no level"}""") { level.viewModelLazy.value.updateLevel(2) }
        until { ShadowToast.getTextOfLatestToast() == "no level" }
    }

    @Test
    fun theVideoCallsDetailsComeAmongTheCallEvents() {
        val home = provider[HomeViewModel::class.java]
        assertEquals("/fetchVideoDetail", exchange(200, """{"streamerDetails":{"name":"Mia"}}""") { home.getVideoCallDetails() })
        assertTrue(home.callEventState.value.toString().contains("VideoCallDetailsSuccess"))
        exchange(404, """{"reason":"no call"}""") { home.getVideoCallDetails() }
        assertEquals("no call", (home.state.value as HomeStateError).message)
    }

    @Test
    fun aUserFetchedByIdComesToItsScreen() {
        answer(200, """{"id":9}""")
        user.fetchUser("9", false)
        until { user.uiState.value is UserDetailsSuccess }
        assertEquals(9L, user.user!!.id)
        assertEquals("/getUserDetailsForStreamer?streamerId=9", server.takeRequest().path)
        answer(404, """{"reason":"no user"}""")
        user.fetchUser("9", true)
        until { user.uiState.value is ErrorState2 }
        assertEquals(ErrorState2("no user"), user.uiState.value)
    }

    @Test
    fun theKycScreenShowsItsUploadsProgress() {
        val kyc = Robolectric.buildActivity(app.taltavan.ui.user.KycSubmitActivity::class.java).setup().get()
        val results = ViewModelProvider(kyc)[UserViewModel::class.java].loadResult
        results.value = LoadResult(UiStatus.LOADING, 40.0, null)
        assertEquals(android.view.View.VISIBLE to 40, kyc.carousel.visibility to kyc.carousel.progress)
        results.value = LoadResult(UiStatus.RESET, null, null)
        assertEquals(android.view.View.GONE to 0, kyc.carousel.visibility to kyc.carousel.progress)
    }

    @Test
    fun theFirstUserOfAListComesToItsScreen() {
        answer(200, """{"id":4}""")
        user.fetchFirstUser(arrayListOf("4", "5"), false, false)
        until { user.uiState.value is UserDetailsSuccess }
        assertEquals("/getUserDetailsForStreamer?streamerId=4", server.takeRequest().path)
        answer(404, """{"reason":"no user"}""")
        user.fetchFirstUser(listOf("5"), false, true)
        until { user.uiState.value is ErrorState2 }
    }
}
