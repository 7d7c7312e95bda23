package adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.taltavan.data.model.StreamerModel

/** A row that shows a streamer; a tap picks it. */
class StreamerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    lateinit var streamer: StreamerModel
}
