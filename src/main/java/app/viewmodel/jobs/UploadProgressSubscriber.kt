/*
 * Relays upload events from an RxJava stream to the model as load results, and hands the final URL
 * to a callback once progress reaches 100.
 */
package app.viewmodel.jobs

import app.taltavan.data.model.UploadSuccess
import app.taltavan.ui.user.UserViewModel
import io.reactivex.subscribers.DisposableSubscriber
import app.taltavan.util.LoadResult
import app.taltavan.util.UiStatus
import analytics.AnalyticsHolder

class UploadProgressSubscriber(
    private val model: UserViewModel,
    private val onUrl: (String?) -> Unit,
    private val fileName: String,
    private val onFailure: (Throwable) -> Unit
) : DisposableSubscriber<UploadSuccess>() {
    override fun onComplete() {
        model.postLoadResult(LoadResult(UiStatus.SUCCESS, null, null))
    }

    override fun onError(e: Throwable?) {
        // A null error becomes a generic Throwable, so the load result and failure callback always
        // receive one.
        model.postLoadResult(LoadResult(UiStatus.ERROR, null, e ?: Throwable("Error")))
        model.uiState.value =
            ErrorState("", fileName)
        onFailure(e ?: Throwable("Error"))
    }

    override fun onNext(progress: UploadSuccess) {
        model.postLoadResult(LoadResult(UiStatus.LOADING, progress.progress, null))
        // The URL is forwarded only on an event reporting exactly 100.0, and only when non-empty.
        if (progress.progress == 100.0) {
            AnalyticsHolder.logger.log()
            if (!progress.url.isNullOrEmpty()) {
                onUrl(progress.url)
            }
        }
    }
}
