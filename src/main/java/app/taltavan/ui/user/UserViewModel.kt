package app.taltavan.ui.user

import android.content.SharedPreferences
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.taltavan.repository.ApiRepository
import di.DispatcherProvider
import di.SchedulerProvider
import streamer.ValidationCheck

class UserViewModel(
    val userRepository: ApiRepository,
    val validationCheck: ValidationCheck,
    val preferences: SharedPreferences,
    val dispatchers: DispatcherProvider,
    val schedulerProvider: SchedulerProvider,
    val savedStateHandle: SavedStateHandle
) : ViewModel()
