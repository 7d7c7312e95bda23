package holders

import androidx.recyclerview.widget.RecyclerView
import databinding.MessageRowBinding

/** A chat row for an image message. */
class ImageMessageHolder(val binding: MessageRowBinding) : RecyclerView.ViewHolder(binding.root)
