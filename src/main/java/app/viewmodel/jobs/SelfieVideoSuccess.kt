/*
 * The default random UUID makes two events with the same url unequal.
 */
package app.viewmodel.jobs

import java.util.UUID

data class SelfieVideoSuccess(
    val url: String,
    val random: String = UUID.randomUUID().toString()
) : UiEvent()
