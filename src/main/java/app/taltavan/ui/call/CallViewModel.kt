/*
 * Runs the call screen's server work. Each public method launches one coroutine in viewModelScope
 * that either runs a task object given this view model or collects a repository flow whose errors
 * go to flowErrorHandler. ZegoVideoCallActivity collects uiState and calls these methods. Being
 * held by a ViewModel, callStartTime, isActive and joined survive the activity being made again,
 * which is how a new screen knows not to join twice.
 */
package app.taltavan.ui.call

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.taltavan.data.model.VideoCallErrorBody
import app.taltavan.data.model.VideoDetailModel
import app.taltavan.flow.flowErrorHandler
import app.taltavan.flow.submitVideoCallErrorFlow
import app.taltavan.flow.userJoinVideoCallFlow
import app.taltavan.flow.videoDetailsFlow
import app.taltavan.util.ApiErrorWithData
import app.taltavan.util.EventBus
import app.taltavan.util.UploadSuccessState
import callbacks.CallResultCollector
import callbacks.CallStateCollector
import callbacks.CallUiState
import callbacks.FetchCallVideoDetailTask
import callbacks.FetchStreamVideoDetailTask
import callbacks.FetchVideoDetailTask
import callbacks.LoadVideoDetailAction
import callbacks.RefreshVideoDetailTask
import callbacks.ReloadVideoDetailTask
import callbacks.RequestAudioVideoSwitchTask
import callbacks.SendTextMessageTask
import callbacks.VideoDetailLoader
import callbacks.VideoDetailUpdater
import com.facebook.internal.VideoCallRepository
import di.DispatcherProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import prefs.PreferenceStore

class CallViewModel(
    val repository: VideoCallRepository,
    val dispatcherProvider: DispatcherProvider,
    val eventBus: EventBus,
    val savedStateHandle: SavedStateHandle
) : ViewModel() {
    /**
     * Starts at null. ZegoVideoCallActivity's collector receives that null too, and its show
     * ignores it because null matches no instanceof branch.
     */
    @JvmField
    val uiState = MutableStateFlow<CallUiState?>(null)

    @JvmField
    var videoDetails: VideoDetailModel? = null

    /** Whether the call runs (ZegoVideoCallActivity.applyState). */
    @JvmField
    var isActive = false

    /** When this side joined the call; -1 before. */
    var callStartTime = -1L

    /** This account's id. */
    val userId: String
        get() = PreferenceStore.getString(repository.appContext as Context, "ACCOUNT_ID")

    /**
     * Each loader below builds a task with this view model and any ids and runs it in
     * viewModelScope, so the work is cancelled when the view model is cleared; the returned Job
     * lets a caller wait on or cancel it.
     */
    fun loadVideoDetail() = viewModelScope.launch { LoadVideoDetailAction(this@CallViewModel).load() }

    fun reloadVideoDetail() = viewModelScope.launch { ReloadVideoDetailTask(this@CallViewModel)() }

    fun fetchVideoDetail(callId: Long, userId: Long?) = viewModelScope.launch { FetchVideoDetailTask(this@CallViewModel, callId, userId)() }

    fun fetchCallVideoDetail(callId: Long, userId: Long?) =
        viewModelScope.launch { FetchCallVideoDetailTask(this@CallViewModel, callId, userId)() }

    fun fetchStreamVideoDetail(callId: Long, userId: Long?) =
        viewModelScope.launch { FetchStreamVideoDetailTask(this@CallViewModel, callId, userId)() }

    fun refreshVideoDetail(callId: Long, userId: Long?) =
        viewModelScope.launch { RefreshVideoDetailTask(this@CallViewModel, callId, userId)() }

    /** The call's details as they stand on the server, first (VideoDetailState) or again (VideoDetailRefreshState). */
    fun showVideoDetail(refreshed: Boolean) = viewModelScope.launch {
        // Only an ApiErrorWithData result is acted on; any other result posts nothing, and no
        // catch surrounds this call.
        val result = repository.fetchVideoDetail()
        if (result is ApiErrorWithData) {
            val block = if (refreshed) VideoDetailUpdater(result, this@CallViewModel, null) else VideoDetailLoader(result, this@CallViewModel, null)
            // The block picked by refreshed runs as a suspend lambda on dispatcherProvider.main(),
            // and the launched job ends only after it finishes.
            @Suppress("UNCHECKED_CAST")
            withContext(dispatcherProvider.main(), block as suspend CoroutineScope.() -> Unit)
        }
    }

    fun requestAudioVideoSwitch(callId: Long) = viewModelScope.launch { RequestAudioVideoSwitchTask(this@CallViewModel, callId)() }

    fun sendTextMessage(text: String, streamer: Boolean) = viewModelScope.launch { SendTextMessageTask(this@CallViewModel, text, streamer)() }

    fun loadVideoDetails(userId: Long) = viewModelScope.launch {
        // Errors are caught with code 0; values go to a CallResultCollector given only this view
        // model, unlike the tagged one that joinCall uses.
        videoDetailsFlow(repository, userId).catch { flowErrorHandler(0, it, repository) }.collect(CallResultCollector(this@CallViewModel))
    }

    /** What runs once the server has the join; a screen made again during the join puts its own here. */
    var joined: Runnable? = null

    /** Joins the call with userId: joined runs once the server has the join; a refusal shows as a toast. */
    fun joinCall(userId: Long, joined: Runnable) = viewModelScope.launch {
        // Stored before the flow starts and read again at each emission, so a screen made again
        // mid-join can put its own Runnable here through setJoined, and that one runs instead.
        this@CallViewModel.joined = joined
        // Set when the join starts, not when it succeeds, so any value of 0 or more tells
        // ZegoVideoCallActivity to skip joining; a failed join leaves it set.
        callStartTime = System.currentTimeMillis()
        // Only an UploadSuccessState runs joined; errors use code 1, and every value still passes
        // on to the collector.
        userJoinVideoCallFlow(repository, userId).catch { flowErrorHandler(1, it, repository) }
            .onEach { if (it is UploadSuccessState) this@CallViewModel.joined?.run() }
            .collect(CallResultCollector("userJoinVideoCall", this@CallViewModel, 1))
    }

    /** Reports what went wrong in the call that ran from startTime to endTime. */
    fun reportCallError(body: VideoCallErrorBody, startTime: Long, endTime: Long) = viewModelScope.launch {
        // The start and end times are not in the body; they go only to CallStateCollector.
        submitVideoCallErrorFlow(repository, body).catch { flowErrorHandler(0, it, repository) }
            .collect(CallStateCollector(this@CallViewModel, startTime, endTime))
    }
}
