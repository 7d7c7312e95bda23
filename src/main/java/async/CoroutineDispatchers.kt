package async

import kotlinx.coroutines.Dispatchers

/** Where the app's background work runs. */
object CoroutineDispatchers {
    val background = Dispatchers.IO
}
