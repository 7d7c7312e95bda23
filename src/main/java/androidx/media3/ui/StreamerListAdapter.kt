package androidx.media3.ui

import adapter.ClickDispatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.taltavan.data.model.StreamerModel
import chat.ChatClickHandler
import `in`.fono.R

/** StreamerListDialog's streamers by name; a tap opens the chat with one through clickHandler. */
class StreamerListAdapter(private val items: List<StreamerModel>, val clickHandler: ChatClickHandler?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_row, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as TextView).text = items[position].getName()
        holder.itemView.setOnClickListener(ClickDispatcher(15, this, items[position]))
    }

    override fun getItemCount() = items.size
}
