package s4

/** What Classifier finds in a photo: a problem to show, or none, or a failed check. */
sealed interface ClassifyResult

/** The photo has the problem that resId describes. */
class ClassifySuccess(val resId: Int) : ClassifyResult

enum class ClassifyFailure : ClassifyResult { ERROR, NONE }
