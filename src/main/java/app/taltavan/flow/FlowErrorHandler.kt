/*
 * Turns a failure from an upstream download flow into a single ErrorResult emitted on the same
 * collector, after a logging call. Retrofit HttpException and IOException become localized
 * messages read through the repository's appContext. Other throwables keep their own message,
 * wrapped in a fresh Exception.
 */
package app.taltavan.flow

import android.content.Context
import app.taltavan.util.DownloadState
import app.taltavan.util.ErrorResult
import com.facebook.internal.VideoCallRepository
import `in`.fono.R
import java.io.IOException
import java.util.Objects
import kotlinx.coroutines.flow.FlowCollector
import analytics.AnalyticsHolder
import retrofit2.HttpException

internal suspend fun FlowCollector<DownloadState>.flowErrorHandler(
    variant: Int,
    throwable: Throwable,
    repository: VideoCallRepository
) {
    Objects.toString(throwable)
    AnalyticsHolder.logger.log()
    when (throwable) {
        is HttpException -> emit(
            ErrorResult(java.lang.Exception((repository.appContext as Context).getString(R.string.error_http)))
        )

        is IOException -> emit(
            ErrorResult(
                java.lang.Exception(
                    (repository.appContext as Context).getString(R.string.check_internet_connection)
                )
            )
        )

        else -> when (variant) {
            // Variant only decides the fallback text when a throwable that is not an Exception has
            // a null message. Every other case emits the same result in both branches.
            1 -> {
                when (throwable) {
                    is java.lang.Exception -> {
                        emit(ErrorResult(java.lang.Exception(throwable.message ?: "")))
                    }

                    else -> {
                        emit(ErrorResult(java.lang.Exception(throwable.message ?: "")))
                    }
                }
            }

            else -> when (throwable) {
                is java.lang.Exception -> {
                    emit(ErrorResult(java.lang.Exception(throwable.message ?: "")))
                }

                else -> {
                    // For example, an Error with no message yields Exception("Unknown Error")
                    // here, but Exception("") under variant 1.
                    emit(ErrorResult(java.lang.Exception(throwable.message ?: "Unknown Error")))
                }
            }
        }
    }
}
