package app.taltavan.ui.call

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.taltavan.util.EventBus
import com.facebook.g0_2

class AiLangCallViewModel(
    val repository: g0_2,
    val eventBus: EventBus,
    val savedStateHandle: SavedStateHandle
) : ViewModel()
