/*
 * Runs EarningLifecycleBlock each time the activity reaches CREATED, cancelling it when it drops
 * below.
 */
package home

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.taltavan.ui.home.MyEarningActivity

suspend fun MyEarningActivity.observeWhileCreated() {
    repeatOnLifecycle(Lifecycle.State.CREATED, EarningLifecycleBlock(this))
}
