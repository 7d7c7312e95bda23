/*
 * Drives OnboardActivity, and LoginActivity ahead of it, under Robolectric with native graphics
 * against a MockWebServer whose dispatcher answers by path. answers maps a path without its query
 * to a status and body, and any path not set gets a 404 with reason none. Every request's full
 * path and body are recorded in paths and bodies. setUp points BaseUrl at the server; tearDown
 * restores it and resets the static login flag, camera scene, faces and text lines so the next
 * test starts from their defaults. Because network work finishes on other threads, tests poll with
 * until. They reach pages through page, which sets the pager position and waits for that page's
 * fragment to show.
 */
package app.taltavan.ui.onboarding

import app.taltavan.BaseUrl
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Looper.getMainLooper
import android.view.View
import android.widget.TextView
import androidx.camera.view.LifecycleCameraController
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import app.taltavan.App
import app.taltavan.ui.home.StreamerHomeActivity
import app.taltavan.ui.login.LoginActivity
import app.taltavan.ui.misc.ImageShowActivity
import app.taltavan.ui.onboarding.photovalidation.CameraOverlayView
import app.taltavan.ui.user.UserViewModel
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceDetector
import com.google.mlkit.vision.text.TextRecognizer
import `in`.fono.R
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.URLDecoder
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.random.Random

/**
 * The onboarding pages as the user goes through them, against a server that answers by path; the
 * stand-in camera sees `scene`, the stand-in detectors report the faces and text lines set.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OnboardingTest {
    private val server = MockWebServer()
    private val answers = mutableMapOf<String, Pair<Int, String>>()
    /**
     * Thread-safe lists: the dispatcher appends on the server's threads while the test thread
     * reads them.
     */
    private val paths = CopyOnWriteArrayList<String>()
    private val bodies = CopyOnWriteArrayList<String>()
    /**
     * Read through a getter so it always uses the running server's URL. setUp returns it from
     * /upload, so assertions can look for the uploaded URL wherever the app passed it on.
     */
    private val uploaded get() = server.url("/uploads/1-pic.jpg").toString()

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                paths += request.path!!
                bodies += request.body.readUtf8()
                // Dropping the query means /setAvatarForStreamer?streamerAvatarId=2 is answered by
                // the /setAvatarForStreamer entry.
                val (code, body) = answers[request.path!!.substringBefore('?')] ?: (404 to """{"reason":"none"}""")
                return MockResponse().setResponseCode(code).setBody(body)
            }
        }
        server.start()
        BaseUrl.use(server.url("/").toString())
        App.avatars = null
        // Ids come in the order 2 then 1. The tests rely on the screen sorting by id, so the
        // second grid child is avatar 2 and the female avatar a1 has id 1.
        answers["/getAvatars"] = 200 to """[{"id":2,"url":"a2","gender":"MALE"},{"id":1,"url":"a1","gender":"FEMALE"}]"""
        answers["/upload"] = 200 to """{"url":"$uploaded"}"""
    }

    @After
    fun tearDown() {
        LoginActivity.isAnonymousLogin = false
        LifecycleCameraController.scene = null
        FaceDetector.faces = emptyList()
        TextRecognizer.lines = emptyList()
        BaseUrl.restore()
        server.shutdown()
    }

    /**
     * Polls done, failing with the label once 20 seconds pass. Each round runs main-looper tasks
     * due within the next 100 ms, then sleeps briefly so server and worker threads can progress.
     */
    private fun until(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (!done()) {
            assertTrue("waiting for $what", System.currentTimeMillis() < end)
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(5)
        }
    }

    private fun onboarding() = Robolectric.buildActivity(OnboardActivity::class.java).setup().get()

    /** The pager's page at position, once it shows. */
    private fun OnboardActivity.page(position: Int): View {
        // The pager's fragment adapter tags each page f plus its position, so page 2 is found as
        // f2 once it has a shown view.
        viewPager.currentItem = position
        until("page $position") { supportFragmentManager.findFragmentByTag("f$position")?.view?.isShown == true }
        return supportFragmentManager.findFragmentByTag("f$position")!!.requireView()
    }

    /**
     * Fails at the lookup itself if the id is not under this view.
     */
    private fun <T : View> View.at(id: Int): T = findViewById<T>(id)!!

    private fun Activity.click(id: Int) = findViewById<View>(id)!!.performClick()

    /**
     * Uses the activity's ViewModelStore, so it returns the same UserViewModel the pages use,
     * letting tests read or seed profile directly.
     */
    private fun Activity.vm() = ViewModelProvider(this as androidx.activity.ComponentActivity)[UserViewModel::class.java]

    @Test
    fun anonymousNicknameAndAvatarAreSavedAndTheNextPageFollows() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // The anonymous button finishes the login screen; its next started intent is used to build
        // onboarding, so any extras it carries reach OnboardActivity.
        login.click(R.id.anonymous_login_button)
        assertTrue(login.isFinishing)
        val activity = Robolectric.buildActivity(OnboardActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
        val page = activity.page(0)
        val grid = page.at<RecyclerView>(R.id.avatar_rv)
        // Two children, one for each avatar in the /getAvatars answer.
        until("the avatars") { grid.childCount == 2 }
        val next = page.at<View>(R.id.next_btn)
        // Next stays disabled until an avatar is picked.
        assertFalse(next.isEnabled)
        val input = page.at<TextView>(R.id.anon_user_name)
        // Only letters, digits and inner spaces get through.
        input.setText("@ A!sha")
        assertEquals("Asha", input.text.toString())
        // The avatars ordered by id: the second one is avatar 2.
        grid.getChildAt(1).performClick()
        assertTrue(next.isEnabled)
        // Two letters pass the input filter but are rejected only when Next is pressed, with
        // nickname_too_short shown as the field's error.
        input.setText("As")
        next.performClick()
        assertEquals(activity.getString(R.string.nickname_too_short), (input as android.widget.EditText).error.toString())
        input.setText("Asha")
        // A 409 refusal: the server's reason must appear as a toast.
        answers["/updateNickName"] = 409 to """{"reason":"nickname taken"}"""
        next.performClick()
        until("the refusal") { ShadowToast.getTextOfLatestToast() == "nickname taken" }
        answers["/updateNickName"] = 200 to """{"message":"ok"}"""
        answers["/setAvatarForStreamer"] = 200 to """{"message":"ok"}"""
        next.performClick()
        until("the ID proof page") { activity.viewPager.currentItem == 1 }
        // On the accepted attempt, both calls carry the typed nickname and the picked avatar's id
        // 2.
        assertTrue(paths.containsAll(listOf("/updateNickName?nickName=Asha", "/setAvatarForStreamer?streamerAvatarId=2")))
    }

    @Test
    fun aRefusedAvatarFetchStopsTheSpinnerWithItsReason() {
        // Set directly, as the login button would set it; tearDown resets it.
        LoginActivity.isAnonymousLogin = true
        answers["/getAvatars"] = 500 to """{"reason":"no avatars"}"""
        val page = onboarding().page(0)
        until("the reason") { ShadowToast.getTextOfLatestToast() == "no avatars" }
        // After the 500 the spinner must be hidden and Next disabled; if either holds, the
        // assertion fails.
        assertFalse(page.at<View>(R.id.avatar_progress).isShown || page.at<View>(R.id.next_btn).isEnabled)
    }

    @Test
    fun backGoesOnePageBack() {
        val activity = onboarding()
        (0..2).forEach { activity.page(it) }
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(1, activity.viewPager.currentItem)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun theServersAvatarIsTheDefaultAndIsSavedWithTheNickname() {
        val activity = onboarding()
        val page = activity.page(0)
        // A profile without a gender takes the server's female avatar.
        until("the default avatar") { activity.vm().profile.avatar == "a1" }
        page.at<TextView>(R.id.user_name).setText("Asha")
        answers["/updateNickName"] = 200 to """{"message":"ok"}"""
        answers["/setAvatarForStreamer"] = 200 to """{"message":"ok"}"""
        page.at<View>(R.id.next_btn).performClick()
        until("the ID proof page") { activity.viewPager.currentItem == 1 }
        // The default avatar's id 1 is sent, with no grid pick made.
        assertTrue(paths.contains("/setAvatarForStreamer?streamerAvatarId=1"))
    }

    @Test
    fun anIdPhotographedIsReadThenSubmittedOrItsRefusalShown() {
        // A light card on a dark table.
        LifecycleCameraController.scene = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).apply {
            eraseColor(Color.rgb(40, 40, 40))
            // The card covers x 128 to 511 and y 120 to 359: 384 by 240 pixels, that is 60% of the
            // 640 width and 50% of the 480 height, centred.
            for (x in 128 until 512) for (y in 120 until 360) setPixel(x, y, Color.rgb(180, 180, 180))
        }
        val activity = onboarding()
        val page = activity.page(2)
        val overlay = page.at<CameraOverlayView>(R.id.overlay)
        // Three lines of text across the card, as the camera view shows them.
        TextRecognizer.lines = (0..2).map {
            Rect((overlay.width * 0.3).toInt(), (overlay.height * (0.35 + 0.1 * it)).toInt(),
                (overlay.width * 0.7).toInt(), (overlay.height * (0.4 + 0.1 * it)).toInt())
        }
        val next = page.at<TextView>(R.id.next_btn)
        // No button is pressed: the capture happens once the camera frames show the card.
        until("the picture taken") { page.at<View>(R.id.captured_card).isShown }
        // No portrait on the card: the device's refusal shows under the picture. With one, a retake passes.
        val hint = page.at<TextView>(R.id.hint_tv)
        assertTrue(hint.isShown)
        assertEquals(activity.getString(R.string.id_photo_required), hint.text.toString())
        // The face rectangle is in the scene bitmap's pixels and lies inside the card area set
        // above.
        FaceDetector.faces = listOf(Face(Rect(150, 150, 250, 290), 0f, 0f, 0f, 1f, 1f))
        // Removing the picture makes the page capture again, now with the face reported.
        page.at<View>(R.id.remove_btn).performClick()
        until("the picture taken again") { page.at<View>(R.id.captured_card).isShown }
        assertFalse(hint.isShown)
        assertEquals(activity.getString(R.string.verify), next.text.toString())

        // On refusal, the 404 reason replaces the hint text under the picture.
        answers["/extractIdProof"] = 404 to """{"reason":"card unreadable"}"""
        next.performClick()
        until("the refusal") { page.at<TextView>(R.id.hint_tv).text.toString() == "card unreadable" }
        val photo = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGNoaGgAAAMEAYFL09IQAAAAAElFTkSuQmCC"
        answers["/extractIdProof"] = 200 to """{"name":"Asha Rao","dob":"2000-01-02","gender":"female","photoFound":true,"photo":"$photo"}"""
        next.performClick()
        until("the details") { page.at<TextView>(R.id.extracted_name).text.toString() == "Asha Rao" }
        // The ISO dob from the server is shown as a two-digit day, short month name and year.
        assertEquals("02 Jan 2000", page.at<TextView>(R.id.extracted_dob).text.toString())
        assertEquals(activity.getString(R.string.submit), next.text.toString())
        // The uploaded picture's URL goes out URL-encoded as idNumber; decoding each recorded path
        // lets the plain URL be compared.
        assertTrue(paths.map { URLDecoder.decode(it, "UTF-8") }.contains("/extractIdProof?idNumber=$uploaded"))

        next.performClick()
        until("the selfie page") { activity.viewPager.currentItem == 3 }
        // paths keeps every request made in this test, so repeated captures and attempts all count
        // toward this total.
        assertEquals(3, paths.count { it == "/upload" })
        // Submitting stores the server's dob in the shared profile before the pager moves on.
        assertEquals("2000-01-02", activity.vm().profile.dob)
    }

    @Test
    fun theSelfieVideoPlaysAndASteadySelfieIsUploaded() {
        // The video URL points back at this server; only the media item the player was given is
        // checked, not playback of the file.
        answers["/getOnboardingSelfieVideo"] = 200 to """{"url":"${server.url("/selfie.mp4")}"}"""
        // A lit, detailed scene.
        val random = Random(1)
        LifecycleCameraController.scene = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888).apply {
            // A fixed seed gives the same grey noise each run. nextInt(80, 180) keeps each pixel
            // between 80 and 179, so the scene is neither dark nor flat.
            for (x in 0 until 320) for (y in 0 until 320) random.nextInt(80, 180).let { setPixel(x, y, Color.rgb(it, it, it)) }
        }
        val activity = onboarding()
        val page = activity.page(3)
        until("the video") { page.at<PlayerView>(R.id.video_view).player?.currentMediaItem != null }
        assertEquals(server.url("/selfie.mp4").toString(),
            page.at<PlayerView>(R.id.video_view).player!!.currentMediaItem!!.localConfiguration!!.uri.toString())
        assertTrue(paths.contains("/getOnboardingSelfieVideo?id=english"))

        page.at<View>(R.id.camera_btn).performClick()
        assertTrue(page.at<View>(R.id.camera_box).isShown)
        // The video plays in its card on the camera screen.
        assertTrue(page.at<View>(R.id.video_card).isShown)
        // Opening the camera starts the video in its card.
        assertTrue(page.at<PlayerView>(R.id.video_view).player!!.playWhenReady)
        // One face, eyes open, facing the camera, filling the oval.
        val overlay = page.at<CameraOverlayView>(R.id.overlay)
        until("the camera") { overlay.width > 0 }
        // The oval's bounds in the overlay's coordinates; the face box is built from it.
        val guide = overlay.guideRect
        // Half of 40% of the guide width gives a square face box 80% as wide as the guide, centred
        // on it. For example, a 500 px guide gives a 400 px box.
        val half = (guide.width() * 0.4f).toInt()
        FaceDetector.faces = listOf(Face(Rect(guide.centerX().toInt() - half, guide.centerY().toInt() - half,
            guide.centerX().toInt() + half, guide.centerY().toInt() + half), 0f, 0f, 0f, 0.9f, 0.9f))
        // With one open-eyed face filling the oval, the selfie is taken without a press and the
        // review box shows.
        until("the selfie taken") { page.at<View>(R.id.review_box).isShown }
        page.at<View>(R.id.submit_btn).performClick()
        // uploadState turns true once the selfie upload is done and profile.selfie holds the
        // returned URL.
        until("the upload") { activity.vm().uploadState.value == true }
        assertEquals(uploaded, activity.vm().profile.selfie)
        until("the PAN page") { activity.viewPager.currentItem == 4 }
    }

    @Test
    fun eachIdProofOptionTakesShowsOrRemovesTheProof() {
        // A blank 64 by 48 bitmap; only its width is checked after it is saved.
        LifecycleCameraController.scene = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)
        val activity = onboarding()
        // The file the page keeps the proof in; every option below is checked against this path.
        val kept = File(activity.cacheDir, "id_proof.jpg")
        fun option(id: Int) = activity.page(1).at<View>(id).performClick()
        // The in-app camera opens as a dialog; the latest dialog must be showing.
        fun camera() = ShadowDialog.getLatestDialog().apply { assertTrue(isShowing) }
        // The in-app camera takes the proof; the ID page then shows it for its check.
        option(R.id.camera_option)
        camera().findViewById<View>(R.id.capture_button)!!.performClick()
        // Idling runs the posted save, so the profile and the file are checked after it.
        shadowOf(getMainLooper()).idle()
        assertEquals(kept.path, activity.vm().profile.idProof)
        assertEquals(64, BitmapFactory.decodeFile(kept.path).width)
        // Taking a proof moves the pager to the ID page, page 2.
        assertEquals(2, activity.viewPager.currentItem)
        until("the proof under review") { activity.page(2).at<View>(R.id.captured_card).isShown }

        val picture = File(activity.cacheDir, "card.jpg").apply { writeText("card") }
        fun pick(action: String) {
            val request = shadowOf(activity).nextStartedActivityForResult
            assertEquals(action, request.intent.action)
            // Deleted first, so the readText check proves the picked file was copied in now rather
            // than left from an earlier step.
            kept.delete()
            shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
            shadowOf(getMainLooper()).idle()
            assertEquals("card", kept.readText())
        }
        option(R.id.gallery_option)
        // The page's gallery option uses the system photo picker action, while the camera dialog's
        // gallery button uses GET_CONTENT.
        pick(android.provider.MediaStore.ACTION_PICK_IMAGES)
        option(R.id.camera_option)
        camera().findViewById<View>(R.id.gallery_button)!!.performClick()
        pick(Intent.ACTION_GET_CONTENT)

        option(R.id.proof_image)
        val shown = shadowOf(activity).nextStartedActivity
        assertEquals(ImageShowActivity::class.java.name, shown.component!!.className)
        // ImageShowActivity gets the kept file's path in the pics extra.
        assertEquals(kept.path, shown.getStringExtra("pics"))

        option(R.id.remove_option)
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(getMainLooper()).idle()
        assertNull(activity.vm().profile.idProof)

        // Without the permission it is asked for; once given, the camera opens.
        option(R.id.upload_option)
        // Robolectric records the permission request, and also an activity start with the
        // REQUEST_PERMISSIONS action.
        val asked = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(android.Manifest.permission.READ_MEDIA_IMAGES), asked.requestedPermissions.toList())
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).nextStartedActivityForResult.intent.action)
        shadowOf(activity.application).grantPermissions(*asked.requestedPermissions)
        // The result is delivered by hand after granting; the camera dialog then opens with its
        // capture button shown.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertTrue(camera().findViewById<View>(R.id.capture_button)!!.isShown)

        // The ID video goes to the file store, then its URL to the account.
        answers["/updateIdProofVideoUrl"] = 200 to """{"message":"ID video saved"}"""
        option(R.id.id_video)
        // The same cache file comes back as the picked video; its content is not checked.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        until("the answer") { ShadowToast.getTextOfLatestToast() == "ID video saved" }
        // /upload returns the uploaded URL, which then goes out URL-encoded as key.
        assertTrue(paths.map { URLDecoder.decode(it, "UTF-8") }.contains("/updateIdProofVideoUrl?key=$uploaded"))
    }

    @Test
    fun thePanGoesWithTheApplicationAndOnboardingEndsOnTheHome() {
        val activity = onboarding()
        // What the earlier pages gathered.
        activity.vm().profile.apply { nickName = "Asha"; avatar = "a1"; dob = "2000-01-02" }
        val page = activity.page(4)
        val submit = page.at<View>(R.id.submit_button)
        page.at<TextView>(R.id.pan_input).setText("ABCDE1234F")
        answers["/applyForStreamer"] = 400 to """{"reason":"PAN already used"}"""
        // A refused application must leave submit visible and the progress bar hidden.
        submit.performClick()
        until("the refusal") { ShadowToast.getTextOfLatestToast() == "PAN already used" }
        assertTrue(submit.isShown)
        assertFalse(page.at<View>(R.id.progress_bar).isShown)

        // An intro video picked goes first, and its URL with the application; a refused upload shows why.
        page.at<View>(R.id.intro_video).performClick()
        val video = File(activity.cacheDir, "intro.mp4").apply { writeText("video") }
        // Delivers the picked intro video before submitting, so the next submit uploads it first.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(video)))
        answers["/upload"] = 400 to """{"reason":"too big"}"""
        submit.performClick()
        // Only the start of the upload failure toast, with its status, is checked.
        until("the upload's refusal") { ShadowToast.getTextOfLatestToast().startsWith("upload failed: 400") }
        assertTrue(submit.isShown)
        answers["/upload"] = 200 to """{"url":"$uploaded"}"""
        answers["/applyForStreamer"] = 200 to """{"message":"application received"}"""
        submit.performClick()
        // With the upload and the application both accepted, StreamerHomeActivity starts and
        // onboarding finishes.
        until("the home") { shadowOf(activity).nextStartedActivity?.component?.className == StreamerHomeActivity::class.java.name }
        assertTrue(activity.isFinishing)
        assertEquals("application received", ShadowToast.getTextOfLatestToast())
        // The last recorded body is the application's JSON. The substring check needs these fields
        // in this order, with the avatar as profilePic and the uploaded URL as introVideo.
        assertTrue(bodies.last().contains(""""profilePic":"a1","introVideo":"$uploaded","nickName":"Asha","dob":"2000-01-02","panNumber":"ABCDE1234F""""))
    }
}
