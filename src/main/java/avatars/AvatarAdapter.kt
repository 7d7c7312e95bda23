package avatars

import adapter.ClickDispatcher
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.taltavan.data.model.Avatar
import callbacks.SelectionCallback
import com.bumptech.glide.Glide
import de.hdodenhof.circleimageview.CircleImageView

/** The avatar grid: each avatar's circle; a tap selects one (current), rings it and tells the callback. */
class AvatarAdapter(val items: ArrayList<Avatar>, val callback: Any?) : RecyclerView.Adapter<AvatarAdapter.Holder>() {
    var current: Avatar? = null

    /** The onboarding grid's form: its avatars come later, onSelect gets the one tapped. */
    constructor(onSelect: (Avatar) -> Unit) : this(ArrayList(), SelectionCallback { onSelect(it as Avatar) })

    /** The grid's names for items and current. */
    val avatars get() = items
    var selectedAvatar: Avatar?
        get() = current
        set(value) {
            current = value
        }

    class Holder(val image: CircleImageView) : RecyclerView.ViewHolder(image)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val size = (parent.resources.displayMetrics.density * 72).toInt()
        return Holder(CircleImageView(parent.context).apply {
            layoutParams = ViewGroup.MarginLayoutParams(size, size)
            borderColor = 0xFF2E7D32.toInt()
        })
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val avatar = items[position]
        holder.image.borderWidth = if (avatar === current) 6 else 0
        Glide.with(holder.image).load(avatar.url).into(holder.image)
        holder.itemView.setOnClickListener(ClickDispatcher(8, this, avatar))
    }

    override fun getItemCount() = items.size
}
