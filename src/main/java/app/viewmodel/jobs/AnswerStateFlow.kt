package app.viewmodel.jobs

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.ExperimentalForInheritanceCoroutinesApi
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * A view model's state that its screen collects, as a state flow whose collectors get every value
 * set, in order: an answer equal to the last one, and the answers of jobs that end together, each
 * reach the screen. A new collector starts from the current value, as with a state flow.
 */
@OptIn(ExperimentalForInheritanceCoroutinesApi::class)
class AnswerStateFlow<T>(initial: T) : MutableStateFlow<T> {
    private val answers = MutableSharedFlow<T>(1, Int.MAX_VALUE).apply { tryEmit(initial) }

    override var value: T
        get() = answers.replayCache.last()
        set(value) {
            answers.tryEmit(value)
        }

    override val replayCache get() = answers.replayCache

    override val subscriptionCount get() = answers.subscriptionCount

    override suspend fun collect(collector: FlowCollector<T>) = answers.collect(collector)

    override suspend fun emit(value: T) = answers.emit(value)

    override fun tryEmit(value: T) = answers.tryEmit(value)

    /** The current value stays, as a state's does. */
    @ExperimentalCoroutinesApi
    override fun resetReplayCache() = Unit

    @Synchronized
    override fun compareAndSet(expect: T, update: T) = (value == expect).also { if (it) value = update }
}
