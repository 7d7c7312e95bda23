package home

import app.taltavan.ui.home.HomeViewModel
import g5.Logger2
import app.taltavan.util.ApiErrorWithData

/**
 * Loads the quiz and sends it to the question channel when it has questions.
 */
internal suspend fun QuizQuestionsJob(model: HomeViewModel) {
    when (val outcome = model.repository.getImageQuizList()) {
        is ApiErrorWithData -> {
            val body = outcome.data
            // A null body, null questions and an empty list are all only logged; only a quiz with
            // questions is sent.
            if (body == null || body.questions.isNullOrEmpty()) {
                Logger2.log()
            } else {
                model.questionChannel.send(body)
            }
        }

        else -> Logger2.log()
    }
}
