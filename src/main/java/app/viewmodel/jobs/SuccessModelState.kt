/*
 * Posted by updateBankDetailsCoroutine with the SuccessModel the repository returned.
 */
package app.viewmodel.jobs

import app.taltavan.data.model.SuccessModel

data class SuccessModelState(val data: SuccessModel) : UiState()
