package callbacks

import app.taltavan.data.model.AudioVideoSwitchRequestModel
import app.taltavan.data.model.VideoDetailModel
import app.taltavan.data.model.VideoMessageModel

/** What the call screens show, as CallViewModel.uiState and AiLangCallViewModel.uiState hold it. */
abstract class CallUiState

class VideoDetailState(val videoDetail: VideoDetailModel) : CallUiState()

class VideoDetailRefreshState(val videoDetail: VideoDetailModel) : CallUiState()

class ToastState(val message: String, val flags: Int = 0) : CallUiState()

class ErrorMessageState(val message: String) : CallUiState()

class ErrorState(val message: String) : CallUiState()

class AudioVideoSwitchState(val request: AudioVideoSwitchRequestModel) : CallUiState()

class VideoMessageState(val videoMessage: VideoMessageModel) : CallUiState()

/** The call error was reported for the call that ran from startTime to endTime. */
class CallErrorReported(val startTime: Long, val endTime: Long) : CallUiState()

/** The AI-language call request named by message succeeded. */
class AiLangRequestDone(val message: String) : CallUiState()

class CallErrorState(val message: String) : CallUiState()
