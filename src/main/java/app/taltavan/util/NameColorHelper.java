/*
 * Small helpers for chat and earnings screens: a colour per sender name, today's date as a string,
 * and a fetch of the Play install referrer. getInstallReferrer is a suspending function written by
 * hand against a continuation. Its first pass opens an InstallReferrerClient and launches a job on
 * the IO dispatcher, then suspends. The resumed pass reads the response code from the
 * continuation's result and closes the client.
 */
package app.taltavan.util;

import android.content.Context;
import android.graphics.Color;
import android.os.RemoteException;

import androidx.core.graphics.ColorUtils;

import com.android.installreferrer.api.InstallReferrerClient;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import coroutine.ContinuationHandle;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

/**
 * Gives each chat sender name its own stable colour.
 */
public class NameColorHelper {
    /**
     * Eight opaque ARGB colours; a name's hash picks one.
     */
    private static final int[] COLORS = {
            0xFFE53935, 0xFF8E24AA, 0xFF3949AB, 0xFF039BE5, 0xFF00897B, 0xFF43A047, 0xFFF4511E, 0xFF6D4C41,
    };

    /** The same name always gets the same colour; dark gives a darker shade of it. */
    public static int colorFor(String name, boolean dark) {
        // floorMod keeps the index in 0..7 even for a negative hash, e.g. a hash of -3 gives 5,
        // not -3. A null name throws.
        int color = COLORS[Math.floorMod(name.hashCode(), COLORS.length)];
        // Dark mixes 30% black into the same colour.
        return dark ? ColorUtils.blendARGB(color, Color.BLACK, 0.3f) : color;
    }

    /** Today as yyyy-MM-dd, the form the daily earnings are paged by. */
    public static String currentDate() {
        // Locale.ENGLISH keeps the digits Latin whatever the device language; the date is taken in
        // the device's time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
    }

    /**
     * Suspends until the Play Store answers, then gives the install referrer, or null when the
     * store has none to give.
     */
    public Object getInstallReferrer(Context context, Continuation completion) {
        ReferrerFetchContinuation continuation;
        // The sign bit of label marks a continuation being resumed; it is cleared and the same
        // object is reused, otherwise a fresh one wraps the caller's.
        if (completion instanceof ReferrerFetchContinuation && (((ReferrerFetchContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            continuation = (ReferrerFetchContinuation) completion;
            continuation.label -= Integer.MIN_VALUE;
        } else {
            continuation = new ReferrerFetchContinuation(this, (ContinuationImpl) completion);
        }
        // A failure the continuation was resumed with is thrown here rather than read as a
        // response.
        ResultKt.throwOnFailure(continuation.result);
        if (continuation.label == 0) {
            continuation.context = context;
            continuation.referrerClient = InstallReferrerClient.newBuilder(context).build();
            continuation.callback = new ContinuationHandle(continuation);
            // Label 1 makes the next pass skip the setup and read the answer.
            continuation.label = 1;
            BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT,
                    new InstallReferrerCoroutine(continuation.referrerClient, continuation.callback, null));
            return CoroutineSingletons.COROUTINE_SUSPENDED;
        }
        InstallReferrerClient client = continuation.referrerClient;
        try {
            // The result is read as the client's response code; only OK reads the referrer string,
            // any other code gives null.
            return (Integer) continuation.result == InstallReferrerClient.InstallReferrerResponse.OK
                    ? client.getInstallReferrer().getInstallReferrer() : null;
        } catch (RemoteException e) {
            return null;
        } finally {
            // The connection is closed whether the read worked, returned null or threw.
            client.endConnection();
        }
    }
}
