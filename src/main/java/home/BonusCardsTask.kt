package home

import app.taltavan.ui.home.AccountViewModel
import app.taltavan.util.ApiErrorWithData

class BonusCardsTask(
    private val viewModel: AccountViewModel
) {
    suspend fun run() {
        val response = viewModel.repository.getBonusCards()
        // Only non-null list data moves the state to BonusCardsState; a null message leaves it
        // unchanged.
        when (response) {
            is ApiErrorWithData<*> -> {
                (response.data as ArrayList<*>?)?.let {
                    viewModel.state.value = BonusCardsState(it)
                }
            }

            else -> {
                response.message?.let {
                    viewModel.state.value = AccountStateError(it)
                }
            }
        }
    }
}
