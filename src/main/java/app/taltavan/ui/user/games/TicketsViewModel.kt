package app.taltavan.ui.user.games

import android.content.SharedPreferences
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.taltavan.data.repository.tickets.TicketsRepository
import app.taltavan.repository.ApiRepository
import app.taltavan.util.EventBus
import di.DispatcherProvider

class TicketsViewModel(
    val ticketsRepository: TicketsRepository,
    val userRepository: ApiRepository,
    val preferences: SharedPreferences,
    val dispatcherProvider: DispatcherProvider,
    val eventBus: EventBus,
    val savedStateHandle: SavedStateHandle
) : ViewModel()
