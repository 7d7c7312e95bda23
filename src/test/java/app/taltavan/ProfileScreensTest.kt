package app.taltavan

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import app.taltavan.ui.user.MyProfileActivity
import `in`.fono.R
import interests.InterestsBottomSheet
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import prefs.PreferenceStore
import java.io.File

/** The profile, KYC, training, referral and picture screens against the stub server at base_url. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProfileScreensTest {
    companion object {
        @AfterClass
        @JvmStatic
        fun stop() = StartTest.stopServer()
    }

    private val app = RuntimeEnvironment.getApplication() as App

    @Before
    fun setUp() {
        StartTest.serverAtBaseUrl(app)
        PreferenceStore.get(app).edit().putString("ACCOUNT_ID", "1").commit()
    }

    /** Posts to the server as another client would; answers the reply's text. */
    private fun server(path: String, post: Boolean = false): String {
        val base = System.getProperty("base_url", app.getString(R.string.base_url))
        val request = Request.Builder().url(base + path).apply { if (post) post("".toRequestBody()) }.build()
        return OkHttpClient().newCall(request).execute().use { it.body!!.string() }
    }

    private fun toasted(text: String) = StartTest.until { ShadowToast.getTextOfLatestToast() == text }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    private fun Activity.tap(id: Int) = findViewById<View>(id).performClick()

    /** The rows' texts of a list that the screen fills. */
    private fun Activity.rows(id: Int) = findViewById<ViewGroup>(id).let { list ->
        (0 until list.childCount).map { ((list.getChildAt(it) as ViewGroup).getChildAt(0) as TextView).text.toString() }
    }

    /** Answers the file picker that the control opens with files of these names. */
    private fun Activity.pick(id: Int, vararg names: String) {
        tap(id)
        val files = names.map { File(cacheDir, "src-$it").apply { writeBytes(byteArrayOf(1, 2, 3)) } }
        val data = Intent().setData(Uri.fromFile(files[0]))
        if (files.size > 1) {
            data.clipData = android.content.ClipData.newRawUri("", Uri.fromFile(files[0])).apply {
                files.drop(1).forEach { addItem(android.content.ClipData.Item(Uri.fromFile(it))) }
            }
        }
        shadowOf(this).receiveResult(shadowOf(this).nextStartedActivityForResult.intent, Activity.RESULT_OK, data)
    }

    @Test
    fun theProfileShowsWhatItLoadsAndItsControlsChangeTheServer() {
        val profile = Robolectric.buildActivity(MyProfileActivity::class.java, Intent()).setup().get()
        // The loads as it opens: the profile with its bio cut to a Read More, the wallet, a week's
        // earnings, the languages, and the media (the last load); the nickname field gets the focus.
        StartTest.until { profile.rows(R.id.media_list).isNotEmpty() }
        assertEquals("streamer1", profile.text(R.id.profile_name))
        assertTrue(profile.text(R.id.profile_bio).endsWith("\u2026 Read More"))
        assertTrue(profile.binding.focusView.hasFocus())
        val beans = profile.text(R.id.balance).substringBefore(" ").toLong()
        assertEquals(7, profile.text(R.id.earnings).lines().size)

        // Languages: the checked ones, the first the primary one; none is refused.
        val languages = profile.findViewById<ViewGroup>(R.id.language_list)
        profile.tap(R.id.save_languages)
        toasted("missing languages")
        (languages.getChildAt(1) as CheckBox).isChecked = true
        (languages.getChildAt(2) as CheckBox).isChecked = true
        profile.tap(R.id.save_languages)
        toasted("languages set to [2, 3]")

        // The interests sheet: a like adds the interest to the profile.
        profile.tap(R.id.interests)
        StartTest.until { profile.supportFragmentManager.fragments.any { it is InterestsBottomSheet } }
        val sheet = profile.supportFragmentManager.fragments.first { it is InterestsBottomSheet }.requireView() as ViewGroup
        ((sheet.getChildAt(2) as ViewGroup).getChildAt(1) as Button).performClick()
        toasted("3 added to profileInterests")
        profile.supportFragmentManager.fragments.filterIsInstance<InterestsBottomSheet>().forEach { it.dismissNow() }

        // The nickname, the bank details and the two switches.
        profile.tap(R.id.save_nickname)
        toasted("missing nickName")
        profile.type(R.id.focus_view, "Asha R")
        profile.tap(R.id.save_nickname)
        StartTest.until { profile.text(R.id.profile_name) == "Asha R" }
        profile.tap(R.id.save_bank)
        toasted("missing accountNumber")
        profile.type(R.id.account_number, "12345")
        profile.type(R.id.ifsc, "HDFC0001234")
        profile.tap(R.id.save_bank)
        toasted("bank set to {\"accountNumber\": \"12345\", \"ifsc\": \"HDFC0001234\"}")
        profile.tap(R.id.hide_age)
        toasted("Your age is hidden")
        profile.tap(R.id.show_city)
        toasted("Your city is shown")
        assertTrue(server("getUserDetails?role=streamer").contains("\"hideAge\": true, \"hideCity\": false"))

        // The hidden users, each with its unhide; the users who blocked this account.
        server("hideStreamer?streamerId=9", post = true)
        profile.tap(R.id.hidden_users)
        StartTest.until { profile.rows(R.id.hidden_list) == listOf("streamer9") }
        (profile.findViewById<ViewGroup>(R.id.hidden_list).getChildAt(0) as ViewGroup).getChildAt(1).performClick()
        StartTest.until { profile.rows(R.id.hidden_list).isEmpty() }
        profile.tap(R.id.blocked_by)
        StartTest.until { profile.rows(R.id.blocked_list) == listOf("streamer7") }

        // Uploads: the picture, the intro video (which sends the application with its URL), and a post
        // of two pictures, which join the media; then a media item's deletion.
        profile.pick(R.id.upload_picture, "me.png")
        toasted("Uploaded")
        profile.pick(R.id.intro_video, "intro.mp4")
        StartTest.until { ShadowToast.getTextOfLatestToast().contains("intro.mp4") }
        val media = profile.rows(R.id.media_list).size
        profile.type(R.id.post_title, "Beach")
        profile.pick(R.id.post_pictures, "a.png", "b.png")
        StartTest.until { profile.rows(R.id.media_list).size == media + 2 }
        (profile.findViewById<ViewGroup>(R.id.media_list).getChildAt(0) as ViewGroup).getChildAt(1).performClick()
        StartTest.until { profile.rows(R.id.media_list).size == media + 1 }

        // A withdrawal: more than the wallet holds is refused; one that fits lowers the balance.
        profile.type(R.id.withdraw_amount, "999999999")
        profile.tap(R.id.withdraw)
        toasted("not enough beans for WITHDRAW")
        profile.type(R.id.withdraw_amount, "100")
        profile.tap(R.id.withdraw)
        toasted("withdrawal of 100 requested")
        StartTest.until { profile.text(R.id.balance).startsWith("${beans - 100} beans") }
    }
}
