package livestream

import app.taltavan.data.model.StreamerModel
import app.taltavan.ui.livestreaming.SuperPKViewModel
import app.taltavan.util.ApiErrorWithData

/** Shows the streamers that the Super PK list returned. */
internal fun SuperPKLoadSuccess(result: ApiErrorWithData<ArrayList<StreamerModel>>, viewModel: SuperPKViewModel) {
    viewModel.state.value = ListLoaded(result.data ?: emptyList<StreamerModel>())
}

/** Shows the streamers that the Super PK search found. */
internal fun SuperPKSearchSuccess(result: ApiErrorWithData<ArrayList<StreamerModel>>, viewModel: SuperPKViewModel) =
    SuperPKLoadSuccess(result, viewModel)
