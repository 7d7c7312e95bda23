/*
 * Relays upload events from an RxJava stream to the view model. Every item posts a LOADING result
 * with its progress, and the first non-empty url posts ImageUploaded under label. On completion
 * SUCCESS is posted only if a url was seen; otherwise, as on error, ERROR and an ErrorState for
 * label are posted.
 */
package app.viewmodel.jobs

import app.taltavan.data.model.UploadSuccess
import app.taltavan.ui.user.UserViewModel
import io.reactivex.subscribers.DisposableSubscriber
import app.taltavan.util.LoadResult
import app.taltavan.util.UiStatus

class UploadSubscriber(val viewModel: UserViewModel, val label: String) :
    DisposableSubscriber<Any>() {
    /**
     * Set by the first non-empty url, so later urls post no further ImageUploaded.
     */
    var urlSent = false

    override fun onComplete() {
        if (urlSent) {
            viewModel.postLoadResult(LoadResult(UiStatus.SUCCESS, null, null))
        } else {
            viewModel.postLoadResult(LoadResult(UiStatus.ERROR, null, Throwable()))
            viewModel.uiState.value = ErrorState("", label, 10)
        }
    }

    override fun onError(t: Throwable?) {
        val error = t ?: Throwable("Error")
        viewModel.postLoadResult(LoadResult(UiStatus.ERROR, null, error))
        viewModel.uiState.value = ErrorState("", label, 10)
    }

    override fun onNext(value: Any) {
        val upload = value as UploadSuccess
        viewModel.postLoadResult(LoadResult(UiStatus.LOADING, upload.progress, null))

        val url = upload.url
        if (!url.isNullOrEmpty() && !urlSent) {
            urlSent = true
            viewModel.uiState.value = ImageUploaded(label, url)
        }
    }
}
