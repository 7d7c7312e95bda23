package app.taltavan.ui.home

import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.taltavan.data.model.ImageQuizModel
import app.taltavan.data.model.StreamerModel
import app.taltavan.data.repository.home.HomeRepository
import app.taltavan.repository.ApiRepository
import app.taltavan.util.ApiErrorWithData
import app.taltavan.util.EventBus
import com.facebook.internal.VideoCallRepository
import di.DispatcherProvider
import events.LiveStreamEvent
import events.StreamEndedEvent
import events.VideoCallEvent
import home.CallErrorState
import home.CallEventResult
import home.LivestreamGiftTask
import home.HomeStateError
import home.LiveStreamEventSuccess
import home.LoadingErrorState
import home.MissCalledSuccessState
import home.QuizQuestionsJob
import home.SendHiUserResult
import home.VoiceCallCheckBoxJob
import home.VideoCallEventSuccess
import home.VideoCallDetailsSuccess
import app.taltavan.data.model.VideoDetailModel
import home.updateCallsForPremium
import home.loadLeaderBoard
import home.loadStreamerPage
import home.requestLogOut
import home.updateCityVisibility
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import statsperiod.StatsPeriod

/**
 * The home screen's view model. The jobs post to [state]; the call events (missed calls, and the
 * live-stream and video-call events from the EventBus) go to [callEventState].
 */
class HomeViewModel(
    val repository: HomeRepository,
    val userRepository: ApiRepository,
    val preferences: SharedPreferences,
    val sessionManager: VideoCallRepository,
    val dispatcherProvider: DispatcherProvider,
    val eventBus: EventBus,
    val savedStateHandle: SavedStateHandle
) : ViewModel() {
    val state = MutableStateFlow<Any?>(null)
    val callEventState = MutableStateFlow<CallEventResult?>(null)
    val callErrorState = MutableLiveData<CallErrorState>()
    val errorState = MutableLiveData<LoadingErrorState>()
    val questionChannel = Channel<ImageQuizModel>(Channel.CONFLATED)

    var isLoading = false
    var isLastPage = false
    var lastStreamerId = -1L
    val streamers = ArrayList<StreamerModel>()

    /** The live stream and the video call that this account is in (-1: none), as the EventBus tells. */
    var activeStreamId = -1L
    var activeCallId = -1L

    private val events: Disposable = eventBus.subject.subscribe { event ->
        when (event) {
            is LiveStreamEvent -> {
                activeStreamId = event.streamId
                callEventState.value = LiveStreamEventSuccess(event)
            }
            is VideoCallEvent -> {
                activeCallId = event.callId
                callEventState.value = VideoCallEventSuccess(event)
            }
            is StreamEndedEvent -> activeStreamId = -1L
        }
    }

    override fun onCleared() {
        events.dispose()
    }

    fun requestLivestreamGift(livestreamId: Long, giftId: Long) =
        viewModelScope.launch { LivestreamGiftTask(this@HomeViewModel, livestreamId, giftId).run() }

    fun callOnlyPremiumUser(onlyPremium: Boolean) =
        viewModelScope.launch { updateCallsForPremium(this@HomeViewModel, onlyPremium) }

    fun getLeaderBoard(period: StatsPeriod) = viewModelScope.launch { loadLeaderBoard(period) }

    fun hideCity(hide: Boolean) = viewModelScope.launch { updateCityVisibility(hide) }

    /**
     * The next page of the home's list (the first while lastStreamerId is -1), started posted on main
     * so that its rows never arrive inside the list's own layout pass; a failed page lets it ask again.
     */
    fun getStreamers() {
        isLoading = true
        viewModelScope.launch(dispatcherProvider.main()) {
            try {
                loadStreamerPage()
            } finally {
                isLoading = false
            }
        }
    }

    fun logOut() = viewModelScope.launch { requestLogOut() }

    fun getQuiz() = viewModelScope.launch { QuizQuestionsJob(this@HomeViewModel) }

    fun setVoiceCallCheckBox(checked: Boolean) =
        viewModelScope.launch { VoiceCallCheckBoxJob(this@HomeViewModel, checked) }

    fun getMissedCalls() = viewModelScope.launch { loadMissedCalls() }

    suspend fun loadMissedCalls() {
        when (val outcome = repository.getMissedCalls()) {
            is ApiErrorWithData -> (outcome.data as ArrayList<*>?)?.let {
                callEventState.value = MissCalledSuccessState(it)
            }
            else -> outcome.message?.let { state.value = HomeStateError(it) }
        }
    }

    /** Says hi to the streamer; the result carries the chat it opened. */
    fun sendHi(streamer: StreamerModel) = viewModelScope.launch {
        when (val outcome = userRepository.sendHiStreamerMessage(streamer.id)) {
            is ApiErrorWithData -> outcome.data?.let { state.value = SendHiUserResult(it, streamer) }
            else -> outcome.message?.let { state.value = HomeStateError(it) }
        }
    }

    /** The video call's details as they stand on the server, among the call events. */
    fun getVideoCallDetails() = viewModelScope.launch {
        when (val outcome = sessionManager.fetchVideoDetail()) {
            is ApiErrorWithData -> (outcome.data as VideoDetailModel?)?.let { callEventState.value = VideoCallDetailsSuccess(it) }
            else -> outcome.message?.let { state.value = HomeStateError(it) }
        }
    }
}
