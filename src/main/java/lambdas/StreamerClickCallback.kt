package lambdas

import app.taltavan.data.model.StreamerModel

/** Told which streamer of a list the user tapped. */
fun interface StreamerClickCallback {
    fun invoke(streamer: StreamerModel)
}
