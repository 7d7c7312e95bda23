package home

import android.widget.Toast
import app.taltavan.ui.home.StreamerHomeActivity
import kotlinx.coroutines.CoroutineScope

/** Shows the home's failures, and the logout, while the home is started. */
class StreamerHomeStartedTask(private val activity: StreamerHomeActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.homeViewModel.state.collect {
            if (it is HomeStateError) Toast.makeText(activity, it.message, Toast.LENGTH_SHORT).show()
            if (it is LoggedOutState) activity.showLoggedOut(it.result.message)
        }
    }
}
