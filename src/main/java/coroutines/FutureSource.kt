package coroutines

import kotlinx.coroutines.Deferred

/** A value that a coroutine delivers later; ChatUtils.toFuture turns it into a future. */
typealias FutureSource = Deferred<*>
