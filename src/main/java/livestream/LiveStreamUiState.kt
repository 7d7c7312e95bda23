package livestream

import app.taltavan.data.model.Balance
import app.taltavan.data.model.Metadata
import app.taltavan.data.model.SuccessModel

/** What the live-stream screens show, as LiveStreamViewModel.uiState and SuperPKViewModel.state hold it. */
abstract class LiveStreamUiState

class StreamMessageState(val message: String) : LiveStreamUiState()

class BalanceLoaded(val balance: Balance) : LiveStreamUiState()

class ListLoaded(val items: List<*>) : LiveStreamUiState()

class ErrorOccurred(val message: String) : LiveStreamUiState()

/** The go-live status came back. */
object GoLiveStatusLoaded : LiveStreamUiState()

class SuccessLoaded(val model: SuccessModel) : LiveStreamUiState()

object StatusUpdated : LiveStreamUiState()

class StatusError(val message: String) : LiveStreamUiState()

/** The server holds the calls switch's value: whether calls reach the streamer during the stream. */
class CallsStatusSet(val enabled: Boolean) : LiveStreamUiState()

class ThumbnailUploaded(val model: SuccessModel) : LiveStreamUiState()

class MetadataReady(val metadata: Metadata) : LiveStreamUiState()

class RefreshError(val message: String) : LiveStreamUiState()

class PkBattleAcceptedState(val battle: Any) : LiveStreamUiState()

class PkBattleErrorState(val message: String) : LiveStreamUiState()

class StreamLoadedState(val stream: Any, val index: Int) : LiveStreamUiState()

class StreamRefreshedState(val stream: Any, val index: Int) : LiveStreamUiState()

class StreamLoadError(val message: String) : LiveStreamUiState()
