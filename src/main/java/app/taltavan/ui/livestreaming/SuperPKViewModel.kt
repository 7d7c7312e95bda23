/*
 * Holds the Super PK state flow, which starts as null, and starts the streamer load and search
 * jobs in viewModelScope, passing itself to them. LiveStreamingActivity collects the flow.
 */
package app.taltavan.ui.livestreaming

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.material.internal.LiveStreamRepository
import di.DispatcherProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import livestream.LiveStreamUiState
import livestream.loadSuperPk
import livestream.searchSuperPk

class SuperPKViewModel(
    val searchApi: LiveStreamRepository,
    val dispatcherProvider: DispatcherProvider
) : ViewModel() {
    val state = MutableStateFlow<LiveStreamUiState?>(null)

    fun loadStreamers() = viewModelScope.launch { loadSuperPk(this@SuperPKViewModel) }

    /**
     * Each search starts a separate job; a newer search does not cancel one still running.
     */
    fun search(query: String) = viewModelScope.launch { searchSuperPk(this@SuperPKViewModel, query) }
}
