/*
 * Each call runs a repository request in viewModelScope and turns the reply into one UiState on
 * events. The private post helper holds the shared flow: it awaits the call, then maps a reply
 * with data through the caller's success builder, and any other reply to an ErrorState. The public
 * methods differ only in the request they make and the state they build from its data.
 */
package app.taltavan.ui.user.games

import android.content.SharedPreferences
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.taltavan.data.model.SuccessModel
import app.taltavan.data.model.TicketsModel
import app.taltavan.data.repository.tickets.TicketsRepository
import app.taltavan.repository.ApiRepository
import app.taltavan.util.ApiError
import app.taltavan.util.ApiErrorWithData
import app.taltavan.util.EventBus
import app.viewmodel.jobs.AnswerStateFlow
import app.viewmodel.jobs.ErrorState
import app.viewmodel.jobs.SuccessModelState
import app.viewmodel.jobs.UiState
import di.DispatcherProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** The account's tickets. */
class TicketsLoaded(val tickets: ArrayList<*>) : UiState()

/** The topics a ticket can be raised on. */
class TicketTopicsLoaded(val topics: ArrayList<*>) : UiState()

/** The tickets screen's view model: each call's reply goes to [events]. */
class TicketsViewModel(
    val ticketsRepository: TicketsRepository,
    val userRepository: ApiRepository,
    val preferences: SharedPreferences,
    val dispatcherProvider: DispatcherProvider,
    val eventBus: EventBus,
    val savedStateHandle: SavedStateHandle
) : ViewModel() {
    /** Every answer reaches the screen, one equal to the last included. */
    val events: MutableStateFlow<UiState?> = AnswerStateFlow(null)

    /**
     * The call is a lambda, so the request only starts inside the launched coroutine, which ends
     * if the view model is cleared.
     */
    private fun <T> post(call: suspend () -> ApiError<T>, success: (T) -> UiState) = viewModelScope.launch {
        val result = call()
        // A failed reply with no message still posts an ErrorState, with an empty string, so the
        // screen always hears back once per call.
        events.value = if (result is ApiErrorWithData) success(result.data) else ErrorState(result.message ?: "")
    }

    /**
     * The cast needs the reply's data to be an ArrayList; any other type throws inside the
     * coroutine.
     */
    fun getMyTickets(status: Int, limit: Int) =
        post({ ticketsRepository.getMyTickets(status, limit) }) { TicketsLoaded(it as ArrayList<*>) }

    fun getTicketsTopicList() = post({ ticketsRepository.getTicketsTopicList() }) { TicketTopicsLoaded(it as ArrayList<*>) }

    /**
     * Delete and raise share SuccessModelState, so a screen that runs both cannot tell their
     * answers apart from the state's type.
     */
    fun deleteTicket(ticketId: Long) = post({ ticketsRepository.deleteTicket(ticketId) }) { SuccessModelState(it) }

    fun raiseTicket(request: TicketsModel) = post({ ticketsRepository.raiseTicket(request) }) { SuccessModelState(it) }
}
