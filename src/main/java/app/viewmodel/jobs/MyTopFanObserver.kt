package app.viewmodel.jobs

import app.taltavan.ui.user.MyTopFanActivity
import app.ui.fragment.ObserverAdapter

class MyTopFanObserver(
    private val activity: MyTopFanActivity
) {

    suspend fun observe() {
        // Suspends for as long as topFansState keeps emitting, passing each value to ObserverAdapter.
        activity.accountViewModel().topFansState.collect(
            ObserverAdapter(activity, 21)
        )
    }
}
