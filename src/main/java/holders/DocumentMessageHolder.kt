package holders

import androidx.recyclerview.widget.RecyclerView
import databinding.MessageRowBinding

/** A chat row for a document message. */
class DocumentMessageHolder(val binding: MessageRowBinding) : RecyclerView.ViewHolder(binding.root)
