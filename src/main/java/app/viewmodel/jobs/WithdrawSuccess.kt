/*
 * Posted by WithdrawSuccessCoroutine only when its result holds non-null SuccessModel data.
 */
package app.viewmodel.jobs

import app.taltavan.data.model.SuccessModel

data class WithdrawSuccess(val data: SuccessModel) : UiState()
