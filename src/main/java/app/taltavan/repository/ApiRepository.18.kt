package app.taltavan.repository

import android.content.Context

import analytics.AnalyticsHolder
import app.taltavan.ResponseLogger
import app.taltavan.data.model.ErrorHandler
import app.taltavan.service.ApiService

import `in`.fono.R

import java.io.IOException
import java.util.Objects

import utils.NetworkUtils
import app.taltavan.util.ApiErrorWithData
import app.taltavan.util.ApiErrorWithDefaultCode

import retrofit2.HttpException

// Repository calls that load top-up packs, unhide a streamer, delete the account
// and load assigned conditions, each turning the API response or failure into a result value.
class ApiRepository(
    val retryLimit: Int,
    val apiService: ApiService,
    val context: Context
) {

    /**
     * Returns ApiErrorWithData holding the body on success, and ApiErrorWithDefaultCode with a
     * message on every failure, so callers must check which type they got. The other methods in
     * this class follow the same steps.
     */
    suspend fun loadTopUpPans(): Any {
        // Checking connectivity first means an offline device gets not_connected without a request
        // being sent.
        if (!NetworkUtils.isConnected(context)) {
            val errorMessage = context.getString(R.string.not_connected)
            return ApiErrorWithDefaultCode(errorMessage)
        } else {
            val response = try {
                apiService.getTopUpPans()
            } catch (e: HttpException) {
                val errorMessage = context.getString(R.string.error_http)
                return ApiErrorWithDefaultCode(errorMessage)
            } catch (e: IOException) {
                val errorMessage = context.getString(R.string.check_internet_connection)
                return ApiErrorWithDefaultCode(errorMessage)
            } catch (e: Exception) {
                return ApiErrorWithDefaultCode(e.message.toString())
            }
            val logger = AnalyticsHolder.logger
            Objects.toString(response.raw())
            // Success needs logResponse to return true and a non-null body. A reply that
            // logResponse accepts but whose body is null falls through to the error branch.
            // logResponse runs first, so the body is only checked when logResponse passes.
            return if (ResponseLogger.logResponse(logger, arrayOf<Any>(), response) && response.body() != null) {
                ApiErrorWithData(data = response.body())
            } else {
                val error = ErrorHandler.parseError(response)
                // A reason parsed from the response wins over any message chosen from the status
                // code.
                if (error?.reason != null) {
                    ApiErrorWithDefaultCode(error.reason)
                } else if (response.code() >= 500) {
                    val errorMessage = context.getString(R.string.error_500)
                    ApiErrorWithDefaultCode(errorMessage)
                } else {
                    val errorMessage = context.getString(R.string.error_unknown)
                    ApiErrorWithDefaultCode(errorMessage)
                }
            }
        }
    }

    // Both variants issue the same request.
    suspend fun unhideStreamer(startupId: Long): Any {
        // retryLimit only selects a branch here, zero or anything else. Each branch makes a single
        // call.
        when (retryLimit) {
            0 -> {
                if (!NetworkUtils.isConnected(context)) {
                    val errorMessage = context.getString(R.string.not_connected)
                    return ApiErrorWithDefaultCode(errorMessage)
                } else {
                    val response = try {
                        apiService.unhideStreamer(startupId)
                    } catch (e: HttpException) {
                        val errorMessage = context.getString(R.string.error_http)
                        return ApiErrorWithDefaultCode(errorMessage)
                    } catch (e: IOException) {
                        val errorMessage = context.getString(R.string.check_internet_connection)
                        return ApiErrorWithDefaultCode(errorMessage)
                    } catch (e: Exception) {
                        return ApiErrorWithDefaultCode(e.message.toString())
                    }
                    val logger = AnalyticsHolder.logger
                    Objects.toString(response.raw())
                    return if (ResponseLogger.logResponse(logger, arrayOf<Any>(), response) && response.body() != null) {
                        ApiErrorWithData(data = response.body())
                    } else {
                        val error = ErrorHandler.parseError(response)
                        if (error?.reason != null) {
                            ApiErrorWithDefaultCode(error.reason)
                        } else if (response.code() >= 500) {
                            val errorMessage = context.getString(R.string.error_500)
                            ApiErrorWithDefaultCode(errorMessage)
                        } else {
                            val errorMessage = context.getString(R.string.error_unknown)
                            ApiErrorWithDefaultCode(errorMessage)
                        }
                    }
                }
            }
            else -> {
                if (!NetworkUtils.isConnected(context)) {
                    val errorMessage = context.getString(R.string.not_connected)
                    return ApiErrorWithDefaultCode(errorMessage)
                } else {
                    val response = try {
                        apiService.unhideStreamer(startupId)
                    } catch (e: HttpException) {
                        val errorMessage = context.getString(R.string.error_http)
                        return ApiErrorWithDefaultCode(errorMessage)
                    } catch (e: IOException) {
                        val errorMessage = context.getString(R.string.check_internet_connection)
                        return ApiErrorWithDefaultCode(errorMessage)
                    } catch (e: Exception) {
                        return ApiErrorWithDefaultCode(e.message.toString())
                    }
                    val logger = AnalyticsHolder.logger
                    Objects.toString(response.raw())
                    return if (ResponseLogger.logResponse(logger, arrayOf<Any>(), response) && response.body() != null) {
                        ApiErrorWithData(data = response.body())
                    } else {
                        val error = ErrorHandler.parseError(response)
                        if (error?.reason != null) {
                            ApiErrorWithDefaultCode(error.reason)
                        } else if (response.code() >= 500) {
                            val errorMessage = context.getString(R.string.error_500)
                            ApiErrorWithDefaultCode(errorMessage)
                        } else {
                            val errorMessage = context.getString(R.string.error_unknown)
                            ApiErrorWithDefaultCode(errorMessage)
                        }
                    }
                }
            }
        }
    }

    suspend fun deleteAccount(): Any {
        if (!NetworkUtils.isConnected(context)) {
            val errorMessage = context.getString(R.string.not_connected)
            return ApiErrorWithDefaultCode(errorMessage)
        } else {
            val response = try {
                apiService.deleteUserAccount()
            } catch (e: HttpException) {
                val errorMessage = context.getString(R.string.error_http)
                return ApiErrorWithDefaultCode(errorMessage)
            } catch (e: IOException) {
                val errorMessage = context.getString(R.string.check_internet_connection)
                return ApiErrorWithDefaultCode(errorMessage)
            } catch (e: Exception) {
                return ApiErrorWithDefaultCode(e.message.toString())
            }
            val logger = AnalyticsHolder.logger
            Objects.toString(response.raw())
            return if (ResponseLogger.logResponse(logger, arrayOf<Any>(), response) && response.body() != null) {
                ApiErrorWithData(data = response.body())
            } else {
                val error = ErrorHandler.parseError(response)
                if (error?.reason != null) {
                    ApiErrorWithDefaultCode(error.reason)
                } else if (response.code() >= 500) {
                    val errorMessage = context.getString(R.string.error_500)
                    ApiErrorWithDefaultCode(errorMessage)
                } else {
                    val errorMessage = context.getString(R.string.error_unknown)
                    ApiErrorWithDefaultCode(errorMessage)
                }
            }
        }
    }

    suspend fun loadAssignedConditions(exId: String): Any {
        if (!NetworkUtils.isConnected(context)) {
            val errorMessage = context.getString(R.string.not_connected)
            return ApiErrorWithDefaultCode(errorMessage)
        } else {
            val response = try {
                apiService.getAssignedConditions(exId)
            } catch (e: HttpException) {
                val errorMessage = context.getString(R.string.error_http)
                return ApiErrorWithDefaultCode(errorMessage)
            } catch (e: IOException) {
                val errorMessage = context.getString(R.string.check_internet_connection)
                return ApiErrorWithDefaultCode(errorMessage)
            } catch (e: Exception) {
                return ApiErrorWithDefaultCode(e.message.toString())
            }
            val logger = AnalyticsHolder.logger
            Objects.toString(response.raw())
            return if (ResponseLogger.logResponse(logger, arrayOf<Any>(), response) && response.body() != null) {
                ApiErrorWithData(data = response.body())
            } else {
                val error = ErrorHandler.parseError(response)
                if (error?.reason != null) {
                    ApiErrorWithDefaultCode(error.reason)
                } else if (response.code() >= 500) {
                    val errorMessage = context.getString(R.string.error_500)
                    ApiErrorWithDefaultCode(errorMessage)
                } else {
                    val errorMessage = context.getString(R.string.error_unknown)
                    ApiErrorWithDefaultCode(errorMessage)
                }
            }
        }
    }

}
