package app.taltavan.ui.user

import android.content.SharedPreferences
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.taltavan.repository.ApiRepository

class KycUpdateViewModel(
    val userRepository: ApiRepository,
    val preferences: SharedPreferences,
    val savedStateHandle: SavedStateHandle
) : ViewModel()
