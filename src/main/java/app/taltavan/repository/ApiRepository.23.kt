package app.taltavan.repository

import android.content.Context

import app.taltavan.LongToStringHelper
import app.taltavan.data.model.ErrorHandler
import app.taltavan.service.ApiService

import `in`.fono.R

import java.io.IOException

import retrofit2.HttpException

import analytics.AnalyticsHolder

import utils.NetworkUtils

// Network calls that fetch streamer details, withdraw funds, load agent support,
// wallet balance, allowed payment methods and help videos. Each response or
// failure of the call is turned into a result object.
class ApiRepository(
    private val context: Context,
    private val apiService: ApiService,
    private val retryLimit : Int
) {

    /**
     * This returns a result object rather than throwing. The declared type is Any, so callers must
     * check which kind they got.
     */
    suspend fun getStreamerDetails(streamer_id: Long): Any {
        // The connectivity check runs before the request, so nothing is sent while offline.
        if (!NetworkUtils.isConnected(context)) {
            return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
        }
        // Each failure type maps to its own message string. Any exception ends the call with an
        // error result instead of propagating to the caller.
        val response = try {
            apiService.getUserDetailsForStreamer(streamer_id)
        } catch (e: HttpException) {
            return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            // This catch comes after HttpException and IOException so those two get their own
            // messages. A null message becomes the text "null".
            return app.taltavan.util.ApiErrorWithDefaultCode(e.message.toString())
        }
        val logger = AnalyticsHolder.logger
        response.raw().toString()
        // Success needs both a successful check and a non-null body. A successful response with an
        // empty body falls through to the error branch below.
        return if (LongToStringHelper.isSuccessful(logger, emptyArray<Any>(), response) && response.body() != null) {
            app.taltavan.util.ApiErrorWithData(response.body())
        } else {
            val error = ErrorHandler.parseError(response)
            // A reason parsed from the error body takes precedence over the status code, so a 5xx
            // that carries a reason shows that reason, not the generic 500 text.
            if (error != null && error.reason != null) {
                app.taltavan.util.ApiErrorWithDefaultCode(error.reason)
            } else if(response.code() >= 500) {
                app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_500))
            }else {
                app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
            }
        }
    }

    /**
     * This uses the same connectivity, exception and response handling as getStreamerDetails.
     */
    suspend fun withdraw(amount: Long): Any {
        if (!NetworkUtils.isConnected(context)) {
            return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
        }
        val response = try {
            // The amount is passed on as given. This method does no zero or negative check.
            apiService.withdrawAmount(amount)
        } catch (e: HttpException) {
            return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return app.taltavan.util.ApiErrorWithDefaultCode(e.message.toString())
        }
        val logger = AnalyticsHolder.logger
        response.raw().toString()
        return if (LongToStringHelper.isSuccessful(logger, emptyArray<Any>(), response) && response.body() != null) {
            app.taltavan.util.ApiErrorWithData(response.body())
        } else {
            val error = ErrorHandler.parseError(response)
            if (error != null && error.reason != null) {
                app.taltavan.util.ApiErrorWithDefaultCode(error.reason)
            } else if(response.code() >= 500) {
                app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_500))
            }else {
                app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
            }
        }
    }

    /**
     * This uses the same connectivity, exception and response handling as getStreamerDetails.
     */
    suspend fun getAgentSupport(): Any {
        if (!NetworkUtils.isConnected(context)) {
            return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
        }
        val response = try {
            apiService.getAgentSupportNotification()
        } catch (e: HttpException) {
            return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return app.taltavan.util.ApiErrorWithDefaultCode(e.message.toString())
        }
        val logger = AnalyticsHolder.logger
        response.raw().toString()
        return if (LongToStringHelper.isSuccessful(logger, emptyArray<Any>(), response) && response.body() != null) {
            app.taltavan.util.ApiErrorWithData(response.body())
        } else {
            val error = ErrorHandler.parseError(response)
            if (error != null && error.reason != null) {
                app.taltavan.util.ApiErrorWithDefaultCode(error.reason)
            } else if(response.code() >= 500) {
                app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_500))
            }else {
                app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
            }
        }
    }

    /**
     * This uses the same connectivity, exception and response handling as getStreamerDetails.
     */
    suspend fun getWalletBalance(): Any {
        if (!NetworkUtils.isConnected(context)) {
            return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
        }
        val response = try {
            apiService.getUserWalletBalance()
        } catch (e: HttpException) {
            return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return app.taltavan.util.ApiErrorWithDefaultCode(e.message.toString())
        }
        val logger = AnalyticsHolder.logger
        response.raw().toString()
        return if (LongToStringHelper.isSuccessful(logger, emptyArray<Any>(), response) && response.body() != null) {
            app.taltavan.util.ApiErrorWithData(response.body())
        } else {
            val error = ErrorHandler.parseError(response)
            if (error != null && error.reason != null) {
                app.taltavan.util.ApiErrorWithDefaultCode(error.reason)
            } else if(response.code() >= 500) {
                app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_500))
            }else {
                app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
            }
        }
    }

    /**
     * This uses the same connectivity, exception and response handling as getStreamerDetails.
     */
    suspend fun getAllowedPaymentMethods(requestMinutes: Long? = null): Any {
        if (!NetworkUtils.isConnected(context)) {
            return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
        }
        val response = try {
            // A null requestMinutes, the default, is passed to the service unchanged.
            apiService.getAllowedPaymentMethodV3(requestMinutes)
        } catch (e: HttpException) {
            return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return app.taltavan.util.ApiErrorWithDefaultCode(e.message.toString())
        }
        val logger = AnalyticsHolder.logger
        response.raw().toString()
        return if (LongToStringHelper.isSuccessful(logger, emptyArray<Any>(), response) && response.body() != null) {
            app.taltavan.util.ApiErrorWithData(response.body())
        } else {
            val error = ErrorHandler.parseError(response)
            if (error != null && error.reason != null) {
                app.taltavan.util.ApiErrorWithDefaultCode(error.reason)
            } else if(response.code() >= 500) {
                app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_500))
            }else {
                app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
            }
        }
    }

    /**
     * This uses the same connectivity, exception and response handling as getStreamerDetails.
     */
    suspend fun getHelpVideos(): Any {
        if (!NetworkUtils.isConnected(context)) {
            return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.not_connected))
        }
        val response = try {
            // Only the "HELP" video list is requested.
            apiService.getVideoList("HELP")
        } catch (e: HttpException) {
            return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_http))
        } catch (e: IOException) {
            return app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.check_internet_connection))
        } catch (e: Exception) {
            return app.taltavan.util.ApiErrorWithDefaultCode(e.message.toString())
        }
        val logger = AnalyticsHolder.logger
        response.raw().toString()
        return if (LongToStringHelper.isSuccessful(logger, emptyArray<Any>(), response) && response.body() != null) {
            app.taltavan.util.ApiErrorWithData(response.body())
        } else {
            val error = ErrorHandler.parseError(response)
            if (error != null && error.reason != null) {
                app.taltavan.util.ApiErrorWithDefaultCode(error.reason)
            } else if(response.code() >= 500) {
                app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_500))
            }else {
                app.taltavan.util.ApiErrorWithDefaultCode(context.getString(R.string.error_unknown))
            }
        }
    }

}
