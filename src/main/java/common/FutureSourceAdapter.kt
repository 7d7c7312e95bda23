/*
 * Bridges a FutureSource to a ListenableFuture through CallbackToFutureAdapter: when the source
 * finishes, its outcome is copied into the completer.
 */
package common

import androidx.concurrent.futures.CallbackToFutureAdapter
import coroutines.FutureSource
import kotlinx.coroutines.ExperimentalCoroutinesApi
import java.util.concurrent.CancellationException

/** Completes a future with the source's value, its failure or its cancellation. */
class FutureSourceAdapter(private val source: FutureSource, private val kind: Int) : CallbackToFutureAdapter.Resolver<Any?> {

    @OptIn(ExperimentalCoroutinesApi::class)
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any {
        source.invokeOnCompletion {
            when (it) {
                // A null cause means normal completion, so the completed value is read here.
                null -> completer.set(source.getCompleted())
                is CancellationException -> completer.setCancelled()
                else -> completer.setException(it)
            }
        }
        // The returned string only labels the future in its toString, for example FutureSource#2.
        return "FutureSource#$kind"
    }
}
