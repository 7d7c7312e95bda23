package home

import android.widget.Toast
import app.taltavan.ui.home.StreamerDetailActivity

/** Shows the home's failures over the streamer's details. */
class StreamerDetailCollectTask(private val activity: StreamerDetailActivity) {
    suspend fun run() {
        activity.homeViewModel.state.collect {
            if (it is HomeStateError) Toast.makeText(activity, it.message, Toast.LENGTH_SHORT).show()
        }
    }
}
