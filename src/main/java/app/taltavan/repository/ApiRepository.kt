package app.taltavan.repository

import android.content.Context
import analytics.AnalyticsHolder
import app.taltavan.LongToStringHelper
import app.taltavan.data.model.ErrorHandler
import app.taltavan.db.LocalDB
import app.taltavan.service.ApiService
import app.taltavan.util.ApiErrorWithData
import app.taltavan.util.ApiErrorWithDefaultCode
import `in`.fono.R
import utils.NetworkUtils
import retrofit2.HttpException
import java.io.IOException
import java.util.Objects

/**
 * Every fetch returns Any: ApiErrorWithData wrapping the response body on success, otherwise
 * ApiErrorWithDefaultCode carrying a message string, so callers must check the type before use.
 */
class ApiRepository {
    // Which constructor built this instance: 0 without a database, 1 with one.
    val kind: Int
    val apiService: ApiService
    val context: Context

    constructor(apiService: ApiService, context: Context) {
        kind = 0
        this.apiService = apiService
        this.context = context
    }

    constructor(apiService: ApiService, db: LocalDB, context: Context) {
        kind = 1
        this.apiService = apiService
        this.context = context
    }

    /**
     * Checks the network first, then calls the service, then maps the response or exception to one
     * of the two result types.
     */
    suspend fun fetchApplicationFee(
    ): Any {
        // Returns the not_connected text without making any request when no network is reported.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            return ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
        }
        val response = try {
            apiService.getApplicationFee()
        } catch (e: HttpException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            // If the exception has no message, toString on null yields the text "null".
            return ApiErrorWithDefaultCode(e.message.toString())
        }

        Objects.toString(response.raw())
        // Success needs both checks: a successful status with a null body falls through to the
        // error branch. Thanks to short-circuiting, the body is only checked after
        // logAndIsSuccessful returns true.
        if (LongToStringHelper.logAndIsSuccessful(AnalyticsHolder.logger, arrayOf<Any>(), response) && response.body() != null) {
            return ApiErrorWithData(response.body())
        } else {
            val error = ErrorHandler.parseError(response)
            // A reason parsed from the response wins over any status-based text, even for a 5xx
            // status.
            if (error != null && error.reason != null) {
                return ApiErrorWithDefaultCode(error.reason)
            } else if (response.code() >= 500) {
                return ApiErrorWithDefaultCode(context.getString(R.string.error_500))
            } else {
                return ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
            }
        }
    }

    /**
     * Same flow and result mapping as fetchApplicationFee, calling getVipTopUpPans.
     */
    suspend fun fetchVipTopUpPans(
    ): Any {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            return ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
        }
        val response = try {
            apiService.getVipTopUpPans()
        } catch (e: HttpException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return ApiErrorWithDefaultCode(e.message.toString())
        }

        Objects.toString(response.raw())
        if (LongToStringHelper.logAndIsSuccessful(AnalyticsHolder.logger, arrayOf<Any>(), response) && response.body() != null) {
            return ApiErrorWithData(response.body())
        } else {
            val error = ErrorHandler.parseError(response)
            if (error != null && error.reason != null) {
                return ApiErrorWithDefaultCode(error.reason)
            } else if (response.code() >= 500) {
                return ApiErrorWithDefaultCode(context.getString(R.string.error_500))
            } else {
                return ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
            }
        }
    }

    /**
     * Same flow and result mapping as fetchApplicationFee, calling getAvatars.
     */
    suspend fun fetchAvatars(
    ): Any {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            return ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
        }
        val response = try {
            apiService.getAvatars()
        } catch (e: HttpException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return ApiErrorWithDefaultCode(e.message.toString())
        }

        Objects.toString(response.raw())
        if (LongToStringHelper.logAndIsSuccessful(AnalyticsHolder.logger, arrayOf<Any>(), response) && response.body() != null) {
            return ApiErrorWithData(response.body())
        } else {
            val error = ErrorHandler.parseError(response)
            if (error != null && error.reason != null) {
                return ApiErrorWithDefaultCode(error.reason)
            } else if (response.code() >= 500) {
                return ApiErrorWithDefaultCode(context.getString(R.string.error_500))
            } else {
                return ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
            }
        }
    }

    /**
     * Same flow and result mapping as fetchApplicationFee, calling getVitokSupportServiceData.
     */
    suspend fun fetchVitokSupportData(
    ): Any {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            return ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
        }
        val response = try {
            apiService.getVitokSupportServiceData()
        } catch (e: HttpException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return ApiErrorWithDefaultCode(e.message.toString())
        }

        Objects.toString(response.raw())
        if (LongToStringHelper.logAndIsSuccessful(AnalyticsHolder.logger, arrayOf<Any>(), response) && response.body() != null) {
            return ApiErrorWithData(response.body())
        } else {
            val error = ErrorHandler.parseError(response)
            if (error != null && error.reason != null) {
                return ApiErrorWithDefaultCode(error.reason)
            } else if (response.code() >= 500) {
                return ApiErrorWithDefaultCode(context.getString(R.string.error_500))
            } else {
                return ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
            }
        }
    }

    /**
     * Same flow and result mapping as fetchApplicationFee, calling getBlockedByUser.
     */
    suspend fun fetchBlockedUsers(
    ): Any {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            return ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
        }
        val response = try {
            apiService.getBlockedByUser()
        } catch (e: HttpException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return ApiErrorWithDefaultCode(e.message.toString())
        }

        Objects.toString(response.raw())
        if (LongToStringHelper.logAndIsSuccessful(AnalyticsHolder.logger, arrayOf<Any>(), response) && response.body() != null) {
            return ApiErrorWithData(response.body())
        } else {
            val error = ErrorHandler.parseError(response)
            if (error != null && error.reason != null) {
                return ApiErrorWithDefaultCode(error.reason)
            } else if (response.code() >= 500) {
                return ApiErrorWithDefaultCode(context.getString(R.string.error_500))
            } else {
                return ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
            }
        }
    }

}
