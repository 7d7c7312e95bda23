/*
 * UiState variant that carries one SuccessModel as its tag result.
 */
package app.viewmodel.jobs

import app.taltavan.data.model.SuccessModel

data class TagSuccess(val data: SuccessModel) : UiState()
