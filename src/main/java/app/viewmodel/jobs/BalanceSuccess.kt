/*
 * UI state that carries a Balance to the screen.
 */
package app.viewmodel.jobs

import app.taltavan.data.model.Balance

data class BalanceSuccess(val balance: Balance) : UiState()
