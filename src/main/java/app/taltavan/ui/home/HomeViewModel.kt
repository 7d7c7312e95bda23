package app.taltavan.ui.home

import android.content.SharedPreferences
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.taltavan.data.repository.home.HomeRepository
import app.taltavan.repository.ApiRepository
import app.taltavan.util.EventBus
import com.facebook.internal.j_2
import di.DispatcherProvider

class HomeViewModel(
    val homeRepository: HomeRepository,
    val userRepository: ApiRepository,
    val preferences: SharedPreferences,
    val sessionManager: j_2,
    val dispatcherProvider: DispatcherProvider,
    val eventBus: EventBus,
    val savedStateHandle: SavedStateHandle
) : ViewModel()
