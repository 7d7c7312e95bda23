package app.taltavan.ui.home

import android.content.SharedPreferences
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.taltavan.data.repository.home.HomeRepository
import app.taltavan.repository.ApiRepository
import di.DispatcherProvider
import streamer.ValidationCheck

class AccountViewModel(
    val preferences: SharedPreferences,
    val homeRepository: HomeRepository,
    val userRepository: ApiRepository,
    val dispatcherProvider: DispatcherProvider,
    val validationCheck: ValidationCheck,
    val savedStateHandle: SavedStateHandle
) : ViewModel()
