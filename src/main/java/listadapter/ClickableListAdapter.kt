package listadapter

import adapter.ClickDispatcher
import adapter.StreamerViewHolder
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.taltavan.data.model.StreamerModel
import `in`.fono.R

/**
 * A list whose rows go to ClickDispatcher with the given click type: the row's item for the
 * listener (or the callback), or, for type 14, the row's holder with its streamer.
 */
class ClickableListAdapter @JvmOverloads constructor(
    private val type: Int,
    private val items: List<Any>,
    val listener: Any?,
    val callback: Any? = null,
    private val text: ((Any) -> CharSequence)? = null,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val row = LayoutInflater.from(parent.context).inflate(R.layout.item_row, parent, false)
        return if (type == 14) StreamerViewHolder(row) else object : RecyclerView.ViewHolder(row) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        (holder.itemView as TextView).text = text?.invoke(item) ?: (item as? StreamerModel)?.name ?: item.toString()
        if (holder is StreamerViewHolder) {
            holder.streamer = item as StreamerModel
            holder.itemView.setOnClickListener(ClickDispatcher(type, holder, this))
        } else {
            holder.itemView.setOnClickListener(ClickDispatcher(type, this, item))
        }
    }

    override fun getItemCount() = items.size
}
