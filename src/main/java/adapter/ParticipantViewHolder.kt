package adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A row of ParticipantAdapter. */
class ParticipantViewHolder(view: View) : RecyclerView.ViewHolder(view)
