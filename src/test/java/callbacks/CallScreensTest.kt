/*
 * Drives the call activities under Robolectric against the path-keyed stub server that
 * ScreenServerTest provides. Each test puts a status code and body under every path the screen
 * will ask for in `answers`, builds the activity from an intent carrying its extras, then clicks
 * its controls and polls until the expected text, toast or request turns up. What the screen sent
 * is read back from `requests` in order, with query strings and bodies, so each test checks both
 * the outgoing call and the screen's reaction to success and failure codes. The canned faces in
 * FaceDetector are static state shared across tests and are cleared after each one.
 */
package callbacks

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Rect
import android.os.Looper.getMainLooper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import app.taltavan.ScreenServerTest
import app.taltavan.ui.call.AiLangCallActivity
import app.taltavan.ui.call.CallActivity
import app.taltavan.ui.call.ZegoVideoCallActivity
import app.taltavan.ui.misc.FakeVideoCallActivity
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceDetector
import `in`.fono.R
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import prefs.PreferenceStore

/** The call screens against a server answering by path, started by their intents. */
@RunWith(RobolectricTestRunner::class)
class CallScreensTest : ScreenServerTest() {
    /**
     * Read on each use, so it is the application of the test that is running.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * The toast text these tests expect for several failed requests, such as the refused join, the
     * first error report and the refused verification; other failures toast the server's reason
     * instead.
     */
    private val httpError = "java.lang.Exception: Something went wrong with the request"

    /**
     * FaceDetector.faces is static, so a face left here would feed the face sampling of any later
     * test.
     */
    @After
    fun noFaces() {
        FaceDetector.faces = emptyList()
    }

    /**
     * Waits, through the inherited until, for the latest toast to read exactly text; the text also
     * names the wait.
     */
    private fun toast(text: String) = until(text) { ShadowToast.getTextOfLatestToast() == text }

    @Test
    fun theVideoCallJoinsOnceAllowedThenSwitchesTextsAndReportsFromItsControls() {
        // The account id is read back as senderId in the message body sent below.
        PreferenceStore.put(app, "ACCOUNT_ID", "42")
        // The one face the detector will report; the first face sample asserted below comes from
        // it as 1f.
        FaceDetector.faces = listOf(Face(Rect(0, 0, 10, 10), 0f, 0f, 0f, 1f, 1f))
        // The join is refused with a body that has no reason, yet the details must still load.
        answers["/userJoinVideoCall"] = 400 to "{}"
        // chatDetails.id becomes the chatId of the sent message, and the two names are joined as
        // "<streamer> with <user>" on screen.
        answers["/getCallVideoDetails"] = 200 to """{"chatDetails":{"id":3},"streamerDetails":{"name":"Mia"},"userDetails":{"name":"Ravi"}}"""
        val intent = Intent(app, ZegoVideoCallActivity::class.java).putExtra("userId", 7L).putExtra("callId", 4L)
        // setup runs the activity up to resumed, and the permission request is made there.
        val call = Robolectric.buildActivity(ZegoVideoCallActivity::class.java, intent).setup().get()
        val asked = shadowOf(call).lastRequestedPermission
        // The request code the screen asked with must be the one it checks when the result comes
        // back.
        assertEquals(1010, asked.requestCode)
        // A click before any permission is granted must send nothing, which the empty request list
        // checks below.
        call.click(R.id.av_switch)
        // Both permissions asked for (hence the array of two) are denied, so the screen opens the
        // app's details settings for a result instead of joining.
        call.onRequestPermissionsResult(1010, asked.requestedPermissions, IntArray(2) { PackageManager.PERMISSION_DENIED })
        val settings = shadowOf(call).nextStartedActivityForResult
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.action)
        assertTrue(requests.isEmpty())

        // Granting first and then returning from settings (result code 0) makes the screen check
        // again, and only now does it join.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        shadowOf(call).receiveResult(settings.intent, 0, null)
        toast(httpError)
        until("the call's details") { call.text(R.id.call_details) == "Mia with Ravi" }
        // The join goes first and the details load second, each taking callId and userId from the
        // intent extras.
        assertEquals(listOf("/userJoinVideoCall?userId=7", "/getCallVideoDetails?callId=4&userId=7"), requests.map { it.path })
        until("a face sample") { call.faceSamples.isNotEmpty() }
        assertEquals(1f, call.faceSamples[0])
        // The progress overlay is hidden once the details are in, even though the join failed.
        assertEquals(View.GONE, call.binding.progressBinding.progressLayout.visibility)
        // The refused join shows no call running.
        assertTrue(call.binding.indicatorView.isActivated && call.binding.indicatorView.visibility == View.GONE)

        // A granted switch shows the id of the request from the answer body in the state text.
        answers["/requestAudioVideoSwitch"] = 200 to """{"id":1,"callId":4}"""
        call.click(R.id.av_switch)
        until("the switch asked") { call.text(R.id.call_state) == "Switch asked (request 1)" }
        assertTrue(asked("/requestAudioVideoSwitch?callId=4"))
        // A 409 whose body has a reason toasts that reason.
        answers["/requestAudioVideoSwitch"] = 409 to """{"reason":"busy"}"""
        call.click(R.id.av_switch)
        toast("busy")

        answers["/sendVideoCallMessage"] = 200 to "{}"
        call.findViewById<EditText>(R.id.call_message).setText("hello")
        call.click(R.id.send_message)
        until("the text sent") { call.text(R.id.call_state) == "Mia: hello" }
        // chatId comes from the loaded details, senderId from the stored account id, and the text
        // from the field.
        assertEquals("""{"chatId":3,"message":{"text":"hello"},"senderId":42,"senderName":"Mia"}""",
            requests.last().body.readUtf8())
        // The send button's badge counts the texts sent, and keeps to the button's bounds as it is laid out.
        val badge = call.callScreenBinder.boundsDrawable!!
        // One text sent so far gives a badge count of 1.
        assertEquals(1, badge.number)
        // Laying out the button at 300 by 50 must move the badge's bounds to match it.
        call.findViewById<View>(R.id.send_message).layout(0, 0, 300, 50)
        assertEquals(Rect(0, 0, 300, 50), badge.bounds)

        // This answer has a reason, yet the screen is expected to show the generic request error
        // for it.
        answers["/submitVideoCallError"] = 400 to """{"reason":"reason needed"}"""
        // Toasts go before the report, so that the one that comes is the report's (its answer may come at once).
        ShadowToast.reset()
        // The first report goes with an empty reason field and gets the 400.
        call.click(R.id.report_error)
        toast(httpError)
        answers["/submitVideoCallError"] = 200 to "{}"
        call.findViewById<EditText>(R.id.error_reason).setText("no video")
        call.click(R.id.report_error)
        until("the report") { call.text(R.id.call_state) == "Problem reported" }
        // The report body carries only the typed reason.
        assertEquals("""{"reason":"no video"}""", requests.last().body.readUtf8())
    }

    /**
     * With fromLiveStream the screen loads from getStreamVideoDetails and refreshes from
     * refreshVideoDetails; without a callId it loads the call in progress from fetchVideoDetail
     * and refreshes from that same path.
     */
    @Test
    fun theCallShowsTheDetailsOfTheCallItNamesOrOfTheCallInProgressAndRefreshesThem() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        answers["/userJoinVideoCall"] = 200 to "{}"
        // Builds a 200 answer whose user name varies, so each load or refresh is told apart by the
        // text it leaves on screen.
        fun details(user: String) = 200 to """{"streamerDetails":{"name":"Mia"},"userDetails":{"name":"$user"}}"""
        // Sets the class on a bare intent, so each call site only adds extras.
        fun open(intent: Intent) = Robolectric.buildActivity(ZegoVideoCallActivity::class.java, intent.setClass(app, ZegoVideoCallActivity::class.java)).setup().get()
        answers["/getStreamVideoDetails"] = details("Ravi")
        answers["/refreshVideoDetails"] = details("Kiran")
        val stream = open(Intent().putExtra("userId", 7L).putExtra("callId", 4L).putExtra("fromLiveStream", true))
        until("the stream call's details") { stream.text(R.id.call_details) == "Mia with Ravi" }
        stream.click(R.id.refresh_details)
        until("them refreshed") { stream.text(R.id.call_details) == "Mia with Kiran" }
        assertTrue(asked("/getStreamVideoDetails?callId=4&userId=7") && asked("/refreshVideoDetails?callId=4&userId=7"))
        // A refused refresh with a reason toasts that reason.
        answers["/refreshVideoDetails"] = 404 to """{"reason":"call over"}"""
        stream.click(R.id.refresh_details)
        toast("call over")
        answers["/fetchVideoDetail"] = details("Ravi")
        // Only a userId is given, so the screen must take the call in progress.
        val current = open(Intent().putExtra("userId", 8L))
        until("the call in progress") { current.text(R.id.call_details) == "Mia with Ravi" }
        // The same path now answers with another name, so the refresh is seen to load again.
        answers["/fetchVideoDetail"] = details("Kiran")
        current.click(R.id.refresh_details)
        until("it again") { current.text(R.id.call_details) == "Mia with Kiran" }
    }

    /**
     * The state text shows the name of the last call that succeeded: the ping on open, then the
     * verification on click.
     */
    @Test
    fun theAiLanguageCallPingsOnOpenAndVerifiesFromItsButton() {
        answers["/pingAiLangCallDetails"] = 200 to "{}"
        val intent = Intent(app, AiLangCallActivity::class.java).putExtra("userId", 5L).putExtra("sessionId", "s1")
        val call = Robolectric.buildActivity(AiLangCallActivity::class.java, intent).setup().get()
        until("the ping") { call.text(R.id.ai_call_state) == "pingAiLangCallDetails" }
        assertTrue(asked("/pingAiLangCallDetails?userId=5"))
        answers["/pickAiVerificationCall"] = 200 to "{}"
        call.click(R.id.ai_verify)
        until("the verification") { call.text(R.id.ai_call_state) == "pickAiVerificationCall" }
        assertTrue(asked("/pickAiVerificationCall?sessionId=s1&userId=5"))
        // A 404 with no reason falls back to the generic error toast.
        answers["/pickAiVerificationCall"] = 404 to "{}"
        call.click(R.id.ai_verify)
        toast(httpError)
    }

    /**
     * CallActivity shows its action dialog as soon as it opens, without any extras.
     */
    @Test
    fun theCallAsksForAnActionAsItOpensAndTellsWhenNoneCameIn12s() {
        val call = Robolectric.buildActivity(CallActivity::class.java).setup().get()
        val dialog = ShadowDialog.getLatestDialog()
        // After 1.5 s of the 12 s window, the timer text reads 11 seconds.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500))
        assertTrue(dialog.isShowing)
        assertEquals("Take action within 11 seconds", dialog.findViewById<android.widget.TextView>(R.id.timer_text).text.toString())
        // 11 more seconds bring the total to 12.5 s, past the limit, so the dialog closes and the
        // status tells that no action came.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(11))
        assertFalse(dialog.isShowing)
        assertEquals("No action taken in time", call.text(R.id.call_status))
    }

    /**
     * One recorded call in the details answer gives one row in the videos list.
     */
    @Test
    fun thePracticeCallListsTheRecordedCallAndPlaysThePickedOne() {
        answers["/getVideoDetailsWithDelay"] = 200 to """{"streamerDetails":{"name":"Mia"}}"""
        val intent = Intent(app, FakeVideoCallActivity::class.java).putExtra("userId", 9L)
        val call = Robolectric.buildActivity(FakeVideoCallActivity::class.java, intent).setup().get()
        val videos = call.findViewById<ViewGroup>(R.id.videos)
        until("the recorded call") { videos.childCount == 1 }
        assertTrue(asked("/getVideoDetailsWithDelay?userId=9"))
        // Clicking the row sets both the playing text and the activity's playing item from the
        // answer.
        videos.getChildAt(0).performClick()
        assertEquals("Playing Mia", call.text(R.id.playing))
        assertEquals("Mia", call.playing.streamerDetails!!.name)
    }
}
