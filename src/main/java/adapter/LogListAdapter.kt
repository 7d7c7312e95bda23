package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import `in`.fono.R

/** A wallet or withdrawal log (click type 17 or 18): each row shows its entry's text; a tap on an entry goes to the listener. */
class LogListAdapter(private val type: Int, private val items: List<Any>, val listener: Any?, private val text: ((Any) -> CharSequence)? = null) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_row, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        text?.let { (holder.itemView as TextView).text = it(items[position]) }
        holder.itemView.setOnClickListener(ClickDispatcher(type, this, items[position]))
    }

    override fun getItemCount() = items.size
}
