/*
 * Suspends while followersState emits, passing each value to ObserverAdapter with this activity
 * and 19.
 */
package app.viewmodel.jobs

import app.taltavan.ui.user.MyFollowersActivity
import app.ui.fragment.ObserverAdapter

suspend fun MyFollowersActivity.MyFollowersCollectorCoroutine() {
    accountViewModel().followersState.collect(ObserverAdapter(this, 19))
}
