/*
 * Loads the assigned conditions for the BEFORE_LIVE stage and posts a done marker, followed by the
 * data or the error message.
 */
package home

import app.taltavan.ui.home.AccountViewModel
import app.taltavan.util.ApiErrorWithData

/**
 * Loads the BEFORE_LIVE training conditions and posts them or the error message.
 */
internal suspend fun TrainingConditionJob(model: AccountViewModel) {
    when (val outcome = model.repository.loadAssignedConditions("BEFORE_LIVE")) {
        is ApiErrorWithData -> {
            // The done marker is posted first on both paths, even when the data or the message is
            // null.
            model.state.setValue(TrainingConditionsDone)
            outcome.data?.let { model.state.setValue(TrainingConditionsState(it)) }
        }
        else -> {
            model.state.setValue(TrainingConditionsDone)
            outcome.message?.let { model.state.setValue(TrainingConditionsError(it)) }
        }
    }
}
