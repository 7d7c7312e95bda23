package app.taltavan.repository

import `in`.fono.R
import analytics.AnalyticsHolder
import android.content.Context
import app.taltavan.LongToStringHelper
import app.taltavan.data.model.ErrorHandler
import app.taltavan.util.ApiError
import app.taltavan.util.ApiErrorWithData
import app.taltavan.util.ApiErrorWithDefaultCode
import java.io.IOException
import kotlinx.coroutines.CancellationException
import retrofit2.HttpException
import retrofit2.Response
import utils.NetworkUtils

/**
 * One request as ApiRepository's methods make it, for the repositories with a method per call: offline,
 * a thrown error or a failed status gives the message to show; a 2xx with a body gives the body.
 */
internal suspend fun <T> apiCall(context: Context, request: suspend () -> Response<T>): ApiError<T> {
    if (!NetworkUtils.isConnected(context)) {
        return ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
    }
    val response = try {
        request()
    } catch (e: HttpException) {
        return ApiErrorWithDefaultCode(context.getString(R.string.error_http))
    } catch (e: IOException) {
        return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
    } catch (e: Exception) {
        if (e is CancellationException) throw e
        return ApiErrorWithDefaultCode(e.message.toString())
    }
    val body = response.body()
    if (LongToStringHelper.isSuccessful(AnalyticsHolder.logger, emptyArray(), response) && body != null) {
        return ApiErrorWithData(body)
    }
    val reason = ErrorHandler.parseError(response)?.reason
    return ApiErrorWithDefaultCode(
        reason ?: context.getString(if (response.code() >= 500) R.string.error_500 else R.string.error_unknown)
    )
}
