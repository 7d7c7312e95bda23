/*
 * Exposes the KYC screens' state as a StateFlow that starts as null. Each public call launches its
 * job in viewModelScope, so the job is cancelled when the view model is cleared. The repository,
 * preferences and saved state handle are public properties.
 */
package app.taltavan.ui.user

import android.content.SharedPreferences
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.taltavan.data.model.TrainingVideoModel
import app.taltavan.repository.ApiRepository
import app.viewmodel.jobs.AnswerStateFlow
import app.viewmodel.jobs.KycTrainingVideoLoader
import app.viewmodel.jobs.AnonymousKycLoader
import app.viewmodel.jobs.UiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** The KYC screens' view model: its jobs post on liveState. */
class KycUpdateViewModel(
    val repository: ApiRepository,
    val preferences: SharedPreferences,
    val savedStateHandle: SavedStateHandle
) : ViewModel() {
    val liveState: MutableStateFlow<UiState?> = AnswerStateFlow(null)

    /**
     * The list passed in goes to the loader unchanged; HelpVideosFragment passes an empty one.
     */
    fun fetchTrainingVideoList(day: Long, videos: ArrayList<TrainingVideoModel>) =
        viewModelScope.launch { KycTrainingVideoLoader(this@KycUpdateViewModel, day, videos).load() }

    fun applyKycForAnonymous(id: String?) = viewModelScope.launch { AnonymousKycLoader(this@KycUpdateViewModel, id).load() }
}
