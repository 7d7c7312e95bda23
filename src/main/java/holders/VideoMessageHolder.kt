package holders

import androidx.recyclerview.widget.RecyclerView
import databinding.MessageRowBinding

/** A chat row for a video message. */
class VideoMessageHolder(val binding: MessageRowBinding) : RecyclerView.ViewHolder(binding.root)
