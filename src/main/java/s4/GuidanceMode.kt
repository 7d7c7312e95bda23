package s4

/** Whether a validation page runs inside onboarding or on its own. */
enum class GuidanceMode { ONBOARDING, STANDALONE }
