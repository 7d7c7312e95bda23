package app.taltavan.repository

import android.content.Context

import analytics.AnalyticsHolder
import app.taltavan.LongToStringHelper
import app.taltavan.data.model.ErrorHandler
import app.taltavan.service.ApiService
import app.taltavan.util.ApiErrorWithData
import app.taltavan.util.ApiErrorWithDefaultCode

import `in`.fono.R

import java.io.IOException
import java.util.Objects

import retrofit2.HttpException

import utils.NetworkUtils

// Suspend calls that fetch help languages, remove interests, remove languages,
// fetch level details and remove referrals, each turning the API response into
// a success or an error result.
class ApiRepository(
    val retryLimit: Int,
    val apiService: ApiService,
    val context: Context
) {

    /**
     * Every path returns either ApiErrorWithData or ApiErrorWithDefaultCode, so callers must check
     * the type of the returned Any.
     */
    suspend fun fetchHelpLanguages(): Any {
        // With no connection this returns before any request is made, so none of the catch
        // branches below apply.
        if (!NetworkUtils.isConnected(context)) {
            return ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
        }

        // Only the request itself is guarded; the response handling below runs outside the try.
        val response = try {
            apiService.getLanguagesForHelp("HELP")
        } catch (e: HttpException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            // This catch must stay after the HttpException and IOException catches, or it would
            // take those cases and their specific messages. A null message becomes the text "null"
            // here.
            return ApiErrorWithDefaultCode(e.message.toString())
        }

        val analytics = AnalyticsHolder.instance
        Objects.toString(response.raw())
        // Success needs both a successful response and a non-null body. For example, a 204 with no
        // body falls to the error branch and gives error_unknown unless parseError finds a reason.
        return if (LongToStringHelper.isSuccessfulResponse(analytics, arrayOf<Any>(), response) && response.body() != null) {
            // The body was checked for null in the condition above. This reads it a second time.
            ApiErrorWithData(response.body()!!)
        } else {
            val apiError = ErrorHandler.parseError(response)
            // Branch order sets priority: a server-supplied reason wins over the status code. A
            // 503 with a reason returns that reason, a 503 without one gives error_500, and a 404
            // without one gives error_unknown.
            when {
                apiError?.reason != null -> ApiErrorWithDefaultCode(apiError.reason)
                // Only codes of 500 and above get the server-error message. Other failures without
                // a reason share error_unknown.
                response.code() >= 500 -> ApiErrorWithDefaultCode(context.getString(R.string.error_500))
                else -> ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
            }
        }
    }
    /**
     * Same steps and result shapes as fetchHelpLanguages, applied to removeInterest.
     */
    suspend fun removeInterest(id: Int): Any {
        if (!NetworkUtils.isConnected(context)) {
            return ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
        }

        val response = try {
            apiService.removeInterest(id)
        } catch (e: HttpException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return ApiErrorWithDefaultCode(e.message.toString())
        }

        val analytics = AnalyticsHolder.instance
        Objects.toString(response.raw())
        return if (LongToStringHelper.isSuccessfulResponse(analytics, arrayOf<Any>(), response) && response.body() != null) {
            ApiErrorWithData(response.body()!!)
        } else {
            val apiError = ErrorHandler.parseError(response)
            when {
                apiError?.reason != null -> ApiErrorWithDefaultCode(apiError.reason)
                response.code() >= 500 -> ApiErrorWithDefaultCode(context.getString(R.string.error_500))
                else -> ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
            }
        }
    }

    /**
     * The level text is passed to getLevelDetails unchanged.
     */
    suspend fun fetchLevelDetails(level: String): Any {
        if (!NetworkUtils.isConnected(context)) {
            return ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
        }

        val response = try {
            apiService.getLevelDetails(level)
        } catch (e: HttpException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return ApiErrorWithDefaultCode(e.message.toString())
        }

        val analytics = AnalyticsHolder.instance
        Objects.toString(response.raw())
        return if (LongToStringHelper.isSuccessfulResponse(analytics, arrayOf<Any>(), response) && response.body() != null) {
            ApiErrorWithData(response.body()!!)
        } else {
            val apiError = ErrorHandler.parseError(response)
            when {
                apiError?.reason != null -> ApiErrorWithDefaultCode(apiError.reason)
                response.code() >= 500 -> ApiErrorWithDefaultCode(context.getString(R.string.error_500))
                else -> ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
            }
        }
    }


    /**
     * Same steps and result shapes as fetchHelpLanguages, applied to removeLanguage.
     */
    suspend fun removeLanguage(id: Int): Any {
        if (!NetworkUtils.isConnected(context)) {
            return ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
        }

        val response = try {
            apiService.removeLanguage(id)
        } catch (e: HttpException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return ApiErrorWithDefaultCode(e.message.toString())
        }

        val analytics = AnalyticsHolder.instance
        Objects.toString(response.raw())
        return if (LongToStringHelper.isSuccessfulResponse(analytics, arrayOf<Any>(), response) && response.body() != null) {
            ApiErrorWithData(response.body()!!)
        } else {
            val apiError = ErrorHandler.parseError(response)
            when {
                apiError?.reason != null -> ApiErrorWithDefaultCode(apiError.reason)
                response.code() >= 500 -> ApiErrorWithDefaultCode(context.getString(R.string.error_500))
                else -> ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
            }
        }
    }


    /**
     * Behaves the same as fetchLevelDetails("STREAMER").
     */
    suspend fun fetchStreamerLevelDetails(): Any {
        if (!NetworkUtils.isConnected(context)) {
            return ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
        }

        val response = try {
            apiService.getLevelDetails("STREAMER")
        } catch (e: HttpException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return ApiErrorWithDefaultCode(e.message.toString())
        }

        val analytics = AnalyticsHolder.instance
        Objects.toString(response.raw())
        return if (LongToStringHelper.isSuccessfulResponse(analytics, arrayOf<Any>(), response) && response.body() != null) {
            ApiErrorWithData(response.body()!!)
        } else {
            val apiError = ErrorHandler.parseError(response)
            when {
                apiError?.reason != null -> ApiErrorWithDefaultCode(apiError.reason)
                response.code() >= 500 -> ApiErrorWithDefaultCode(context.getString(R.string.error_500))
                else -> ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
            }
        }
    }

    /**
     * The id is a Long here, unlike the Int ids of removeInterest and removeLanguage.
     */
    suspend fun removeReferral(id: Long): Any {
        if (!NetworkUtils.isConnected(context)) {
            return ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
        }

        val response = try {
            apiService.removeReferral(id)
        } catch (e: HttpException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return ApiErrorWithDefaultCode(e.message.toString())
        }

        val analytics = AnalyticsHolder.instance
        Objects.toString(response.raw())
        return if (LongToStringHelper.isSuccessfulResponse(analytics, arrayOf<Any>(), response) && response.body() != null) {
            ApiErrorWithData(response.body()!!)
        } else {
            val apiError = ErrorHandler.parseError(response)
            when {
                apiError?.reason != null -> ApiErrorWithDefaultCode(apiError.reason)
                response.code() >= 500 -> ApiErrorWithDefaultCode(context.getString(R.string.error_500))
                else -> ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
            }
        }
    }

}
