/*
 * Asks the repository to reinitiate the contract and publishes ContractReinitiatedState for any
 * ApiErrorWithData response, whatever its data. Otherwise it publishes ContractReinitiateError
 * with the message, and a null message leaves the state unchanged.
 */
package home

import app.taltavan.ui.home.AccountViewModel
import app.taltavan.util.ApiErrorWithData

class ReinitiateContractTask(
    private val viewModel: AccountViewModel
) {
    suspend fun run() {
        val response = viewModel.repository.reinitiateContract()
        when (response) {
            is ApiErrorWithData<*> -> {
                viewModel.state.value = ContractReinitiatedState()
            }

            else -> {
                response.message?.let {
                    viewModel.state.value = ContractReinitiateError(it)
                }
            }
        }
    }
}
