/*
 * Fetches the streamer's level details through the activity's repository; an ApiErrorWithData
 * outcome fills the activity's list, any other shows its non-null message as a short toast.
 */
package rates

import android.widget.Toast
import app.taltavan.data.model.LevelDetails
import app.taltavan.ui.misc.MyCallRateActivity
import app.taltavan.util.ApiErrorWithData
import com.google.gson.Gson

/** Lists the call-rate levels (the streamer's level details); shows a failure's reason. */
suspend fun MyCallRateActivity.loadCallRates() {
    when (val outcome = viewModel.repository.fetchStreamerLevelDetails()) {
        is ApiErrorWithData -> {
            // The Gson round trip turns data, whatever its runtime shape, into LevelDetails
            // objects; they are appended after any levels already present.
            levels.addAll(Gson().run { fromJson(toJson(outcome.data), Array<LevelDetails>::class.java) })
            list.adapter!!.notifyDataSetChanged()
        }
        else -> outcome.message?.let { Toast.makeText(this, it, Toast.LENGTH_SHORT).show() }
    }
}
