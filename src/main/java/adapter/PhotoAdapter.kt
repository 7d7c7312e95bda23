package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.taltavan.data.model.MediaFile
import `in`.fono.R

/** A profile's photos; a tap on one opens it through the listener's fragment. */
class PhotoAdapter(val items: List<MediaFile>, val listener: Any?) : RecyclerView.Adapter<PhotoViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PhotoViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_row, parent, false))

    override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
        (holder.itemView as TextView).text = items[position].url
        holder.itemView.setOnClickListener(ClickDispatcher(4, holder, this))
    }

    override fun getItemCount() = items.size
}

/** A row of PhotoAdapter. */
class PhotoViewHolder(view: View) : RecyclerView.ViewHolder(view)
