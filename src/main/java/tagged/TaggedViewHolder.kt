package tagged

import adapter.ClickDispatcher
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import tags.TaggedItem

/** A row whose tap hands the item in its view's tag to onClick. */
class TaggedViewHolder(view: View, onClick: (TaggedItem) -> Unit) : RecyclerView.ViewHolder(view) {
    init {
        itemView.setOnClickListener(ClickDispatcher(this, onClick))
    }
}
