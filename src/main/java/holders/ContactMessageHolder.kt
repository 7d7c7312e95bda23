package holders

import androidx.recyclerview.widget.RecyclerView
import databinding.ReplyRowBinding

/** A chat row for a shared contact. */
class ContactMessageHolder(val binding: ReplyRowBinding) : RecyclerView.ViewHolder(binding.root)
