package home

import app.taltavan.ui.home.MyEarningActivity
import app.taltavan.util.ApiErrorWithData
import `in`.fono.R

/** Loads the unconverted earnings, which the screen shows and its unconverted log opens with; a failure's reason goes to the state. */
suspend fun MyEarningActivity.loadUnconvertedBalance() {
    when (val outcome = viewModel.repository.getUnconvertedBalance()) {
        is ApiErrorWithData -> {
            unconvertedBalance = ((outcome.data as Map<*, *>)["beans"] as Number).toLong()
            binding().unconvertedBalance.text = getString(R.string.unconverted_balance, unconvertedBalance)
        }
        else -> outcome.message?.let { viewModel.state.value = AccountStateError(it) }
    }
}
