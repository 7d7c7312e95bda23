package holders

import androidx.recyclerview.widget.RecyclerView
import databinding.MessageRowBinding

/** A chat row for an audio message. */
class AudioMessageHolder(val binding: MessageRowBinding) : RecyclerView.ViewHolder(binding.root)
