/*
 * Binds each entry of items to one inflated item_vip_slider row, setting the row's two text views
 * to its title and description. There are as many rows as items.
 */
package slider

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.taltavan.data.model.VipSliderModel
import `in`.fono.R

/** The VIP sheet's benefit slider: one full-width page per benefit, its title over its text. */
class VipSliderAdapter(private val items: ArrayList<VipSliderModel>) : RecyclerView.Adapter<VipSliderAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The !! makes a layout that lacks either view fail when the holder is created, not later
         * at bind.
         */
        val title: TextView = view.findViewById<TextView>(R.id.title)!!
        val description: TextView = view.findViewById<TextView>(R.id.description)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_vip_slider, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.title.text = items[position].title
        holder.description.text = items[position].description
    }

    override fun getItemCount() = items.size
}
