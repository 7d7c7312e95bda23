package androidx.recyclerview.widget

import vip.VipRechargeDialogFragment

/** The VIP sheet's slider listener: once a scroll settles, highlights the tab of the page in view. */
class VipSliderScrollListener(private val fragment: VipRechargeDialogFragment, kind: Int) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE) return
        val position = (recyclerView.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
        if (position != RecyclerView.NO_POSITION) fragment.updateIndicators(position)
    }
}
