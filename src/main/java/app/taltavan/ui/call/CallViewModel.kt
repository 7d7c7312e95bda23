package app.taltavan.ui.call

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.taltavan.util.EventBus
import com.facebook.internal.j_2
import di.DispatcherProvider

class CallViewModel(
    val repository: j_2,
    val dispatcherProvider: DispatcherProvider,
    val eventBus: EventBus,
    val savedStateHandle: SavedStateHandle
) : ViewModel()
