package s4

import `in`.fono.R

/** The live selfie checks, in the order their messages take priority. */
enum class ValidationCheck(val label: String, val messageRes: Int) {
    ONE_FACE("One face", R.string.fix_one_face),
    EYES_OPEN("Eyes open", R.string.fix_eyes_open),
    DISTANCE("Distance", R.string.fix_distance),
    IN_FRAME("In frame", R.string.fix_in_frame),
    FACING_CAMERA("Facing camera", R.string.fix_facing_camera),
    LIGHTING("Lighting", R.string.fix_lighting),
    NO_GLARE("No glare", R.string.fix_no_glare),
    SHARP("Sharp", R.string.fix_sharp)
}
