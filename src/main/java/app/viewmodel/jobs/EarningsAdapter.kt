package app.viewmodel.jobs

import app.taltavan.data.model.SuccessModel

data class EarningsAdapter(val data: SuccessModel) : UiState()
