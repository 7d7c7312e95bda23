package app.taltavan.repository

import android.content.Context
import analytics.AnalyticsHolder
import app.taltavan.LongToStringHelper
import app.taltavan.data.model.ErrorHandler
import app.taltavan.service.ApiService
import `in`.fono.R
import java.io.IOException
import utils.NetworkUtils
import app.taltavan.util.ApiErrorWithData
import app.taltavan.util.ApiErrorWithDefaultCode
import retrofit2.HttpException

/**
 * Wraps each ApiService call and turns every outcome into a value instead of an exception, so
 * callers must check the type of the returned Any.
 */
class ApiRepository
constructor(
    val retryLimit: Int,
    val apiService: ApiService,
    val context: Context
) {

    // Returns ApiErrorWithData holding the body on success, and otherwise ApiErrorWithDefaultCode
    // holding a user-facing message.
    suspend fun updateLevel(level: Long): Any {
        // Offline is detected before any request, so no network call or exception handling happens
        // in that case.
        if (!NetworkUtils.isConnected(context)){
            return ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
        }
        val response = try {
            apiService.updateLevel(level)
        } catch (http: HttpException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        } catch (socketTimeOutException: IOException) {
            return ApiErrorWithDefaultCode(
                context.getString(R.string.check_internet_connection)
            )
        } catch (e: Exception) {
            // The catch clauses are tried in order: HttpException first, then IOException (which
            // includes socket timeouts), then anything else. Moving Exception earlier would hide
            // the two specific messages. A null message becomes the text "null".
            return ApiErrorWithDefaultCode(e.message.toString())
        }
        val logger = AnalyticsHolder.logger
        response.raw().toString()
        // Success needs both a passing status check and a non-null body. A 2xx response with an
        // empty body falls through to the error branch.
        return if (LongToStringHelper.isSuccessful(logger, arrayOf<Any>(), response) && response.body() != null) {
            ApiErrorWithData(response.body())
        } else {
            val apiError = ErrorHandler.parseError(response)
            // Error precedence is the server's own reason, then a generic message for any code of
            // 500 or above, then an unknown-error message. A 4xx response with no parsable reason
            // therefore gets the unknown message.
            if (apiError != null && apiError.reason != null) {
                ApiErrorWithDefaultCode(
                    apiError.reason
                )
            } else if (response.code() >= 500) {
                ApiErrorWithDefaultCode(
                    context.getString(R.string.error_500)
                )
            } else {
                ApiErrorWithDefaultCode(
                    context.getString(R.string.error_unknown)
                )
            }
        }

    }

    suspend fun followUser(userId: Long): Any {
        if (!NetworkUtils.isConnected(context)){
            return ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
        }
        val response = try {
            apiService.followUser(userId)
        } catch (http: HttpException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        } catch (socketTimeOutException: IOException) {
            return ApiErrorWithDefaultCode(
                context.getString(R.string.check_internet_connection)
            )
        } catch (e: Exception) {
            return ApiErrorWithDefaultCode(e.message.toString())
        }
        val logger = AnalyticsHolder.logger
        response.raw().toString()
        return if (LongToStringHelper.isSuccessful(logger, arrayOf<Any>(), response) && response.body() != null) {
            ApiErrorWithData(response.body())
        } else {
            val apiError = ErrorHandler.parseError(response)
            if (apiError != null && apiError.reason != null) {
                ApiErrorWithDefaultCode(
                    apiError.reason
                )
            } else if (response.code() >= 500) {
                ApiErrorWithDefaultCode(
                    context.getString(R.string.error_500)
                )
            } else {
                ApiErrorWithDefaultCode(
                    context.getString(R.string.error_unknown)
                )
            }
        }

    }

    suspend fun fetchUnconvertedLog(page: Int): Any {
        if (!NetworkUtils.isConnected(context)){
            return ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
        }
        val response = try {
            // The page size is fixed at 20, so page n covers items 20·n onward if pages start at
            // zero. Only the page index varies between calls.
            apiService.getUnconvertedLog(page,20)
        } catch (http: HttpException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        } catch (socketTimeOutException: IOException) {
            return ApiErrorWithDefaultCode(
                context.getString(R.string.check_internet_connection)
            )
        } catch (e: Exception) {
            return ApiErrorWithDefaultCode(e.message.toString())
        }
        // This call checks response.isSuccessful directly instead of going through
        // LongToStringHelper with the analytics logger, so no logger is involved in the decision.
        return if (response.isSuccessful && response.body() != null) {
            ApiErrorWithData(response.body())
        } else {
            val apiError = ErrorHandler.parseError(response)
            if (apiError != null && apiError.reason != null) {
                ApiErrorWithDefaultCode(
                    apiError.reason
                )
            } else if (response.code() >= 500) {
                ApiErrorWithDefaultCode(
                    context.getString(R.string.error_500)
                )
            } else {
                ApiErrorWithDefaultCode(
                    context.getString(R.string.error_unknown)
                )
            }
        }

    }

    // The return type is nullable, but every path shown returns a non-null wrapper.
    suspend fun updateNickName(nickName: String): Any?{
        if (!NetworkUtils.isConnected(context)){
            return ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
        }
        val response = try {
            apiService.updateNickName(nickName)
        } catch (http: HttpException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        }  catch (socketTimeOutException: IOException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return ApiErrorWithDefaultCode(e.message.toString())
        }
        val logger = AnalyticsHolder.logger
        response.raw().toString()
        return if (LongToStringHelper.isSuccessful(logger, arrayOf<Any>(), response) && response.body() != null) {
            ApiErrorWithData(response.body())
        } else {
            val apiError = ErrorHandler.parseError(response)
            if (apiError != null && apiError.reason != null) {
                ApiErrorWithDefaultCode(
                    apiError.reason
                )
            } else if (response.code() >= 500) {
                ApiErrorWithDefaultCode(
                    context.getString(R.string.error_500)
                )
            } else {
                ApiErrorWithDefaultCode(
                    context.getString(R.string.error_unknown)
                )
            }
        }

    }

    suspend fun getActivePayouts(): Any {
        if (!NetworkUtils.isConnected(context)){
            return ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
        }
        val response = try {
            apiService.getActivePayouts()
        } catch (http: HttpException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        }  catch (socketTimeOutException: IOException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return ApiErrorWithDefaultCode(e.message.toString())
        }
        val logger = AnalyticsHolder.logger
        response.raw().toString()
        // Unlike the other calls, there is no body null check here. A successful response with an
        // empty body is returned as ApiErrorWithData wrapping null.
        return if (LongToStringHelper.isSuccessful(logger, arrayOf<Any>(), response)){
            ApiErrorWithData(
                response.body()
            )
        } else {
            val apiError = ErrorHandler.parseError(response)
            if (apiError != null && apiError.reason != null) {
                ApiErrorWithDefaultCode(
                    apiError.reason
                )
            } else if (response.code() >= 500) {
                ApiErrorWithDefaultCode(
                    context.getString(R.string.error_500)
                )
            } else {
                ApiErrorWithDefaultCode(
                    context.getString(R.string.error_unknown)
                )
            }
        }

    }

    suspend fun getUpiPaymentOptions(): Any {
        if (!NetworkUtils.isConnected(context)){
            return ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
        }
        val response = try {
            apiService.getUpiPaymentOptionsList()
        } catch (http: HttpException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        }  catch (socketTimeOutException: IOException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return ApiErrorWithDefaultCode(e.message.toString())
        }
        val logger = AnalyticsHolder.logger
        response.raw().toString()
        return if (LongToStringHelper.isSuccessful(logger, arrayOf<Any>(), response) && response.body() != null) {
            ApiErrorWithData(response.body())
        } else {
            val apiError = ErrorHandler.parseError(response)
            if (apiError != null && apiError.reason != null) {
                ApiErrorWithDefaultCode(
                    apiError.reason
                )
            } else if (response.code() >= 500) {
                ApiErrorWithDefaultCode(
                    context.getString(R.string.error_500)
                )
            } else {
                ApiErrorWithDefaultCode(
                    context.getString(R.string.error_unknown)
                )
            }
        }

    }
}
