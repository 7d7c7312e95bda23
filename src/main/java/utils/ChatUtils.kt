package utils

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.opengl.Matrix
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ImageSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia.ImageAndVideo
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia.ImageOnly
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia.VideoOnly
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia.VisualMediaType
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.taltavan.StringHelpers
import app.taltavan.adapters.MessageAdapter.TaskItemAdapterClickListener
import app.taltavan.data.model.GroupModel
import callbacks.SelectionActionModeCallback
import app.taltavan.util.NameColorHelper
import app.taltavan.util.TaskItemClickListener
import com.facebook.FacebookSdk
import com.google.android.gms.tasks.Task
import com.google.common.util.concurrent.ListenableFuture
import common.Builders
import common.FutureSourceAdapter
import home.AppConfig
import coroutines.CancellableSuspension
import coroutines.CompletionStates
import coroutines.FailureResult
import coroutines.FutureSource
import crashguard.CrashGuard
import errors.NoWhenBranchException
import executors.ImmediateExecutor
import holders.AudioMessageHolder
import holders.ContactMessageHolder
import holders.DocumentMessageHolder
import holders.ImageMessageHolder
import holders.LocationMessageHolder
import holders.TextMessageHolder
import holders.VideoMessageHolder
import `in`.fono.R
import java.io.File
import java.nio.charset.Charset
import java.util.Collections
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import livestream.CompleteListener
import scope.CoroutineScopeLike

object ChatUtils {

    /** Collapses whitespace and returns the first 128 UTF-8 bytes as unsigned values, zero-padded. */
    @JvmStatic
    fun normalizeToBytes(str: String?): IntArray? {
        // When CrashGuard.crashingObjects already contains ChatUtils, the method returns null
        // before it reads the input. The same set is checked again just before normalizing.
        val crashingObjects = CrashGuard.crashingObjects
        if (crashingObjects.contains(ChatUtils::class.java)) {
            return null
        }
        try {
            // The array length is fixed at 128 whatever the input length, so a caller gets either
            // exactly 128 entries or null.
            val intArray = IntArray(128)
            val normalized: String? = if (!crashingObjects.contains(ChatUtils::class.java)) {
                try {
                    // Trimming with it <= ' ' removes spaces and control characters at both ends,
                    // and each run of whitespace inside becomes a single space: "  a \t b\n"
                    // becomes "a b". A null str makes str!! throw inside this inner try, which
                    // leaves normalized null.
                    TextUtils.join(" ", str!!.trim { it <= ' ' }.split("\\s+".toRegex()))
                } catch (th: Throwable) {
                    CrashGuard.handleThrowable(th, ChatUtils::class.java)
                    null
                }
            } else {
                null
            }
            // a failed normalization throws here and is handled below
            val bytes = normalized!!.toByteArray(Charset.forName("UTF-8"))
            // Bytes beyond index 127 are dropped, and the cut can fall in the middle of a
            // multi-byte UTF-8 character. Shorter input leaves the remaining slots at 0. For
            // example, "a b" yields 97, 32, 98 followed by 125 zeros.
            for (i in 0 until 128) {
                // Masking with 255 maps the signed Byte onto 0..255. The first UTF-8 byte of "é"
                // is -61 as a Byte and is stored here as 195.
                intArray[i] = if (i < bytes.size) bytes[i].toInt() and 255 else 0
            }
            return intArray
        } catch (th2: Throwable) {
            // Any throwable from the null check on normalized, from the encoding or from the copy
            // loop reaches this catch. It goes to CrashGuard.handleThrowable and the caller
            // receives null instead of an exception.
            CrashGuard.handleThrowable(th2, ChatUtils::class.java)
            return null
        }
    }

    /**
     * Guard for serializers that only work with kotlinx Json. A JsonEncoder passes silently; any
     * other Encoder raises IllegalStateException whose message names its runtime class. Nothing is
     * returned, so the caller still has to cast the encoder after this call.
     */
    @JvmStatic
    fun requireJsonEncoder(encoder: Encoder) {
        // The type check is the whole test. Subclasses and implementations of JsonEncoder are
        // accepted as well.
        if (encoder is JsonEncoder) return
        throw IllegalStateException("This serializer can be used only with Json format." + "Expected Encoder to be JsonEncoder, got ${encoder::class}")
    }

    /**
     * Decoder counterpart that also performs the cast. A JsonDecoder comes back typed as
     * JsonDecoder; anything else makes error() throw IllegalStateException naming the decoder's
     * class.
     */
    @JvmStatic
    fun requireJsonDecoder(decoder: Decoder): JsonDecoder {
        return decoder as? JsonDecoder
            ?: error("This serializer can be used only with Json format." + "Expected Decoder to be JsonDecoder, got ${decoder::class}")
    }

    /**
     * Builds a Guava ListenableFuture from a FutureSource. CallbackToFutureAdapter.getFuture hands
     * a Completer to the FutureSourceAdapter resolver, and the returned future settles when that
     * completer is set, set to an exception or cancelled. The constant passed to
     * FutureSourceAdapter is used as given.
     */
    @JvmStatic
    fun toFuture(source: FutureSource): ListenableFuture<*> = CallbackToFutureAdapter.getFuture(FutureSourceAdapter(source, 26))

    /**
     * Bridges a Play Services Task into a suspend call. A task that is already complete settles at
     * once, without suspending. An unfinished task suspends the caller until the completion
     * listener registered below fires.
     */
    @JvmStatic
    suspend fun awaitTask(t: Task<*>): Any? {
        if (t.isComplete) {
            // The exception is checked before isCanceled, so a failed task rethrows its own
            // exception. A task without an exception that was cancelled becomes a
            // CancellationException, and only a successful task returns t.result, which may itself
            // be null.
            val exception = t.exception
            return if (exception == null) {
                if (t.isCanceled) {
                    throw CancellationException("Task $t was cancelled normally.")
                } else {
                    t.result
                }
            } else {
                throw exception
            }
        }
        // suspendCoroutineUninterceptedOrReturn lets the block either return a value directly or
        // return COROUTINE_SUSPENDED. resultOrSuspended on the last line supplies whichever of the
        // two applies at that moment.
        return suspendCoroutineUninterceptedOrReturn { continuation ->
            val cancellable = CancellableSuspension(1, continuation.intercepted())
            // setUpCancellation runs before the listener is added, so it is in place before any
            // completion callback can reach cancellable.
            cancellable.setUpCancellation()
            // The listener receives the same cancellable object that resultOrSuspended reads next.
            // The constant passed to CompleteListener is used as given.
            t.addOnCompleteListener(ImmediateExecutor.instance, CompleteListener(cancellable, 6))
            cancellable.resultOrSuspended()
        }
    }

    /** Shortens large counts to lakhs ("L") or thousands ("K"). */
    @JvmStatic
    fun formatCount(count: Double?): String {
        // count!! throws NullPointerException for null. The count is rounded to a whole number
        // first, and from 99999 upward it is shown in units of 100000 with an "L" suffix. For
        // example, 250000 gives "2.50", the trim step below makes it "2.5", and the result is
        // "2.5L".
        if (count!! >= 99999.0) {
            // Two-decimal rounding can carry over into the next unit. For example, 99999 becomes
            // 0.99999, formats as "1.00", and ends as "1L".
            var str = String.format(Locale.getDefault(), "%.2f", Math.round(count) / 100000.0);
            // "00" (after the locale's decimal separator) is tested before a single trailing "0" so
            // that "2.00" becomes "2" rather than "2.0". Otherwise only one zero is dropped: "1.50"
            // becomes "1.5".
            if (str.endsWith("00")) {
                // Removes the decimal separator together with both zeros, so "3.00" becomes "3".
                str = StringHelpers.dropLastChars(3, 0, str);
            } else if (str.endsWith("0")) {
                // Only one zero is removed here. "1.20" becomes "1.2", while "1.25" matches
                // neither test and stays as it is.
                str = StringHelpers.dropLastChars(1, 0, str);
            }
            // The suffix is appended after trimming, so the trimmed digits come directly before
            // "L".
            return StringHelpers.concat(str, "L");
        } else if (count >= 999.0) {
            var str2 = String.format(Locale.getDefault(), "%.2f", Math.round(count) / 1000.0);
            if (str2.endsWith("00")) {
                str2 = StringHelpers.dropLastChars(3, 0, str2);
            } else if (str2.endsWith("0")) {
                str2 = StringHelpers.dropLastChars(1, 0, str2);
            }
            // Same trimming rules as the lakh branch, with a "K" suffix.
            return StringHelpers.concat(str2, "K");
        } else {
            // Values below 999, negative ones included, are printed as the nearest whole number:
            // 12.6 gives "13" and -5000 gives "-5000".
            return java.lang.String.valueOf(Math.round(count));
        }
    }

    /** Disables text selection and copy/paste popup on [EditText]. */
    @JvmStatic
    fun disableTextSelection(editText: EditText) {
        // Turning off long clicks stops a long press from starting selection. One
        // SelectionActionModeCallback instance then serves both the insertion-handle menu and the
        // selection menu. The constant passed to it is used as given.
        editText.setLongClickable(false)
        val callback = SelectionActionModeCallback(2)
        editText.customInsertionActionModeCallback = callback
        editText.customSelectionActionModeCallback = callback
    }

    /**
     * Reads AppConfig.defaultValue on every call; nothing is cached here.
     */
    @JvmStatic
    fun getDefaultValue(): String? {
        return AppConfig.defaultValue
    }

    /**
     * Looks up android.text.EmojiConsistency by reflection, so the code also runs where that class
     * does not exist. A missing class or method, an exception from the invoked method and a failed
     * cast all end in the empty set.
     */
    @JvmStatic
    fun getEmojiConsistencySet(): Set<*> {
        return try {
            val clazz = Class.forName("android.text.EmojiConsistency")
            val method = clazz.getMethod("getEmojiConsistencySet")
            // invoke is given null as the target because getEmojiConsistencySet is looked up as a
            // static method. A null result maps to the empty set.
            val rawResult = method.invoke(null)
            if (rawResult == null) {
                Collections.EMPTY_SET
            } else {
                // The unchecked cast only confirms that the result is a Set; the element check on
                // the next line is what validates the contents.
                val set = rawResult as Set<*>
                // Every element must be an IntArray. A single element of another type discards the
                // whole set; valid entries are not kept.
                if (set.any { it !is IntArray }) {
                    Collections.EMPTY_SET // drop invalid input
                } else {
                    // The set returned by the platform call is passed on as is, without copying.
                    set
                }
            }

        } catch (e: Throwable) {
            // Collections.EMPTY_SET is the shared immutable empty set, so none of the fallback
            // results can be modified by callers.
            Collections.EMPTY_SET // return empty on error
        }
    }

    /** Resolves the system activity that handles Google Play Services pick-images intent. */
    @JvmStatic
    fun resolvePickImagesActivity(context: Context): ResolveInfo? {
        // The flags restrict the match to activities in system apps that accept CATEGORY_DEFAULT.
        // resolveActivity returns null when no such activity handles the action.
        val intent = Intent("com.google.android.gms.provider.action.PICK_IMAGES")
        return context.packageManager.resolveActivity(
          intent,
          PackageManager.MATCH_DEFAULT_ONLY or PackageManager.MATCH_SYSTEM_ONLY,
        )
    }

    /**
     * Returns the facebook_ml directory under the app's files directory, creating it on first use.
     * The result is null when ChatUtils is listed in CrashGuard.crashingObjects, when mkdirs
     * fails, or when any step throws.
     */
    @JvmStatic
    fun getMlModelDir(): File? {
        if (CrashGuard.crashingObjects.contains(ChatUtils::class.java))
            return null

        try {
            // The SDK check runs before FacebookSdk.applicationContext is read. If it throws, the
            // catch below reports the throwable and the method returns null.
            com.facebook.internal.Validate.sdkInitialized()
            val filesDir = FacebookSdk.applicationContext.filesDir
            val mlDir = File(filesDir, "facebook_ml/")
            // An existing directory is reused without any write. Only a mkdirs call that returns
            // false makes the method give up with null.
            if (!mlDir.exists()) {
                if (!mlDir.mkdirs()) {
                    return null
                }
            }

            return mlDir
        } catch (e: Throwable) {
            // The throwable is handed to CrashGuard.handleThrowable, and control then falls
            // through to the null return after the catch.
            CrashGuard.handleThrowable(e, ChatUtils::class.java)
        }
        return null
    }

    /** Formats the string and replaces its icon placeholder with the bean drawable. */
    @JvmStatic
    fun TextView.formatWithIconPlaceholder(stringResourceId: Int, vararg args: Any?): SpannableString {
        // The format arguments are substituted before the placeholder is searched for, and only
        // the first occurrence of the placeholder text is replaced.
        val formattedString = context.getString(stringResourceId, *args)
        val placeholder = context.getString(R.string.icon_placeholder)

        val spannable = SpannableString(formattedString)
        // A placeholder that is missing leaves startIndex at -1, and the text is returned without
        // any span.
        val startIndex = formattedString.indexOf(placeholder)

        if (startIndex >= 0) {
            // The span covers exactly the placeholder's characters, so the icon replaces them
            // visually while the underlying string keeps them.
            val endIndex = startIndex + placeholder.length
            val iconRes = R.drawable.bean
            // If the drawable cannot be loaded, getDrawable yields null and the text is returned
            // without a span.
            val drawable = ContextCompat.getDrawable(context, iconRes)
            drawable?.let {
                // textSize is in pixels, so the icon is a square 4 px larger than the text. For
                // example, a textSize of 42f gives bounds of 46 x 46. The bounds must be set
                // because ImageSpan draws the drawable at its bounds.
                val iconSize = textSize.toInt() + 4
                it.setBounds(0, 0, iconSize, iconSize)

                // ALIGN_BOTTOM aligns the icon's bottom with the bottom of the line.
                val imageSpan = ImageSpan(it, ImageSpan.ALIGN_BOTTOM)
                // SPAN_EXCLUSIVE_EXCLUSIVE means text inserted at either edge of the placeholder
                // does not join the span.
                spannable.setSpan(imageSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        return spannable
    }

    /**
     * Same lookup as resolvePickImagesActivity, but for the androidx PICK_IMAGES action string,
     * with the same system-only and default-category flags.
     */
    @JvmStatic
    fun resolveAndroidxPickImagesActivity(context: Context): ResolveInfo? {
        val intent = Intent("androidx.activity.result.contract.action.PICK_IMAGES")
        return context.packageManager.resolveActivity(
            intent,
            PackageManager.MATCH_DEFAULT_ONLY or PackageManager.MATCH_SYSTEM_ONLY,
        )
    }

    /** Maps the media pick type to a MIME filter. */
    @JvmStatic
    fun VisualMediaType.getMimeType(): String? =
      when (this) {
        is ImageOnly -> "image/*"
        is VideoOnly -> "video/*"
        is ImageAndVideo -> null
        else -> throw NoWhenBranchException()
      }

    /** Returns true if a service of [serviceClass] is running. */
    @JvmStatic
    fun Activity.isServiceRunning(serviceClass: Class<*>) =
      (getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
        .getRunningServices(Integer.MAX_VALUE)
        .any { serviceClass.name == it.service.className }

    /**
     * Context overload of the Activity extension above. It scans every service that
     * ActivityManager reports (Integer.MAX_VALUE removes the limit) for one whose class name
     * equals serviceClass.name. Since Android 8.0, getRunningServices reports only the caller's
     * own services.
     */
    @JvmStatic
    fun Context.isServiceRunning(serviceClass: Class<*>): Boolean {
        val manager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Only the class name is compared, not the package of the ComponentName.
        return manager.getRunningServices(Integer.MAX_VALUE).any { runningService ->
            serviceClass.name == runningService.service.className
        }
    }

    /**
     * Lenient %s formatter. Each argument is turned into a string, each %s in turn takes the next
     * argument, and leftover arguments are appended in square brackets. For example, "x=%s" with
     * 1, 2, 3 gives "x=1 [2, 3]", and "a %s b %s" with only 1 gives "a 1 b %s".
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun formatMessage(template: String?, vararg args: Any?): String {
        // A null template becomes the literal text "null", because toString on a null String?
        // yields "null".
        val templateText = template.toString()
        // the arguments are converted in place
        val argArray = args as Array<Any?>

        // Convert each arg to a string safely
        for (i in argArray.indices) {
            // A null argument becomes "null". If toString throws, the failure is logged at WARNING
            // and the argument is replaced by a marker made of "<", the class name, "@", the
            // identity hash in hex, " threw ", the exception class and ">". When Java passes an
            // explicit array, that array is the one overwritten.
            argArray[i] = argArray[i]?.let { arg ->
                try {
                    arg.toString()
                } catch (e: Exception) {
                    val classNameAndHash = arg.javaClass.name + '@' + Integer.toHexString(System.identityHashCode(arg))
                    Logger.getLogger("com.google.common.base.Strings")
                        .log(Level.WARNING, "Exception during lenientFormat for $classNameAndHash", e)
                    Builders.builderOf("<", classNameAndHash, " threw ").append(e.javaClass.name).append(">").toString()
                }
            } ?: "null"
        }

        // The capacity adds an estimate of 16 characters per argument to the template length. It
        // only sizes the buffer and does not limit the output.
        val builder = StringBuilder(templateText.length + argArray.size * 16)
        var templateStart = 0
        var i = 0
        while (i < argArray.size) {
            // The search restarts after the last replaced placeholder, so argument text that
            // itself contains "%s" is never expanded.
            val placeholderStart = templateText.indexOf("%s", templateStart)
            // With fewer placeholders than arguments the loop stops early, and i points at the
            // first argument that was not used.
            if (placeholderStart == -1) break
            // Copies the template text before the placeholder and then the argument, dropping the
            // two characters "%s".
            builder.append(templateText, templateStart, placeholderStart).append(argArray[i])
            templateStart = placeholderStart + 2
            i++
        }
        // The rest of the template is copied unchanged, including any "%s" left without an
        // argument.
        builder.append(templateText, templateStart, templateText.length)
        // Only surplus arguments produce the bracketed suffix. When the counts match exactly, no
        // brackets are added.
        if (i < argArray.size) {
            // The first surplus argument follows " [" directly, and each later one is preceded by
            // ", ".
            builder.append(" [").append(argArray[i])
            i++
            while (i < argArray.size) {
                builder.append(", ").append(argArray[i])
                i++
            }
            builder.append(']')
        }
        return builder.toString()
    }

    /**
     * Each call post-multiplies the 4x4 matrix in place. Points are therefore shifted by -0.5,
     * rotated about z by angle degrees, and shifted back, which is a rotation about the centre
     * (0.5, 0.5) of the unit square. For example, 90 degrees maps (1, 0.5) to (0.5, 1). Reversing
     * the two translations would rotate about a different point.
     */
    @JvmStatic
    fun FloatArray.rotateAroundCenter(angle: Float){
        // translateM changes this array in place. It needs at least 16 floats starting at offset
        // 0.
        Matrix.translateM(this, 0, 0.5f, 0.5f, 0f)
        Matrix.rotateM(this, 0, angle, 0f, 0f, 1f)
        Matrix.translateM(this, 0, -0.5f, -0.5f, 0f)
    }

    @JvmStatic
    fun FloatArray.flipVertically(){
        // Uses the same translate, transform, translate-back pattern with a y scale of -1, which
        // mirrors about y = 0.5. y becomes 1 - y, so 0.2 maps to 0.8 and x does not change. -0f
        // equals 0f, so there is no x shift.
        Matrix.translateM(this, 0, 0f, 0.5f, 0f)
        Matrix.scaleM(this, 0, 1f, -1f, 1f)
        Matrix.translateM(this, 0, -0f, -0.5f, 0f)
    }

    /**
     * Binds the reply preview of a [TextMessageHolder] row.
     */
    @JvmStatic
    fun bindTextReplyPreview(
        model: GroupModel,
        position: Int,
        holder: RecyclerView.ViewHolder,
        itemClickListener: TaskItemAdapterClickListener,
        isOwnMessage: Boolean,
        context: Context,
    ) {
        // When any of the four reply fields is null, the row shows no reply: both reply layouts
        // are hidden and nothing else is bound. This path casts holder to TextMessageHolder, so
        // any other holder type throws ClassCastException here.
        if (model.replyMessageId == null ||
          model.replyMessageText == null ||
          model.replyMessageType == null ||
          model.replyMessageSenderName == null
        ) {
            val textHolder = holder as TextMessageHolder
            textHolder.binding.receivedReply.rlReplyLayout.visibility = View.GONE
            textHolder.binding.sentReply.rlReplyLayout.visibility = View.GONE
            return
        }
        // One colour derived from the sender name is used both for the name text and for the side
        // bar set at the end. The !! cannot fail here because of the null check above.
        val replyHolderTextColor = NameColorHelper.colorFor(model.replyMessageSenderName!!, false)
        // isOwnMessage picks the sent layout, but the received layout's visibility is left
        // unchanged. A holder of another type fails the is-check, and nothing is bound.
        if (isOwnMessage) {
            if (holder is TextMessageHolder) {
                val sentReply = holder.binding.sentReply
                sentReply.rlReplyLayout.visibility = View.VISIBLE
                // The listener receives model, position and the constant 3. The received branch
                // below passes 4, and each of the other bind methods passes its own values.
                sentReply.rlReplyLayout.setOnClickListener(
                    TaskItemClickListener(
                        itemClickListener,
                        model,
                        position,
                        3,
                    )
                )
                sentReply.tvReplyName.setTextColor(replyHolderTextColor)
                sentReply.tvReplyName.text = model.replyMessageSenderName
                // The image is made visible first and only the TEXT branch hides it again, so a
                // recycled row that was last bound as TEXT gets its image back.
                sentReply.replyImage.visibility = View.VISIBLE
                // TEXT and CONTACT show the reply text itself, while the other media types show a
                // fixed string resource with an icon. IMAGE and VIDEO share the same photo icon. A
                // type outside these branches changes neither text nor icon, so both keep what an
                // earlier bind set.
                when (model.replyMessageType) {
                    "TEXT" -> {
                        sentReply.tvReplyText.text = model.replyMessageText
                        sentReply.replyImage.visibility = View.GONE
                    }

                    "IMAGE" -> {
                        sentReply.replyImage.setImageResource(R.drawable.ic_photo_black_48dp)
                        sentReply.tvReplyText.text = context.getString(R.string.text_image)
                    }

                    "VIDEO" -> {
                        sentReply.replyImage.setImageResource(R.drawable.ic_photo_black_48dp)
                        sentReply.tvReplyText.text = context.getString(R.string.text_video)
                    }

                    "DOCUMENT" -> {
                        sentReply.replyImage.setImageResource(R.drawable.ic_file)
                        sentReply.tvReplyText.text = context.getString(R.string.text_file)
                    }

                    "LOCATION" -> {
                        sentReply.tvReplyText.text = context.getString(R.string.text_location)
                        sentReply.replyImage.setImageResource(R.drawable.ic_location_grey)
                    }

                    "AUDIO" -> {
                        sentReply.replyImage.setImageResource(R.drawable.ic_audio_grey)
                        sentReply.tvReplyText.text = context.getString(R.string.text_audio)
                    }

                    "CONTACT" -> {
                        sentReply.replyImage.setImageResource(R.drawable.avatar)
                        sentReply.tvReplyText.text = model.replyMessageText
                    }
                }
                // The side bar uses the same colour as the sender name.
                sentReply.viewSideColor.setBackgroundColor(replyHolderTextColor)
            }
        } else {
            // Mirror of the sent branch, using receivedReply and the constant 4. The sent layout's
            // visibility is left unchanged.
            if (holder is TextMessageHolder) {
                val receivedReply = holder.binding.receivedReply
                receivedReply.rlReplyLayout.visibility = View.VISIBLE
                receivedReply.rlReplyLayout.setOnClickListener(
                    TaskItemClickListener(
                        itemClickListener,
                        model,
                        position,
                        4,
                    )
                )
                receivedReply.tvReplyName.setTextColor(replyHolderTextColor)
                receivedReply.tvReplyName.text = model.replyMessageSenderName
                // As in the sent branch, the image is made visible first and only TEXT hides it.
                receivedReply.replyImage.visibility = View.VISIBLE
                when (model.replyMessageType) {
                    "TEXT" -> {
                        receivedReply.tvReplyText.text = model.replyMessageText
                        receivedReply.replyImage.visibility = View.GONE
                    }

                    "IMAGE" -> {
                        receivedReply.replyImage.setImageResource(R.drawable.ic_photo_black_48dp)
                        receivedReply.tvReplyText.text = context.getString(R.string.text_image)
                    }

                    "VIDEO" -> {
                        receivedReply.replyImage.setImageResource(R.drawable.ic_photo_black_48dp)
                        receivedReply.tvReplyText.text = context.getString(R.string.text_video)
                    }

                    "DOCUMENT" -> {
                        receivedReply.replyImage.setImageResource(R.drawable.ic_file)
                        receivedReply.tvReplyText.text = context.getString(R.string.text_file)
                    }

                    "LOCATION" -> {
                        receivedReply.tvReplyText.text = context.getString(R.string.text_location)
                        receivedReply.replyImage.setImageResource(R.drawable.ic_location_grey)
                    }

                    "AUDIO" -> {
                        receivedReply.replyImage.setImageResource(R.drawable.ic_audio_grey)
                        receivedReply.tvReplyText.text = context.getString(R.string.text_audio)
                    }

                    "CONTACT" -> {
                        receivedReply.replyImage.setImageResource(R.drawable.avatar)
                        receivedReply.tvReplyText.text = model.replyMessageText
                    }
                }
                receivedReply.viewSideColor.setBackgroundColor(replyHolderTextColor)
            }
        }
    }

    /**
     * Binds the reply preview of an [ImageMessageHolder] row.
     */
    @JvmStatic
    fun bindImageReplyPreview(
        model: GroupModel,
        position: Int,
        holder: RecyclerView.ViewHolder,
        itemClickListener: TaskItemAdapterClickListener,
        isOwnMessage: Boolean,
        context: Context,
    ) {
        // Same early exit as the text variant, except that the cast is to ImageMessageHolder, so
        // any other holder type throws here.
        if (model.replyMessageId == null ||
          model.replyMessageText == null ||
          model.replyMessageType == null ||
          model.replyMessageSenderName == null
        ) {
            val imageHolder = holder as ImageMessageHolder
            imageHolder.binding.receivedReply.rlReplyLayout.visibility = View.GONE
            imageHolder.binding.sentReply.rlReplyLayout.visibility = View.GONE
            return
        }
        // The colour is computed once and used for both the name and the side bar.
        val replyHolderTextColor = NameColorHelper.colorFor(model.replyMessageSenderName!!, false)
        if (isOwnMessage) {
            if (holder is ImageMessageHolder) {
                val sentReply = holder.binding.sentReply
                sentReply.rlReplyLayout.visibility = View.VISIBLE
                // The image row passes 10 for the sent side; the received side below passes 11.
                sentReply.rlReplyLayout.setOnClickListener(
                    TaskItemClickListener(
                        itemClickListener,
                        model,
                        position,
                        10,
                    )
                )
                sentReply.tvReplyName.setTextColor(replyHolderTextColor)
                sentReply.tvReplyName.text = model.replyMessageSenderName
                // The image is made visible first and the TEXT branch hides it again, as in the
                // other binders.
                sentReply.replyImage.visibility = View.VISIBLE
                when (model.replyMessageType) {
                    "TEXT" -> {
                        sentReply.tvReplyText.text = model.replyMessageText
                        sentReply.replyImage.visibility = View.GONE
                    }

                    "IMAGE" -> {
                        sentReply.replyImage.setImageResource(R.drawable.ic_photo_black_48dp)
                        sentReply.tvReplyText.text = context.getString(R.string.text_image)
                    }

                    "VIDEO" -> {
                        sentReply.replyImage.setImageResource(R.drawable.ic_photo_black_48dp)
                        sentReply.tvReplyText.text = context.getString(R.string.text_video)
                    }

                    "DOCUMENT" -> {
                        sentReply.replyImage.setImageResource(R.drawable.ic_file)
                        sentReply.tvReplyText.text = context.getString(R.string.text_file)
                    }

                    "LOCATION" -> {
                        sentReply.tvReplyText.text = context.getString(R.string.text_location)
                        sentReply.replyImage.setImageResource(R.drawable.ic_location_grey)
                    }

                    "AUDIO" -> {
                        sentReply.replyImage.setImageResource(R.drawable.ic_audio_grey)
                        sentReply.tvReplyText.text = context.getString(R.string.text_audio)
                    }

                    "CONTACT" -> {
                        sentReply.replyImage.setImageResource(R.drawable.avatar)
                        sentReply.tvReplyText.text = model.replyMessageText
                    }
                }
                sentReply.viewSideColor.setBackgroundColor(replyHolderTextColor)
            }
        } else {
            // The received side binds receivedReply with the constant 11 and leaves sentReply's
            // visibility unchanged.
            if (holder is ImageMessageHolder) {
                val receivedReply = holder.binding.receivedReply
                receivedReply.rlReplyLayout.visibility = View.VISIBLE
                receivedReply.rlReplyLayout.setOnClickListener(
                    TaskItemClickListener(
                        itemClickListener,
                        model,
                        position,
                        11,
                    )
                )
                receivedReply.tvReplyName.setTextColor(replyHolderTextColor)
                receivedReply.tvReplyName.text = model.replyMessageSenderName
                // Type mapping is the same as in the sent branch. An unlisted type leaves the text
                // and icon as an earlier bind set them.
                receivedReply.replyImage.visibility = View.VISIBLE
                when (model.replyMessageType) {
                    "TEXT" -> {
                        receivedReply.tvReplyText.text = model.replyMessageText
                        receivedReply.replyImage.visibility = View.GONE
                    }

                    "IMAGE" -> {
                        receivedReply.replyImage.setImageResource(R.drawable.ic_photo_black_48dp)
                        receivedReply.tvReplyText.text = context.getString(R.string.text_image)
                    }

                    "VIDEO" -> {
                        receivedReply.replyImage.setImageResource(R.drawable.ic_photo_black_48dp)
                        receivedReply.tvReplyText.text = context.getString(R.string.text_video)
                    }

                    "DOCUMENT" -> {
                        receivedReply.replyImage.setImageResource(R.drawable.ic_file)
                        receivedReply.tvReplyText.text = context.getString(R.string.text_file)
                    }

                    "LOCATION" -> {
                        receivedReply.tvReplyText.text = context.getString(R.string.text_location)
                        receivedReply.replyImage.setImageResource(R.drawable.ic_location_grey)
                    }

                    "AUDIO" -> {
                        receivedReply.replyImage.setImageResource(R.drawable.ic_audio_grey)
                        receivedReply.tvReplyText.text = context.getString(R.string.text_audio)
                    }

                    "CONTACT" -> {
                        receivedReply.replyImage.setImageResource(R.drawable.avatar)
                        receivedReply.tvReplyText.text = model.replyMessageText
                    }
                }
                receivedReply.viewSideColor.setBackgroundColor(replyHolderTextColor)
            }
        }
    }

    /**
     * Binds the reply preview of a [VideoMessageHolder] row.
     */
    @JvmStatic
    fun bindVideoReplyPreview(
        model: GroupModel,
        position: Int,
        holder: RecyclerView.ViewHolder,
        itemClickListener: TaskItemAdapterClickListener,
        isOwnMessage: Boolean,
        context: Context,
    ) {
        // Early exit that hides both layouts. The cast to VideoMessageHolder throws for any other
        // holder type.
        if (model.replyMessageId == null ||
          model.replyMessageText == null ||
          model.replyMessageType == null ||
          model.replyMessageSenderName == null
        ) {
            val videoHolder = holder as VideoMessageHolder
            videoHolder.binding.receivedReply.rlReplyLayout.visibility = View.GONE
            videoHolder.binding.sentReply.rlReplyLayout.visibility = View.GONE
            return
        }
        val replyHolderTextColor = NameColorHelper.colorFor(model.replyMessageSenderName!!, false)
        if (isOwnMessage) {
            if (holder is VideoMessageHolder) {
                val sentReply = holder.binding.sentReply
                sentReply.rlReplyLayout.visibility = View.VISIBLE
                // The video row passes 5 for the sent side and 6 for the received side.
                sentReply.rlReplyLayout.setOnClickListener(
                    TaskItemClickListener(
                        itemClickListener,
                        model,
                        position,
                        5,
                    )
                )
                sentReply.tvReplyName.setTextColor(replyHolderTextColor)
                sentReply.tvReplyName.text = model.replyMessageSenderName
                // The image is shown before the type switch, and only TEXT hides it again.
                sentReply.replyImage.visibility = View.VISIBLE
                when (model.replyMessageType) {
                    "TEXT" -> {
                        sentReply.tvReplyText.text = model.replyMessageText
                        sentReply.replyImage.visibility = View.GONE
                    }

                    "IMAGE" -> {
                        sentReply.replyImage.setImageResource(R.drawable.ic_photo_black_48dp)
                        sentReply.tvReplyText.text = context.getString(R.string.text_image)
                    }

                    "VIDEO" -> {
                        sentReply.replyImage.setImageResource(R.drawable.ic_photo_black_48dp)
                        sentReply.tvReplyText.text = context.getString(R.string.text_video)
                    }

                    "DOCUMENT" -> {
                        sentReply.replyImage.setImageResource(R.drawable.ic_file)
                        sentReply.tvReplyText.text = context.getString(R.string.text_file)
                    }

                    "LOCATION" -> {
                        sentReply.tvReplyText.text = context.getString(R.string.text_location)
                        sentReply.replyImage.setImageResource(R.drawable.ic_location_grey)
                    }

                    "AUDIO" -> {
                        sentReply.replyImage.setImageResource(R.drawable.ic_audio_grey)
                        sentReply.tvReplyText.text = context.getString(R.string.text_audio)
                    }

                    "CONTACT" -> {
                        sentReply.replyImage.setImageResource(R.drawable.avatar)
                        sentReply.tvReplyText.text = model.replyMessageText
                    }
                }
                sentReply.viewSideColor.setBackgroundColor(replyHolderTextColor)
            }
        } else {
            // The received side mirrors the sent side with receivedReply and leaves the sent
            // layout's visibility unchanged.
            if (holder is VideoMessageHolder) {
                val receivedReply = holder.binding.receivedReply
                receivedReply.rlReplyLayout.visibility = View.VISIBLE
                receivedReply.rlReplyLayout.setOnClickListener(
                    TaskItemClickListener(
                        itemClickListener,
                        model,
                        position,
                        6,
                    )
                )
                receivedReply.tvReplyName.setTextColor(replyHolderTextColor)
                receivedReply.tvReplyName.text = model.replyMessageSenderName
                receivedReply.replyImage.visibility = View.VISIBLE
                when (model.replyMessageType) {
                    "TEXT" -> {
                        receivedReply.tvReplyText.text = model.replyMessageText
                        receivedReply.replyImage.visibility = View.GONE
                    }

                    "IMAGE" -> {
                        receivedReply.replyImage.setImageResource(R.drawable.ic_photo_black_48dp)
                        receivedReply.tvReplyText.text = context.getString(R.string.text_image)
                    }

                    "VIDEO" -> {
                        receivedReply.replyImage.setImageResource(R.drawable.ic_photo_black_48dp)
                        receivedReply.tvReplyText.text = context.getString(R.string.text_video)
                    }

                    "DOCUMENT" -> {
                        receivedReply.replyImage.setImageResource(R.drawable.ic_file)
                        receivedReply.tvReplyText.text = context.getString(R.string.text_file)
                    }

                    "LOCATION" -> {
                        receivedReply.tvReplyText.text = context.getString(R.string.text_location)
                        receivedReply.replyImage.setImageResource(R.drawable.ic_location_grey)
                    }

                    "AUDIO" -> {
                        receivedReply.replyImage.setImageResource(R.drawable.ic_audio_grey)
                        receivedReply.tvReplyText.text = context.getString(R.string.text_audio)
                    }

                    "CONTACT" -> {
                        receivedReply.replyImage.setImageResource(R.drawable.avatar)
                        receivedReply.tvReplyText.text = model.replyMessageText
                    }
                }
                receivedReply.viewSideColor.setBackgroundColor(replyHolderTextColor)
            }
        }
    }

    /**
     * Binds the reply preview of a [DocumentMessageHolder] row.
     */
    @JvmStatic
    fun bindDocumentReplyPreview(
        model: GroupModel,
        position: Int,
        holder: RecyclerView.ViewHolder,
        itemClickListener: TaskItemAdapterClickListener,
        isOwnMessage: Boolean,
        context: Context,
    ) {
        // Same four-field check as the other binders. Because any null reply field hides the
        // preview, a reply needs all four fields set to appear.
        if (model.replyMessageId == null ||
          model.replyMessageText == null ||
          model.replyMessageType == null ||
          model.replyMessageSenderName == null
        ) {
            // On this path holder must be a DocumentMessageHolder or the cast throws.
            val documentHolder = holder as DocumentMessageHolder
            documentHolder.binding.receivedReply.rlReplyLayout.visibility = View.GONE
            documentHolder.binding.sentReply.rlReplyLayout.visibility = View.GONE
            return
        }
        // The colour is shared by the name text and the side bar.
        val replyHolderTextColor = NameColorHelper.colorFor(model.replyMessageSenderName!!, false)
        if (isOwnMessage) {
            if (holder is DocumentMessageHolder) {
                val sentReply = holder.binding.sentReply
                sentReply.rlReplyLayout.visibility = View.VISIBLE
                // The document row passes 1 for the sent side and 2 for the received side.
                sentReply.rlReplyLayout.setOnClickListener(
                    TaskItemClickListener(
                        itemClickListener,
                        model,
                        position,
                        1,
                    )
                )
                sentReply.tvReplyName.setTextColor(replyHolderTextColor)
                sentReply.tvReplyName.text = model.replyMessageSenderName
                sentReply.replyImage.visibility = View.VISIBLE
                when (model.replyMessageType) {
                    "TEXT" -> {
                        sentReply.tvReplyText.text = model.replyMessageText
                        sentReply.replyImage.visibility = View.GONE
                    }

                    "IMAGE" -> {
                        sentReply.replyImage.setImageResource(R.drawable.ic_photo_black_48dp)
                        sentReply.tvReplyText.text = context.getString(R.string.text_image)
                    }

                    "VIDEO" -> {
                        sentReply.replyImage.setImageResource(R.drawable.ic_photo_black_48dp)
                        sentReply.tvReplyText.text = context.getString(R.string.text_video)
                    }

                    "DOCUMENT" -> {
                        sentReply.replyImage.setImageResource(R.drawable.ic_file)
                        sentReply.tvReplyText.text = context.getString(R.string.text_file)
                    }

                    "LOCATION" -> {
                        sentReply.tvReplyText.text = context.getString(R.string.text_location)
                        sentReply.replyImage.setImageResource(R.drawable.ic_location_grey)
                    }

                    "AUDIO" -> {
                        sentReply.replyImage.setImageResource(R.drawable.ic_audio_grey)
                        sentReply.tvReplyText.text = context.getString(R.string.text_audio)
                    }

                    "CONTACT" -> {
                        sentReply.replyImage.setImageResource(R.drawable.avatar)
                        sentReply.tvReplyText.text = model.replyMessageText
                    }
                }
                sentReply.viewSideColor.setBackgroundColor(replyHolderTextColor)
            }
        } else {
            // The received branch uses the constant 2. If holder is not a DocumentMessageHolder,
            // nothing is bound on either side.
            if (holder is DocumentMessageHolder) {
                val receivedReply = holder.binding.receivedReply
                receivedReply.rlReplyLayout.visibility = View.VISIBLE
                receivedReply.rlReplyLayout.setOnClickListener(
                    TaskItemClickListener(
                        itemClickListener,
                        model,
                        position,
                        2,
                    )
                )
                receivedReply.tvReplyName.setTextColor(replyHolderTextColor)
                receivedReply.tvReplyName.text = model.replyMessageSenderName
                receivedReply.replyImage.visibility = View.VISIBLE
                when (model.replyMessageType) {
                    "TEXT" -> {
                        receivedReply.tvReplyText.text = model.replyMessageText
                        receivedReply.replyImage.visibility = View.GONE
                    }

                    "IMAGE" -> {
                        receivedReply.replyImage.setImageResource(R.drawable.ic_photo_black_48dp)
                        receivedReply.tvReplyText.text = context.getString(R.string.text_image)
                    }

                    "VIDEO" -> {
                        receivedReply.replyImage.setImageResource(R.drawable.ic_photo_black_48dp)
                        receivedReply.tvReplyText.text = context.getString(R.string.text_video)
                    }

                    "DOCUMENT" -> {
                        receivedReply.replyImage.setImageResource(R.drawable.ic_file)
                        receivedReply.tvReplyText.text = context.getString(R.string.text_file)
                    }

                    "LOCATION" -> {
                        receivedReply.tvReplyText.text = context.getString(R.string.text_location)
                        receivedReply.replyImage.setImageResource(R.drawable.ic_location_grey)
                    }

                    "AUDIO" -> {
                        receivedReply.replyImage.setImageResource(R.drawable.ic_audio_grey)
                        receivedReply.tvReplyText.text = context.getString(R.string.text_audio)
                    }

                    "CONTACT" -> {
                        receivedReply.replyImage.setImageResource(R.drawable.avatar)
                        receivedReply.tvReplyText.text = model.replyMessageText
                    }
                }
                receivedReply.viewSideColor.setBackgroundColor(replyHolderTextColor)
            }
        }
    }

    /**
     * Binds the reply preview of an [AudioMessageHolder] row.
     */
    @JvmStatic
    fun bindAudioReplyPreview(
        model: GroupModel,
        position: Int,
        holder: RecyclerView.ViewHolder,
        itemClickListener: TaskItemAdapterClickListener,
        isOwnMessage: Boolean,
        context: Context,
    ) {
        // Early exit that hides both layouts. The cast to AudioMessageHolder throws for any other
        // holder type.
        if (model.replyMessageId == null ||
          model.replyMessageText == null ||
          model.replyMessageType == null ||
          model.replyMessageSenderName == null
        ) {
            val audioHolder = holder as AudioMessageHolder
            audioHolder.binding.receivedReply.rlReplyLayout.visibility = View.GONE
            audioHolder.binding.sentReply.rlReplyLayout.visibility = View.GONE
            return
        }
        val replyHolderTextColor = NameColorHelper.colorFor(model.replyMessageSenderName!!, false)
        if (isOwnMessage) {
            if (holder is AudioMessageHolder) {
                val sentReply = holder.binding.sentReply
                sentReply.rlReplyLayout.visibility = View.VISIBLE
                // The audio row passes 7 for the sent side and 8 for the received side.
                sentReply.rlReplyLayout.setOnClickListener(
                    TaskItemClickListener(
                        itemClickListener,
                        model,
                        position,
                        7,
                    )
                )
                sentReply.tvReplyName.setTextColor(replyHolderTextColor)
                sentReply.tvReplyName.text = model.replyMessageSenderName
                // The image is made visible first and only TEXT hides it again, so recycled rows
                // always start with the image shown.
                sentReply.replyImage.visibility = View.VISIBLE
                when (model.replyMessageType) {
                    "TEXT" -> {
                        sentReply.tvReplyText.text = model.replyMessageText
                        sentReply.replyImage.visibility = View.GONE
                    }

                    "IMAGE" -> {
                        sentReply.replyImage.setImageResource(R.drawable.ic_photo_black_48dp)
                        sentReply.tvReplyText.text = context.getString(R.string.text_image)
                    }

                    "VIDEO" -> {
                        sentReply.replyImage.setImageResource(R.drawable.ic_photo_black_48dp)
                        sentReply.tvReplyText.text = context.getString(R.string.text_video)
                    }

                    "DOCUMENT" -> {
                        sentReply.replyImage.setImageResource(R.drawable.ic_file)
                        sentReply.tvReplyText.text = context.getString(R.string.text_file)
                    }

                    "LOCATION" -> {
                        sentReply.tvReplyText.text = context.getString(R.string.text_location)
                        sentReply.replyImage.setImageResource(R.drawable.ic_location_grey)
                    }

                    "AUDIO" -> {
                        sentReply.replyImage.setImageResource(R.drawable.ic_audio_grey)
                        sentReply.tvReplyText.text = context.getString(R.string.text_audio)
                    }

                    "CONTACT" -> {
                        sentReply.replyImage.setImageResource(R.drawable.avatar)
                        sentReply.tvReplyText.text = model.replyMessageText
                    }
                }
                sentReply.viewSideColor.setBackgroundColor(replyHolderTextColor)
            }
        } else {
            // The received side binds receivedReply with the constant 8 and leaves sentReply's
            // visibility unchanged.
            if (holder is AudioMessageHolder) {
                val receivedReply = holder.binding.receivedReply
                receivedReply.rlReplyLayout.visibility = View.VISIBLE
                receivedReply.rlReplyLayout.setOnClickListener(
                    TaskItemClickListener(
                        itemClickListener,
                        model,
                        position,
                        8,
                    )
                )
                receivedReply.tvReplyName.setTextColor(replyHolderTextColor)
                receivedReply.tvReplyName.text = model.replyMessageSenderName
                receivedReply.replyImage.visibility = View.VISIBLE
                when (model.replyMessageType) {
                    "TEXT" -> {
                        receivedReply.tvReplyText.text = model.replyMessageText
                        receivedReply.replyImage.visibility = View.GONE
                    }

                    "IMAGE" -> {
                        receivedReply.replyImage.setImageResource(R.drawable.ic_photo_black_48dp)
                        receivedReply.tvReplyText.text = context.getString(R.string.text_image)
                    }

                    "VIDEO" -> {
                        receivedReply.replyImage.setImageResource(R.drawable.ic_photo_black_48dp)
                        receivedReply.tvReplyText.text = context.getString(R.string.text_video)
                    }

                    "DOCUMENT" -> {
                        receivedReply.replyImage.setImageResource(R.drawable.ic_file)
                        receivedReply.tvReplyText.text = context.getString(R.string.text_file)
                    }

                    "LOCATION" -> {
                        receivedReply.tvReplyText.text = context.getString(R.string.text_location)
                        receivedReply.replyImage.setImageResource(R.drawable.ic_location_grey)
                    }

                    "AUDIO" -> {
                        receivedReply.replyImage.setImageResource(R.drawable.ic_audio_grey)
                        receivedReply.tvReplyText.text = context.getString(R.string.text_audio)
                    }

                    "CONTACT" -> {
                        receivedReply.replyImage.setImageResource(R.drawable.avatar)
                        receivedReply.tvReplyText.text = model.replyMessageText
                    }
                }
                receivedReply.viewSideColor.setBackgroundColor(replyHolderTextColor)
            }
        }
    }

    /**
     * Binds the reply preview of a [LocationMessageHolder] row.
     */
    @JvmStatic
    fun bindLocationReplyPreview(
        model: GroupModel,
        position: Int,
        holder: RecyclerView.ViewHolder,
        itemClickListener: TaskItemAdapterClickListener,
        context: Context,
    ) {
        // The location row has a single replyLayout and no isOwnMessage parameter. The null-field
        // path hides that one layout through a cast to LocationMessageHolder, which throws for any
        // other holder type.
        if (model.replyMessageId == null ||
          model.replyMessageText == null ||
          model.replyMessageType == null ||
          model.replyMessageSenderName == null
        ) {
            (holder as LocationMessageHolder).binding.replyLayout.rlReplyLayout.visibility = View.GONE
            return
        }
        val replyHolderTextColor = NameColorHelper.colorFor(model.replyMessageSenderName!!, false)
        // On the bind path a holder of another type fails the is-check and is left untouched.
        if (holder is LocationMessageHolder) {
            val replyLayout = holder.binding.replyLayout
            replyLayout.rlReplyLayout.visibility = View.VISIBLE
            // The location row passes the constant 0.
            replyLayout.rlReplyLayout.setOnClickListener(
                TaskItemClickListener(
                    itemClickListener,
                    model,
                    position,
                    0,
                )
            )
            replyLayout.tvReplyName.setTextColor(replyHolderTextColor)
            replyLayout.tvReplyName.text = model.replyMessageSenderName
            replyLayout.replyImage.visibility = View.VISIBLE
            // Same type-to-text and type-to-icon mapping as the other binders. An unlisted type
            // leaves the earlier text and icon in place.
            when (model.replyMessageType) {
                "TEXT" -> {
                    replyLayout.tvReplyText.text = model.replyMessageText
                    replyLayout.replyImage.visibility = View.GONE
                }

                "IMAGE" -> {
                    replyLayout.replyImage.setImageResource(R.drawable.ic_photo_black_48dp)
                    replyLayout.tvReplyText.text = context.getString(R.string.text_image)
                }

                "VIDEO" -> {
                    replyLayout.replyImage.setImageResource(R.drawable.ic_photo_black_48dp)
                    replyLayout.tvReplyText.text = context.getString(R.string.text_video)
                }

                "DOCUMENT" -> {
                    replyLayout.replyImage.setImageResource(R.drawable.ic_file)
                    replyLayout.tvReplyText.text = context.getString(R.string.text_file)
                }

                "LOCATION" -> {
                    replyLayout.tvReplyText.text = context.getString(R.string.text_location)
                    replyLayout.replyImage.setImageResource(R.drawable.ic_location_grey)
                }

                "AUDIO" -> {
                    replyLayout.replyImage.setImageResource(R.drawable.ic_audio_grey)
                    replyLayout.tvReplyText.text = context.getString(R.string.text_audio)
                }

                "CONTACT" -> {
                    replyLayout.replyImage.setImageResource(R.drawable.avatar)
                    replyLayout.tvReplyText.text = model.replyMessageText
                }
            }
            replyLayout.viewSideColor.setBackgroundColor(replyHolderTextColor)
        }
    }

    /**
     * Binds the reply preview of a [ContactMessageHolder] row.
     */
    @JvmStatic
    fun bindContactReplyPreview(
        model: GroupModel,
        position: Int,
        holder: RecyclerView.ViewHolder,
        itemClickListener: TaskItemAdapterClickListener,
        context: Context,
    ) {
        // Single-layout variant for contact rows. The cast to ContactMessageHolder throws for any
        // other holder type when a reply field is null.
        if (model.replyMessageId == null ||
          model.replyMessageText == null ||
          model.replyMessageType == null ||
          model.replyMessageSenderName == null
        ) {
            (holder as ContactMessageHolder).binding.replyLayout.rlReplyLayout.visibility = View.GONE
            return
        }
        val replyHolderTextColor = NameColorHelper.colorFor(model.replyMessageSenderName!!, false)
        if (holder is ContactMessageHolder) {
            val replyLayout = holder.binding.replyLayout
            replyLayout.rlReplyLayout.visibility = View.VISIBLE
            // The contact row passes the constant 9.
            replyLayout.rlReplyLayout.setOnClickListener(
                TaskItemClickListener(
                    itemClickListener,
                    model,
                    position,
                    9,
                )
            )
            replyLayout.tvReplyName.setTextColor(replyHolderTextColor)
            replyLayout.tvReplyName.text = model.replyMessageSenderName
            replyLayout.replyImage.visibility = View.VISIBLE
            // TEXT hides the image again after it was made visible, and CONTACT shows the reply
            // text next to the avatar drawable.
            when (model.replyMessageType) {
                "TEXT" -> {
                    replyLayout.tvReplyText.text = model.replyMessageText
                    replyLayout.replyImage.visibility = View.GONE
                }

                "IMAGE" -> {
                    replyLayout.replyImage.setImageResource(R.drawable.ic_photo_black_48dp)
                    replyLayout.tvReplyText.text = context.getString(R.string.text_image)
                }

                "VIDEO" -> {
                    replyLayout.replyImage.setImageResource(R.drawable.ic_photo_black_48dp)
                    replyLayout.tvReplyText.text = context.getString(R.string.text_video)
                }

                "DOCUMENT" -> {
                    replyLayout.replyImage.setImageResource(R.drawable.ic_file)
                    replyLayout.tvReplyText.text = context.getString(R.string.text_file)
                }

                "LOCATION" -> {
                    replyLayout.tvReplyText.text = context.getString(R.string.text_location)
                    replyLayout.replyImage.setImageResource(R.drawable.ic_location_grey)
                }

                "AUDIO" -> {
                    replyLayout.replyImage.setImageResource(R.drawable.ic_audio_grey)
                    replyLayout.tvReplyText.text = context.getString(R.string.text_audio)
                }

                "CONTACT" -> {
                    replyLayout.replyImage.setImageResource(R.drawable.avatar)
                    replyLayout.tvReplyText.text = model.replyMessageText
                }
            }
            // The side bar takes the same colour as the sender name.
            replyLayout.viewSideColor.setBackgroundColor(replyHolderTextColor)
        }
    }

    /** Runs [block] with [job] as receiver and [cc] as continuation, then completes [cc] with its result. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun runSuspendAndResume(cc: CoroutineScopeLike, job: CoroutineScopeLike, block: suspend CoroutineScopeLike.() -> Any?): Any? {
        // A suspend lambda with a receiver can be invoked as a two-argument function taking the
        // receiver and a continuation. Here job is the receiver and cc is in the continuation
        // position, so block starts on the current thread with no dispatch.
        val wrapper = try {
            (block as Function2<CoroutineScopeLike, CoroutineScopeLike, Any?>).invoke(job, cc)
        } catch (t: Throwable) {
            // A throw from block is captured as FailureResult instead of propagating, so it goes
            // through completeOnce like any other result.
            FailureResult(t, false)
        }
        // COROUTINE_SUSPENDED means block has suspended. Nothing is completed now, and cc is left
        // to be resumed later.
        if (wrapper === COROUTINE_SUSPENDED) {
            return COROUTINE_SUSPENDED
        }
        // completeOnce receives either the plain value or the FailureResult, and its returned
        // state decides the outcome below.
        val result = cc.completeOnce(wrapper)
        // WAITING_FOR_CHILDREN is also reported to the caller as suspended.
        if (result === CompletionStates.WAITING_FOR_CHILDREN) {
            return COROUTINE_SUSPENDED
        }
        if (result is FailureResult) {
            // A failed state rethrows its original cause rather than a wrapper.
            throw result.cause
        }
        // Any other state is passed through CompletionStates.unwrapState, and that value is
        // returned.
        return CompletionStates.unwrapState(result)
    }
}
