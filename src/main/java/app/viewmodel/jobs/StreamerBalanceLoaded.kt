/*
 * Screen state pairing a streamer model with its balance as one value.
 */
package app.viewmodel.jobs

import app.taltavan.data.model.Balance
import app.taltavan.data.model.StreamerModel

data class StreamerBalanceLoaded(val streamer: StreamerModel, val balance: Balance) : UiState()
