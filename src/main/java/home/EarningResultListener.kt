/*
 * Reloads target, an AccountFragment, after a swipe-to-refresh gesture or when an activity returns
 * a result. kind decides whether the result code matters.
 */
package home

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class EarningResultListener(
    private val target: AccountFragment,
    private val kind: Int
) : SwipeRefreshLayout.OnRefreshListener,
    ActivityResultCallback<ActivityResult> {
    /**
     * Kind 1 reloads the account only on RESULT_OK; every other kind reloads whatever the result
     * code.
     */
    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            1 -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    target.reload()
                }
            }

            else -> {
                target.reload()
            }
        }
    }

    override fun onRefresh() {
        // The refresh spinner is cleared before reload runs.
        target.binding.swipeRefresh.isRefreshing = false
        target.reload()
    }
}
