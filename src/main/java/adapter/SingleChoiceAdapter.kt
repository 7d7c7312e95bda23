package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView
import `in`.fono.R

/** Choices of which one at a time is selected (-1: none yet); a tap on a row selects it. */
class SingleChoiceAdapter(private val items: List<String>) : RecyclerView.Adapter<SingleChoiceViewHolder>() {
    var selectedPosition = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        SingleChoiceViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_choice, parent, false) as CheckedTextView)

    override fun onBindViewHolder(holder: SingleChoiceViewHolder, position: Int) {
        holder.choice.text = items[position]
        holder.choice.isChecked = position == selectedPosition
        holder.itemView.setOnClickListener(ClickDispatcher(1, this, holder))
    }

    override fun getItemCount() = items.size
}

/** A row of SingleChoiceAdapter. */
class SingleChoiceViewHolder(val choice: CheckedTextView) : RecyclerView.ViewHolder(choice)
