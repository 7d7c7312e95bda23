package app.taltavan.ui.livestreaming

import androidx.lifecycle.ViewModel
import com.google.android.material.internal.e0_2
import di.DispatcherProvider

class SuperPKViewModel(
    val searchApi: e0_2,
    val dispatcherProvider: DispatcherProvider
) : ViewModel()
