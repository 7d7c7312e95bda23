package livestream

import app.taltavan.ui.livestreaming.LiveStreamViewModel
import app.taltavan.util.ApiErrorWithData

/** The go-live status came back: LiveStreamStateUpdate's body shows it. */
internal fun GoLiveStatusSuccess(result: ApiErrorWithData<*>, viewModel: LiveStreamViewModel) =
    LiveStreamStateUpdate(result, viewModel, null).invokeSuspend(Unit)

/** The refreshed stream came back: SuccessStateUpdate's body shows it. */
internal fun LiveStreamRefreshSuccess(result: ApiErrorWithData<*>, viewModel: LiveStreamViewModel) =
    SuccessStateUpdate(result, viewModel, null).invokeSuspend(Unit)
