package app.taltavan.ui.livestreaming

import android.content.SharedPreferences
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.taltavan.repository.ApiRepository
import app.taltavan.util.EventBus
import com.google.android.material.internal.e0_2
import com.google.common.reflect.g0_2
import di.DispatcherProvider

class LiveStreamViewModel(
    val repository: e0_2,
    val rtmpStreamerManager: g0_2,
    val dispatcherProvider: DispatcherProvider,
    val userRepository: ApiRepository,
    val preferences: SharedPreferences,
    val eventBus: EventBus,
    val savedStateHandle: SavedStateHandle
) : ViewModel()
