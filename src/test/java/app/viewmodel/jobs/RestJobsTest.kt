/*
 * Starts jobs the way their screens and view models do, then checks what reaches the user: posted
 * states, toasts, a dialog button's countdown, and that no request goes out when there is nothing
 * to send. HTTP replies come from the inherited mock server, and until pumps the main looper so
 * results queued there get delivered.
 */
package app.viewmodel.jobs

import android.os.Looper.getMainLooper
import androidx.lifecycle.ViewModelProvider
import app.taltavan.HttpViewModelTest
import app.taltavan.ui.login.LoginActivity
import app.taltavan.ui.user.UserViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import app.taltavan.ui.home.HomeViewModel
import home.HomeStateError
import app.taltavan.ui.user.AgentLevelDetailsActivity
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import chat.ChatRepository
import org.junit.Assert.assertFalse
import java.time.Duration

/** The remaining jobs of app/viewmodel/jobs, started as their owners start them, over HTTP. */
@RunWith(RobolectricTestRunner::class)
class RestJobsTest : HttpViewModelTest() {
    /**
     * This is lazy, so tests that never touch provider build no login activity. JUnit makes a new
     * instance per test, so each test gets fresh view models.
     */
    private val provider by lazy { ViewModelProvider(Robolectric.buildActivity(LoginActivity::class.java).setup().get()) }
    private val user by lazy { provider[UserViewModel::class.java] }

    /**
     * Polls for up to five seconds, idling the main looper and sleeping 2 ms between checks; on
     * timeout, check throws IllegalStateException("nothing came").
     */
    private fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "nothing came" }
            shadowOf(getMainLooper()).idle()
            Thread.sleep(2)
        }
    }

    @Test
    fun theCancelButtonCountsDownThenIsEnabled() {
        val dialog = AlertDialog.Builder(Robolectric.buildActivity(Activity::class.java).setup().get())
            .setNegativeButton("Cancel", null).create()
        // With 2 seconds, the button first reads "Cancel (2)" and is disabled; after 3 seconds of
        // looper time it reads "Cancel" and is enabled again.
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
        // The activity is built but not set up, and the job is awaited before the server's request
        // count is read.
        await(user.sendInstallReferrer(Robolectric.buildActivity(Activity::class.java).get()))
        assertEquals(0, server.requestCount)
    }

    @Test
    fun theAgentLevelScreenShowsItsJobsFailures() {
        val level = Robolectric.buildActivity(AgentLevelDetailsActivity::class.java).setup().get()
        // The 400 reply's reason is expected to surface as the latest toast text.
        exchange(400, """{"reason":"no level"}""") { level.viewModelLazy.value.updateLevel(2) }
        until { ShadowToast.getTextOfLatestToast() == "no level" }
    }

    @Test
    fun theVideoCallsDetailsComeAmongTheCallEvents() {
        val home = provider[HomeViewModel::class.java]
        assertEquals("/fetchVideoDetail", exchange(200, """{"streamerDetails":{"name":"Mia"}}""") { home.getVideoCallDetails() })
        // The success goes to callEventState, while the 404 below sets state to a HomeStateError
        // carrying the reply's reason.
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
        // Takes the first request off the server's record, so only the second fetch's request
        // remains.
        assertEquals("/getUserDetailsForStreamer?streamerId=9", server.takeRequest().path)
        answer(404, """{"reason":"no user"}""")
        user.fetchUser("9", true)
        until { user.uiState.value is ErrorState }
        assertEquals(ErrorState("no user"), user.uiState.value)
    }

    @Test
    fun theFirstUserOfAListComesToItsScreen() {
        answer(200, """{"id":4}""")
        // Only the first id of the list is fetched, so the request names streamerId=4.
        user.fetchFirstUser(arrayListOf("4", "5"), false, false)
        until { user.uiState.value is UserDetailsSuccess }
        assertEquals("/getUserDetailsForStreamer?streamerId=4", server.takeRequest().path)
        answer(404, """{"reason":"no user"}""")
        user.fetchFirstUser(listOf("5"), false, true)
        until { user.uiState.value is ErrorState }
    }
}
