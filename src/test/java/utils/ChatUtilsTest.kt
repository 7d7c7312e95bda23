/*
 * Tests the ChatUtils helpers under Robolectric, covering reply previews bound into inflated rows,
 * number and message formatting, text selection, bridges from Task and Deferred, picker MIME
 * types, service lookup, icon spans, GL matrix helpers, byte normalising and the ML model folder.
 * CrashGuard.crashingObjects and FacebookSdk.applicationContext are global state that some helpers
 * read, so clearCrashGuard resets both after every test. The coroutine tests run on runBlocking's
 * single thread, so a helper that blocked instead of suspending would never see the launched
 * completion.
 */
package utils

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.opengl.Matrix
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia
import app.taltavan.adapters.MessageAdapter
import app.taltavan.data.model.GroupModel
import com.facebook.FacebookSdk
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.gson.Gson
import crashguard.CrashGuard
import databinding.MessageRowBinding
import databinding.ReplyRowBinding
import errors.NoWhenBranchException
import holders.ContactMessageHolder
import holders.TextMessageHolder
import `in`.fono.R
import java.io.File
import java.util.concurrent.ExecutionException
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import scope.CoroutineScopeLike
import utils.ChatUtils.flipVertically
import utils.ChatUtils.formatWithIconPlaceholder
import utils.ChatUtils.getMimeType
import utils.ChatUtils.isServiceRunning
import utils.ChatUtils.rotateAroundCenter

@RunWith(RobolectricTestRunner::class)
class ChatUtilsTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @After
    fun clearCrashGuard() {
        CrashGuard.crashingObjects.clear()
        FacebookSdk.applicationContext = null
    }

    private fun model(json: String) = Gson().fromJson(json, GroupModel::class.java)

    @Test
    fun replyPreviewShowsTheRepliedMessageOnItsSideAndReportsTaps() {
        val holder = TextMessageHolder(MessageRowBinding.inflate(LayoutInflater.from(context), null, false))
        val taps = ArrayList<Int>()
        val listener = MessageAdapter.TaskItemAdapterClickListener { position, _ -> taps.add(position) }
        val image = model("""{"replyMessageId":1,"replyMessageText":"x","replyMessageType":"IMAGE","replyMessageSenderName":"Asha"}""")
        // The image reply shows on the received side with "Photo" as its text, and a tap reports
        // the position passed in, 4.
        ChatUtils.bindTextReplyPreview(image, 4, holder, listener, false, context)
        val received = holder.binding.receivedReply
        assertEquals(View.VISIBLE, received.rlReplyLayout.visibility)
        assertEquals(View.GONE, holder.binding.sentReply.rlReplyLayout.visibility)
        assertEquals("Asha", received.tvReplyName.text.toString())
        assertEquals("Photo", received.tvReplyText.text.toString())
        received.rlReplyLayout.performClick()
        assertEquals(listOf(4), taps)

        // A text reply hides the icon; a message that replies to nothing hides the box.
        ChatUtils.bindTextReplyPreview(model("""{"replyMessageId":2,"replyMessageText":"hi","replyMessageType":"TEXT","replyMessageSenderName":"Asha"}"""), 5, holder, listener, false, context)
        assertEquals("hi", received.tvReplyText.text.toString())
        assertEquals(View.GONE, received.replyImage.visibility)
        ChatUtils.bindTextReplyPreview(model("{}"), 6, holder, listener, false, context)
        assertEquals(View.GONE, received.rlReplyLayout.visibility)
    }

    @Test
    fun contactRowHasOneReplyBox() {
        val holder = ContactMessageHolder(ReplyRowBinding.inflate(LayoutInflater.from(context), null, false))
        ChatUtils.bindContactReplyPreview(model("""{"replyMessageId":1,"replyMessageText":"Ravi","replyMessageType":"CONTACT","replyMessageSenderName":"Asha"}"""), 0, holder, { _, _ -> }, context)
        assertEquals(View.VISIBLE, holder.binding.replyLayout.rlReplyLayout.visibility)
        assertEquals("Ravi", holder.binding.replyLayout.tvReplyText.text.toString())
    }

    @Test
    fun formatCountShortensToLakhsAndThousands() {
        // 150000 / 100000 = 1.5 gives 1.5L, and a whole result drops its decimals (2L). 1250 /
        // 1000 = 1.25 gives 1.25K. 998.5 is under 1000, so it takes no suffix and is shown as 999.
        assertEquals("1.5L", ChatUtils.formatCount(150000.0))
        assertEquals("2L", ChatUtils.formatCount(200000.0))
        assertEquals("1.25K", ChatUtils.formatCount(1250.0))
        assertEquals("999", ChatUtils.formatCount(998.5))
    }

    @Test
    fun formatMessageFillsPlaceholdersLeniently() {
        // Arguments beyond the placeholders are appended in brackets, placeholders without an
        // argument stay as %s, and a toString that throws is replaced by a marker naming the
        // exception.
        assertEquals("x=1 [2, 3]", ChatUtils.formatMessage("x=%s", 1, 2, 3))
        assertEquals("1 + %s", ChatUtils.formatMessage("%s + %s", 1))
        val bad = object { override fun toString(): String = throw IllegalStateException() }
        assertTrue(ChatUtils.formatMessage("%s", bad).endsWith(" threw java.lang.IllegalStateException>"))
    }

    @Test
    fun disableTextSelectionRefusesSelectionPopups() {
        val editText = EditText(context)
        ChatUtils.disableTextSelection(editText)
        assertFalse(editText.isLongClickable)
        // The selection callback refuses to create the action mode, so no selection bar appears.
        assertFalse(editText.customSelectionActionModeCallback.onCreateActionMode(null, null))
    }

    @Test
    fun awaitTaskGivesTheTaskOutcome() = runBlocking {
        assertEquals(5, ChatUtils.awaitTask(Tasks.forResult(5)))
        val later = TaskCompletionSource<String>()
        launch { delay(20); later.setResult("done") }
        assertEquals("done", ChatUtils.awaitTask(later.task))
        val failed = TaskCompletionSource<String>()
        launch { delay(20); failed.setException(IllegalStateException("no")) }
        assertEquals("no", runCatching { ChatUtils.awaitTask(failed.task) }.exceptionOrNull()?.message)
    }

    @Test
    fun toFutureCompletesWithTheSource() {
        val source = CompletableDeferred<Int>()
        // The future completes when the source does; a failed source makes get() throw, wrapped as
        // ExecutionException as Future.get does.
        val future = ChatUtils.toFuture(source)
        source.complete(7)
        assertEquals(7, future.get())
        val failing = CompletableDeferred<Int>()
        failing.completeExceptionally(IllegalStateException())
        assertTrue(runCatching { ChatUtils.toFuture(failing).get() }.exceptionOrNull() is ExecutionException)
    }

    @Test
    fun mimeTypeOfEachPickerType() {
        assertEquals("image/*", PickVisualMedia.ImageOnly.getMimeType())
        assertEquals("video/*", PickVisualMedia.VideoOnly.getMimeType())
        assertNull(PickVisualMedia.ImageAndVideo.getMimeType())
        // SingleMimeType has no branch in getMimeType, so it throws.
        assertThrows(NoWhenBranchException::class.java) { PickVisualMedia.SingleMimeType("image/gif").getMimeType() }
    }

    @Test
    fun isServiceRunningLooksForTheClass() {
        // The shadow ActivityManager reports one running IntentService, so only that class is
        // found; its superclass Service is not.
        val running = ActivityManager.RunningServiceInfo().apply { service = ComponentName(context, android.app.IntentService::class.java) }
        shadowOf(context.getSystemService(ActivityManager::class.java)).setServices(listOf(running))
        assertTrue(context.isServiceRunning(android.app.IntentService::class.java))
        assertFalse(context.isServiceRunning(android.app.Service::class.java))
    }

    @Test
    fun iconPlaceholderBecomesTheBeanIcon() {
        // Setting textSize to 10f gives 10 sp, while the getter returns pixels; the icon's width
        // is that pixel size plus 4, and the span starts at offset 0, where the placeholder was.
        val textView = TextView(context).apply { textSize = 10f }
        val text = textView.formatWithIconPlaceholder(R.string.icon_placeholder)
        val span = text.getSpans(0, text.length, ImageSpan::class.java).single()
        assertEquals(0, text.getSpanStart(span))
        assertEquals(textView.textSize.toInt() + 4, span.drawable.bounds.width())
        assertEquals(0, textView.formatWithIconPlaceholder(R.string.text_image).getSpans(0, 5, ImageSpan::class.java).size)
    }

    @Test
    fun matrixHelpersTurnAndFlipAboutTheCentre() {
        fun apply(setUp: FloatArray.() -> Unit, x: Float, y: Float): List<Float> {
            // Starts from identity, applies the helper, then transforms the point (x, y, 0, 1) and
            // keeps x and y.
            val m = FloatArray(16).also { Matrix.setIdentityM(it, 0); it.setUp() }
            val out = FloatArray(4)
            Matrix.multiplyMV(out, 0, m, 0, floatArrayOf(x, y, 0f, 1f), 0)
            return listOf(out[0], out[1])
        }
        // Flipping maps y to 1 - y: 0.2 becomes 0.8, and x stays 0.3.
        assertEquals(listOf(0.3f, 0.8f), apply({ flipVertically() }, 0.3f, 0.2f))
        // Turning 90 degrees about (0.5, 0.5) takes the offset (0.5, 0) of (1, 0.5) to (0, 0.5),
        // giving (0.5, 1).
        val turned = apply({ rotateAroundCenter(90f) }, 1f, 0.5f)
        assertEquals(0.5f, turned[0], 1e-5f)
        assertEquals(1f, turned[1], 1e-5f)
    }

    @Test
    fun normalizeToBytesCollapsesSpacesAndStopsAfterACrash() {
        // Leading and trailing whitespace go, and the inner run collapses to one space: "a é" in
        // UTF-8 is 97, 32, 195, 169, then zero padding up to 128 bytes.
        val bytes = ChatUtils.normalizeToBytes("  a \t é ")!!
        assertEquals(listOf(97, 32, 195, 169, 0), bytes.take(5))
        assertEquals(128, bytes.size)
        assertNull(ChatUtils.normalizeToBytes(null))
        // Once the null call has run, a plain "a" gives null too; the ML folder test likewise
        // clears crashingObjects after a null result before retrying.
        assertNull(ChatUtils.normalizeToBytes("a"))
    }

    @Test
    fun mlModelDirIsMadeInFilesDirOnceTheSdkHasTheContext() {
        assertNull(ChatUtils.getMlModelDir())
        CrashGuard.crashingObjects.clear()
        // With the SDK context set, the folder is filesDir/facebook_ml and exists as a directory.
        FacebookSdk.applicationContext = context
        val dir = ChatUtils.getMlModelDir()!!
        assertEquals(File(context.filesDir, "facebook_ml"), dir)
        assertTrue(dir.isDirectory)
    }

    /** A nested scope as coroutineScope makes one: it returns the block's value once its children end. */
    private suspend fun <R> scope(block: suspend CoroutineScopeLike.() -> R): Any? = suspendCoroutineUninterceptedOrReturn { caller ->
        @Suppress("UNCHECKED_CAST")
        val cc = CoroutineScopeLike(caller.context, caller as kotlin.coroutines.Continuation<Any?>)
        // Whatever runSuspendAndResume returns is passed back as is: either the value at once, or
        // the suspension marker, after which the caller is resumed later.
        ChatUtils.runSuspendAndResume(cc, cc, block)
    }

    @Test
    fun runSuspendAndResumeWaitsForChildrenAndRethrows() = runBlocking {
        var childDone = false
        // The child sets childDone only after a 20 ms delay, so getting 5 with childDone true
        // shows that the scope waited for it; a thrown exception reaches the caller.
        assertEquals(5, scope { launch { delay(20); childDone = true }; 5 })
        assertTrue(childDone)
        assertEquals(6, scope { 6 })
        assertEquals("boom", runCatching { scope { throw IllegalStateException("boom") } }.exceptionOrNull()?.message)
    }
}
