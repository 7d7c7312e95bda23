package app.taltavan.common.base

import androidx.lifecycle.ViewModel

/** Common base of the view models that the upload subscribers report to. */
abstract class BaseViewModel : ViewModel()
