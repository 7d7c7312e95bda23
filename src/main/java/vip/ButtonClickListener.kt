package vip

import android.view.View

/**
 * The VIP sheet's buttons: 0 closes the sheet; 1 to 5 are the benefit tabs (badge, rate, chats,
 * care, access), each scrolling the slider to its benefit's page.
 */
class ButtonClickListener(private val fragment: VipRechargeDialogFragment, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        if (type == 0) {
            fragment.dismiss()
            return
        }
        // The slider's pages run Rate 0, Badge 1, Chats 2, Care 3, Access 4.
        val page = when (type) {
            1 -> 1
            2 -> 0
            else -> type - 1
        }
        fragment.binding?.imageSliderRecyclerView?.smoothScrollToPosition(page)
    }
}
