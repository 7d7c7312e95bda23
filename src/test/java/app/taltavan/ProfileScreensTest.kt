/*
 * Drives the profile, KYC, training, referral and picture activities under Robolectric, checking
 * what each screen shows, the toasts that follow its actions, and what the server holds
 * afterwards. Before each test, setUp calls StartTest.serverAtBaseUrl and stores ACCOUNT_ID 1. The
 * server helper then reads or changes the server's state over plain HTTP, outside the screens.
 * Checks that depend on a load are wrapped in StartTest.until with their condition. pick answers a
 * control's file picker by writing small files to the cache directory and delivering their URIs as
 * the activity result. One test sets up its own MockWebServer through BaseUrl to control upload
 * timing and a refusal.
 */
package app.taltavan

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import android.content.DialogInterface
import androidx.recyclerview.widget.RecyclerView
import app.taltavan.common.utils.custom.mediaslider.ImageAndVideoActivity
import app.taltavan.ui.chat.SupportChatActivity
import app.taltavan.ui.home.StreamerAgentReferralActivity
import app.taltavan.ui.misc.ImageShowActivity
import app.taltavan.ui.misc.ReferralDetailActivity
import app.taltavan.ui.misc.VideoListActivity
import app.taltavan.ui.misc.VideoWatchActivity
import app.taltavan.ui.user.KycSubmitActivity
import app.taltavan.ui.user.MyProfileActivity
import `in`.fono.R
import interests.InterestsBottomSheet
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import prefs.PreferenceStore
import java.io.File
import java.util.concurrent.TimeUnit

/** The profile, KYC, training, referral and picture screens against the stub server at base_url. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProfileScreensTest {
    /**
     * Runs once, after the last test in the class, through StartTest.stopServer; setUp does not
     * stop anything between tests.
     */
    companion object {
        @AfterClass
        @JvmStatic
        fun stop() = StartTest.stopServer()
    }

    /**
     * The cast fails if the application object is not an App.
     */
    private val app = RuntimeEnvironment.getApplication() as App

    @Before
    fun setUp() {
        StartTest.serverAtBaseUrl(app)
        // Account 1 is the same account that the later getStreamerProfile?streamerId=1 reads ask
        // for.
        PreferenceStore.get(app).edit().putString("ACCOUNT_ID", "1").commit()
    }

    /** Posts to the server as another client would; answers the reply's text. */
    private fun server(path: String, post: Boolean = false): String {
        // A base_url system property wins; the string resource is used only when none is set.
        val base = System.getProperty("base_url", app.getString(R.string.base_url))
        // A POST gets an empty body, because OkHttp needs a body for that method; otherwise the
        // request is a GET.
        val request = Request.Builder().url(base + path).apply { if (post) post("".toRequestBody()) }.build()
        // use closes the response once it is read. The body is asserted non-null, so a reply
        // without one throws.
        return OkHttpClient().newCall(request).execute().use { it.body!!.string() }
    }

    /**
     * The wait holds only while the latest toast has exactly this text. An older toast with the
     * same text that has since been replaced does not count.
     */
    private fun toasted(text: String) = StartTest.until { ShadowToast.getTextOfLatestToast() == text }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    private fun Activity.tap(id: Int) = findViewById<View>(id).performClick()

    /** The rows' texts of a list that the screen fills. */
    private fun Activity.rows(id: Int) = findViewById<ViewGroup>(id).let { list ->
        (0 until list.childCount).map { ((list.getChildAt(it) as ViewGroup).getChildAt(0) as TextView).text.toString() }
    }

    /** Answers the file picker that the control opens with files of these names. */
    private fun Activity.pick(id: Int, vararg names: String, sizes: List<Int> = names.map { 3 }) {
        // The tap has to start an activity for result, because its intent is the one the result
        // below answers.
        tap(id)
        val files = names.mapIndexed { i, name -> File(cacheDir, "src-$name").apply { writeBytes(ByteArray(sizes[i]) { 1 }) } }
        // The first file is always the intent's data. With more than one file, the ClipData holds
        // every file, with the first one again at index 0.
        val data = Intent().setData(Uri.fromFile(files[0]))
        if (files.size > 1) {
            data.clipData = android.content.ClipData.newRawUri("", Uri.fromFile(files[0])).apply {
                files.drop(1).forEach { addItem(android.content.ClipData.Item(Uri.fromFile(it))) }
            }
        }
        // The result is delivered against the intent that the tap started, so the activity
        // receives it under the request code it used.
        shadowOf(this).receiveResult(shadowOf(this).nextStartedActivityForResult.intent, Activity.RESULT_OK, data)
    }

    @Test
    fun theProfileShowsWhatItLoadsAndItsControlsChangeTheServer() {
        val profile = Robolectric.buildActivity(MyProfileActivity::class.java, Intent()).setup().get()
        // The loads as it opens: the account's own profile with its bio cut to a Read More, the wallet, a week's
        // earnings, the languages, and the media (the last load); the nickname field gets the focus.
        StartTest.until { profile.rows(R.id.media_list).isNotEmpty() }
        // The wait above is on the media list, the last load, so the name, bio and wallet have all
        // arrived by this point.
        assertEquals("Asha", profile.text(R.id.profile_name))
        assertTrue(profile.text(R.id.profile_bio).endsWith("\u2026 Read More"))
        assertTrue(profile.binding.focusView.hasFocus())
        // The number before the first space is the bean balance. The withdrawal check at the end
        // compares against it.
        val beans = profile.text(R.id.balance).substringBefore(" ").toLong()
        // One line for each of the week's seven days.
        assertEquals(7, profile.text(R.id.earnings).lines().size)

        // Languages: the checked ones, the first the primary one; none is refused.
        val languages = profile.findViewById<ViewGroup>(R.id.language_list)
        // No box is checked yet, so the save is refused.
        profile.tap(R.id.save_languages)
        toasted("missing languages")
        (languages.getChildAt(1) as CheckBox).isChecked = true
        (languages.getChildAt(2) as CheckBox).isChecked = true
        profile.tap(R.id.save_languages)
        // Checking children 1 and 2 sends the ids 2 and 3, in that order.
        toasted("languages set to [2, 3]")

        // The interests sheet: a like adds the interest to the profile.
        profile.tap(R.id.interests)
        // The sheet is added after the tap, so the test waits for it among the fragments before
        // reading its view.
        StartTest.until { profile.supportFragmentManager.fragments.any { it is InterestsBottomSheet } }
        val sheet = profile.supportFragmentManager.fragments.first { it is InterestsBottomSheet }.requireView() as ViewGroup
        ((sheet.getChildAt(2) as ViewGroup).getChildAt(1) as Button).performClick()
        toasted("3 added to profileInterests")
        // dismissNow removes the sheet immediately, rather than on a later frame.
        profile.supportFragmentManager.fragments.filterIsInstance<InterestsBottomSheet>().forEach { it.dismissNow() }

        // The nickname, the bank details and the two switches.
        profile.tap(R.id.save_nickname)
        toasted("missing nickName")
        // The focused field from the opening is the nickname input.
        profile.type(R.id.focus_view, "Asha R")
        profile.tap(R.id.save_nickname)
        StartTest.until { profile.text(R.id.profile_name) == "Asha R" }
        // A newly built screen that shows "Asha R" proves the nickname was stored on the server
        // and not only in this screen.
        Robolectric.buildActivity(MyProfileActivity::class.java, Intent()).setup().get().let { again ->
            StartTest.until { again.text(R.id.profile_name) == "Asha R" }
        }
        profile.tap(R.id.save_bank)
        toasted("missing accountNumber")
        profile.type(R.id.account_number, "12345")
        profile.type(R.id.ifsc, "HDFC0001234")
        profile.tap(R.id.save_bank)
        toasted("bank set to {\"accountNumber\": \"12345\", \"ifsc\": \"HDFC0001234\"}")
        profile.tap(R.id.hide_age)
        toasted("Your age is hidden")
        // The city is shown as the profile opens (the account's hideCity is false).
        profile.tap(R.id.show_city)
        toasted("Your city is hidden")
        // Both flags now read back from the server as true.
        assertTrue(server("getUserDetails?role=streamer").contains("\"hideAge\": true, \"hideCity\": true"))
        // The switches open as the account holds them, sending nothing.
        Robolectric.buildActivity(MyProfileActivity::class.java, Intent()).setup().get().let { again ->
            StartTest.until { again.text(R.id.profile_name) == "Asha R" }
            assertEquals(true to false, again.findViewById<CompoundButton>(R.id.hide_age).isChecked to again.findViewById<CompoundButton>(R.id.show_city).isChecked)
            // Waiting 300 ms and then idling lets any delayed work run. The latest toast is still
            // the earlier one, which shows the new screen sent no toggle.
            Thread.sleep(300)
            shadowOf(android.os.Looper.getMainLooper()).idle()
            assertEquals("Your city is hidden", ShadowToast.getTextOfLatestToast())
        }

        // The hidden users, each with its unhide; the users who blocked this account.
        server("hideStreamer?streamerId=9", post = true)
        profile.tap(R.id.hidden_users)
        StartTest.until { profile.rows(R.id.hidden_list) == listOf("streamer9") }
        (profile.findViewById<ViewGroup>(R.id.hidden_list).getChildAt(0) as ViewGroup).getChildAt(1).performClick()
        StartTest.until { profile.rows(R.id.hidden_list).isEmpty() }
        profile.tap(R.id.blocked_by)
        StartTest.until { profile.rows(R.id.blocked_list) == listOf("streamer7") }

        // Uploads: the picture, which becomes the account's, a post of two pictures, which join the
        // media, and a file added as media; then a media item's deletion.
        profile.pick(R.id.upload_picture, "me.png")
        toasted("Profile picture saved")
        // The account's picture URL now ends with the uploaded file's name.
        assertTrue(server("getUserDetails?role=streamer").contains("src-me.png\""))
        // The count of rows before the posts serves as the base for the counts that follow.
        val media = profile.rows(R.id.media_list).size
        profile.type(R.id.post_title, "Beach")
        profile.pick(R.id.post_pictures, "a.png", "b.png")
        StartTest.until { profile.rows(R.id.media_list).size == media + 2 }
        profile.pick(R.id.add_media, "c.png")
        // media + 4 pieces means media + 3 "url" keys: the earlier items, the two posted pictures
        // and the added file.
        StartTest.until { server("getStreamerMediaList?lastItemId=0&type=1").split("\"url\"").size == media + 4 }
        (profile.findViewById<ViewGroup>(R.id.media_list).getChildAt(0) as ViewGroup).getChildAt(1).performClick()
        StartTest.until { profile.rows(R.id.media_list).size == media + 2 }

        // The photos tab: a photo opens the profile's media there, where a pending picture's
        // request can be withdrawn, which returns its id for the profile to drop on the server.
        val photos = profile.supportFragmentManager.findFragmentById(R.id.photos)!!.requireView() as RecyclerView
        // The photos tab shows the same number of items as the media list.
        StartTest.until { photos.childCount == media + 2 }
        photos.getChildAt(1).performClick()
        val opened = shadowOf(profile).nextStartedActivityForResult.intent
        // The second photo was tapped, so its position, 1, is passed to the viewer.
        assertEquals(1, opened.getIntExtra("position", 0))
        val viewer = Robolectric.buildActivity(ImageAndVideoActivity::class.java, opened).setup().get()
        StartTest.until { viewer.findViewById<ViewGroup>(R.id.pending_pics).childCount == 1 }
        assertEquals(profile.rows(R.id.media_list)[1], viewer.text(R.id.media_url))
        viewer.findViewById<ViewGroup>(R.id.pending_pics).getChildAt(0).performClick()
        // The withdrawal happens only once the dialog's positive button is confirmed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        StartTest.until { viewer.isFinishing }
        // The viewer closes and returns the withdrawn request's id, 1, in its result.
        assertEquals(1L, shadowOf(viewer).resultIntent.getLongExtra("deleteRequestId", 0))
        // The viewer's result is handed to the profile against the intent that opened the viewer,
        // so the profile then deletes the request on the server.
        shadowOf(profile).receiveResult(opened, Activity.RESULT_OK, shadowOf(viewer).resultIntent)
        toasted("deleted pendingProfilePics 1")
        // Spaces are removed so that only an empty JSON array matches.
        assertEquals("[]", server("fetchPendingProfilePic").replace(" ", ""))

        // The profile saved with two pictures in their order and the checked languages; without a
        // description the server refuses it. Each save's pictures go up first (the bar ends with them).
        val bar = profile.findViewById<View>(R.id.upload_progress)
        profile.pick(R.id.save_profile, "p1.png", "p2.png")
        // The wait needs both the refusal and the progress bar hidden again, so the bar must clear
        // even when the save fails.
        StartTest.until { ShadowToast.showedToast("missing description") && bar.visibility == View.GONE }
        profile.type(R.id.profile_description, "Songs")
        profile.type(R.id.profile_tags, "music, books")
        // The profile is public but not enabled: the public flag is the one saved.
        profile.tap(R.id.profile_public)
        profile.pick(R.id.save_profile, "p1.png", "p2.png")
        StartTest.until { ShadowToast.showedToast("profile updated") && bar.visibility == View.GONE }
        val saved = server("getStreamerProfile?streamerId=1")
        // The images value is one comma-joined string with p1's URL before p2's. The tags text
        // "music, books" arrives split at the comma and trimmed.
        assertTrue(saved, Regex("\"images\": \"[^,]*src-p1.png,[^,]*src-p2.png\", .*\"tags\": \\[\"music\", \"books\"\\], .*\"languages\": \\[\"English\", \"Tamil\"\\], \"isPublic\": true, .*\"bio\": \"Songs\"")
            .containsMatchIn(saved))
        // A save without pictures keeps the profile's (read back after each save, with its bio); one more
        // picture comes after them.
        val images = Regex("\"images\": \"([^\"]*)\"")
        // The two-picture list is kept to compare against the saves that follow.
        val two = images.find(saved)!!.groupValues[1]
        StartTest.until { profile.text(R.id.profile_bio) == "Songs" }
        profile.type(R.id.profile_description, "Songs and books")
        profile.tap(R.id.save_profile)
        // A cancelled picker with no data makes the save go ahead without new pictures.
        shadowOf(profile).receiveResult(shadowOf(profile).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        StartTest.until { profile.text(R.id.profile_bio) == "Songs and books" }
        assertEquals(two, images.find(server("getStreamerProfile?streamerId=1"))!!.groupValues[1])
        assertTrue(server("getStreamerProfile?streamerId=1").contains("\"isPublic\": true"))
        // This save ends with two toasts, so the wait counts new toasts from this point instead of
        // matching their text.
        val shown = ShadowToast.shownToastCount()
        profile.pick(R.id.save_profile, "p3.png")
        StartTest.until { ShadowToast.shownToastCount() == shown + 2 && bar.visibility == View.GONE }
        val three = images.find(server("getStreamerProfile?streamerId=1"))!!.groupValues[1]
        // The third save appends p3's URL after the existing two and keeps their order.
        assertTrue(three, three.startsWith("$two,") && three.endsWith("src-p3.png"))

        // A withdrawal: more than the wallet holds is refused; one that fits lowers the balance.
        profile.type(R.id.withdraw_amount, "999999999")
        profile.tap(R.id.withdraw)
        toasted("not enough beans for WITHDRAW")
        profile.type(R.id.withdraw_amount, "100")
        profile.tap(R.id.withdraw)
        toasted("withdrawal of 100 requested")
        // The balance text now starts with the earlier balance minus 100.
        StartTest.until { profile.text(R.id.balance).startsWith("${beans - 100} beans") }
    }

    @Test
    fun anUploadsBarOnlyRisesAndASavesRefusalIsShown() {
        val mock = MockWebServer()
        // Replies are chosen by path, so the order of the requests does not matter.
        mock.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when (request.path) {
                "/upload" -> MockResponse().setBody("""{"url":"${mock.url("/uploads/1.png")}"}""").setHeadersDelay(300, TimeUnit.MILLISECONDS)
                "/addMediaFile" -> MockResponse().setResponseCode(400).setBody("""{"reason":"media refused"}""")
                else -> MockResponse().setResponseCode(404).setBody("""{"reason":"none"}""")
            }
        }
        // The property is changed before the screen is built, so every request it makes goes to
        // this mock.
        BaseUrl.use(mock.url("/").toString())
        try {
            val profile = Robolectric.buildActivity(MyProfileActivity::class.java, Intent()).setup().get()
            // Media whose save the server refuses shows the reason, not the upload's success.
            profile.pick(R.id.add_media, "d.png")
            toasted("media refused")
            // The upload succeeded, but the refused save must not be reported as an upload
            // success.
            assertFalse(ShadowToast.showedToast("Uploaded"))
            // Posted pictures of 5, 6 and 89 bytes: the bar passes 5 and 11 percent on its way up.
            val bar = profile.findViewById<ProgressBar>(R.id.upload_progress)
            // The files total 100 bytes, so the percent equals the bytes sent: 5 after a.png, and
            // 5 + 6 = 11 after b.png.
            profile.pick(R.id.post_pictures, "a.png", "b.png", "c.png", sizes = listOf(5, 6, 89))
            val seen = mutableListOf<Int>()
            StartTest.until {
                // A value is recorded only while the bar is visible and only if it differs from
                // the last one recorded, so repeated polls add no duplicates.
                if (bar.visibility == View.VISIBLE && seen.lastOrNull() != bar.progress) seen += bar.progress
                ShadowToast.showedToast("Uploaded")
            }
            // seen equals its sorted copy only if the progress never went down.
            assertTrue(seen.toString(), 11 in seen && seen == seen.sorted())
        } finally {
            // Runs even when a check fails, so that later tests get the earlier base_url back.
            BaseUrl.restore()
            mock.shutdown()
        }
    }

    /** Whether the screen shows the text (a snackbar's too). */
    private fun Activity.shows(text: String): Boolean {
        // A depth-first search from the decor view, matching the full text exactly, so text shown
        // in a snackbar inside the window's views is found as well.
        fun find(v: View): Boolean = v is TextView && v.text.toString() == text ||
            v is ViewGroup && (0 until v.childCount).any { find(v.getChildAt(it)) }
        return find(window.decorView)
    }

    @Test
    fun theKycScreenSendsThePickedScreenshotThenTheApplication() {
        val kyc = Robolectric.buildActivity(KycSubmitActivity::class.java, Intent()).setup().get()
        val button = kyc.findViewById<View>(R.id.bank_wallet_screenshot_picker_btn)
        val picker = kyc.findViewById<View>(R.id.bank_wallet_screenshot_picker)
        // A picked screenshot takes the button's place; a tap on it takes it back.
        kyc.pick(R.id.bank_wallet_screenshot_picker_btn, "bank.png")
        // Once a screenshot is picked, the button is hidden and the picture is shown.
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(button.visibility, picker.visibility))
        picker.performClick()
        // A tap on the picture restores the button and hides the picture.
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(button.visibility, picker.visibility))
        kyc.pick(R.id.bank_wallet_screenshot_picker_btn, "bank.png")
        listOf(R.id.kyc_name to "Asha Rao", R.id.kyc_phone to "9000000001", R.id.kyc_address to "Pune",
            R.id.kyc_id_number to "ABCDE1234F", R.id.kyc_ifsc to "HDFC123").forEach { kyc.type(it.first, it.second) }
        kyc.tap(R.id.kyc_submit)
        // The short code "HDFC123" is refused with a message on the screen, not with a toast.
        StartTest.until { kyc.shows("Invalid IFSC code, Check your bank statement and fill correctly.") }
        // A valid code goes on: the screenshot is sent, then the application, refused without an email
        // each time; after that the picture can still be taken back.
        kyc.type(R.id.kyc_ifsc, "HDFC0001234")
        repeat(2) {
            // Both refusals have the same text, so each round waits for a new toast by count
            // rather than by text.
            val shown = ShadowToast.shownToastCount()
            kyc.tap(R.id.kyc_submit)
            StartTest.until { ShadowToast.shownToastCount() > shown }
            assertEquals("missing email", ShadowToast.getTextOfLatestToast())
        }
        // After both refusals, the picture can still be tapped away.
        picker.performClick()
        assertEquals(View.VISIBLE, button.visibility)
        kyc.pick(R.id.bank_wallet_screenshot_picker_btn, "bank.png")
        kyc.type(R.id.kyc_email, "asha@example.com")
        kyc.tap(R.id.kyc_submit)
        toasted("kyc submitted")
        // After a successful submission the carousel is hidden.
        assertEquals(View.GONE, kyc.carousel.visibility)
    }

    @Test
    fun theTrainingScreenListsTheDaysVideoAndTheSupportChatAndAppliesForAnonymousKyc() {
        // Opens the list for day 1.
        val screen = Robolectric.buildActivity(VideoListActivity::class.java, Intent().putExtra("day", 1L)).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.help_video_list)
        // Two rows are expected: the day's video and the support row.
        StartTest.until { list.childCount == 2 }
        assertTrue((list.getChildAt(0) as TextView).text.endsWith("/train/1.mp4"))
        list.getChildAt(0).performClick()
        val watch = shadowOf(screen).nextStartedActivity
        assertEquals(VideoWatchActivity::class.java.name, watch.component!!.className)
        // The video row opens VideoWatchActivity with videoId 3 and the same video URL.
        assertEquals(3L to true, watch.getLongExtra("videoId", 0) to watch.getStringExtra("url")!!.endsWith("/train/1.mp4"))
        assertEquals("Ask support", (list.getChildAt(1) as TextView).text)
        list.getChildAt(1).performClick()
        assertEquals(SupportChatActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        // Each round waits for a new toast by count, because both refusals read "missing id".
        repeat(2) {
            val shown = ShadowToast.shownToastCount()
            screen.tap(R.id.apply_anonymous_kyc)
            StartTest.until { ShadowToast.shownToastCount() > shown }
            assertEquals("missing id", ShadowToast.getTextOfLatestToast())
        }
        screen.type(R.id.anonymous_id, "anon-7")
        screen.tap(R.id.apply_anonymous_kyc)
        toasted("kycAnonymousId set to \"anon-7\"")
        // Day 5 has no video, so opening its list gives a toast and no rows.
        Robolectric.buildActivity(VideoListActivity::class.java, Intent().putExtra("day", 5L)).setup()
        toasted("no training video for day 5")
    }

    @Test
    fun theReferralScreenListsTheReferredAndTheirDetailsShareTheLink() {
        val screen = Robolectric.buildActivity(StreamerAgentReferralActivity::class.java, Intent()).setup().get()
        val streamers = screen.findViewById<RecyclerView>(R.id.referral_streamers)
        val agents = screen.findViewById<RecyclerView>(R.id.referral_agents)
        // The wait needs both lists filled: two streamers and one agent.
        StartTest.until { streamers.childCount == 2 && agents.childCount == 1 }
        assertEquals("ref agent", (agents.getChildAt(0) as TextView).text)
        streamers.getChildAt(1).performClick()
        // The intent that the row started is passed straight to the detail screen, so it carries
        // the second streamer's data.
        val detail = Robolectric.buildActivity(ReferralDetailActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        assertEquals(listOf("ref streamer 2", "https://join.example/r3"), listOf(detail.text(R.id.referral_name), detail.text(R.id.referral_link)))
        detail.tap(R.id.share_link)
        val chooser = shadowOf(detail).nextStartedActivity
        // Sharing starts a chooser, and the wrapped intent carries the link as its text.
        assertEquals("https://join.example/r3", chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun theShownPictureBecomesTheMainPhoto() {
        // The extra is a comma list with stray spaces.
        val pics = Robolectric.buildActivity(ImageShowActivity::class.java, Intent().putExtra("pics", "a, b , c")).setup().get()
        pics.binding.imageSlider.viewPager.currentItem = 2
        pics.tap(R.id.make_main_photo)
        // Showing item 2 moves "c" to the front while the others keep their order, and the names
        // come back trimmed and joined without spaces.
        assertEquals("c,a,b", shadowOf(pics).resultIntent.getStringExtra("pics"))
        assertTrue(pics.isFinishing)
    }
}
