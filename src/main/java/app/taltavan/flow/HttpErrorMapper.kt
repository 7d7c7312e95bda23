/*
 * Maps a throwable to one ErrorResult on the collector after a logging call. HttpException and
 * IOException get localized strings from the repository's context. Other Exceptions keep their
 * message, or an empty string when it is null. Anything else falls back to "Unknown Error".
 */
package app.taltavan.flow

import android.content.Context
import app.taltavan.util.DownloadState
import app.taltavan.util.ErrorResult
import com.facebook.AiLangCallRepository
import `in`.fono.R
import java.io.IOException
import java.util.Objects
import kotlinx.coroutines.flow.FlowCollector
import analytics.AnalyticsHolder
import retrofit2.HttpException

internal suspend fun FlowCollector<DownloadState>.httpErrorMapper(
    tag: String,
    throwable: Throwable,
    repository: AiLangCallRepository
) {
    Objects.toString(throwable)
    AnalyticsHolder.logger.log()
    // Cases are tested in order, so an HttpException or IOException never reaches the generic
    // Exception branch that would pass its raw message through.
    when (throwable) {
        is HttpException -> emit(
            ErrorResult(
                java.lang.Exception(
                    (repository.context as Context).getString(R.string.error_http)
                )
            )
        )

        is IOException -> emit(
            ErrorResult(
                java.lang.Exception(
                    (repository.context as Context).getString(R.string.check_internet_connection)
                )
            )
        )

        is java.lang.Exception -> emit(ErrorResult(java.lang.Exception(throwable.message ?: "")))
        else -> emit(ErrorResult(java.lang.Exception(throwable.message ?: "Unknown Error")))
    }
}
