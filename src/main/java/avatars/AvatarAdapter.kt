package avatars

import adapter.ClickDispatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.taltavan.data.model.Avatar
import `in`.fono.R

/** The avatars to choose from; a tap selects one (current) and tells the callback. */
class AvatarAdapter(val items: ArrayList<Avatar>, val callback: Any?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var current: Avatar? = null

    /** Redraws the row at position for the change named by payload. */
    fun k(position: Int, payload: Any?) = notifyItemChanged(position, payload)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_row, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder.itemView.isSelected = items[position] == current
        holder.itemView.setOnClickListener(ClickDispatcher(8, this, items[position]))
    }

    override fun getItemCount() = items.size
}
