package holders

import androidx.recyclerview.widget.RecyclerView
import databinding.ReplyRowBinding

/** A chat row for a shared location. */
class LocationMessageHolder(val binding: ReplyRowBinding) : RecyclerView.ViewHolder(binding.root)
