/*
 * Handles a click on the earnings screen according to index, which is fixed at construction.
 * Indices 0, 1, 2 and 4 open other activities, and 3 shows an info tooltip beside the clicked
 * view. Any other value hides the onboarding overlay and records that in PreferenceStore. The
 * tooltip branch measures the popup, places it left of the anchor within screen margins, and then
 * moves its caret to point at the anchor's vertical centre.
 */
package home

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import app.taltavan.ui.home.EarningDetailActivity
import app.taltavan.ui.home.MyEarningActivity
import app.taltavan.ui.home.WalletTxnLogActivity
import app.taltavan.ui.home.WithdrawActivity
import app.taltavan.util.NameColorHelper
import listeners.TooltipCloseListener
import prefs.PreferenceStore
import `in`.fono.R

class EarningClickListener(
    private val activity: MyEarningActivity,
    private val index: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (index) {
            0 -> {
                activity.startActivity(Intent(activity, WalletTxnLogActivity::class.java))
            }

            1 -> {
                activity.startActivity(
                    Intent(activity, EarningDetailActivity::class.java).apply {
                        // The detail screen gets the value of NameColorHelper.currentDate under
                        // the "date" key.
                        putExtra("date", NameColorHelper.currentDate())
                    }
                )
            }

            2 -> {
                activity.startActivity(Intent(activity, WithdrawActivity::class.java))
            }

            3 -> {
                val title = activity.getString(R.string.unconverted_earnings)
                val body =
                    activity.getString(R.string.unconverted_earnings_info_message)
                // d converts dp to pixels, and the margin, elevation, overlap and caret inset
                // below are all scaled by it.
                val d = v!!.resources.displayMetrics.density
                val inflater = LayoutInflater.from(v.context)
                val content =
                    inflater.inflate(R.layout.popup_info_tooltip_right, null)
                content.findViewById<TextView>(R.id.tooltip_title).text = title
                content.findViewById<TextView>(R.id.tooltip_message).text = body
                // The final true makes the popup focusable, so it receives touches and key events
                // while shown.
                val pop =
                    PopupWindow(
                        content,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        true
                    )
                pop.isOutsideTouchable = true
                pop.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                pop.elevation = 8f * d

                content.findViewById<View>(R.id.tooltip_close)
                    .setOnClickListener(TooltipCloseListener(pop, 24))

                // Caret pointing rightwards toward the info icon; its top margin tracks the anchor's
                // vertical centre so the arrow stays aimed at the icon on long/short messages.
                val caret = content.findViewById<ImageView>(R.id.tooltip_caret)

                // Measuring with UNSPECIFIED specs gives the bubble's natural size in pw and ph
                // before it is shown, which the placement maths needs.
                content.measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )
                val pw = content.measuredWidth
                val ph = content.measuredHeight
                val margin = (12 * d).toInt()
                val screenH = v.resources.displayMetrics.heightPixels

                val anchorCenterY: Int

                val anchorLoc = IntArray(2)
                v.getLocationOnScreen(anchorLoc)
                anchorCenterY = anchorLoc[1] + v.height / 2
                // Place the bubble just LEFT of the anchor so the caret aims at the icon, tracking its vertical centre.
                val rawX = anchorLoc[0] - pw + (3 * d).toInt()
                val x = if (rawX < margin) margin else rawX
                val rawY = anchorCenterY - ph / 2
                // The bubble is centred on the anchor and kept margin away from the top and
                // bottom. coerceAtLeast stops the upper bound falling below margin on a very tall
                // bubble, where coerceIn would throw.
                val y = rawY.coerceIn(margin, (screenH - ph - margin).coerceAtLeast(margin))

                // Keep the caret a comfortable inset from the rounded corners, then move it to point
                // at the anchor's vertical centre (bubble top at screen y == popup local y since yOff==0).
                val caretPad = (18 * d).toInt()
                val caretHalf = caret.layoutParams.height / 2
                // This is the caret centre in bubble coordinates, kept caretPad clear of both
                // ends. At d = 2 with ph 200 and a 20 px caret the limits are 46..154, so an
                // offset of 30 becomes 46 and topMargin becomes 36.
                val caretCenter = (anchorCenterY - y)
                    .coerceIn(caretPad + caretHalf, ph - caretPad - caretHalf)
                val caretParams = caret.layoutParams as FrameLayout.LayoutParams
                caretParams.gravity = Gravity.TOP or Gravity.END
                caretParams.topMargin = caretCenter - caretHalf
                // The new margin only applies after another layout pass.
                caret.requestLayout()

                // With NO_GRAVITY, x and y are the popup's top-left in screen coordinates.
                pop.showAtLocation(v, Gravity.NO_GRAVITY, x, y)
            }

            4 -> {
                activity.startActivity(
                    Intent(activity, WalletTxnLogActivity::class.java).apply {
                        putExtra("FOR_UNCONVERTED", true)
                        putExtra(
                            "UNCONVERTED_BALANCE",
                            activity.unconvertedBalance
                        )
                    }
                )
            }

            else -> {
                // Dismiss the onboarding overlay and remember that it was shown.
                activity.binding().unconvertedOnboardingOverlay.visibility = View.GONE
                PreferenceStore.putBoolean(
                    activity,
                    "UNCONVERTED_EARNINGS_ONBOARDING_SHOWN",
                    true
                )
            }
        }
    }
}
