package app.taltavan.repository

import android.content.Context
import app.taltavan.data.model.APIError
import app.taltavan.data.model.ErrorHandler
import app.taltavan.service.ApiService
import `in`.fono.R
import java.io.IOException
import logging.AnalyticsHolder
import utils.NetworkUtils
import app.taltavan.util.ApiError
import result.Success
import retrofit2.HttpException

// Suspending API calls that check connectivity, call the service and turn the
// response into a result object.
class ApiRepository(@JvmField val apiService: ApiService, @JvmField val context: Context) {

    @JvmField
    val kind: Int = 0

    /**
     * Returns Success holding the body, or ApiError with a message. The return type is Any, so
     * callers must check which one came back. Each method in this class follows the same steps.
     */
    suspend fun getHiddenUsers(): Any {
        // When offline, this returns before the service is called, so no request is made.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            return ApiError(context.getString(R.string.not_connected))
        }
        val response = try {
            apiService.getHiddenUserList(0, 500)
        } catch (e: HttpException) {
            return ApiError(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return ApiError(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            // An exception with a null message yields the text "null".
            return ApiError(e.message.toString())
        }

        // The raw response is logged at error level on every call, successes included.
        AnalyticsHolder.logger.e(response.raw().toString())
        // A 2xx reply with an empty body, such as 204, does not count as success and falls through
        // to the error path.
        if (response.isSuccessful && response.body() != null) {
            return Success(response.body())
        }
        val apiError: APIError? = ErrorHandler.parseError(response)
        // A reason parsed from the error body wins over the generic messages. A null parse result
        // or a null reason falls through to the status-code check.
        apiError?.reason?.let { return ApiError(it) }

        // Only 5xx codes get the server error text. Every other code, including 4xx and bodiless
        // 2xx, gets the unknown error.
        return if (response.code() >= 500) {
            ApiError(context.getString(R.string.error_500))
        } else {
            ApiError(context.getString(R.string.error_unknown))
        }
    }

    suspend fun callOnlyPremiumUser(onlyPremium: Boolean): Any {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            return ApiError(context.getString(R.string.not_connected))
        }
        val response = try {
            apiService.onlyPremiumUserCall(onlyPremium)
        } catch (e: HttpException) {
            return ApiError(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return ApiError(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return ApiError(e.message.toString())
        }

        AnalyticsHolder.logger.e(response.raw().toString())
        if (response.isSuccessful && response.body() != null) {
            return Success(response.body())
        }
        val apiError: APIError? = ErrorHandler.parseError(response)
        apiError?.reason?.let { return ApiError(it) }

        return if (response.code() >= 500) {
            ApiError(context.getString(R.string.error_500))
        } else {
            ApiError(context.getString(R.string.error_unknown))
        }
    }

    suspend fun getInterests(): Any {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            return ApiError(context.getString(R.string.not_connected))
        }

        val response = try {
            apiService.getInterestList()
        } catch (e: HttpException) {
            return ApiError(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return ApiError(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return ApiError(e.message.toString())
        }

        AnalyticsHolder.logger.e(response.raw().toString())
        if (response.isSuccessful && response.body() != null) {
            return Success(response.body())
        }
        val apiError: APIError? = ErrorHandler.parseError(response)
        apiError?.reason?.let { return ApiError(it) }

        return if (response.code() >= 500) {
            ApiError(context.getString(R.string.error_500))
        } else {
            ApiError(context.getString(R.string.error_unknown))
        }
    }

    /**
     * Any fractional part of talktime is dropped before the request is sent.
     */
    suspend fun purchaseTalktime(talktime: Double): Any {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            return ApiError(context.getString(R.string.not_connected))
        }

        val response = try {
            // toInt truncates toward zero: 49.99 becomes 49, -0.5 and NaN become 0, and values
            // past the Int range clamp to Int.MAX_VALUE or Int.MIN_VALUE.
            apiService.purchaseTalktime(talktime.toInt())
        } catch (e: HttpException) {
            return ApiError(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return ApiError(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return ApiError(e.message.toString())
        }

        AnalyticsHolder.logger.e(response.raw().toString())
        if (response.isSuccessful && response.body() != null) {
            return Success(response.body())
        }
        val apiError: APIError? = ErrorHandler.parseError(response)
        apiError?.reason?.let { return ApiError(it) }

        return if (response.code() >= 500) {
            ApiError(context.getString(R.string.error_500))
        } else {
            ApiError(context.getString(R.string.error_unknown))
        }
    }

    suspend fun getLanguages(): Any {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            return ApiError(context.getString(R.string.not_connected))
        }

        val response = try {
            apiService.getLanguageList()
        } catch (e: HttpException) {
            return ApiError(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return ApiError(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return ApiError(e.message.toString())
        }

        AnalyticsHolder.logger.e(response.raw().toString())
        if (response.isSuccessful && response.body() != null) {
            return Success(response.body())
        }
        val apiError: APIError? = ErrorHandler.parseError(response)
        apiError?.reason?.let { return ApiError(it) }

        return if (response.code() >= 500) {
            ApiError(context.getString(R.string.error_500))
        } else {
            ApiError(context.getString(R.string.error_unknown))
        }
    }

    suspend fun reinitiateContract(): Any {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            return ApiError(context.getString(R.string.not_connected))
        }

        val response = try {
            apiService.reinitiateContract()
        } catch (e: HttpException) {
            return ApiError(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return ApiError(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return ApiError(e.message.toString())
        }

        AnalyticsHolder.logger.e(response.raw().toString())
        if (response.isSuccessful && response.body() != null) {
            return Success(response.body())
        }
        val apiError: APIError? = ErrorHandler.parseError(response)
        apiError?.reason?.let { return ApiError(it) }

        return if (response.code() >= 500) {
            ApiError(context.getString(R.string.error_500))
        } else {
            ApiError(context.getString(R.string.error_unknown))
        }
    }
}
