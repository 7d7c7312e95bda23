package plans

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.taltavan.data.model.VipPlanModel
import home.VipPlansState
import `in`.fono.R

/**
 * The VIP plans, each with its price and days; a tap on a plan tells onClick its position.
 * isVipDialog is set when the plans show in the VIP sheet.
 */
class VipPlanAdapter(private val context: Context, private val onClick: (Int) -> Unit) : RecyclerView.Adapter<VipPlanAdapter.Holder>() {
    var isVipDialog = false
    private var plans: List<VipPlanModel> = emptyList()

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val price = view.findViewById<TextView>(R.id.price)!!
        val days = view.findViewById<TextView>(R.id.days)!!
    }

    /** Shows the plans of a VipPlansState; any other state (loading, an error) empties the grid. */
    @Suppress("UNCHECKED_CAST")
    fun submitState(state: Any) {
        plans = (state as? VipPlansState)?.plans as? List<VipPlanModel> ?: emptyList()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_vip_plan, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.price.text = context.getString(R.string.vip_plan_price, plans[position].getPrice())
        holder.days.text = context.getString(R.string.vip_plan_days, plans[position].getDays())
        holder.itemView.setOnClickListener { onClick(holder.bindingAdapterPosition) }
    }

    override fun getItemCount() = plans.size
}
