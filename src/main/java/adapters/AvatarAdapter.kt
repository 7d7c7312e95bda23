package adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.taltavan.data.model.Avatar
import com.bumptech.glide.Glide
import de.hdodenhof.circleimageview.CircleImageView

/** The avatar grid: a tap selects an avatar, rings it, and reports it. */
class AvatarAdapter(private val onSelect: (Avatar) -> Unit) : RecyclerView.Adapter<AvatarAdapter.Holder>() {
    val avatars = ArrayList<Avatar>()
    var selectedAvatar: Avatar? = null

    class Holder(val image: CircleImageView) : RecyclerView.ViewHolder(image)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val size = parent.resources.displayMetrics.density * 72
        val image = CircleImageView(parent.context).apply {
            layoutParams = ViewGroup.MarginLayoutParams(size.toInt(), size.toInt())
            borderColor = 0xFF2E7D32.toInt()
        }
        return Holder(image)
    }

    override fun getItemCount() = avatars.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val avatar = avatars[position]
        holder.image.borderWidth = if (avatar === selectedAvatar) 6 else 0
        Glide.with(holder.image).load(avatar.url).into(holder.image)
        holder.image.setOnClickListener {
            val old = avatars.indexOf(selectedAvatar)
            selectedAvatar = avatar
            if (old >= 0) notifyItemChanged(old)
            notifyItemChanged(holder.bindingAdapterPosition)
            onSelect(avatar)
        }
    }
}
