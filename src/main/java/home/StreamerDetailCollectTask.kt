package home

import android.widget.Toast
import app.taltavan.ui.home.StreamerDetailActivity
import `in`.fono.R

/** Shows the home's failures over the streamer's details, and whom saying hi reached. */
class StreamerDetailCollectTask(private val activity: StreamerDetailActivity) {
    suspend fun run() {
        activity.homeViewModel.state.collect {
            if (it is HomeStateError) Toast.makeText(activity, it.message, Toast.LENGTH_SHORT).show()
            if (it is SendHiUserResult) Toast.makeText(activity, activity.getString(R.string.said_hi, it.user.name), Toast.LENGTH_SHORT).show()
        }
    }
}
