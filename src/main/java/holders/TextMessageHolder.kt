package holders

import androidx.recyclerview.widget.RecyclerView
import databinding.MessageRowBinding

/** A chat row for a text message. */
class TextMessageHolder(val binding: MessageRowBinding) : RecyclerView.ViewHolder(binding.root)
