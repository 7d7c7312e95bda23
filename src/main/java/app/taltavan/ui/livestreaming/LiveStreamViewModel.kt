package app.taltavan.ui.livestreaming

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.taltavan.data.model.LiveStreamModel
import app.taltavan.repository.ApiRepository
import app.taltavan.util.ApiErrorWithData
import app.taltavan.util.EventBus
import com.google.android.material.internal.LiveStreamRepository
import com.google.common.reflect.RtmpStreamerManager
import di.DispatcherProvider
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import livestream.CallsStatusSet
import livestream.ListStateUpdate
import livestream.LiveStreamUiState
import livestream.StreamMessageState
import livestream.acceptPkBattleJob
import livestream.fetchStreamJob
import livestream.loadBalance
import livestream.loadLiveStream
import livestream.loadLiveStreamList
import livestream.loadLiveStreamStatus
import livestream.loadMetadata
import livestream.openStreamJob
import livestream.refreshLiveStream
import livestream.refreshStreamJob
import livestream.uploadLiveStreamThumbnail
import util.ImageUtils

class LiveStreamViewModel(
    val repository: LiveStreamRepository,
    val rtmpStreamerManager: RtmpStreamerManager,
    val dispatcherProvider: DispatcherProvider,
    val apiRepository: ApiRepository,
    val preferences: SharedPreferences,
    val eventBus: EventBus,
    val savedStateHandle: SavedStateHandle
) : ViewModel() {
    @JvmField
    val uiState = MutableStateFlow<LiveStreamUiState?>(null)

    /** uiState as the streams list observes it. */
    @JvmField
    val streamsState: LiveData<LiveStreamUiState?> = uiState.asLiveData()

    /**
     * The stream shown: the one last opened from its row, or fetched or refreshed in the pager; its
     * controls act on it (reload, status, thumbnail, refresh, a PK battle).
     */
    var lastStreamId = -1L
    var isLoading = false
    var currentStream: LiveStreamModel? = null
    val streamList = ArrayList<LiveStreamModel>()
    var balance = 0L

    /** The calls switch as the account has it: whether calls reach the streamer during the stream. */
    @JvmField
    val callsEnabled = MutableLiveData<Boolean>()

    /** The first page of live streams, which replaces the list (a refresh, or a rebuilt list view). */
    fun loadStreams(refresh: Boolean) = viewModelScope.launch {
        streamList.clear()
        loadLiveStreamList(this@LiveStreamViewModel, refresh)
    }

    /** The page after lastId, added to the list's rows (ListLoaded), or an ErrorOccurred. */
    fun loadStreamPage(lastId: Long) = viewModelScope.launch {
        isLoading = true
        val result = repository.getLiveStreamList(lastId)
        isLoading = false
        val shown = if (result is ApiErrorWithData) ApiErrorWithData(ImageUtils.snapshot(streamList.apply { addAll(result.data.orEmpty()) })) else result
        @Suppress("UNCHECKED_CAST")
        withContext(dispatcherProvider.main(), ListStateUpdate(this@LiveStreamViewModel, shown, null) as suspend CoroutineScope.() -> Unit)
    }

    fun fetchStream(streamId: Long, index: Int) = viewModelScope.launch { fetchStreamJob(this@LiveStreamViewModel, streamId, index) }

    fun refreshStream(streamId: Long, index: Int) = viewModelScope.launch { refreshStreamJob(this@LiveStreamViewModel, streamId, index) }

    fun openStream(streamId: Long) = viewModelScope.launch { openStreamJob(this@LiveStreamViewModel, streamId) }

    fun refresh() = viewModelScope.launch { refreshLiveStream(this@LiveStreamViewModel) }

    fun loadGoLiveStatus() = viewModelScope.launch { loadLiveStream(this@LiveStreamViewModel) }

    fun updateStreamStatus(streamId: Long) = viewModelScope.launch { loadLiveStreamStatus(this@LiveStreamViewModel, streamId) }

    fun uploadThumbnail(streamId: Long, thumbnail: File) =
        viewModelScope.launch { uploadLiveStreamThumbnail(this@LiveStreamViewModel, streamId, thumbnail) }

    fun loadStreamMetadata() = viewModelScope.launch { loadMetadata(this@LiveStreamViewModel) }

    fun loadWalletBalance() = viewModelScope.launch { loadBalance(this@LiveStreamViewModel) }

    /** The account's calls setting, which the calls switch starts from. */
    fun loadCallsEnabled() = viewModelScope.launch {
        val result = repository.getStreamerMetadata()
        if (result is ApiErrorWithData) callsEnabled.value = !result.data!!.user.noCallsDuringLivestream
        else uiState.value = StreamMessageState(result.message.orEmpty())
    }

    /** Sends the calls switch's value: it flashes once the server holds it; a refusal shows why and puts the switch back. */
    fun setCallsEnabled(enabled: Boolean) = viewModelScope.launch {
        val result = apiRepository.setNoCallsDuringLivestream(!enabled)
        if (result is ApiErrorWithData) {
            uiState.value = CallsStatusSet(enabled)
        } else {
            callsEnabled.value = !enabled
            uiState.value = StreamMessageState(result.message.orEmpty())
        }
    }

    fun acceptPkBattle(roomId: String, opponentId: String) =
        viewModelScope.launch { acceptPkBattleJob(this@LiveStreamViewModel, roomId, opponentId) }
}
